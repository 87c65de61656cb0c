package com.galnovel.mylibrary.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ShippingAddressAdapter;
import com.lorlelin.publishing.bean.ShippingAddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Through the address list's adapter: rows are bound by fillData, and taps on a row or on a
 * registered child reach the listeners with the row's position.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {

    @Test
    public void bindsRowsAndReportsItemAndChildClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ShippingAddressAdapter adapter = new ShippingAddressAdapter(list);
        list.setAdapter(adapter);
        adapter.setData(new ArrayList<>(Arrays.asList(
                new ShippingAddressBean("张三", "13800001111", "广东省", "深圳市", "南山区", "科技路1号", true),
                new ShippingAddressBean("李四", "13912345678", "北京市", "北京市", "海淀区", "中关村2号", false))));
        final Object[] item = new Object[2];
        final Object[] child = new Object[2];
        // Set after the rows exist: the listeners are looked up at tap time.
        adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                item[0] = parent;
                item[1] = position;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                child[0] = childView.getId();
                child[1] = position;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(1);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("139****5678", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("北京市北京市海淀区中关村2号", ((TextView) row.findViewById(R.id.tv_detailed_address)).getText().toString());

        row.performClick();
        assertEquals(list, item[0]);
        assertEquals(1, item[1]);
        row.findViewById(R.id.tv_address_delete).performClick();
        assertEquals(R.id.tv_address_delete, child[0]);
        assertEquals(1, child[1]);
    }
}
