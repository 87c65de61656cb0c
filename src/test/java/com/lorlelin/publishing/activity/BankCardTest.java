package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Bank cards: the settings row, adding a card with an SMS code, unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * The number that Backend.signIn logs in with; codes are sent to it and read back for it.
     */
    private static final String PHONE = "13800000000";
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    private JsonArray cards() {
        return server.data().getAsJsonArray("bankCards");
    }

    /**
     * Changes the record in place, so it has to run before the screen that asks for the user's
     * state is built.
     */
    private void verified() {
        JsonObject reader = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
        reader.addProperty("identityVerified", true);
        reader.addProperty("realName", "林读者");
    }

    private static Intent awaitNext(Activity from, Class<?> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(RecyclerView list, int position) {
        // Unlike Screens.row, this lays out a fixed 1080 by 1920 box without scrolling first,
        // which is enough for the one- and two-row lists here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cardName extra is shown as the holder's name. Any toast or request that follows the
     * press on next is left for the caller to await.
     */
    private AddBankCardActivity typeCard(Intent intent, String number) {
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_bank_card)).setText(number);
        add.findViewById(R.id.bt_next).performClick();
        return add;
    }

    @Test
    public void addACardWithTheSmsCodeThenUnbindIt() {
        verified();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_bank).performClick();
        Intent intent = awaitNext(setting, AddBankCardActivity.class);
        assertEquals("林读者", intent.getStringExtra("cardName"));

        AddBankCardActivity add = typeCard(intent, "6222020000000000123");
        assertEquals("林读者", ((TextView) add.findViewById(R.id.et_bank_name)).getText().toString());
        Intent verify = awaitNext(add, VerifyBankMessageActivity.class);
        assertEquals("ICBC", verify.getStringExtra("bankType"));
        assertEquals("DC", verify.getStringExtra("cardType"));
        VerifyBankMessageActivity sms = Robolectric.buildActivity(VerifyBankMessageActivity.class, verify).setup().get();
        assertEquals("工商银行 储蓄卡", ((TextView) sms.findViewById(R.id.et_bank_type)).getText().toString());
        ((EditText) sms.findViewById(R.id.et_bank_phone)).setText(PHONE);
        sms.findViewById(R.id.tv_gain_code).performClick();
        Backend.await(() -> server.smsCode(PHONE) != null);
        ((EditText) sms.findViewById(R.id.et_pwd)).setText("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        sms.findViewById(R.id.bt_next).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cards().size());
        ((EditText) sms.findViewById(R.id.et_pwd)).setText(server.smsCode(PHONE));
        sms.findViewById(R.id.bt_next).performClick();
        // A correct code stores the card with the typed phone number and starts the card list,
        // which is built from that intent.
        MyBankCardActivity mine = Robolectric.buildActivity(MyBankCardActivity.class,
                awaitNext(sms, MyBankCardActivity.class)).setup().get();
        assertEquals(PHONE, cards().get(0).getAsJsonObject().get("phone").getAsString());

        RecyclerView list = mine.findViewById(R.id.rlv_my_bankcard);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        View card = row(list, 0);
        assertEquals("工商银行", ((TextView) card.findViewById(R.id.tv_bank_name)).getText().toString());
        // The number shows as its first four digits, masked groups, then its last four:
        // 6222020000000000123 becomes 6222 **** **** ***0123.
        assertEquals("6222 **** **** ***0123", ((TextView) card.findViewById(R.id.tv_bank_number)).getText().toString());
        // The My tab keeps the account's phone number; the unbind code goes to it.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).savePhoneNum(PHONE);
        // Holds the code from adding the card, so the wait below ends only once a new code for
        // unbinding has been sent.
        String sent = server.smsCode(PHONE);
        card.findViewById(R.id.ll_bank_delete).performClick();
        Backend.await(() -> !sent.equals(server.smsCode(PHONE)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_captcha)).setText(server.smsCode(PHONE));
        dialog.findViewById(R.id.ll_ok).performClick();
        Backend.await(() -> cards().size() == 0);
        Backend.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void cibAndCebAreNamedAlikeOnBothScreens() {
        verified();
        // Each pair is a bank code and the name expected for it on both the SMS screen and the
        // card list.
        String[][] banks = {{"CIB", "兴业银行"}, {"CEB", "光大银行"}};
        for (String[] bank : banks) {
            Intent verify = new Intent().putExtra("bankType", bank[0]).putExtra("cardType", "DC").putExtra("bankCard", "6222");
            VerifyBankMessageActivity sms = Robolectric.buildActivity(VerifyBankMessageActivity.class, verify).setup().get();
            assertEquals(bank[1] + " 储蓄卡", ((TextView) sms.findViewById(R.id.et_bank_type)).getText().toString());
            JsonObject card = new JsonObject();
            card.addProperty("id", bank[0]);
            card.addProperty("userId", 1001);
            card.addProperty("phone", PHONE);
            card.addProperty("cardNo", "6222020000000000123");
            card.addProperty("bankType", bank[0]);
            cards().add(card);
        }
        // Built only after both cards exist, so its first load returns both rows in the order they
        // were added.
        MyBankCardActivity mine = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rlv_my_bankcard);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < banks.length; i++) {
            assertEquals(banks[i][1], ((TextView) row(list, i).findViewById(R.id.tv_bank_name)).getText().toString());
        }
    }

    @Test
    public void cardNumberRules() {
        AddBankCardActivity add = typeCard(new Intent().putExtra("cardName", "林读者"), "622202000000000012");
        assertEquals("请输入正确卡号", ShadowToast.getTextOfLatestToast());
        typeCard(new Intent().putExtra("cardName", "林读者"), "9999990000000000123");
        Backend.await(() -> "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void unverifiedUsersAreSentToRealName() {
        // Without verified() the seed reader is unverified, so the row shows a dialog whose affirm
        // button starts the real-name screen and finishes settings.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_bank).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_affirm).performClick();
        awaitNext(setting, RealnameActivity.class);
        assertTrue(setting.isFinishing());

        MyBankCardActivity mine = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        // The card list, opened directly, shows ll once it has loaded; tapping add there also asks
        // for real-name verification first.
        Backend.await(() -> mine.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.ll_add_bank).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_affirm).performClick();
        awaitNext(mine, RealnameActivity.class);

        verified();
        // A bare card for user 1001 is enough for settings to send a verified reader to the card
        // list instead of the add screen.
        cards().add(new JsonObject());
        cards().get(0).getAsJsonObject().addProperty("userId", 1001);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_bank).performClick();
        awaitNext(setting, MyBankCardActivity.class);
    }
}
