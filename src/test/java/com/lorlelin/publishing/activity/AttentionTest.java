package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.text;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.fragment.MyFragment;
import com.lorlelin.publishing.fragment.ReadingAloudFragment;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.PeopleMessageWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Job 32: follow and unfollow masters and readers; my follows and my fans. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    /** Whether the seed reader follows typeId, read under the stand-in's lock. */
    private boolean follows(int typeId) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("cares")) {
                JsonObject c = e.getAsJsonObject();
                // A care counts only when both its userId and its typeId match; a follow of the
                // same target by another user is ignored.
                if (c.get("userId").getAsInt() == 1001 && c.get("typeId").getAsInt() == typeId) {
                    return true;
                }
            }
            return false;
        }
    }

    private static View rebound(RecyclerView list, int position) {
        // Forces the adapter to bind the row again from its data, the way scrolling it back into
        // view would, so the label shows the adapter's state and not only the click's direct
        // effect.
        list.getAdapter().notifyDataSetChanged();
        return row(list, position);
    }

    @Test
    public void followMastersFromTheStripAndTheFullList() {
        RecyclerView strip = view(Screens.main(R.id.rb_master), ReadingAloudFragment.class).findViewById(R.id.rlv_read_people);
        // The seed gives the strip two masters, and the first one is already followed; row 1,
        // whose typeId is 2, is the one toggled.
        Backend.await(() -> strip.getAdapter().getItemCount() == 2);
        assertEquals("已关注", text(row(strip, 0), R.id.bt_attention));
        row(strip, 1).findViewById(R.id.bt_attention).performClick();
        // Both conditions are needed because the stored care and the redrawn label can arrive in
        // either order.
        Backend.await(() -> follows(2) && "已关注".equals(text(row(strip, 1), R.id.bt_attention)));
        // a row bound again, as when scrolled back into view, shows what the requests left
        assertEquals("已关注", text(rebound(strip, 1), R.id.bt_attention));
        row(strip, 1).findViewById(R.id.bt_attention).performClick();
        Backend.await(() -> !follows(2) && "+关注".equals(text(row(strip, 1), R.id.bt_attention)));
        assertEquals("+关注", text(rebound(strip, 1), R.id.bt_attention));

        // The full list holds three masters; typing 周 into et_book narrows it to one, the same
        // master with typeId 2 that was toggled on the strip.
        AllMasterActivity all = Robolectric.buildActivity(AllMasterActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("王远", text(row(list, 0), R.id.tv_people_name));
        ((EditText) all.findViewById(R.id.et_book)).setText("周");
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.bt_attention).performClick();
        Backend.await(() -> follows(2) && "已关注".equals(text(row(list, 0), R.id.bt_attention)));
        assertEquals("已关注", text(rebound(list, 0), R.id.bt_attention));
        row(list, 0).findViewById(R.id.bt_attention).performClick();
        Backend.await(() -> !follows(2) && "+关注".equals(text(row(list, 0), R.id.bt_attention)));
        assertEquals("+关注", text(rebound(list, 0), R.id.bt_attention));
        row(list, 0).performClick();
        assertEquals("2", next(all, PeopleMessageWebView.class).getStringExtra("id"));

        // With the saved token cleared, the follow button starts RegisterActivity with type login
        // and no follow is made.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).saveToken("");
        row(list, 0).findViewById(R.id.bt_attention).performClick();
        assertEquals("login", next(all, RegisterActivity.class).getStringExtra("type"));
    }

    @Test
    public void myFollowsAndFansFollowBackAndUnfollow() {
        MainActivity main = Screens.main(R.id.rb_my);
        View my = view(main, MyFragment.class);
        my.findViewById(R.id.ll_interest_my).performClick();
        // The click only records a started intent; the fans screen is built from that intent so
        // that its extras arrive.
        AttentionMyActivity fans = Robolectric.buildActivity(AttentionMyActivity.class, next(main, AttentionMyActivity.class)).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.can_content_view);
        // The seed has one fan, 书友小周 with id 1002, not followed back, so the row offers +关注;
        // tapping rll follows back and the label turns to 互相关注.
        Backend.await(() -> fanList.getAdapter().getItemCount() == 1);
        assertEquals("书友小周", text(row(fanList, 0), R.id.tv_name));
        assertEquals("+关注", text(row(fanList, 0), R.id.tv_type));
        row(fanList, 0).findViewById(R.id.rll).performClick();
        Backend.await(() -> follows(1002) && "互相关注".equals(text(row(fanList, 0), R.id.tv_type)));
        row(fanList, 0).performClick();
        assertEquals("1002", next(fans, DomesticConsumerWebview.class).getStringExtra("id"));

        my.findViewById(R.id.ll_my_interest).performClick();
        MyAttentionActivity mine = Robolectric.buildActivity(MyAttentionActivity.class, next(main, MyAttentionActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.can_content_view);
        // My follows now hold two entries: master 陈青, marked by iv_master, and the reader just
        // followed back, shown as mutual.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("陈青", text(row(list, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_master).getVisibility());
        assertEquals("互相关注", text(row(list, 1), R.id.tv_type));
        // Reader rows open DomesticConsumerWebview and master rows open PeopleMessageWebView, each
        // with the id passed as a string extra.
        row(list, 1).performClick();
        assertEquals("1002", next(mine, DomesticConsumerWebview.class).getStringExtra("id"));
        row(list, 0).performClick();
        assertEquals("1", next(mine, PeopleMessageWebView.class).getStringExtra("id"));
        row(list, 0).findViewById(R.id.ll).performClick();
        Backend.await(() -> !follows(1));
        assertEquals(1, list.getAdapter().getItemCount());
        // The fans screen is still alive, so its row can be toggled again; unfollowing turns the
        // label back to +关注.
        row(fanList, 0).findViewById(R.id.rll).performClick();
        Backend.await(() -> !follows(1002) && "+关注".equals(text(row(fanList, 0), R.id.tv_type)));
    }

    @Test
    public void comingBackToMyFansAfterLoadingMoreShowsTheFirstPageOnce() {
        // Eleven fans are cloned from record 1 of each array, with ids counting up from 2000 and
        // 3000; together with the seed fan that makes twelve.
        JsonArray users = server.data().getAsJsonArray("sysUsers"), cares = server.data().getAsJsonArray("cares");
        for (int i = 0; i < 11; i++) {
            JsonObject fan = users.get(1).getAsJsonObject().deepCopy(), care = cares.get(1).getAsJsonObject().deepCopy();
            fan.addProperty("id", 2000 + i);
            fan.addProperty("nickName", "书友" + i);
            care.addProperty("id", 3000 + i);
            care.addProperty("userId", 2000 + i);
            users.add(fan);
            cares.add(care);
        }
        ActivityController<AttentionMyActivity> controller = Robolectric.buildActivity(AttentionMyActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.can_content_view);
        // A page holds ten rows, the seed fan followed by 书友0 to 书友8, so row 9 is 书友8.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("书友8", text(row(list, 9), R.id.tv_name));
        // A pull of -400 means load more; the second page brings the other two fans, for twelve
        // rows.
        Screens.pull(controller.get().findViewById(R.id.refresh), -400);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);

        // Coming back through restart reloads the list. The wait ends on any count other than
        // twelve, and then exactly the first ten rows must be there, listed once.
        controller.pause().stop().restart().start().resume();
        Backend.await(() -> list.getAdapter().getItemCount() != 12);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("书友小周", text(row(list, 0), R.id.tv_name));
        assertEquals("书友8", text(row(list, 9), R.id.tv_name));
    }
}
