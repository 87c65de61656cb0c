/*
 * Drives the wallet screens under Robolectric against an in-process backend. Each test starts from
 * Backend.fresh() and Backend.signIn(), works the screens by clicks and typed text, then checks
 * both what they show and the server's data() tables (sysUsers, balanceLogs, orders, aliAccounts).
 * The helpers share one flow: next() takes the next started intent and checks its target,
 * awaitText() waits for a view's text, settle() waits for the main looper to go quiet, and
 * recharge() walks from the balance screen to a pressed recharge button. The seeded reader starts
 * with a balance of 20 and exactly one balance log, and the expected numbers build on those.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** The wallet: balance and records, recharge, withdrawal to an Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Seeded backend for the current test, replaced in every setUp; reader() and table() read and
     * edit its data.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    @After
    public void tearDown() {
        // PayTask's test answer is static state, so a paid answer set by one test is reset to
        // unpaid here before the next test runs.
        PayTask.answerPaidForTest(false);
    }

    /**
     * The first sysUsers row is the signed-in reader, and its balance is the value that recharges
     * and withdrawals change.
     */
    private JsonObject reader() {
        return server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
    }

    /**
     * Returns the live array, so adding to or editing it changes what the server answers from then
     * on.
     */
    private JsonArray table(String name) {
        return server.data().getAsJsonArray(name);
    }

    /**
     * Consumes the activity's next started intent and fails unless it targets the expected class.
     * It hands the intent back so a test can read its extras or build that screen from it.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Blocks through Backend.await until the view's text equals text exactly; contentEquals
     * compares the CharSequence without a toString call.
     */
    private static void awaitText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        Backend.await(() -> text.contentEquals(view.getText()));
    }

    @Test
    public void myWalletShowsBalanceAndRecords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        Backend.await(() -> true);
        View window = main.getWindow().getDecorView();
        // The 我 tab shows the balance with two decimals, so the seeded 20 appears as 20.00.
        awaitText(window, R.id.tv_balance_number, "20.00");
        main.findViewById(R.id.ll_balance).performClick();
        Intent intent = next(main, BlanceAccountActivity.class);
        // The account screen receives the shown balance and the card count as string extras under
        // the keys blance and brankNum.
        assertEquals("20.00", intent.getStringExtra("blance"));
        assertEquals("0", intent.getStringExtra("brankNum"));

        // The balance is changed after the intent was built, so the account screen passes only if
        // it loads the balance from the server rather than from the blance extra: 35.5 appears as
        // 35.50.
        reader().addProperty("balance", 35.5);
        BlanceAccountActivity account = Robolectric.buildActivity(BlanceAccountActivity.class, intent).setup().get();
        awaitText(account.getWindow().getDecorView(), R.id.tv_money, "35.50");
        RecyclerView list = account.findViewById(R.id.can_content_view);
        // One row, for the single seeded balance log.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // rows and screens are parallel arrays, so row i must open screens[i].
        int[] rows = {R.id.ll_all_bill, R.id.ll_blance, R.id.ll_bank};
        Class<?>[] screens = {BlanceRecordActivity.class, BlanceActivity.class, MyBankCardActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            next(account, screens[i]);
        }
    }

    @Test
    public void expiredSessionGoesToLogin() {
        PreferencesHelper helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // The server refuses this token, so the account screen's first request fails as an expired
        // session.
        helper.saveToken("expired");
        BlanceAccountActivity account = Robolectric.buildActivity(BlanceAccountActivity.class).setup().get();
        // peek waits without consuming the intent, so next() below can still check its target.
        Backend.await(() -> shadowOf(account).peekNextStartedActivity() != null);
        next(account, LogingActivity.class);
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        // Logging out clears the token, the user info and the user id to empty strings, not to
        // null.
        assertEquals("", helper.getToken());
        assertEquals("", helper.getUserInfo());
        assertEquals("", helper.getUsetId());
    }

    @Test
    public void recordsFollowThePickedMonth() {
        // The screen opens on this month in China's time zone; the seed refund moves to its middle.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // Day 15 keeps the date inside this month even after a shift of some hours between zones.
        now.set(Calendar.DATE, 15);
        JsonObject log = table("balanceLogs").get(0).getAsJsonObject();
        log.addProperty("changeDate", now.getTimeInMillis());
        // deepCopy gives a separate log, so the edits below leave the seed refund unchanged. The
        // copy becomes a withdrawal of 7.5 with a fixed earlier changeDate.
        JsonObject old = log.deepCopy();
        old.addProperty("id", 192);
        old.addProperty("type", "withdraw");
        old.addProperty("changeBalance", 7.5);
        old.addProperty("changeDate", 1655251200000L);
        table("balanceLogs").add(old);

        BlanceRecordActivity record = Robolectric.buildActivity(BlanceRecordActivity.class).setup().get();
        View root = record.getWindow().getDecorView();
        // The title is year + 年 + month + 月, where the month is Calendar's zero-based month plus
        // one.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) record.findViewById(R.id.tv_record_time)).getText().toString());
        // Only the seed log falls in this month, so income is 20.00 and spending 0.00; the 7.50
        // withdrawal is left out.
        awaitText(root, R.id.tv_tv_record_earning, "收入 ¥20.00");
        assertEquals("当前支出 ¥0.00", ((TextView) record.findViewById(R.id.tv_record_expend)).getText().toString());

        String thisMonth = ((TextView) record.findViewById(R.id.tv_record_time)).getText().toString();
        record.findViewById(R.id.ll_payments_records).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) picker.getContentView();
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(thisMonth, ((TextView) record.findViewById(R.id.tv_record_time)).getText().toString());

        record.findViewById(R.id.ll_payments_records).performClick();
        // A new popup is built on every open, so the latest one is fetched again.
        content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        // The screen's picker offers the years from 2018 to this one.
        ((NumberPicker) wheels.getChildAt(0)).setValue(2022 - 2018);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // In the picked month only the copied withdrawal counts, giving spending 7.50 and income
        // 0.00.
        awaitText(root, R.id.tv_record_expend, "当前支出 ¥7.50");
        assertEquals("2022年6月", ((TextView) record.findViewById(R.id.tv_record_time)).getText().toString());
        assertEquals("收入 ¥0.00", ((TextView) record.findViewById(R.id.tv_tv_record_earning)).getText().toString());
    }

    /** Runs the main looper until no answer has come for 200 ms (for requests whose answer shows nowhere). */
    private static void settle() {
        // A one-element array lets the lambda update the time of the last busy check.
        long[] last = {System.currentTimeMillis()};
        Backend.await(() -> {
            // Any pending main-looper work restarts the 200 ms window.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                last[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[0] > 200;
        });
    }

    /**
     * A payRow of 0 leaves the pay method unchosen; any other id is clicked in the pay-type
     * dialog. The returned screen has had its recharge button pressed, whatever the amount was.
     */
    private BlanceRechargeActivity recharge(String amount, int payRow) {
        BlanceActivity blance = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        awaitText(blance.getWindow().getDecorView(), R.id.tv_blance, "¥20.00");
        blance.findViewById(R.id.bt_recharge).performClick();
        BlanceRechargeActivity recharge = Robolectric.buildActivity(BlanceRechargeActivity.class,
                next(blance, BlanceRechargeActivity.class)).setup().get();
        // Lets the screen's start-up requests finish before typing, so their answers cannot land
        // after the button press.
        settle();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText(amount);
        if (payRow != 0) {
            recharge.findViewById(R.id.ll_bank_type).performClick();
            ShadowDialog.getLatestDialog().findViewById(payRow).performClick();
        }
        recharge.findViewById(R.id.bt_recharge).performClick();
        return recharge;
    }

    @Test
    public void rechargeRulesAndUnpaidAlipay() {
        // Each pair is an amount and the toast it must raise. The last amount is valid, but no pay
        // method is picked for it.
        String[][] rules = {{"", "金额不能为空"}, {"10000.5", "最大额度位10000.00"}, {"0.001", "最小额度位0.01"},
                {"5", "请选择支付方式"}};
        for (String[] rule : rules) {
            recharge(rule[0], 0);
            assertEquals(rule[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts may reach the server as an order.
        assertEquals(0, table("orders").size());

        // 33.3 / 0.01 is 3329.99… in doubles: the order still has 3330 units, to the cent
        BlanceRechargeActivity recharge = recharge("33.3", R.id.ll_alipay);
        // PayTask answers unpaid unless a test sets otherwise, so the screen reports the order as
        // unpaid.
        Backend.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = table("orders").get(0).getAsJsonObject();
        assertEquals("ALI_PAY", order.get("payChannelType").getAsString());
        // 3330 is the rounded cent count; truncating 3329.99… would give 3329.
        assertEquals(3330, order.getAsJsonArray("details").get(0).getAsJsonObject().get("buyNum").getAsInt());
        assertEquals(33.3, order.get("totalPrice").getAsDouble(), 0);
        // An unpaid order keeps the screen open and leaves the balance at 20.
        assertFalse(recharge.isFinishing());
        assertEquals(20.0, reader().get("balance").getAsDouble(), 0);
    }

    @Test
    public void paidAlipayRechargeIsCredited() throws InterruptedException {
        PayTask.answerPaidForTest(true);
        BlanceRechargeActivity recharge = recharge("12.5", R.id.ll_alipay);
        // The pay host tells the backend before the app asks it (the app's answers wait on the main looper).
        while (table("orders").size() == 0) {
            Thread.sleep(10);
        }
        server.pay(table("orders").get(0).getAsJsonObject().get("orderNo").getAsString());
        Backend.await(recharge::isFinishing);
        // 20 + 12.5 = 32.5 once the paid order is credited and the screen finishes.
        assertEquals(32.5, reader().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void paidWechatRechargeReturnsToTheBalance() throws Exception {
        // a WeChat payment in the mini-program first: it marks the payment as the mini-program's
        ((App) RuntimeEnvironment.getApplication()).initUNAPP();
        // Opening a mini-program page and calling its uniWxpay module with another order gives the
        // WeChat pay entry a mini-program payment. The later recharge has to take that back so the
        // entry returns to the balance.
        AppTools.reqPermissionOpenUniPage("pages/my/order/goods", RuntimeEnvironment.getApplication());
        DCUniMPSDK.getInstance().callModule(App.UNI_MODULE_NAME, "uniWxpay", "{\"orderNo\":\"NO9\",\"body\":{\"appid\":\"wx9\"}}");
        // 6.6 / 0.01 is 659.99… in doubles, and 660 × 0.01 is 6.6000000000000005
        recharge("6.6", R.id.ll_wxPay);
        // Only the recharge order reaches the orders table; the call with NO9 adds none.
        Backend.await(() -> table("orders").size() == 1);
        String orderNo = table("orders").get(0).getAsJsonObject().get("orderNo").getAsString();
        server.pay(orderNo);

        PayResp resp = new PayResp();
        // errCode 0 is WeChat's success code.
        resp.errCode = 0;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup().get();
        Backend.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        // The pay entry forwards to the balance screen, not to the mini-program, because the
        // recharge came last.
        BlanceActivity blance = Robolectric.buildActivity(BlanceActivity.class, next(entry, BlanceActivity.class))
                .setup().get();
        // 20 + 6.6 shows as ¥26.60, with the 6.6000000000000005 product rounded away.
        awaitText(blance.getWindow().getDecorView(), R.id.tv_blance, "¥26.60");
        BlanceRecordActivity record = Robolectric.buildActivity(BlanceRecordActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.rlv_payments_records);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // The record row shows +6.6, not the long floating-point value.
        assertEquals("+6.6", Screens.text(Screens.row(list, 0), R.id.tv_money));
    }

    /** WeChat, back from paying, hands the app's pay entry its answer as WeChat does. */
    private static Intent fromWechat(BaseResp resp) {
        // resp.toBundle writes the response fields that the WeChat SDK reads back in the entry
        // activity.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // Sending through the SDK's own MMessageActV2 builds the intent the way WeChat would.
        // Robolectric records the start instead of running it, and the recorded intent is
        // returned.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the bind dialog, types the account and name, and confirms. It returns the dialog so
     * callers can check whether it closed.
     */
    private Dialog aliDialog(BlanceDeposit2Activity deposit, String no, String name) {
        deposit.findViewById(R.id.rl_bind_alica).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_zh)).setText(no);
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.bt_affirm).performClick();
        return dialog;
    }

    @Test
    public void withdrawToABoundAlipayAccount() {
        BlanceActivity blance = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        blance.findViewById(R.id.bt_deposit).performClick();
        BlanceDeposit2Activity deposit = Robolectric.buildActivity(BlanceDeposit2Activity.class,
                next(blance, BlanceDeposit2Activity.class)).setup().get();
        View root = deposit.getWindow().getDecorView();
        // This screen shows the balance with one decimal, so 20 appears as 20.0.
        awaitText(root, R.id.tv_money, "20.0");
        deposit.findViewById(R.id.bt_withdraw).performClick();
        // Withdrawing before any account is bound is refused with a toast.
        assertEquals("请先绑定支付宝信息", ShadowToast.getTextOfLatestToast());

        aliDialog(deposit, "", "林读者");
        // An empty account number is refused with a toast.
        assertEquals("请填写支付宝账号", ShadowToast.getTextOfLatestToast());
        Dialog dialog = aliDialog(deposit, "13900000000", "林读者");
        // The bound account shows the name and a number masked to its first three and last four
        // digits.
        awaitText(root, R.id.tv_message, "林读者 139****0000");
        assertFalse(dialog.isShowing());
        aliDialog(deposit, "13911112222", "林读者");
        awaitText(root, R.id.tv_message, "林读者 139****2222");
        // Binding again replaces the account, so aliAccounts still holds one row.
        assertEquals(1, table("aliAccounts").size());

        deposit.findViewById(R.id.bt_withdraw).performClick();
        Backend.await(deposit::isFinishing);
        // The withdrawal takes the whole balance, from 20 to 0, and a withdraw log joins the seed
        // log.
        assertEquals(0.0, reader().get("balance").getAsDouble(), 0);
        assertEquals("withdraw", table("balanceLogs").get(1).getAsJsonObject().get("type").getAsString());

        // A fresh screen reloads the bound account and the zero balance from the server.
        BlanceDeposit2Activity again = Robolectric.buildActivity(BlanceDeposit2Activity.class).setup().get();
        awaitText(again.getWindow().getDecorView(), R.id.tv_message, "林读者 139****2222");
        awaitText(again.getWindow().getDecorView(), R.id.tv_money, "0.0");
        again.findViewById(R.id.bt_withdraw).performClick();
        assertEquals("提现金额需要大于0元", ShadowToast.getTextOfLatestToast());
        // A zero withdrawal is refused, so no third log appears.
        assertTrue(table("balanceLogs").size() == 2);
    }
}
