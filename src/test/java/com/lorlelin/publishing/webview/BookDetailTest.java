/*
 * Covers the paper-book and e-book detail pages. It checks the exact URL each page loads from its
 * extras and the bridge calls that open reading, open the book information mini-program page and
 * close the page. It also checks the "download" interface, which fetches a file and opens it in a
 * viewer. Helpers find the WebView by a depth-first search of the decor view and fetch named
 * JavaScript interfaces from its shadow. Downloads finish asynchronously, so the helpers wait for
 * a started activity or for the loading dialog to close.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlelin.publishing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** A book's detail page (paper book or e-book): the page it loads and where the page leads. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    /**
     * Bytes served as guide.pdf through Backend.file for the download tests.
     */
    static final byte[] GUIDE = "%PDF-1.4 reading guide".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /**
     * Returns the view itself if it is a WebView, otherwise the first one found among its
     * descendants depth first, or null when there is none.
     */
    static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof check in the loop condition lets views that are not groups end the search
        // at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    static String loaded(Activity page) {
        return shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    static Object bridge(Activity page, String name) {
        return shadowOf(web(page.getWindow().getDecorView())).getJavascriptInterface(name);
    }

    /** The file viewer that the page's download started. */
    static Intent viewed(Activity page) {
        // Peeking while waiting leaves the intent queued, so the following get consumes it.
        Backend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    /** A download that failed: its loading dialog closes, and no viewer is started. */
    static void notViewed(Activity page) {
        // Takes the latest dialog right after the download call as the loading dialog, then waits
        // for it to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !loading.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void bookPageLeadsToReadingAndItsInformation() {
        // The isScan extra is appended to the route as given.
        Intent scanned = new Intent().putExtra("id", "1").putExtra("isScan", "&isScan=1");
        BookMessageWebView book = Robolectric.buildActivity(BookMessageWebView.class, scanned).setup().get();
        assertEquals("https://m.publisher.example/index.html#/pages/book/detail?id=1&type=book&dataType=BOOK&isScan=1", loaded(book));

        JavaScriptMethod js = (JavaScriptMethod) bridge(book, JavaScriptMethod.JAVAINTERFACE);
        // goRead starts ReadBookWebView with type "2" and the second argument as ebookid.
        js.goRead("1", "11");
        Intent read = shadowOf(book).getNextStartedActivity();
        assertEquals(ReadBookWebView.class.getName(), read.getComponent().getClassName());
        assertEquals("2", read.getStringExtra("type"));
        assertEquals("11", read.getStringExtra("ebookid"));
        js.bookInformationAction("1");
        // bookInformationAction opens the info-message mini-program page with the book id.
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/info-message?action=redirect&id=1", pages.get(pages.size() - 1));

        // the page's download opens in a viewer; one that can't be had opens nothing
        BookMessageWebView.DownLoad download = (BookMessageWebView.DownLoad) bridge(book, "download");
        // The viewer gets a file under external storage that carries the name passed to download.
        download.download(Backend.file("guide.pdf", GUIDE), "guide.pdf");
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "guide.pdf")), viewed(book).getData());
        // An address that can't be fetched closes the loading dialog without starting a viewer.
        download.download("http://localhost:1/files/guide.pdf", "guide.pdf");
        notViewed(book);

        ((BookMessageWebView.WebAppInterface) bridge(book, "android")).backToApp();
        assertTrue(book.isFinishing());
    }

    @Test
    public void ebookPageLoadsTheEbookDetail() {
        EbookMessageWebview ebook = Robolectric.buildActivity(EbookMessageWebview.class, new Intent().putExtra("id", "2")).setup().get();
        assertEquals("https://m.shop.example/index.html#/pages/book/detail?id=2&type=ebook&dataType=BOOK", loaded(ebook));
        EbookMessageWebview.DownLoad download = (EbookMessageWebview.DownLoad) bridge(ebook, "download");
        download.download(Backend.file("guide.pdf", GUIDE), "guide.pdf");
        // The e-book viewer intent carries the PDF MIME type.
        assertEquals("application/pdf", viewed(ebook).getType());
        download.download("http://localhost:1/files/guide.pdf", "guide.pdf");
        notViewed(ebook);
    }
}
