/*
 * Walks a reader through becoming a distributor under Robolectric, editing the backend data
 * between steps to move the application through its states. setUp signs in and keeps the first
 * user row, whose fields the tests change in place so the backend serves them. application adds
 * the reader's shareUsers row with a given audit and agreement status. showMy resumes the main
 * screen, waits for the signing entry's label, drops queued intents and taps the entry, and
 * awaitNext then checks the screen started. pick answers a photo request with a real file, and
 * loaded reads the URL a web screen last loaded.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonObject;
import com.lidong.photopicker.PhotoPickerActivity;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.webview.DistributionTest;
import com.lorlelin.publishing.webview.LookContractWebview;
import com.lorlelin.publishing.webview.SigningContractWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** Becoming a distributor: the My tab's signing entry, the identity upload, the certificate, the contract. */
@RunWith(RobolectricTestRunner.class)
public class DistributorTest {
    private BackendServer server;
    /**
     * The first sysUsers row, held by reference, so setting a property on it changes what the
     * backend returns.
     */
    private JsonObject reader;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        reader = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
    }

    /** The reader's distributor application in the given state. */
    private JsonObject application(String audit, String agreement) {
        // Row 301 for user 1001 as a personal applicant, with both card images set, an empty
        // fileUrl and a fixed audit opinion; a null agreement is stored as JSON null.
        JsonObject row = new JsonObject();
        row.addProperty("id", 301);
        row.addProperty("userId", 1001);
        row.addProperty("userType", "PERSONAL");
        row.addProperty("idCardFront", "card/front.jpg");
        row.addProperty("idCardBack", "card/back.jpg");
        row.addProperty("fileUrl", "");
        row.addProperty("auditStatus", audit);
        row.addProperty("auditOpinion", "照片不清晰");
        row.addProperty("agreementStatus", agreement);
        server.data().getAsJsonArray("shareUsers").add(row);
        return row;
    }

    private static Intent awaitNext(Activity from, Class<?> expected) {
        // Waits while the intent stays queued, then consumes it and checks that it targets the
        // expected class.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Back on the My tab: it asks for the account again and labels the signing entry. */
    private static void showMy(ActivityController<MainActivity> main, String label) {
        // Resuming is what refreshes the tab, so backend edits made since the last check show up
        // in the label awaited next.
        main.pause().resume();
        TextView entry = main.get().findViewById(R.id.tv_qian_one);
        Backend.await(() -> label.contentEquals(entry.getText()));
        // The main screen's permission request is set aside.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            continue;
        }
        // With the queue emptied, the next awaitNext sees only what this tap started.
        main.get().findViewById(R.id.ll_qian).performClick();
    }

    private static String loaded(Activity web) {
        // The web view sits inside lin_web, and its shadow records the last URL passed to load.
        return shadowOf(DistributionTest.webView(web.findViewById(R.id.lin_web))).getLastLoadedUrl();
    }

    @Test
    public void signingEntryFollowsTheApplication() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) main.get().findViewById(R.id.rb_my)).performClick();
        // Without identity verification the entry sends the reader to real-name verification with
        // a toast.
        showMy(main, "申请成为签约人");
        awaitNext(main.get(), RealnameActivity.class);
        assertEquals("请您先进行实名认证", ShadowToast.getTextOfLatestToast());

        // Marking the user verified changes the next tap's target to the identity choice screen.
        reader.addProperty("identityVerified", true);
        main.get().findViewById(R.id.ll_qian).performClick();
        awaitNext(main.get(), SingUpIdentityActivity.class);

        // A pending application (INITIAL, no agreement) only shows a waiting toast on tap.
        JsonObject applied = application("INITIAL", null);
        showMy(main, "签约认证审核中");
        Backend.await(() -> "签约认证审核中 ,请耐心等待".equals(ShadowToast.getTextOfLatestToast()));

        applied.addProperty("auditStatus", "REJECTED");
        // A rejected application shows the audit opinion under the label and lets the reader apply
        // again.
        showMy(main, "签约认证审核失败");
        assertEquals("照片不清晰", ((TextView) main.get().findViewById(R.id.tv_qian_two)).getText().toString());
        awaitNext(main.get(), SingUpIdentityActivity.class);

        applied.addProperty("auditStatus", "APPROVED");
        showMy(main, "审核通过，请进行电子签名");
        // Once approved, the tap sends an SMS code; the dialog is filled with the code the backend
        // recorded for the reader's phone.
        Backend.await(() -> server.smsCode("13800000000") != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_captcha)).setText(server.smsCode("13800000000"));
        sms.findViewById(R.id.ll_ok).performClick();
        Intent contract = awaitNext(main.get(), SigningContractWebView.class);
        assertEquals("https://esign.example/contract?no=301", contract.getStringExtra("url"));
        // Confirming the code starts signing: the contract URL carries application 301, the
        // backend moves the agreement to DRAFT, and the signing screen loads the same URL.
        assertEquals("DRAFT", applied.get("agreementStatus").getAsString());
        SigningContractWebView signing = Robolectric.buildActivity(SigningContractWebView.class, contract).setup().get();
        assertEquals("https://esign.example/contract?no=301", loaded(signing));

        applied.addProperty("agreementStatus", "COMPLETE");
        // A complete agreement labels the entry 认证成功 and opens the certificate.
        showMy(main, "认证成功");
        awaitNext(main.get(), CertificateTrueActivity.class);
    }

    @Test
    public void identityUploadReachesTheCertificate() throws IOException {
        SingUpIdentityActivity identity = Robolectric.buildActivity(SingUpIdentityActivity.class).setup().get();
        identity.findViewById(R.id.rl_enterprise).performClick();
        // Choosing enterprise and going on opens the upload screen with type enterprise and
        // finishes the choice screen.
        identity.findViewById(R.id.bt_next).performClick();
        Intent enterprise = awaitNext(identity, UoloadIdcardActivity.class);
        assertEquals("enterprise", enterprise.getStringExtra("type"));
        assertTrue(identity.isFinishing());
        UoloadIdcardActivity company = Robolectric.buildActivity(UoloadIdcardActivity.class, enterprise).setup().get();
        assertEquals(View.VISIBLE, company.findViewById(R.id.ll_qiye).getVisibility());
        assertEquals(View.GONE, company.findViewById(R.id.ll_geren).getVisibility());
        // Submitting the enterprise form without a business licence is refused with a toast.
        company.findViewById(R.id.bt_shang).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        UoloadIdcardActivity personal = Robolectric.buildActivity(UoloadIdcardActivity.class,
                new Intent().putExtra("type", "personal")).setup().get();
        // Submitting before any card is picked is refused with a toast naming the front side.
        personal.findViewById(R.id.rl_submit).performClick();
        assertEquals("请上传身份证人面像", ShadowToast.getTextOfLatestToast());
        personal.findViewById(R.id.rl_idcard_before).performClick();
        // The picker request preselects only paizhao, so the answer sent back holds paizhao plus
        // the new file's path.
        ShadowActivity.IntentForResult pick = pick(personal, "front.jpg");
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(Arrays.asList("paizhao"),
                pick.intent.getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST));
        Backend.await(() -> ((ImageView) personal.findViewById(R.id.iv_card_before)).getDrawable() != null);
        personal.findViewById(R.id.rl_idcard_after).performClick();
        pick(personal, "back.jpg");
        Backend.await(() -> ((ImageView) personal.findViewById(R.id.iv_card_after)).getDrawable() != null);
        personal.findViewById(R.id.rl_submit).performClick();
        // A successful submit finishes the screen; the stored keys must then point at objects
        // whose bytes equal the picked files' contents.
        Backend.await(personal::isFinishing);
        JsonObject applied = server.data().getAsJsonArray("shareUsers").get(0).getAsJsonObject();
        String front = applied.get("idCardFront").getAsString(), back = applied.get("idCardBack").getAsString();
        assertEquals("front.jpg", new String(server.object(front), StandardCharsets.UTF_8));
        assertEquals("back.jpg", new String(server.object(back), StandardCharsets.UTF_8));

        CertificateTrueActivity certificate = Robolectric.buildActivity(CertificateTrueActivity.class).setup().get();
        TextView type = certificate.findViewById(R.id.et_name);
        Backend.await(() -> type.length() > 0);
        assertEquals("个人分销者：上传身份证正反面", type.getText().toString());
        GridView images = certificate.findViewById(R.id.rlv_image);
        // The certificate grid lists the back image before the front.
        assertEquals(Arrays.asList(back, front), Arrays.asList(images.getAdapter().getItem(0), images.getAdapter().getItem(1)));
    }

    /**
     * The picker's answer to the screen's last request for a picture: the paths it preselected
     * and a picked file of that name (holding its name). The request is returned.
     */
    static ShadowActivity.IntentForResult pick(Activity from, String name) throws IOException {
        // Consumes the queued start-for-result request, so the answer goes to the request the
        // screen made.
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        ArrayList<String> paths = pick.intent.getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST);
        // Keeps the preselected paths, or starts empty when the request had none, then appends the
        // new file; for the front card that gives paizhao followed by the cached front.jpg path.
        ArrayList<String> result = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        File file = new File(from.getCacheDir(), name);
        // The file holds its own name, which lets the test match uploaded bytes to the picked
        // file.
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        result.add(file.getPath());
        // Delivering the result through the shadow runs the screen's result handling as if the
        // picker had returned.
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, result));
        return pick;
    }

    @Test
    public void certificateShowsTheCardsAndTheContract() {
        JsonObject applied = application("APPROVED", "COMPLETE");
        CertificateTrueActivity certificate = Robolectric.buildActivity(CertificateTrueActivity.class).setup().get();
        GridView images = certificate.findViewById(R.id.rlv_image);
        Backend.await(() -> images.getAdapter() != null);
        // The grid has two entries, one for each card image.
        assertEquals(2, images.getAdapter().getCount());
        certificate.findViewById(R.id.bt_next).performClick();
        // With an empty fileUrl the contract button is refused with a toast.
        assertEquals("合同地址有误", ShadowToast.getTextOfLatestToast());

        applied.addProperty("fileUrl", "https://esign.example/files/301.pdf");
        certificate = Robolectric.buildActivity(CertificateTrueActivity.class).setup().get();
        // certificate is reassigned above, so the lambda captures this unchanging copy.
        CertificateTrueActivity shown = certificate;
        Backend.await(() -> ((GridView) shown.findViewById(R.id.rlv_image)).getAdapter() != null);
        certificate.findViewById(R.id.bt_next).performClick();
        Intent look = awaitNext(certificate, LookContractWebview.class);
        LookContractWebview contract = Robolectric.buildActivity(LookContractWebview.class, look).setup().get();
        assertEquals("https://esign.example/files/301.pdf", loaded(contract));
        // Starting over opens the identity choice screen and finishes the certificate screen.
        certificate.findViewById(R.id.bt_anew).performClick();
        awaitNext(certificate, SingUpIdentityActivity.class);
        assertTrue(certificate.isFinishing());

        PreferencesHelper helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // A token the backend rejects sends the certificate screen to login with a toast and
        // leaves the saved token empty.
        helper.saveToken("expired");
        CertificateTrueActivity expired = Robolectric.buildActivity(CertificateTrueActivity.class).setup().get();
        awaitNext(expired, LogingActivity.class);
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", helper.getToken());
    }
}
