/*
 * Adds ten coin logs to the signed-in server and opens my coins from the 我的 tab. The balance of 30
 * and the total of 50 must show, along with a first page of ten logs, newest first. One more load
 * brings the eleventh, the seeded log.
 */
package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.text;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job 28: my coins, the balance and its history, newest first, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    @Test
    public void balanceAndHistoryPageByPage() {
        // Ten copies of the first seeded log, with ids 300 to 309 and rising dates. Only the first
        // copy is a "consume" log, so newest first it lands last on page 1, at row 9.
        JsonArray logs = server.data().getAsJsonArray("coinLogs");
        for (int i = 0; i < 10; i++) {
            JsonObject log = logs.get(0).getAsJsonObject().deepCopy();
            log.addProperty("id", 300 + i);
            log.addProperty("type", i == 0 ? "consume" : "read");
            log.addProperty("changeNum", 1);
            // Dates above the seeded log's, so the seeded log sorts after all ten and ends up
            // alone on page 2.
            log.addProperty("createDate", 1760000000000L + i);
            logs.add(log);
        }
        MainActivity main = Screens.main(R.id.rb_my);
        view(main, MyFragment.class).findViewById(R.id.ll_my_gold).performClick();
        MyCoinsActivity coins = Robolectric.buildActivity(MyCoinsActivity.class, next(main, MyCoinsActivity.class)).setup().get();
        RecyclerView list = coins.findViewById(R.id.can_content_view);
        // Both the first page and the balance must be loaded before any row is read.
        Backend.await(() -> list.getAdapter().getItemCount() == 10 && "30".equals(text(coins.getWindow().getDecorView(), R.id.tv_coins)));
        assertEquals("50", text(coins.getWindow().getDecorView(), R.id.tv_grand_coins));
        assertEquals("阅读电子书", text(row(list, 0), R.id.tv_message));
        assertEquals("+1", text(row(list, 0), R.id.tv_coins));
        assertEquals("消费", text(row(list, 9), R.id.tv_message));
        assertEquals("-1", text(row(list, 9), R.id.tv_coins));

        // onLoadMore is called directly instead of scrolling to the end.
        coins.onLoadMore();
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        // The seeded sign-in log also shows the balance after it, 30.
        assertEquals("签到", text(row(list, 10), R.id.tv_message));
        assertEquals("当前书币 30", text(row(list, 10), R.id.tv_present_coins));
    }
}
