/*
 * Robolectric tests for paying one seeded order with WeChat Pay or Alipay, from the H5 order page
 * and from the uni mini-program. setUp starts a fresh backend, signs in and adds order 55 (NO1,
 * UNPAID) to the server's orders array; tests that need it paid flip its status first. Payments
 * start through the page's JavaScript bridge or through module calls on DCUniMPSDK. WeChat's reply
 * is replayed through its open SDK channel into WXPayEntryActivity, and each test then waits for a
 * toast, a started activity or a sent event. tearDown resets the static PayTask answer so a paid
 * answer cannot leak into later tests.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.InformalEssayActivity;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** Job 44: paying an order with WeChat Pay or Alipay from the H5 pages and the mini-program. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Its prepayid matches the prepayId that weChatAnswers puts into the reply.
     */
    private static final String WX_INFO = "{\"appid\":\"wx00000000000000aa\",\"partnerid\":\"1600000000\","
            + "\"prepayid\":\"wxNO1\",\"noncestr\":\"abc\",\"timestamp\":\"1700000000\",\"paySign\":\"sign\"}";
    private Application app;
    /**
     * Added to the orders array as this same object, so paid() and later status changes alter the
     * entry the server holds.
     */
    private JsonObject order;
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        app = RuntimeEnvironment.getApplication();
        order = new JsonObject();
        order.addProperty("id", 55);
        order.addProperty("orderNo", "NO1");
        order.addProperty("userId", 1001);
        order.addProperty("status", "UNPAID");
        server.data().getAsJsonArray("orders").add(order);
    }

    @After
    public void tearDown() {
        PayTask.answerPaidForTest(false);
    }

    /** The pay host has told the backend that the order is paid. */
    private void paid() {
        order.addProperty("status", "PAID");
    }

    private OrderMessageWebView orderPage() {
        Intent intent = new Intent(app, OrderMessageWebView.class).putExtra("order", "goodsId=31&goodsSizeId=311&goodsNum=1");
        return Robolectric.buildActivity(OrderMessageWebView.class, intent).setup().get();
    }

    /** WeChat, back from paying, hands the app's pay entry its answer as WeChat does. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wxNO1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // send starts an activity from the application, and Robolectric only records that start.
        // The intent is read back from the application's shadow and the pay entry is built from
        // it, which handles the reply during setup().
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private Intent awaitStarted(Activity from) {
        // The one-element array lets the polling lambda hand the intent out.
        // getNextStartedActivity removes what it returns, so later checks on that activity see
        // only newer starts.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private String lastEvent() {
        List<String> events = DCUniMPSDK.getInstance().getSentEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void unpaidAlipayOrderStaysOnThePage() {
        OrderMessageWebView page = orderPage();
        // The order is UNPAID and the PayTask stub answers cancel, so the test waits for the
        // not-paid toast, then checks that the failure toast was also shown and nothing was
        // started.
        Screens.js(page).zfPay("NO1", "app_id=2021000000000000&out_trade_no=NO1", "55", "rim", "");
        Backend.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void paidAlipayOrderOpensItsOrderPage() {
        PayTask.answerPaidForTest(true);
        paid();
        // Rows of kinds, screens and routes go together; for example "activity" with "offline"
        // must open ActivityOrderWebView loading a URL that ends in
        // #/pages/activity/my?one=offline.
        String[][] kinds = {{"rim", ""}, {"course", ""}, {"activity", "offline"}};
        Class<?>[] screens = {OrderParticularsWebView.class, RepositoryOrderWebView.class, ActivityOrderWebView.class};
        String[] routes = {"#/pages/my/order/detail?id=55", "#/pages/my/order/knowledge?type=course", "#/pages/activity/my?one=offline"};
        for (int i = 0; i < kinds.length; i++) {
            OrderMessageWebView page = orderPage();
            Screens.js(page).zfPay("NO1", "app_id=2021000000000000&out_trade_no=NO1", "55", kinds[i][0], kinds[i][1]);
            Intent next = awaitStarted(page);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertTrue(shadowOf(Screens.web(shown.getWindow().getDecorView())).getLastLoadedUrl().endsWith(routes[i]));
        }
    }

    @Test
    public void weChatPaidOrderOpensItsOrderPage() {
        paid();
        Screens.js(orderPage()).wxPay("NO1", WX_INFO, "55", "rim", "");
        // On the success reply (errCode 0), the order page opened by the entry must carry orderId
        // "55", and the entry must be finishing.
        WXPayEntryActivity entry = weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = awaitStarted(entry);
        assertEquals(OrderParticularsWebView.class.getName(), next.getComponent().getClassName());
        assertEquals("55", next.getStringExtra("orderId"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatErrorOpensTheOrderPageOnce() throws InterruptedException {
        paid();
        Screens.js(orderPage()).wxPay("NO1", WX_INFO, "55", "rim", "");
        WXPayEntryActivity entry = weChatAnswers(-1);
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderParticularsWebView.class.getName(), awaitStarted(entry).getComponent().getClassName());
        // awaitStarted already consumed the first start. The server wait and the main-looper idle
        // let delayed work run, so the null check proves the order page opens only once despite
        // the error reply.
        server.awaitQuiet(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void weChatCancelOpensNothing() {
        Screens.js(orderPage()).wxPay("NO1", WX_INFO, "55", "rim", "");
        // On the cancel reply (errCode -2) with the order still UNPAID, both the cancel toast and
        // the not-paid toast appear and nothing starts.
        WXPayEntryActivity entry = weChatAnswers(-2);
        Backend.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("用户取消"));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void miniProgramPaymentsReportBackToIt() {
        ((App) app).initUNAPP();
        Screens.js(orderPage()).goToOrderListAction("31", "311", "1");
        DCUniMPSDK uni = DCUniMPSDK.getInstance();

        paid();
        // After WeChat's success reply to a mini-program payment, the last event must be
        // finishedPay with the goods order route.
        uni.callModule(App.UNI_MODULE_NAME, "uniWxpay", "{\"orderNo\":\"NO1\",\"body\":" + WX_INFO + "}");
        weChatAnswers(0);
        assertEquals("finishedPay:{\"route\":\"pages/my/order/goods\"}", lastEvent());

        // The order goes back to UNPAID with PayTask answering cancel, so the Alipay call must
        // start InformalEssayActivity from the application. Once that activity is built, exactly
        // one more event, again finishedPay, has been sent, and the mini-program's last opened
        // page is the goods order route.
        order.addProperty("status", "UNPAID");
        int events = uni.getSentEvents().size();
        uni.callModule(App.UNI_MODULE_NAME, "uniApay", "{\"type\":\"rim\",\"orderNo\":\"NO1\",\"body\":\"app_id=2021000000000000\"}");
        Backend.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        Intent informal = shadowOf(app).getNextStartedActivity();
        assertEquals(InformalEssayActivity.class.getName(), informal.getComponent().getClassName());
        Robolectric.buildActivity(InformalEssayActivity.class, informal).setup();
        assertEquals(events + 1, uni.getSentEvents().size());
        assertEquals("finishedPay:{\"route\":\"pages/my/order/goods\"}", lastEvent());
        List<String> pages = uni.getOpenedPages();
        assertTrue(pages.get(pages.size() - 1).endsWith(":pages/my/order/goods"));
    }
}
