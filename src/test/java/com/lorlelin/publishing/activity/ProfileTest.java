/*
 * Tests the profile editor against a signed-in fake backend. Nickname, signature and sex are saved
 * to the server's user row and returned to the centre as a result. An avatar picked from a gallery
 * provider registered here is passed to a crop through the app's file provider, while a downloads
 * Uri with no file path is not cropped. Changing the bound phone needs the new number's SMS code,
 * and a number that is already bound is refused. The shared me row is a live reference into server
 * data, so the server's changes show in it.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The profile: nickname, sex, signature and avatar, and changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendServer server;
    /**
     * The signed-in user's row in server data; setUp takes it after sign-in.
     */
    private JsonObject me;

    /** The gallery's media store: a picked image's Uri resolves to its file. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets the provider be set up for the test.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{Environment.getExternalStorageDirectory() + "/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not needed; insert returns null and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        me = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MyMessageActivity editor(Intent intent) {
        MyMessageActivity edit = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        // The editor is only used after the nickname from the server has shown.
        Backend.await(() -> text(edit, R.id.tv_name).equals("林读者"));
        return edit;
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheCentre() {
        Intent open = new Intent().putExtra("mobile", "13800000000").putExtra("message", "每天读一点")
                .putExtra("nickname", "林读者").putExtra("image", "user/1001.jpg").putExtra("upNum", "0");
        // The centre is opened as the 我的 tab would open it, so its name tap starts the editor for
        // a result.
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class, open).setup().get();
        center.findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(500, forResult.requestCode);
        MyMessageActivity edit = editor(forResult.intent);
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0000", text(edit, R.id.tv_phone));
        assertEquals("男", text(edit, R.id.tv_sex));

        LoginTest.type(edit, R.id.tv_name, "读书人");
        LoginTest.type(edit, R.id.tv_message, "多读书");
        edit.findViewById(R.id.ll_sex).performClick();
        // The sex dialog's women option is saved as "female".
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_women).performClick();
        edit.findViewById(R.id.bt_save).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("读书人", me.get("nickName").getAsString());
        assertEquals("多读书", me.get("signature").getAsString());
        assertEquals("female", me.get("sex").getAsString());
        // No avatar was picked, so the photo stays as it was.
        assertEquals("user/1001.jpg", me.get("photo").getAsString());

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The editor's result is handed to the centre by hand, and the centre must show the new
        // name and signature.
        shadowOf(center).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("读书人", text(center, R.id.tv_name));
        assertEquals("多读书", text(center, R.id.tv_message));
    }

    @Test
    public void aPickedImageGoesToTheCropperThroughTheFileProvider() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        MyMessageActivity edit = editor(new Intent());
        edit.findViewById(R.id.rll_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));

        // The picked image, 42, reaches the crop as 42.jpg through the app's file-provider
        // authority, with outputX 150.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("com.lorlelin.publishing.fileprovider", crop.intent.getData().getAuthority());
        assertEquals("42.jpg", crop.intent.getData().getLastPathSegment());
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));

        // a download whose id gives no file path here is not cropped
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A57")));
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
    }

    @Test
    public void theBoundPhoneIsChangedWithTheNewNumbersSmsCode() {
        new PreferencesHelper(RuntimeEnvironment.getApplication()).savePhoneNum("13800000000");
        MyMessageActivity edit = editor(new Intent());
        edit.findViewById(R.id.rll_tarde_phone).performClick();
        InTiePhoneActivity phone = Robolectric.buildActivity(InTiePhoneActivity.class, LoginTest.next(edit)).setup().get();
        assertEquals("138****0000", text(phone, R.id.tv_current_phone));

        // The current number is refused before any code is asked for.
        LoginTest.type(phone, R.id.et_phone_number, "13800000000");
        phone.findViewById(R.id.bt_ok).performClick();
        assertEquals("当前输入手机号已绑定", ShadowToast.getTextOfLatestToast());

        // The first number is already bound to another user and the second is free. The order
        // matters, because the success case finishes the screen.
        String[][] tries = {{"13800000001", "该手机号已被绑定"}, {"13900000006", "换绑成功"}};
        for (String[] t : tries) {
            LoginTest.type(phone, R.id.et_phone_number, t[0]);
            phone.findViewById(R.id.tv_gain_code).performClick();
            // t is a fresh loop variable for each try, so the lambdas can use it.
            Backend.await(() -> server.smsCode(t[0]) != null);
            LoginTest.type(phone, R.id.et_pwd, server.smsCode(t[0]));
            phone.findViewById(R.id.bt_ok).performClick();
            Backend.await(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(phone.isFinishing());
        assertEquals("13900000006", me.get("mobilePhone").getAsString());
    }
}
