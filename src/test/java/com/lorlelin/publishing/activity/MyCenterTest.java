/*
 * Opens the personal centre with the extras the 我的 tab passes and checks what it loads from a
 * fresh fake backend. The recent-reading list has two rows, and a row opens the reader with its
 * ids. The finished tab shows and counts one book. With no progress left, the single recent row
 * offers to add books. A comment can be liked, unliked and deleted, with each step checked in the
 * server's thumbs and comments. An expired token clears the session and sends the reader to login.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonElement;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.webview.AddBookWebviewActivity;
import com.lorlelin.publishing.webview.ReadBookWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 40: the personal centre's recent and finished reading and the reader's book comments. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {
    /**
     * Rebuilt before each test; tests edit its data before opening the screen.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
    }

    /** As the 我的 tab opens it, with what its last user-info answer held. */
    private MyCenterActivity open() {
        // Each call builds a new activity, so a second call reloads everything from the server's
        // current state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class)
                .putExtra("mobile", "13800000000").putExtra("message", "每天读一点").putExtra("nickname", "林读者")
                .putExtra("image", "user/1001.jpg").putExtra("upNum", "1");
        return Robolectric.buildActivity(MyCenterActivity.class, intent).setup().get();
    }

    /**
     * Counts thumbs rows whose userId is 1001; a like adds one and an unlike removes it.
     */
    private int myThumbs() {
        int n = 0;
        for (JsonElement t : server.data().getAsJsonArray("thumbs")) {
            n += t.getAsJsonObject().get("userId").getAsInt() == 1001 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void recentAndFinishedBooksOpenTheReader() {
        Backend.signIn();
        MyCenterActivity center = open();
        RecyclerView recent = center.findViewById(R.id.rlv_list);
        Backend.await(() -> recent.getAdapter().getItemCount() == 2);
        assertEquals("林读者", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
        // The day line ends with the title of the book being read.
        assertTrue(((TextView) center.findViewById(R.id.tv_day)).getText().toString().endsWith("开始阅读《山间小记》"));
        // The second recent row opens the reader with type "2", book id "2" and e-book id "12".
        Screens.row(recent, 1).performClick();
        Intent reader = shadowOf(center).getNextStartedActivity();
        assertEquals(ReadBookWebView.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("type"));
        assertEquals("2", reader.getStringExtra("bookid"));
        assertEquals("12", reader.getStringExtra("ebookid"));

        // Switching to the finished tab loads a second list; its button text shows the count, one
        // book.
        center.findViewById(R.id.rb_read_over).performClick();
        RecyclerView finished = center.findViewById(R.id.rlv_list_over);
        Backend.await(() -> finished.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, finished.getVisibility());
        assertEquals("读完·1本", ((TextView) center.findViewById(R.id.rb_read_over)).getText().toString());
    }

    @Test
    public void noReadingOffersToAddBooks() {
        // Index 1 is removed before index 0, so the first two entries go; removing 0 first would
        // shift the second entry down and skip it.
        server.data().getAsJsonArray("progresses").remove(1);
        server.data().getAsJsonArray("progresses").remove(0);
        Backend.signIn();
        MyCenterActivity center = open();
        RecyclerView recent = center.findViewById(R.id.rlv_list);
        // With no progress left, the list still shows one row, which opens the add-books page.
        Backend.await(() -> recent.getAdapter().getItemCount() == 1);
        Screens.row(recent, 0).performClick();
        assertEquals(AddBookWebviewActivity.class.getName(), Screens.nextName(center));
    }

    @Test
    public void commentIsLikedUnlikedAndDeleted() {
        Backend.signIn();
        RecyclerView comments = open().findViewById(R.id.rlv_comment);
        Backend.await(() -> comments.getAdapter().getItemCount() == 1);
        CheckBox like = Screens.row(comments, 0).findViewById(R.id.ck_adress);
        assertFalse(like.isChecked());
        // A like writes a thumbs row for the reader, and the checkbox text goes from "1" to "2".
        like.performClick();
        Backend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myThumbs());
        assertEquals("2", like.getText().toString());
        like.performClick();
        Backend.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, myThumbs());
        // The comment is liked again so that a reopened centre should show it already checked.
        like.performClick();
        Backend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()) && myThumbs() == 1);

        // A new centre reads the like back from the server, so its checkbox starts checked.
        RecyclerView again = open().findViewById(R.id.rlv_comment);
        Backend.await(() -> again.getAdapter().getItemCount() == 1);
        CheckBox liked = Screens.row(again, 0).findViewById(R.id.ck_adress);
        assertTrue(liked.isChecked());
        liked.performClick();
        Backend.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, myThumbs());
        // Unliking brings the count shown back to "1".
        assertEquals("1", liked.getText().toString());

        // Deleting removes the row at once and leaves one comment on the server.
        Screens.row(again, 0).findViewById(R.id.tv_delete).performClick();
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, again.getAdapter().getItemCount());
        assertEquals(1, server.data().getAsJsonArray("comments").size());
    }

    @Test
    public void expiredSessionSendsToLogin() {
        // A token the server will not accept.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).saveToken("expired");
        MyCenterActivity center = open();
        // The token is cleared, a login screen is started and the expiry toast is shown.
        Backend.await(() -> new PreferencesHelper(center).getToken().isEmpty());
        assertEquals(LogingActivity.class.getName(), Screens.nextName(center));
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
