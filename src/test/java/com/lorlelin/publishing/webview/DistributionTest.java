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

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.DistributionSearchActivity;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.fragment.DistributionBookFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** Distribution: the H5 page's search hands the counts to the native search, whose rows are shared. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    @Before
    public void setUp() {
        Backend.fresh();
        Backend.signIn();
    }

    /** The web view an AgentWeb screen placed under view. */
    public static WebView webView(View view) {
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
        JavaScriptMethod bridge = (JavaScriptMethod) shadowOf(web).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        bridge.searchRediv();
        Backend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent counts = shadowOf(page).getNextStartedActivity();
        assertEquals(DistributionSearchActivity.class.getName(), counts.getComponent().getClassName());
        assertEquals("1", counts.getStringExtra("BOOK"));
        assertEquals("1", counts.getStringExtra("RIMGOODS"));

        counts.putExtra("COURSE", "0");
        DistributionSearchActivity search = Robolectric.buildActivity(DistributionSearchActivity.class, counts).setup().get();
        TabLayout tabs = search.findViewById(R.id.myTab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("图书", tabs.getTabAt(0).getText().toString());
        DistributionBookFragment books = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof DistributionBookFragment) {
                books = (DistributionBookFragment) f;
            }
        }
        RecyclerView list = books.getView().findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("山间小记", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("售价￥28.0 | 收益￥3.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        row.findViewById(R.id.tv_hits).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublicShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("BOOK", share.getStringExtra("type"));
        assertEquals("1", share.getStringExtra("typeID"));
        assertEquals("pages/pick-books/book/detail?id=1", share.getStringExtra("path"));

        row.performClick();
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/detail?id=1&action=redirect&type=book",
                pages.get(pages.size() - 1));

        ((EditText) search.findViewById(R.id.et_book)).setText("运河");
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, books.getView().findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void nothingToShareShowsTheEmptyPage() {
        Intent none = new Intent();
        for (String type : new String[]{"CHAIR", "EBOOK", "BOOK", "LISTEN_BOOK", "COURSE", "RIMGOODS"}) {
            none.putExtra(type, "0");
        }
        DistributionSearchActivity search = Robolectric.buildActivity(DistributionSearchActivity.class, none).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_true).getVisibility());
        assertEquals(0, ((TabLayout) search.findViewById(R.id.myTab)).getTabCount());
    }
}
