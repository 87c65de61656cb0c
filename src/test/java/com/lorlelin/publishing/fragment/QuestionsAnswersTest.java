/*
 * Exercises the topic screens through a signed-in MainActivity, TopicActivity and the pages they
 * open, editing the backend's topics array in place to shape paging. The statically imported
 * Screens helpers find a fragment's view, a list row and the next started intent of a given class,
 * while topic() reads an id straight from the adapter. Lists load asynchronously, so each check
 * first awaits an item count and only then taps rows. failedPageThenBack runs once for each
 * TopicActivity tab and restores the topics array it swapped out.
 */
package com.lorlelin.publishing.fragment;

import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.AllHotTopicActivity;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.activity.ReadEssayistActivity;
import com.lorlelin.publishing.activity.TopicActivity;
import com.lorlelin.publishing.adapter.TopicRecommendAdapter;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.lorlelin.publishing.webview.TopicMessageWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;

/** Job 33: topics (问答): top and sorted lists, all hot topics, my topics, a topic's essays. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsAnswersTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    private static String topic(RecyclerView list, int position) {
        // Takes the id from the adapter's item, so order is checked without inspecting row views.
        return ((TopicRecommendAdapter) list.getAdapter()).getItem(position).getId();
    }

    @Test
    public void topicsOpenTheirPagesAndSortByTime() {
        // MainActivity opens on the master tab and switches to questions. The top strip and the
        // list must each hold three topics before any tap.
        MainActivity main = Screens.tab(Screens.main(R.id.rb_master), R.id.rb_questions);
        View tab = view(main, QuestionsAnswersFragment.class);
        RecyclerView top = tab.findViewById(R.id.rlv_read_people);
        RecyclerView list = tab.findViewById(R.id.can_content_view);
        Backend.await(() -> top.getAdapter().getItemCount() == 3 && list.getAdapter().getItemCount() == 3);
        row(top, 0).performClick();
        // Row 0 of the strip opens topic 72 and row 2 of the list opens topic 73. In the default
        // order, 72 comes first.
        assertEquals("72", next(main, TopicMessageWebView.class).getStringExtra("id"));
        row(list, 2).performClick();
        assertEquals("73", next(main, TopicMessageWebView.class).getStringExtra("id"));
        assertEquals("72", topic(list, 0));

        // page 2 (empty): the load-more ends, and a new order starts from page 1
        Screens.pull(tab.findViewById(R.id.refresh), -400);
        // Two seconds of main-looper time let tasks posted by the pull-up run before the sort
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Sorting by time reloads from page 1, putting topic 73 first and 71 third.
        tab.findViewById(R.id.rl_time).performClick();
        Backend.await(() -> "73".equals(topic(list, 0)));
        assertEquals("71", topic(list, 2));

        // twelve topics: the first pull-up on 更多 adds page 2
        JsonArray topics = server.data().getAsJsonArray("topics");
        // Nine copies of the third topic, ids 700 to 708 with personNum 1, bring the total to
        // twelve: a first page of ten in the hot list and two left for page 2.
        for (int i = 0; i < 9; i++) {
            JsonObject more = topics.get(2).getAsJsonObject().deepCopy();
            more.addProperty("id", 700 + i);
            more.addProperty("personNum", 1);
            topics.add(more);
        }
        tab.findViewById(R.id.ll_all_master).performClick();
        AllHotTopicActivity all = Robolectric.buildActivity(AllHotTopicActivity.class, next(main, AllHotTopicActivity.class)).setup().get();
        RecyclerView hot = all.findViewById(R.id.can_content_view);
        Backend.await(() -> hot.getAdapter().getItemCount() == 10);
        // The ll view in rows 0 and 1 opens different pages, a master page for id 3 and a reader
        // page for 1001. Tapping row 2 itself opens topic 73.
        row(hot, 0).findViewById(R.id.ll).performClick();
        assertEquals("3", next(all, PeopleMessageWebView.class).getStringExtra("id"));
        row(hot, 1).findViewById(R.id.ll).performClick();
        assertEquals("1001", next(all, DomesticConsumerWebview.class).getStringExtra("id"));
        row(hot, 2).performClick();
        assertEquals("73", next(all, TopicMessageWebView.class).getStringExtra("id"));
        // A pull of -400 on the refresh layout loads page 2, taking the list from 10 to 12.
        Screens.pull(all.findViewById(R.id.refresh), -400);
        Backend.await(() -> hot.getAdapter().getItemCount() == 12);
    }

    @Test
    public void myTopicsAndATopicsEssays() {
        MainActivity main = Screens.main(R.id.rb_my);
        // My topics are reached from MyFragment's ll_topic entry, and the started intent is
        // replayed into a built TopicActivity.
        view(main, MyFragment.class).findViewById(R.id.ll_topic).performClick();
        TopicActivity mine = Robolectric.buildActivity(TopicActivity.class, next(main, TopicActivity.class)).setup().get();
        RecyclerView issued = view(mine, TopicIssueFragment.class).findViewById(R.id.can_content_view);
        Backend.await(() -> issued.getAdapter().getItemCount() == 1);
        row(issued, 0).performClick();
        assertEquals("71", next(mine, TopicMessageWebView.class).getStringExtra("id"));
        ((RadioButton) mine.findViewById(R.id.rb_my_participation)).performClick();
        // The participation fragment appears only after its radio button is tapped, so it is
        // awaited before its list is looked up.
        Backend.await(() -> view(mine, TopicParticipationFragment.class) != null);
        RecyclerView joined = view(mine, TopicParticipationFragment.class).findViewById(R.id.can_content_view);
        Backend.await(() -> joined.getAdapter().getItemCount() == 1);
        row(joined, 0).performClick();
        Intent page = next(mine, TopicMessageWebView.class);
        assertEquals("72", page.getStringExtra("id"));

        TopicMessageWebView topic = Robolectric.buildActivity(TopicMessageWebView.class, page).setup().get();
        // goTopicReadPage gets type 1 and ebook id 11. ReadBookWebView, started from the first
        // essay, must carry both as extras along with the essay's reading anchor.
        Screens.js(topic).goTopicReadPage("1", "11");
        ReadEssayistActivity essays = Robolectric.buildActivity(ReadEssayistActivity.class, next(topic, ReadEssayistActivity.class)).setup().get();
        RecyclerView list = essays.findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        Intent read = next(essays, ReadBookWebView.class);
        assertEquals("1", read.getStringExtra("type"));
        assertEquals("11", read.getStringExtra("ebookid"));
        assertEquals("epubcfi(/6/2!/4/2)", read.getStringExtra("miniAnchor"));
    }

    @Test
    public void myTopicsLoadOnAfterAFailedPageAndShowTheFirstPageWhenBack() {
        JsonArray topics = server.data().getAsJsonArray("topics");
        // Ten copies of the first topic get ids 700 to 709, and 1001 is added to each copy's
        // commentUserIds. Both of the reader's lists then grow past a page of ten to eleven items.
        for (int i = 0; i < 10; i++) {
            JsonObject more = topics.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 700 + i);
            more.getAsJsonArray("commentUserIds").add(1001);
            topics.add(more);
        }
        // TopicActivity is built without an intent, and the controller is kept so the helper can
        // pause and resume it.
        ActivityController<TopicActivity> controller = Robolectric.buildActivity(TopicActivity.class).setup();
        TopicActivity mine = controller.get();
        failedPageThenBack(controller, view(mine, TopicIssueFragment.class));
        ((RadioButton) mine.findViewById(R.id.rb_my_participation)).performClick();
        Backend.await(() -> view(mine, TopicParticipationFragment.class) != null);
        failedPageThenBack(controller, view(mine, TopicParticipationFragment.class));
    }

    /** Page 2 fails, then comes with the next pull; back on the screen, page 1 is shown alone. */
    private void failedPageThenBack(ActivityController<?> controller, View tab) {
        // The first page must hold ten items. Scrolling to position 9 brings the list to its end,
        // so the pull-up counts as loading more.
        RecyclerView list = tab.findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        Backend.await(() -> !list.canScrollVertically(1));
        // Replacing the topics array with a string leaves the backend unable to serve the next
        // page, so the first pull fails. The array is put back before the second pull, which must
        // then add the 11th item.
        JsonElement all = server.data().get("topics");
        server.data().addProperty("topics", "out of order");
        Screens.pull(tab.findViewById(R.id.refresh), -400);
        server.data().add("topics", all);
        Screens.pull(tab.findViewById(R.id.refresh), -400);
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        // Pausing and resuming reloads page 1 alone, taking the list back from eleven items to
        // ten.
        controller.pause().resume();
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
    }
}
