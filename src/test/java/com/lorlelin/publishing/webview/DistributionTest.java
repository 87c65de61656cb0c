/*
 * Follows distribution from the H5 page's search call to the native search screen and its product
 * rows. The bridge starts DistributionSearchActivity with one count extra per item type, and the
 * screen's tabs follow those extras. The book fragment's rows open the share screen or the book's
 * mini-program page. setUp signs in on a fresh backend and turns uncaught main-thread errors into
 * failures; tearDown removes that handler. webView is shared with H5FilesTest and H5ShareTest.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.DistributionSearchActivity;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.fragment.DistributionBookFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** Distribution: the H5 page's search hands the counts to the native search, whose rows are shared. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {
    /**
     * Fresh backend from setUp; the shareItems in its data are edited before any screen is opened.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        // an error thrown in a screen's answer handler (Rx hands it to the main thread's handler,
        // which only logs it) fails the test
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("uncaught on the main thread", e);
        });
    }

    @After
    public void tearDown() {
        // Removes the handler so it does not outlast this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** The web view an AgentWeb screen placed under view. */
    public static WebView webView(View view) {
        // Depth-first search: returns the view itself if it is a WebView, otherwise searches each
        // child in order and returns the first match. Returns null when the tree holds none; a
        // view that is not a ViewGroup skips the loop.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void searchListsTheProductsToShare() {
        DistributionWebView page = Robolectric.buildActivity(DistributionWebView.class).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("#/pages/my/distribution/index"));
        // The bridge object is registered on the web view under JAVAINTERFACE, so the test calls
        // its methods directly, as the page's script would.
        JavaScriptMethod bridge = (JavaScriptMethod) shadowOf(web).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        // The search screen starts only after an asynchronous step, hence the wait on the next
        // started activity.
        bridge.searchRediv();
        Backend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent counts = shadowOf(page).getNextStartedActivity();
        assertEquals(DistributionSearchActivity.class.getName(), counts.getComponent().getClassName());
        assertEquals("1", counts.getStringExtra("BOOK"));
        assertEquals("1", counts.getStringExtra("RIMGOODS"));

        // COURSE is forced to "0" on the same intent before the search screen reads it; with that
        // value the screen shows five tabs, with the book tab first.
        counts.putExtra("COURSE", "0");
        DistributionSearchActivity search = Robolectric.buildActivity(DistributionSearchActivity.class, counts).setup().get();
        TabLayout tabs = search.findViewById(R.id.myTab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("图书", tabs.getTabAt(0).getText().toString());
        DistributionBookFragment books = null;
        // Takes the book fragment from the fragment manager; if several matched, the loop would
        // keep the last.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof DistributionBookFragment) {
                books = (DistributionBookFragment) f;
            }
        }
        RecyclerView list = books.getView().findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no row views until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("山间小记", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Price 28.0 and earnings 3.0 of the one share item are formatted into a single line.
        assertEquals("售价￥28.0 | 收益￥3.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        // tv_hits starts PublicShareActivity with the row's type, id and mini-program path; the
        // intent is read from the application's shadow.
        row.findViewById(R.id.tv_hits).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublicShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("BOOK", share.getStringExtra("type"));
        assertEquals("1", share.getStringExtra("typeID"));
        assertEquals("pages/pick-books/book/detail?id=1", share.getStringExtra("path"));

        // Tapping the row itself opens the book page in the mini-program with the redirect and
        // type queries added.
        row.performClick();
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/detail?id=1&action=redirect&type=book",
                pages.get(pages.size() - 1));

        ((EditText) search.findViewById(R.id.et_book)).setText("运河");
        // Typing in the search box reloads the list; a term with no match empties it and shows the
        // ll empty view.
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, books.getView().findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void nothingToShareShowsTheEmptyPage() {
        // Every type's count is "0", so the screen shows its empty layout and builds no tabs.
        Intent none = new Intent();
        for (String type : new String[]{"CHAIR", "EBOOK", "BOOK", "LISTEN_BOOK", "COURSE", "RIMGOODS"}) {
            none.putExtra(type, "0");
        }
        DistributionSearchActivity search = Robolectric.buildActivity(DistributionSearchActivity.class, none).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_true).getVisibility());
        assertEquals(0, ((TabLayout) search.findViewById(R.id.myTab)).getTabCount());
    }

    @Test
    public void aSearchAfterLoadingPageTwoListsOnlyTheMatches() {
        JsonArray items = server.data().getAsJsonArray("shareItems");
        items.remove(2); // no course to share: no 课程 tab
        // Eleven copies of item 0 with ids 300 to 310 and bookId 2 make 12 books in all: page one
        // shows 10 and page two the remaining 2.
        for (int i = 0; i < 11; i++) {
            JsonObject more = items.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 300 + i);
            more.addProperty("bookId", 2);
            items.add(more);
        }
        DistributionWebView page = Robolectric.buildActivity(DistributionWebView.class).setup().get();
        Screens.js(page).searchRediv();
        Backend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        DistributionSearchActivity search = Robolectric.buildActivity(DistributionSearchActivity.class,
                Screens.next(page, DistributionSearchActivity.class)).setup().get();
        View books = Screens.view(search, DistributionBookFragment.class);
        RecyclerView list = books.findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000); // to the end of page 1
        // A pull of -400 on the refresh layout at the list's end loads page two, so the 2
        // remaining rows bring the count to 12.
        Screens.pull(books.findViewById(R.id.refresh), -400);
        assertEquals(12, list.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_book)).setText("山间");
        // The search replaces all 12 loaded rows with the single match; the list is not filtered
        // locally.
        Backend.await(() -> list.getAdapter().getItemCount() != 12);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("山间小记", Screens.text(Screens.row(list, 0), R.id.tv_name));
    }
}
