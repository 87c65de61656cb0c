package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.BookShopsFragment;
import com.lorlelin.publishing.fragment.DiscoverFragment;
import com.lorlelin.publishing.fragment.MasterFragment;
import com.lorlelin.publishing.fragment.MyFragment;
import com.lorlelin.publishing.fragment.RecommendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: five tabs, each with its fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getClass().getPackage().getName().endsWith("fragment")) {
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        assertTrue(shown(main) instanceof BookShopsFragment);
        int[] tabs = {R.id.rb_recommend, R.id.rb_master, R.id.rb_discover, R.id.rb_my, R.id.rb_bookshops};
        Class<?>[] fragments = {RecommendFragment.class, MasterFragment.class, DiscoverFragment.class,
                MyFragment.class, BookShopsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            Backend.await(() -> true);
            assertEquals(fragments[i], shown(main).getClass());
        }
    }
}
