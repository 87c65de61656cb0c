/*
 * Checks the masters' search screen against a signed-in fake backend, from the master tab's search
 * button to the result pages. The test first edits one book resource on the server. It then waits
 * for the three tabs to show their counts and checks that the tab colours follow the selection.
 * Two typed queries narrow the three lists. Playing a reading starts the float-window service and
 * moves the reader's coins, and a tap on each kind of row opens its web page with the expected id
 * extra.
 */
package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.coins;
import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.adapter.PeopleMessageAdapter;
import com.lorlelin.publishing.fragment.MasterFragment;
import com.lorlelin.publishing.fragment.SearchReadLoadFragment;
import com.lorlelin.publishing.fragment.SearchSourseFragment;
import com.lorlelin.publishing.fragment.SearchTopicFragment;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.lorlelin.publishing.webview.TopicMessageWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import backend.BackendServer;

/** Job 35: search the masters' lead-readings, topics and courses. */
@RunWith(RobolectricTestRunner.class)
public class MasterSearchTest {
    /**
     * Fake backend set fresh before each test; the test edits its data() JSON before screens load
     * and reads it back to check coins.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    /**
     * All three result fragments use the same list id, can_content_view, so the fragment class
     * alone picks which list is returned.
     */
    private static RecyclerView list(MasterSearchActivity search, Class<? extends Fragment> tab) {
        return view(search, tab).findViewById(R.id.can_content_view);
    }

    /** The three tabs' titles, each with its count of results. */
    private static String tabs(MasterSearchActivity search) {
        // Assumes exactly three tabs; the joined titles are compared whole, so each count in them
        // must match at once.
        TabLayout tabs = search.findViewById(R.id.myTab);
        return tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText();
    }

    /** The label of the tab's own view (tablayout_item). */
    private static TextView label(TabLayout tabs, int i) {
        // The label sits in the tab's custom view, not in the tab's own text.
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
    }

    @Test
    public void searchCountsAndOpensEachKindOfResult() {
        // The fourth entry (index 3) of bookResources is given greatUserId 1; the master page
        // opened near the end is expected to carry id "1".
        server.data().getAsJsonArray("bookResources").get(3).getAsJsonObject().addProperty("greatUserId", 1);
        // Overlay drawing is allowed up front, since the play tap below is expected to start
        // FloatWindowService.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Screens.main(R.id.rb_master);
        view(main, MasterFragment.class).findViewById(R.id.bt_seach).performClick();
        // The search screen is built from the intent that main started, so any extras it set reach
        // the activity.
        MasterSearchActivity search = Robolectric.buildActivity(MasterSearchActivity.class, next(main, MasterSearchActivity.class)).setup().get();
        // The last tab's fragment must exist and all three counts (2, 3, 4) must show before the
        // tabs are read.
        Backend.await(() -> view(search, SearchSourseFragment.class) != null && "领读2 话题3 课程4".equals(tabs(search)));
        TabLayout tabs = search.findViewById(R.id.myTab);
        int green = search.getResources().getColor(R.color.green_tv);
        assertEquals("领读2", label(tabs, 0).getText().toString());
        assertEquals(green, label(tabs, 0).getCurrentTextColor());
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick(); // a tap on tab 1
        assertEquals(green, label(tabs, 1).getCurrentTextColor());
        // The tab left behind falls back to the blact_tv colour, while the newly selected one
        // turns green.
        assertEquals(search.getResources().getColor(R.color.blact_tv), label(tabs, 0).getCurrentTextColor());
        RecyclerView readings = list(search, SearchReadLoadFragment.class);
        RecyclerView topics = list(search, SearchTopicFragment.class);
        RecyclerView courses = list(search, SearchSourseFragment.class);
        PeopleMessageAdapter found = (PeopleMessageAdapter) readings.getAdapter();
        // Besides the three counts, the second reading's video url must have loaded; without it
        // the rows are not fully bound.
        Backend.await(() -> found.getItemCount() == 2 && found.getItem(1).getVideoUrl() != null
                && topics.getAdapter().getItemCount() == 3 && courses.getAdapter().getItemCount() == 4);

        EditText query = search.findViewById(R.id.et_book);
        // Only text is set and no button is pressed, so the new counts 1, 1, 0 come from typing
        // alone.
        query.setText("山间");
        Backend.await(() -> "领读1 话题1 课程0".equals(tabs(search)) && found.getItemCount() == 1);
        // The play button on the only reading row starts the service with the row's audio url as
        // musicUrl.
        row(readings, 0).findViewById(R.id.iv_green).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), play.getComponent().getClassName());
        assertEquals("https://vod.reading-platform.example/vod/lead-23.mp3", play.getStringExtra("musicUrl"));
        // The coin count on the server must reach 32 after the play.
        Backend.await(() -> coins(server) == 32);

        query.setText("星空");
        // A second query gives one row in each tab, and the reading now shown is the one with id
        // 24.
        Backend.await(() -> "领读1 话题1 课程1".equals(tabs(search)) && topics.getAdapter().getItemCount() == 1
                && courses.getAdapter().getItemCount() == 1 && "24".equals(found.getItem(0).getId()));
        // A reading row opens its book page (id 3), its master area opens the master's page (id
        // 1), and topic and course rows open pages with ids 73 and 43.
        row(readings, 0).performClick();
        assertEquals("3", next(search, BookMessageWebView.class).getStringExtra("id"));
        row(readings, 0).findViewById(R.id.ll_master).performClick();
        assertEquals("1", next(search, PeopleMessageWebView.class).getStringExtra("id"));
        row(topics, 0).performClick();
        assertEquals("73", next(search, TopicMessageWebView.class).getStringExtra("id"));
        row(courses, 0).performClick();
        assertEquals("43", next(search, VoiceMessageWebView.class).getStringExtra("id"));
    }
}
