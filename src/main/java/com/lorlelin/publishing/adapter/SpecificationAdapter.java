/*
 * Binds product size options as a single-choice list. Each row shows the size image and its name
 * in a checkbox. Checking one writes its price, name and stock state into static views on
 * CartAdapter. The selection lives in checkedPosition and in map, which holds at most one position
 * because it is cleared before each put. Each bind reapplies the checked state from map while
 * onBind suppresses the refresh. A tap outside binding refreshes every row so the others uncheck.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 规格
 */
public class SpecificationAdapter extends RecyclerViewAdapter<ShopBean.GoodsSize> {
    /**
     * Maps the checked row's position to true. An empty map means nothing is checked.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * -1 means no selection. It is set when a row is checked and reset when map becomes empty.
     */
    private int checkedPosition = -1;
    /**
     * True only between attaching the listener and the end of fillData.
     */
    private boolean onBind = false;

    public SpecificationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_specifications);


    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Both getters index getData() with checkedPosition, so call them only after a size has been
     * checked.
     */
    public String getCheckedGoodsSizeId(){
        return getData().get(checkedPosition).getGoodsSizeId();
    }

    public String  getCheckGoodsName(){
        return getData().get(checkedPosition).getName();
    }
    @Override
    protected void fillData(final ViewHolderHelper helper, final int position,final ShopBean.GoodsSize model) {
        CheckBox checkbox = (CheckBox) helper.getView(R.id.checkbox);
        LinearLayout ll_spec = (LinearLayout) helper.getView(R.id.ll_spec);
        ImageView iv_shop = helper.getImageView(R.id.iv_shop);
        checkbox.setText(model.getName());
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_shop);
        // Each bind replaces the holder's listener before the setChecked calls below. Those calls
        // then fire it with this row's position and model, not those of the item the holder showed
        // before.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    CartAdapter.tvPrice.setText("¥"+model.getPrice());
                    CartAdapter.tvSelect.setText("已选:" + model.getName());
                    // A stock status other than these three leaves the stock text unchanged.
                    switch (model.getStatus1()){
                        case "NORMAL":
                            CartAdapter.tvStart.setText("库存充足");
                            break;
                        case "LOW_STOCK":
                            CartAdapter.tvStart.setText("库存紧张");
                            break;
                        case "STOCK_OUT":
                            CartAdapter.tvStart.setText("库存缺货");
                            break;
                    }
                    //清除之前选择的子项
                    map.clear();
                    map.put(position, true);
                    checkedPosition = position;
                }else{
                    // Unchecking resets the selection only when this row's entry was the one in
                    // map. If another row is checked, map keeps that entry.
                    map.remove(position);
                    if (map.size() == 0){
                        checkedPosition = -1;
                    }
                }
                //此处需要防止复位时，页面滑动重新调用绑定事件
                if (!onBind){
                    notifyDataSetChanged();
                }
            }
        });
        onBind = true;

        // While nothing is checked, a preset size fires the listener here, which stores this position in map. The map check
        // below then keeps it checked; that block always sets the final state and background.
        if (checkedPosition == -1 && model.getGoodsSizeId().equals(model.getId())){
           checkbox.setChecked(true);
            ll_spec.setBackground(mContext.getResources().getDrawable(R.drawable.shape_select_specofocation));
        }else {
            ll_spec.setBackground(mContext.getResources().getDrawable(R.drawable.shape_unselect_specofocation));
        }
        //因为holder是复用的
        if (map != null && map.containsKey(position)){
            checkbox.setChecked(true);

            ll_spec.setBackground(mContext.getResources().getDrawable(R.drawable.shape_select_specofocation));
        }  else {
            // Rows not in map are unchecked on every bind. After the refresh, this is also what
            // turns the previously checked row off.
            checkbox.setChecked(false);
            ll_spec.setBackground(mContext.getResources().getDrawable(R.drawable.shape_unselect_specofocation));
        }
        onBind = false;
    }

    public interface SpecifitionInterface{
        void doSelect(int position);
    }


}
