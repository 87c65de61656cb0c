/*
 * Lists the user's shipping addresses page by page and lets them add, edit, delete or mark one as
 * default. Every server call sends the Access-Ajax and Access-Token headers, runs on an IO thread
 * and delivers its result on the main thread. All loading goes through getAddressList: refresh,
 * restart, a successful delete and a successful default change reset page to 1 and reload, while
 * load-more advances page and appends. Add and edit open AddNewAdressActivity, and the list is
 * reloaded in onRestart when the user comes back.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ShippingAddressAdapter;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShippingAddressBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnItemChildClickListener;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.DensityUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：收货地址界面
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    /**
     * Last page number requested, starting at 1; load-more increments it, every reload resets it
     * to 1, and a failed load of that page steps it back.
     */
    private int page = 1;
    @BindView(R.id.can_content_view)
    RecyclerView rlvAddress;
    private ShippingAddressAdapter addressAdapter;
    /**
     * URL-encoded JSON query from the latest getAddressList call, sent as the "data" form value.
     */
    private String encode;
    /**
     * Id of the address last opened for editing; set in the modification handler and passed on as
     * the "id" extra.
     */
    private String id;
    /**
     * Source of the Access-Token header value; it is created in initView, so every request depends
     * on initView having run.
     */
    private PreferencesHelper helper;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * ll is the empty-state layout and scrollView (bound to lls) is the list container; the row
     * count of the first page decides which one shows.
     */
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.lls)
    LinearLayout scrollView;

    @Override
    public int getContentView() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binds all @BindView fields; refresh, the header and footer views and rlvAddress are used
        // right after, so this must come first.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        //设置顶部监听
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("收货地址");
        titleBar.setRightTextRes("添加新地址");
        titleBar.getTvRight().setTextColor(getResources().getColor(R.color.green_tv));

        // Footer pull limit of 150 dp, converted to pixels for this screen's density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        // This activity is both listener types, so pulls call onRefresh and onLoadMore below.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddNewAdressActivity.class);
                // The "titleType" extra tells this add case apart from the edit case, which sends
                // "修改" together with the address fields.
                intent.putExtra("titleType", "添加");

                startActivity(intent);
            }
        });

        // The adapter is given the RecyclerView; its row and child click callbacks are wired
        // below.
        addressAdapter = new ShippingAddressAdapter(rlvAddress);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAddress.setLayoutManager(linearLayoutManager);
        rlvAddress.setAdapter(addressAdapter);
        addressAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                String id = addressAdapter.getItem(position).getId();

            }
        });
        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {


                // Dispatches on which child view inside the row was clicked; any other id does
                // nothing.
                switch (childView.getId()) {
                    case R.id.ck_adress://设为默认
                        String id = addressAdapter.getItem(position).getId();
                        // The change is sent to the server, and the list reloads only after the
                        // server reports success.
                        setDeafault(id);
                        break;
                    case R.id.tv_address_delete:
                        // Deletion waits for the user to confirm in the dialog; the row position
                        // is captured now.
                        showXuDialog(addressAdapter.getItem(position).getId(), position);
                        break;
                    case R.id.tv_address_modification:
                        // Edit mode copies every field of the row into extras so the edit screen
                        // can start pre-filled.
                        ShippingAddressBean item = addressAdapter.getItem(position);
                        String areaName = item.getAreaName();
                        String cityName = item.getCityName();
                        String provinceName = item.getProvinceName();
                        String realName = item.getRealName();
                        String mobile = item.getMobile();
                        String address = item.getAddress();
                        ShippingAddressActivity.this.id = item.getId();
                        int provinceCode = item.getProvinceCode();
                        int cityCode = item.getCityCode();
                        String areaCode = item.getAreaCode();
                        boolean aDefault = item.isDefault();
                        Intent intent1 = new Intent(context, AddNewAdressActivity.class);
                        intent1.putExtra("titleType", "修改");
                        intent1.putExtra("realName", realName);
                        intent1.putExtra("mobile", mobile);
                        intent1.putExtra("provinceName", provinceName);
                        intent1.putExtra("areaName", areaName);
                        intent1.putExtra("cityName", cityName);
                        intent1.putExtra("address", address);
                        // The codes travel as strings; for example, an int cityCode of 42 becomes
                        // "42".
                        intent1.putExtra("cityCode", cityCode + "");
                        intent1.putExtra("provinceCode", provinceCode + "");
                        intent1.putExtra("areaCode", areaCode + "");
                        intent1.putExtra("id", ShippingAddressActivity.this.id);

                        // aDefaultType is 0 for the default address and 1 otherwise, and it is
                        // sent alongside the boolean itself.
                        if (aDefault) {
                            intent1.putExtra("aDefaultType", 0);
                            intent1.putExtra("aDefault", aDefault);
                        } else {
                            intent1.putExtra("aDefaultType", 1);
                            intent1.putExtra("aDefault", aDefault);
                        }
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    @Override
    public void getData() {
        // Initial load of page 1, the starting value of page.
        getAddressList(page);//获取收货地址列表
    }

    /**
     * Reloads from the first page on returning, e.g. from the add or edit screen. The request is
     * asynchronous, so the notify below redraws the old data and onNext notifies again when rows
     * arrive.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        getAddressList(page);//获取收货地址列表
        addressAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void showXuDialog(final String id, final int position) {
        // Inflated without a parent; the dialog built from it hosts the view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_address, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate)
                .create();
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        Button bt_cancel = (Button) inflate.findViewById(R.id.bt_cancel);
        Button bt_affirm = (Button) inflate.findViewById(R.id.bt_affirm);
        tv_content.setText("是否删除当前收货地址");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed locally without waiting for the server; a successful delete
                // also reloads from the first page.
                deleteAddress(id);
                // The index is the one captured when the dialog was opened.
                addressAdapter.removeItem(position);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is 7/8 of the screen, divided first in integer math: a 1080 px screen gives
        // 1080 / 8 = 135, times 7 = 945 px; the height wraps the content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 8 * 7,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends the delete for one address id; on success it toasts and reloads page 1, otherwise it
     * shows the server's message.
     */
    private void deleteAddress(String id) {
        HashMap<String, Object> headerMap = new HashMap<>();
        // Every request in this class sends these same two headers; the token comes from stored
        // preferences.
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());
        // The request runs on an IO thread (subscribeOn) and the callbacks run on the main thread
        // (observeOn), so they can touch the adapter and show toasts.
        HttpHelp.getInstance().create(RemoApi.class).deleteAddress(headerMap, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected here; this method reports no other kind
                        // of failure.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                // The error body is read as text and parsed into ErrorsBean; any
                                // failure while reading or parsing is caught and only printed.
                                ResponseBody responseBody = httpException.response().errorBody();
                                String string = responseBody.string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                // Only the unauthenticated-session message leads to the expiry
                                // toast and the login screen; other HTTP errors show nothing.
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    startActivity(new Intent(context, LogingActivity.class));
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getMeta().isSuccess()) {
                            ToastUtil.showToast(context, "删除成功");
                            page = 1;
                            getAddressList(page);//获取收货地址列表
                        } else {
                            ToastUtil.showToast(context, baseBean.getMeta().getMessage());
                        }

                    }
                });
    }

    /**
     * Marks one address as default on the server; on success it reloads page 1, which lists that
     * address first because the query sorts on isDefault before anything else.
     */
    private void setDeafault(String id) {
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).changeDefault(headerMap, id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                ResponseBody responseBody = httpException.response().errorBody();
                                String string = responseBody.string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getMeta().isSuccess()) {
                            page = 1;
                            getAddressList(page);//获取收货地址列表
                            addressAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(context, baseBean.getMeta().getMessage());
                        }

                    }


                });

    }

    /**
     * Requests one page (pn, 1-based) of 10 addresses and applies it: page 1 replaces the adapter
     * data and picks the empty view or the list view, while later pages append. pn is captured, so
     * each callback knows which page it answers even if page has changed since.
     */
    private void getAddressList(final int pn) {
        // Filled only in onNext; each call gets its own list, so overlapping loads never share
        // rows.
        final ArrayList<ShippingAddressBean> addressBeans = new ArrayList<ShippingAddressBean>();


        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sorts = new ArrayList<>();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        // Sort order puts the default address first, then the newest by createDate; both keys are
        // descending.
        Bean.SortBean sort1 = new Bean.SortBean();
        sort1.setDir("desc");
        sort1.setKey("isDefault");
        Bean.SortBean sort2 = new Bean.SortBean();
        sort2.setDir("desc");
        sort2.setKey("createDate");
        sorts.add(sort1);
        sorts.add(sort2);

        /**分页对象*/
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);
        // Fixed page size of 10 rows.
        limitBean.setPs(10);
        bean.setSort(sorts);
        bean.setSearch(search);
        bean.setLimit(limitBean);
        // The query is serialized to JSON and URL-encoded, then sent as the single "data" field of
        // the body.
        String s = new Gson().toJson(bean);
        try {
            // Java always supports UTF-8, so the catch below is not expected to run; if it did,
            // encode would keep its previous value.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> body = new HashMap<>();
        body.put("data", encode);

        HttpHelp.getInstance().create(RemoApi.class).getAddressList(headerMap, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped, since either a pull-down or a pull-up may
                        // have started this load.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Steps page back only if it still equals this request's page. If
                        // load-more of page 3 fails, page goes from 3 to 2 and the next pull asks
                        // for 3 again; if a refresh has since reset page to 1, it is left alone.
                        // Page 1 is never decremented.
                        if (pn > 1 && page == pn) page--;
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                ResponseBody responseBody = httpException.response().errorBody();
                                String string = responseBody.string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Non-HTTP errors, such as timeouts, get a generic network toast.
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // The body is read as a raw string and parsed with org.json; a read
                            // error or JSON error is caught and printed, and nothing from this
                            // page is applied.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only the first page decides the empty state: zero rows shows ll
                                // and hides the list container, any rows do the reverse.
                                if (pn == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);

                                    } else {
                                        ll.setVisibility(View.GONE);
                                        scrollView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Every key read here is required: getString, getInt and
                                // getBoolean throw JSONException for a missing key, which skips
                                // the rest of the page.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String realName = jsonObject1.getString("realName");
                                    String mobile = jsonObject1.getString("mobile");
                                    String provinceName = jsonObject1.getString("provinceName");
                                    String cityName = jsonObject1.getString("cityName");
                                    String areaName = jsonObject1.getString("areaName");
                                    String address = jsonObject1.getString("address");
                                    int provinceCode = jsonObject1.getInt("provinceCode");
                                    int cityCode = jsonObject1.getInt("cityCode");
                                    String areaCode = jsonObject1.getString("areaCode");
                                    String _id = jsonObject1.getString("id");
                                    boolean aDefault = jsonObject1.getBoolean("isDefault");
                                    ShippingAddressBean shippingAddressBean =
                                            new ShippingAddressBean(realName, mobile, provinceName, cityName, areaName, address, aDefault);
                                    shippingAddressBean.setAreaCode(areaCode);
                                    shippingAddressBean.setCityCode(cityCode);
                                    shippingAddressBean.setProvinceCode(provinceCode);
                                    shippingAddressBean.setId(_id);
                                    addressBeans.add(shippingAddressBean);
                                }
                                // The first page replaces the adapter contents; a later page is
                                // appended only when it carries rows, so an empty later page
                                // leaves the list unchanged.
                                if (pn == 1) {
                                    addressAdapter.setData(addressBeans);
                                    addressAdapter.notifyDataSetChanged();
                                } else {
                                    if (list.length() > 0) {
                                        addressAdapter.addMoreData(addressBeans);
                                        addressAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                // Applies the same step-back rule as onError when the server
                                // reports failure.
                                if (pn > 1 && page == pn) page--;
                                String message = meta.getString("message");
                                ToastUtil.showToast(context, message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // page advances before the request; a failed request steps it back.
        page++;
        getAddressList(page);//获取地址列表
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1; the adapter data is replaced when the response
        // arrives.
        page = 1;
        getAddressList(page);//获取收货地址列表
        addressAdapter.notifyDataSetChanged();
    }
}
