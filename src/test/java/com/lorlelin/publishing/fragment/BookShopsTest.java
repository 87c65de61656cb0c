/*
 * Opens MainActivity against a fresh backend and checks what each book-shop section shows and
 * where each tap leads. Native screens are checked through the next started intent and its extras,
 * and mini-program pages through the last path DCUniMPSDK recorded. open() must run before the
 * helpers, which all read the main field it sets. It waits until every section has content, so
 * taps land on filled rows and pages. Tests edit backend.data() before open() to shape what the
 * sections receive.
 */
package com.lorlelin.publishing.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonArray;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.BrankActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.activity.TopicRankinglistActivity;
import com.lorlelin.publishing.bean.ParticularlyRecommendBean;
import com.lorlelin.publishing.bean.RecommendCourseBean;
import com.lorlelin.publishing.webview.BaseH5Webview;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.BookMallWebView;
import com.lorlelin.publishing.webview.ChairMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.CourseWebView;
import com.lorlelin.publishing.webview.GoodsMessageWebview;
import com.lorlelin.publishing.webview.ListerBookWebView;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.webview.LiveChairWebView;
import com.lorlelin.publishing.webview.PublicClassWebView;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
import com.lorlelin.publishing.webview.WritingSurroundingWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** The 书城 tab: its sections, filled from the backend, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class BookShopsTest {
    /**
     * Fresh seeded data for each test; only featuredBooksFollowWhatIsBought signs a reader in.
     */
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each condition stands for one section; pages() returns 0 until a banner has an adapter.
        Backend.await(() -> text(R.id.tv_preference_book).length() > 0 && text(R.id.tv_everyday_book1).length() > 0
                && items(R.id.rlv_recomend_wen) > 0 && items(R.id.rlv_recomend_sourse) > 0 && items(R.id.rlv_recomend_live) > 0
                && items(R.id.rlv_particularly_recommend) > 0 && pages(R.id.banner) > 0 && pages(R.id.xbanner) > 0);
        // Drains every intent started while loading, so next() in the tests sees only those that
        // taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission MainActivity asks for at start
        }
    }

    private CharSequence text(int id) {
        return ((TextView) main.findViewById(id)).getText();
    }

    private int items(int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    private int pages(int id) {
        // The banner view's first child is its ViewPager, and with no adapter yet it counts as 0
        // pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(id)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String lastUniPage() {
        // Pages are recorded in opening order, so the last one belongs to the latest tap.
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        return pages.get(pages.size() - 1);
    }

    /** Taps row i of a list, laid out as it is on screen. */
    private void tapRow(int list, int i) {
        Screens.row(main.findViewById(list), i).performClick();
    }

    private void tapPage(int banner, int i) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(banner)).getChildAt(0);
        // Without measure and layout the pager's children have no positions; a fixed 1080 x 540
        // size puts page i at left i × 1080.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 540);
        // Passing false skips the scroll animation, so page i is laid out at once.
        pager.setCurrentItem(i, false);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            // Children need not be in page order, so the page is found by its left edge; page 1,
            // for example, sits at 1080.
            if (page.getLeft() == i * 1080) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page " + i);
    }

    private Object item(int list, int i) {
        // The library adapter exposes the bean behind row i, which supplies the expected ids.
        return ((RecyclerViewAdapter<?>) ((RecyclerView) main.findViewById(list)).getAdapter()).getItem(i);
    }

    @Test
    public void sectionsOpenTheirDetails() {
        open();
        // With no one signed in, the featured book and audiobook titles come straight from the
        // seed data.
        assertEquals("山间小记", text(R.id.tv_preference_book).toString());
        assertEquals("《星空的孩子》听书", text(R.id.tv_everyday_book1).toString());
        assertEquals(4, items(R.id.rlv_top));

        tapRow(R.id.rlv_particularly_recommend, 0);
        String id = ((ParticularlyRecommendBean) item(R.id.rlv_particularly_recommend, 0)).getId();
        // The detail path carries the recommended bean's id, action=redirect and type=book.
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=book", lastUniPage());

        tapRow(R.id.rlv_top, 0);
        assertEquals("热门图书榜", next(TopicRankinglistActivity.class).getStringExtra("type"));

        // Each course opens the voice screen when its mediaFormat is VOICE and the course screen
        // otherwise, passing its id either way.
        for (int i = 0; i < items(R.id.rlv_recomend_sourse); i++) {
            RecommendCourseBean course = (RecommendCourseBean) item(R.id.rlv_recomend_sourse, i);
            tapRow(R.id.rlv_recomend_sourse, i);
            Class<?> screen = "VOICE".equals(course.getMediaFormat()) ? VoiceMessageWebView.class : CourseMessageWebView.class;
            assertEquals(course.getId(), next(screen).getStringExtra("id"));
        }
        tapRow(R.id.rlv_recomend_live, 0);
        assertEquals("21", next(ChairMessageWebView.class).getStringExtra("id"));
        tapRow(R.id.rlv_recomend_wen, 0);
        next(GoodsMessageWebview.class);

        main.findViewById(R.id.ll_listen).performClick();
        Intent listen = next(ListrenMessageWebview.class);
        // The listen entry passes both its own id and the book id.
        assertEquals("43", listen.getStringExtra("id"));
        assertEquals("3", listen.getStringExtra("bookid"));

        // With no one signed in, the reader button reads 试读 and opens the reader with type 2 on
        // book 1 and ebook 11.
        assertEquals("试读", text(R.id.tv_read).toString());
        main.findViewById(R.id.ll_reader).performClick();
        Intent read = next(ReadBookWebView.class);
        assertEquals("2", read.getStringExtra("type"));
        assertEquals("1", read.getStringExtra("bookid"));
        assertEquals("11", read.getStringExtra("ebookid"));

        // links and screens are parallel arrays, so link i must open screens[i].
        int[] links = {R.id.all_sourse, R.id.all_live, R.id.all_old, R.id.all_wen, R.id.ll_listen_book, R.id.rll_classify};
        Class<?>[] screens = {CourseWebView.class, LiveChairWebView.class, PublicClassWebView.class,
                WritingSurroundingWebView.class, ListerBookWebView.class, BookMallWebView.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            next(screens[i]);
        }
        main.findViewById(R.id.ll_e_book).performClick();
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/e-book/index?action=redirect", lastUniPage());
    }

    @Test
    public void featuredBooksFollowWhatIsBought() throws Exception {
        // With the first ebook's isTestChapter cleared and a reader signed in, the button is
        // expected to read 购买.
        backend.data().getAsJsonArray("ebooks").get(0).getAsJsonObject().addProperty("isTestChapter", false);
        Backend.signIn();
        open();
        assertEquals("购买", text(R.id.tv_read).toString());
        main.findViewById(R.id.ll_reader).performClick();
        // Buying leads to the book's detail screen with id 1 instead of the reader.
        assertEquals("1", next(BookMessageWebView.class).getStringExtra("id"));

        assertEquals("购买", text(R.id.tv_listen).toString());
        main.findViewById(R.id.ll_audition).performClick();
        // The listen purchase goes to the mini-program's goods order page with goods and size ids
        // and a count of 1.
        assertEquals("__UNI__XXXXXXX:pages/pick-books/book/goods-order?action=redirect&goodsId=35&goodsSizeId=351&goodsNum=1", lastUniPage());
        // An empty token counts as signed out, so the next tap asks for a code login.
        new PreferencesHelper(main).saveToken("");
        Thread.sleep(1000); // the button lets one tap a second through, by the wall clock
        main.findViewById(R.id.ll_audition).performClick();
        next(CodeLogingActivity.class);
    }

    @Test
    public void searchOpensTheMiniProgramSearch() {
        open();
        main.findViewById(R.id.serch).performClick();
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/search/index?action=redirect", lastUniPage());
    }

    @Test
    public void bannersOpenTheBrandOrTheAd() {
        open();
        // Brand page 1 passes the brand's id, name and image path as extras.
        tapPage(R.id.xbanner, 1);
        Intent brand = next(BrankActivity.class);
        assertEquals("2", brand.getStringExtra("id"));
        assertEquals("人文历史馆", brand.getStringExtra("name"));
        assertEquals("brand/2-big.jpg", brand.getStringExtra("image"));

        tapPage(R.id.banner, 0);
        // Ad page 0 opens a mini-program book page, while page 1 opens an H5 page by url.
        assertEquals("__UNI__XXXXXXX:pages/pick-books/book/detail?id=1&type=book", lastUniPage());
        tapPage(R.id.banner, 1);
        assertEquals("/pages/study/wengen/detail?id=31", next(BaseH5Webview.class).getStringExtra("url"));
    }

    @Test
    public void aSingleBrandShowsItsBanner() {
        JsonArray brands = backend.data().getAsJsonArray("brands");
        // Removing index 1 until one brand remains keeps only the first brand.
        while (brands.size() > 1) {
            brands.remove(1);
        }
        open();
        tapPage(R.id.xbanner, 0);
        assertEquals("1", next(BrankActivity.class).getStringExtra("id"));
        // With one brand, its single page still carries the brand's name.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals("少儿读物馆", Screens.text(pager.getChildAt(0), R.id.tv_brank_type));
    }

    @Test
    public void aFeaturedBookWithoutEbookEntriesStillShows() {
        // Without the first ebook entry, the featured book still shows its title, and its ebook
        // link opens the detail page with type=ebook.
        backend.data().getAsJsonArray("ebooks").remove(0);
        open();
        assertEquals("山间小记", text(R.id.tv_preference_book).toString());
        main.findViewById(R.id.ll_ebook).performClick();
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/detail?id=1&action=redirect&type=ebook", lastUniPage());
    }
}
