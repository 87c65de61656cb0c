/*
 * Exercises a publisher's brand screens under Robolectric against a fresh test backend, whose JSON
 * data each test reads and edits directly to set up cases. Small helpers wait for a list's rows to
 * be laid out, tap them, and consume the next started intent while checking its target class. The
 * tab helper switches the brand page's pager and returns the chosen page's list once it has rows.
 * The tests walk from the brand list into a brand's six tabs, page through each tab after a failed
 * load, follow the brand's link rows, and add goods to the cart before and after signing in.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.ChairMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.EbookMessageWebview;
import com.lorlelin.publishing.webview.GoodsMessageWebview;
import com.lorlelin.publishing.webview.ListrenMessageWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** A publisher's brand: the brand list, the brand page with its tabs and links, and its book series. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {

    @Before
    public void setUp() {
        // Every test starts from fresh backend data; tests that need the server object call fresh
        // again and use the one it returns.
        Backend.fresh();
    }

    /**
     * Counts 0 while no adapter is set, so await conditions can be polled before the screen has
     * attached its adapter.
     */
    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapRow(RecyclerView list, int i) {
        // A row's view holder exists only after layout has placed it, so the tap waits for it
        // instead of failing on null.
        Backend.await(() -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // peek leaves the intent queued while waiting; get then removes it, so each call consumes
        // exactly one started screen and the next call sees the following one.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String lastUniPage() {
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        // Throws when no page was opened, since the index is then -1.
        return pages.get(pages.size() - 1);
    }

    /** The list shown by tab i of the brand page's pager. */
    private static RecyclerView tab(Activity page, int i) {
        ViewPager pager = page.findViewById(R.id.mViewPager);
        // Passing false turns off smooth scrolling, so the pager selects the page at once.
        pager.setCurrentItem(i, false);
        
        Backend.await(() -> true);
        
        // The fragment for position i is taken from the pager's adapter and the tab's list is
        // looked up in its view; the wait that follows returns only once the list has rows.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        RecyclerView list = f.getView().findViewById(R.id.can_content_view);
        Backend.await(() -> items(list) > 0);
        return list;
    }

    @Test
    public void brandListOpensABrandWhoseTabsLeadToTheirDetails() {
        BackendServer backend = Backend.fresh();
        AllBrankActivity all = Robolectric.buildActivity(AllBrankActivity.class).setup().get();
        RecyclerView brands = all.findViewById(R.id.can_content_view);
        // The brand list holds three brands; the first row is brand 1, whose id, name and large
        // image travel to the brand page as string extras.
        Backend.await(() -> items(brands) == 3);
        tapRow(brands, 0);
        Intent open = next(all, BrankActivity.class);
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("少儿读物馆", open.getStringExtra("name"));
        assertEquals("brand/1-big.jpg", open.getStringExtra("image"));

        
        BrankActivity brand = Robolectric.buildActivity(BrankActivity.class, open).setup().get();
        ViewPager pager = brand.findViewById(R.id.mViewPager);
        Backend.await(() -> pager.getAdapter() != null);
        
        // The pager must show exactly these six tabs in this order, which the loop below relies on
        // when it maps a tab index to its target screen.
        String[] titles = {"图书", "电子书", "课程", "听书", "live讲座", "文创周边"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        // another brand's page opened meanwhile leaves this page's tabs on this brand
        JsonObject goods = backend.data().getAsJsonArray("brandResources").get(6).getAsJsonObject().deepCopy();
        goods.addProperty("id", 61);
        goods.addProperty("brandId", 2);
        goods.addProperty("goodsId", 32);
        backend.data().getAsJsonArray("brandResources").add(goods);
        ViewPager other = brand("2").findViewById(R.id.mViewPager);
        Backend.await(() -> other.getAdapter() != null);
        // Tab 0 opens a page through DCUniMPSDK rather than an Android screen, so it is checked
        // through the opened page list.
        tapRow(tab(brand, 0), 0);
        assertEquals("__UNI__XXXXXXX:/pages/pick-books/book/detail?id=1&action=redirect&type=book", lastUniPage());
        // Index 0 is left null because tab 0 is checked above; for tabs 1 to 5 the first row must
        // open the matching detail screen with the seeded id, for example tab 2 opens the course
        // screen with id 41.
        Class<?>[] screens = {null, EbookMessageWebview.class, CourseMessageWebView.class, ListrenMessageWebview.class,
                ChairMessageWebView.class, GoodsMessageWebview.class};
        String[] ids = {null, "1", "41", "43", "22", "31"};
        for (int i = 1; i < screens.length; i++) {
            tapRow(tab(brand, i), 0);
            assertEquals(ids[i], next(brand, screens[i]).getStringExtra("id"));
        }
    }

    @Test
    public void tabsLoadOnAfterAFailedPageAndShowTheFirstPageWhenBack() {
        BackendServer backend = Backend.fresh();
        JsonArray rows = backend.data().getAsJsonArray("brandResources");
        // Adds ten copies of each of the first seven resource rows with ids 100 + 10i + k, for
        // example 123 for row 2's fourth copy, so every tab has more rows than the ten its first
        // page shows.
        for (int i = 0; i < 7; i++) {
            for (int k = 0; k < 10; k++) {
                JsonObject copy = rows.get(i).getAsJsonObject().deepCopy();
                copy.addProperty("id", 100 + 10 * i + k);
                rows.add(copy);
            }
        }
        ActivityController<BrankActivity> controller = Robolectric.buildActivity(BrankActivity.class,
                new Intent().putExtra("id", "1").putExtra("name", "少儿读物馆").putExtra("image", "brand/1-big.jpg")).setup();
        ViewPager pager = controller.get().findViewById(R.id.mViewPager);
        Backend.await(() -> pager.getAdapter() != null);
        for (int i = 0; i < 6; i++) {
            RecyclerView list = tab(controller.get(), i);
            Backend.await(() -> items(list) == 10);
            list.scrollToPosition(9);
            // Waits until the list is scrolled to its last loaded row and cannot move further
            // down, so a pull there asks for the next page.
            Backend.await(() -> !list.canScrollVertically(1));
            View refresh = list;
            // Climbs from the list to its ancestor with id refresh, the view the pull gesture acts
            // on.
            while (refresh.getId() != R.id.refresh) {
                refresh = (View) refresh.getParent();
            }
            JsonElement all = backend.data().get("brandResources");
            // Replacing the resource array with a string makes the first pull's request fail;
            // restoring it before the second pull lets that request succeed.
            backend.data().addProperty("brandResources", "out of order");
            Screens.pull(refresh, -400);
            backend.data().add("brandResources", all);
            Screens.pull(refresh, -400);
            // Tab 0 gains a full second page (10 + 10 = 20) and the other tabs one more row (10 +
            // 1 = 11), as the seeded data gives; the value sits in its own local so the lambda can
            // capture it.
            int both = i == 0 ? 20 : 11;
            Backend.await(() -> items(list) == both);
            // Pausing and resuming reloads the tab, which must fall back to its first ten rows.
            controller.pause().resume();
            Backend.await(() -> items(list) == 10);
        }
    }

    /**
     * Opens a brand page for the given id; the name and image are fixed because these tests only
     * check behaviour tied to the id.
     */
    private static BrankActivity brand(String id) {
        Intent open = new Intent().putExtra("id", id).putExtra("name", "少儿读物馆").putExtra("image", "brand/1-big.jpg");
        return Robolectric.buildActivity(BrankActivity.class, open).setup().get();
    }

    /** Starts the screen the link opens and awaits its list. */
    private static RecyclerView list(Intent open, Class<? extends Activity> screen) {
        // Builds the linked screen from the intent that was started and waits until its list has
        // rows.
        Activity page = Robolectric.buildActivity(screen, open).setup().get();
        RecyclerView list = page.findViewById(R.id.can_content_view);
        Backend.await(() -> items(list) > 0);
        return list;
    }

    @Test
    public void brandLinksListItsPicksNewBooksEventsAndSeries() {
        Backend.signIn();
        BrankActivity brand = brand("1");
        // ll_celf opens the editor's picks for the brand, passing its id under the key brankId.
        brand.findViewById(R.id.ll_celf).performClick();
        Intent picks = next(brand, EditorchiefActivity.class);
        assertEquals("1", picks.getStringExtra("brankId"));
        RecyclerView books = list(picks, EditorchiefActivity.class);
        assertEquals(1, items(books));
        tapRow(books, 0);
        // The row's context is the screen that hosts it, so the next started intent is read from
        // that activity.
        assertEquals("1", next((Activity) books.getContext(), BookMessageWebView.class).getStringExtra("id"));

        brand.findViewById(R.id.ll_newbook).performClick();
        assertEquals(1, items(list(next(brand, NewbookActivity.class), NewbookActivity.class)));

        brand.findViewById(R.id.ll_activity).performClick();
        RecyclerView events = list(next(brand, EventinvitationActivity.class), EventinvitationActivity.class);
        assertEquals(2, items(events));
        tapRow(events, 0);
        // Event rows open a DCUniMPSDK page carrying the event id rather than an Android screen.
        assertEquals("__UNI__XXXXXXX:pages/activity/detail?id=81", lastUniPage());
        // brand 2 has only an ended event, which its list then shows
        BrankActivity ended = brand("2");
        ended.findViewById(R.id.ll_activity).performClick();
        // Opens brand 2's event list; its only event has ended, so the row's count text shows
        // 活动已结束.
        View past = rowView(list(next(ended, EventinvitationActivity.class), EventinvitationActivity.class), 0);
        assertEquals("活动已结束", ((TextView) past.findViewById(R.id.tv_residus_number)).getText().toString());

        brand.findViewById(R.id.ll_shudan).performClick();
        RecyclerView series = list(next(brand, SubjectbooklistActivity.class), SubjectbooklistActivity.class);
        assertEquals(1, items(series));
        tapRow(series, 0);
        // The series row passes its id and the BOOK and EBOOK extras as strings: id 3, BOOK 1,
        // EBOOK 0.
        Intent one = next((Activity) series.getContext(), SubjectbookMessageActivity.class);
        assertEquals("3", one.getStringExtra("id"));
        assertEquals("1", one.getStringExtra("BOOK"));
        assertEquals("0", one.getStringExtra("EBOOK"));
        SubjectbookMessageActivity seriesPage = Robolectric.buildActivity(SubjectbookMessageActivity.class, one).setup().get();
        ViewPager pager = seriesPage.findViewById(R.id.mViewPager);
        // With these extras the series page has a single tab, titled 图书1.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("图书1", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void goodsGoIntoTheCartOnceLoggedIn() {
        BackendServer backend = Backend.fresh();
        BrankActivity brand = brand("1");
        // Tab 5 is the goods tab; the ll_shop button on its first row adds to the cart.
        RecyclerView goods = tab(brand, 5);
        View add = rowView(goods, 0).findViewById(R.id.ll_shop);
        // Before signing in, the add button sends the reader to code login.
        add.performClick();
        next(brand, CodeLogingActivity.class);

        // The same button view, clicked again after signing in, must now add to the cart; the test
        // waits for the success toast.
        Backend.signIn();
        add.performClick();
        Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first cart line records size 311 and quantity 2 for the added goods.
        JsonObject line = backend.data().getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals(311, line.get("goodsSizeId").getAsInt());
        assertEquals(2, line.get("goodsNum").getAsInt());
    }

    /**
     * Same wait as tapRow, but returns the row's view so a child inside it can be clicked or read.
     */
    private static View rowView(RecyclerView list, int i) {
        Backend.await(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
