package com.galnovel.mylibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base activity and fragment call their subclasses' hooks in a fixed order, each hook finding
 * what the ones before it set up.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHooksTest {
    static final List<String> calls = new ArrayList<>();

    public static class HookActivity extends BaseActivity {
        @Override
        public int getContentView() {
            calls.add("getContentView");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
            // The content is inflated and the base fields are set before initView.
            assertSame(this, context);
            assertNotNull(findViewById(android.R.id.text1));
            assertNotNull(titleBar);
            assertNotNull(loadingLayout);
            calls.add("initView");
        }

        @Override
        public void setListener() {
            calls.add("setListener");
        }

        @Override
        public void getData() {
            calls.add("getData");
        }
    }

    public static class HookFragment extends BaseFragment {
        @Override
        public View getContentView(FrameLayout container) {
            // mContext is already the host activity here.
            calls.add("getContentView");
            return LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, container, false);
        }

        @Override
        public void initView() {
            assertNotNull(loadingLayout.findViewById(android.R.id.text1));
            calls.add("initView");
        }

        @Override
        public void getData() {
            calls.add("getData");
        }
    }

    @Test
    public void activityHooksRunInOrder() {
        calls.clear();
        Robolectric.buildActivity(HookActivity.class).setup();
        assertEquals(Arrays.asList("getContentView", "initView", "setListener", "getData"), calls);
    }

    @Test
    public void fragmentHooksRunInOrder() {
        calls.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HookFragment()).commitNow();
        assertSame(host, BaseFragment.mContext);
        assertEquals(Arrays.asList("getContentView", "initView", "getData"), calls);
    }
}
