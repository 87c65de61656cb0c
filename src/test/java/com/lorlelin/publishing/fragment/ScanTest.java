/*
 * Checks scanning end to end. The tests draw a code with ZXing writers into a synthetic NV21
 * camera frame and feed it to CaptureActivity.decodeFrame. The scanner's result intent is then
 * passed back to MainActivity as if the started capture had returned. open() must run before
 * scan(), since it builds main and drains the intents started at launch; scan() taps, builds the
 * capture from the started intent, decodes and returns the result. next(), record() and
 * lastUniPage() then read the screen opened in reply, the record the backend stored or the page
 * the mini-program SDK opened.
 */
package com.lorlelin.publishing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.BrankActivity;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.activity.ScanBookListActivity;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.ChairMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.GoodsMessageWebview;
import com.lorlelin.publishing.webview.JavaScriptMethod;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * 扫一扫: the camera's frame decoded by CaptureActivity, its text handed back to the tab that
 * asked, and where each kind of code leads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Frame size passed to decodeFrame; frame() always builds a buffer for a W by H luma plane.
     */
    private static final int W = 640, H = 480;
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    private void open(boolean signedIn) {
        if (signedIn) {
            Backend.signIn();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        // Drains every intent started so far, so next() only sees what the scan starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission MainActivity asks for at start
        }
    }

    /** A camera frame (NV21) showing the code; lying turns it a quarter, as a portrait phone's camera delivers it. */
    private static byte[] frame(BitMatrix code, boolean lying) {
        // NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes, 640*480*3/2 =
        // 460800 in all. Luma is filled white and chroma with the neutral 0x80, so only the dark
        // modules differ.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 0x80);
        // A lying frame lays the code out on an H by W portrait canvas, which centres a 300 by 300
        // QR at left 90, top 170. An upright 380 by 120 EAN gets left 130, top 180.
        int fw = lying ? H : W, fh = lying ? W : H;
        int left = (fw - code.getWidth()) / 2, top = (fh - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    int ux = left + x, uy = top + y;
                    // Portrait point (ux, uy) goes to landscape row H-1-ux and column uy, a
                    // quarter turn that stays inside the buffer. For example, ux 0, uy 0 lands at
                    // 479*640, the start of the last row. Dark modules get luma 0.
                    nv21[lying ? (H - 1 - ux) * W + uy : uy * W + ux] = 0;
                }
            }
        }
        return nv21;
    }

    private static BitMatrix qr(String text) throws Exception {
        // 300 pixels fits either way round inside 480, the frame's shorter side.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    private static BitMatrix ean(String isbn) throws Exception {
        // The 380 by 120 barcode also fits both orientations, since 380 is under the 480 portrait
        // width.
        return new EAN13Writer().encode(isbn, BarcodeFormat.EAN_13, 380, 120);
    }

    /** Taps the tab's scan button, shows the camera the frame, and hands the scanner's answer back. */
    private void scan(int button, byte[] frame) {
        // The started intent must target CaptureActivity, and it is replayed into a built capture,
        // so the capture receives the intent MainActivity sent.
        main.findViewById(button).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
        // decodeFrame must succeed and finish the capture with RESULT_OK before its result is
        // delivered. receiveResult pairs the result with the original intent, so MainActivity gets
        // the request code it used.
        assertTrue(capture.decodeFrame(frame, W, H));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    private Intent next(Class<?> screen) {
        // Waits until some activity is started, since a route may depend on a backend reply, then
        // takes it and checks its class.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JsonElement record(String dataId) {
        // Searches the backend's scanRecords in order for the dataId, returning null until the app
        // has posted a matching record.
        for (JsonElement r : backend.data().getAsJsonArray("scanRecords")) {
            if (dataId.equals(r.getAsJsonObject().get("dataId").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private String lastUniPage() {
        // Takes the last entry, so it is only called after a scan that opens a mini-program page.
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        return pages.get(pages.size() - 1);
    }

    @Test
    public void scannerNeedsTheCameraAndACode() throws Exception {
        // Without the camera permission, the scan button must request it with request code 2.
        // Every intent started meanwhile has no component, so CaptureActivity is not among them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_vip_prefecture).performClick();
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A 1 by 1 empty matrix draws nothing, leaving an all-white frame that must fail to decode
        // and keep the capture open. The rotated QR that follows must decode and come back under
        // codedContent.
        byte[] blank = frame(new BitMatrix(1), false);
        assertFalse(capture.decodeFrame(blank, W, H));
        assertFalse(capture.isFinishing());
        assertTrue(capture.decodeFrame(frame(qr("https://m.media.example/brand?id=2"), true), W, H));
        assertEquals("https://m.media.example/brand?id=2", shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void brandCodeOpensTheBrandAndIsKeptUntilLogin() throws Exception {
        // Signed out, a brand QR still opens BrankActivity with the brand's id, name and big
        // image. The scan is also saved into the scantimes preference.
        open(false);
        scan(R.id.ll_vip_prefecture, frame(qr("https://m.media.example/brand?id=2"), false));
        Intent brand = next(BrankActivity.class);
        assertEquals("2", brand.getStringExtra("id"));
        assertEquals("人文历史馆", brand.getStringExtra("name"));
        assertEquals("brand/2-big.jpg", brand.getStringExtra("image"));
        assertTrue(new PreferencesHelper(main).getScantimes().contains("\"brankId\":\"2\""));
    }

    @Test
    public void resourceCodesOpenTheirDetailAndAreRecorded() throws Exception {
        open(true);
        // Signed in, a course code opens the listening page with its id and code. The backend must
        // then store a SOURCE_DETAIL record with that code under reader 1001.
        scan(R.id.ll_vip_prefecture, frame(qr("https://m.media.example/s/course_code?id=43&code=C43"), false));
        Intent listen = next(ListrenMessageWebview.class);
        assertEquals("43", listen.getStringExtra("id"));
        assertEquals("C43", listen.getStringExtra("code"));
        Backend.await(() -> record("43") != null);
        assertEquals("SOURCE_DETAIL", record("43").getAsJsonObject().get("dataType").getAsString());
        assertEquals("C43", record("43").getAsJsonObject().get("code").getAsString());
        assertEquals(1001, record("43").getAsJsonObject().get("userId").getAsInt());

        scan(R.id.ll_vip_prefecture, frame(qr("https://m.media.example/s/live-lecture_code?id=21&code=L21"), false));
        assertEquals("21", next(ChairMessageWebView.class).getStringExtra("id"));
        scan(R.id.ll_vip_prefecture, frame(qr("https://m.media.example/s/rim-goods_code?id=31&code=G31"), false));
        assertEquals("31", next(GoodsMessageWebview.class).getStringExtra("id"));
        // A book code opens a mini-program page instead, whose q parameter is the whole scanned
        // text URL-encoded as UTF-8.
        String book = "https://m.media.example/s/book_code?id=1&type=ebook&code=B1";
        scan(R.id.ll_vip_prefecture, frame(qr(book), false));
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/detail?id=1&action=redirect&type=ebook&q="
                + URLEncoder.encode(book, "UTF-8"), lastUniPage());
    }

    @Test
    public void miniProgramCodeShowsItsPageThatLeadsOn() throws Exception {
        open(true);
        // A mini-program code shows a dialog whose WebView loads homePop with the code as q, and
        // the backend must store a scan record with code M7.
        scan(R.id.ll_vip_prefecture, frame(qr("https://m.media.example/mini-program/home?code=M7"), false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = Screens.web(dialog.getWindow().getDecorView());
        assertEquals("https://m.media.example/index.html#/pages/home/homePop?q=M7", shadowOf(page).getLastLoadedUrl());
        Backend.await(() -> record("") != null);
        assertEquals("M7", record("").getAsJsonObject().get("code").getAsString());

        // The dialog page's bridge is taken from the shadow. goToInfoPage with a COURSE payload
        // must open course 41 and close the dialog.
        JavaScriptMethod js = (JavaScriptMethod) shadowOf(page).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        js.goToInfoPage("{\"dataType\":\"COURSE\",\"dataId\":\"41\"}");
        assertEquals("41", next(CourseMessageWebView.class).getStringExtra("id"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void isbnFindsTheBookOrTheList() throws Exception {
        open(false);
        // A rotated EAN matching exactly one book opens its detail with the isScan extra. Later,
        // an unknown ISBN only shows the isbn error toast.
        scan(R.id.ll_vip_prefecture, frame(ean("9787500000013"), true));
        Intent detail = next(BookMessageWebView.class);
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("&isScan=1", detail.getStringExtra("isScan"));

        scan(R.id.ll_vip_prefecture, frame(ean("9787500000099"), false));
        Backend.await(() -> "isbn码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A copy of the first book with id 9 makes the same ISBN match two books. The scan must
        // then open ScanBookListActivity with the scanned code instead of a detail page.
        JsonObject edition = backend.data().getAsJsonArray("books").get(0).getAsJsonObject().deepCopy();
        edition.addProperty("id", 9);
        backend.data().getAsJsonArray("books").add(edition);
        scan(R.id.ll_vip_prefecture, frame(ean("9787500000013"), false));
        assertEquals("9787500000013", next(ScanBookListActivity.class).getStringExtra("code"));
    }

    @Test
    public void recommendTabScansToo() throws Exception {
        open(false);
        ((RadioButton) main.findViewById(R.id.rb_recommend)).performClick();
        Backend.await(() -> true);
        // rll_scan on the recommend tab routes ISBNs and brand codes the same way, and the text
        // "abc" must show the unrecognised toast.
        scan(R.id.rll_scan, frame(ean("9787500000013"), false));
        assertEquals("1", next(BookMessageWebView.class).getStringExtra("id"));
        scan(R.id.rll_scan, frame(qr("https://m.media.example/brand?id=1"), false));
        assertEquals("少儿读物馆", next(BrankActivity.class).getStringExtra("name"));
        scan(R.id.rll_scan, frame(qr("abc"), false));
        assertEquals("无法识别", ShadowToast.getTextOfLatestToast());
    }
}
