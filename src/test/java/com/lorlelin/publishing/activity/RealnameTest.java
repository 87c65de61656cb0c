/*
 * Covers real-name verification, which starts from the settings row, opens a consent dialog and a
 * form, and leaves the app with a view intent to an outside certification page. The return from
 * that page is simulated by resolving the link through the package manager to the activity the
 * manifest registers, then launching that settings screen with it. Settings reads the link and
 * shows the verification label. The settings helper waits until that label reads as expected,
 * because the label comes from the backend. Invalid input, an unknown record in the link and
 * declining consent are each checked for their refusal.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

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

/** Real-name verification from settings; the certification page comes back through the app link. */
@RunWith(RobolectricTestRunner.class)
public class RealnameTest {

    @Before
    public void setUp() {
        Backend.fresh();
        Backend.signIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private SettingActivity settings(Intent intent, String label) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The label is filled by a backend call, so it is polled rather than read once.
        Backend.await(() -> label.equals(text(setting, R.id.tv_authentication)));
        return setting;
    }

    private RealnameActivity form(SettingActivity setting) {
        setting.findViewById(R.id.ll_realname).performClick();
        RealnameActivity form = Robolectric.buildActivity(RealnameActivity.class, LoginTest.next(setting)).setup().get();
        // Opening the form closes settings, so the return link must start a fresh settings screen.
        assertTrue(setting.isFinishing());
        return form;
    }

    /** What the system does with the certification page's return link: the activity the manifest names. */
    private static Intent routed(Intent link) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The link is copied with its data and the resolved class set explicitly, as the system
        // would deliver it.
        return new Intent(link).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void theCertificationsReturnLinkMarksTheUserVerified() {
        RealnameActivity form = form(settings(new Intent(), "未认证"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        LoginTest.type(form, R.id.et_name, "林小读");
        LoginTest.type(form, R.id.et_card_number, "11010119900101123X");
        form.findViewById(R.id.bt_next).performClick();
        Intent certify = LoginTest.next(form);
        assertEquals(Intent.ACTION_VIEW, certify.getAction());
        // The form finishes when it hands off to the certification page.
        assertTrue(form.isFinishing());

        Intent back = routed(certify);
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        SettingActivity setting = settings(back, "已认证");
        setting.findViewById(R.id.ll_realname).performClick();
        AuthenticationTrueActivity shown = Robolectric.buildActivity(AuthenticationTrueActivity.class, LoginTest.next(setting)).setup().get();
        assertEquals("林小读", text(shown, R.id.tv_name));
        assertEquals("11010119900101123X", text(shown, R.id.tv_card));
        // The name and ID number typed on the form come back on the verified screen, along with a
        // gender the app shows for that ID.
        assertEquals("男", text(shown, R.id.tv_sex));
    }

    @Test
    public void theFormAndAnUnknownReturnAreRefused() {
        RealnameActivity form = form(settings(new Intent(), "未认证"));
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_agree).performClick();
        // Agreeing dismisses the consent dialog so the form behind it can be used.
        assertFalse(consent.isShowing());
        form.findViewById(R.id.bt_next).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        LoginTest.type(form, R.id.et_name, "林小读");
        // A 16-character number, two short of the 18 accepted in the other test, gives the format
        // error.
        LoginTest.type(form, R.id.et_card_number, "1101011990010112");
        form.findViewById(R.id.bt_next).performClick();
        assertEquals("身份证格式不对", ShadowToast.getTextOfLatestToast());

        Intent stray = routed(new Intent(Intent.ACTION_VIEW, Uri.parse("xl://goods:8888/goodsDetail?bizNo=0000")));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, stray).setup().get();
        // A link with an unrecognised bizNo yields the not-found toast and leaves the label
        // unverified; both are awaited together.
        Backend.await(() -> "认证记录不存在".equals(ShadowToast.getTextOfLatestToast())
                && "未认证".equals(text(setting, R.id.tv_authentication)));

        RealnameActivity declined = form(setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancelling consent closes the form without entering anything.
        assertTrue(declined.isFinishing());
    }
}
