package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galnovel.mylibrary.widget.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The share screen: a product's mini-program card, the poster platforms, the share coins. */
@RunWith(RobolectricTestRunner.class)
public class PublicShareTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    @Test
    public void wechatCardShareEarnsTheShareCoins() {
        Intent intent = new Intent().putExtra("type", "BOOK").putExtra("typeID", "1").putExtra("imageurl", "")
                .putExtra("path", "pages/pick-books/book/detail?id=1");
        PublicShareActivity share = Robolectric.buildActivity(PublicShareActivity.class, intent).setup().get();
        // The poster comes from the poster host into /sdcard: neither is here, so the poster
        // platforms and the save button wait for it.
        share.findViewById(R.id.tv_qq).performClick();
        assertEquals("正在加载图片，请稍后再试", ShadowToast.getTextOfLatestToast());
        ((TitleBar) share.findViewById(R.id.base_title)).getTvRight().performClick();
        assertEquals("正在加载图片，请稍后再试", ShadowToast.getTextOfLatestToast());

        JsonObject reader = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
        share.findViewById(R.id.tv_wx_people).performClick();
        Backend.await(() -> reader.get("coinNum").getAsInt() == 35);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        JsonArray logs = server.data().getAsJsonArray("coinLogs");
        assertEquals("share", logs.get(logs.size() - 1).getAsJsonObject().get("type").getAsString());
    }
}
