/*
 * Calls the file and phone methods of the distribution page's bridge and checks the intent each
 * one starts. setUp opens the page on a fresh signed-in backend and takes its bridge from the web
 * view, as DistributionTest does. The download check reuses BookDetailTest's GUIDE content and its
 * viewed and notViewed helpers.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lorlelin.publishing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** H5 pages open attached documents, downloaded files and phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class H5FilesTest {
    private DistributionWebView page;
    private JavaScriptMethod bridge;

    @Before
    public void setUp() {
        Backend.fresh();
        Backend.signIn();
        page = Robolectric.buildActivity(DistributionWebView.class).setup().get();
        bridge = (JavaScriptMethod) shadowOf(DistributionTest.webView(page.getWindow().getDecorView()))
                .getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
    }

    @Test
    public void documentsFilesAndPhoneNumbersOpen() {
        String doc = "https://files.example/doc/reading-guide.docx";
        bridge.fileBrowseOpen(doc);
        // fileBrowseOpen opens AssociatedResourcesWebView, which shows the document in the Office
        // web viewer with the document URL encoded into src.
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(AssociatedResourcesWebView.class.getName(), viewer.getComponent().getClassName());
        AssociatedResourcesWebView office = Robolectric.buildActivity(AssociatedResourcesWebView.class, viewer).setup().get();
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(doc),
                shadowOf(DistributionTest.webView(office.getWindow().getDecorView())).getLastLoadedUrl());

        // callPhone starts ACTION_DIAL with a tel: URI, which opens the dialer without placing the
        // call.
        bridge.callPhone("4001234567");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());

        // openFile is given the URL from Backend.file. The view intent carries the PDF type and a
        // file URI for the folder named after the package on external storage.
        bridge.openFile(Backend.file("guide.pdf", BookDetailTest.GUIDE));
        Intent view = BookDetailTest.viewed(page);
        assertEquals("application/pdf", view.getType());
        File target = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Uri.fromFile(target), view.getData());
        // A URL the download cannot reach ends with no view intent.
        bridge.openFile("http://localhost:1/files/guide.pdf");
        BookDetailTest.notViewed(page);
    }
}
