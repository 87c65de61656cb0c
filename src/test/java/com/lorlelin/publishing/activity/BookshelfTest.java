/*
 * Drives the bookshelf screens under Robolectric against the test backend. Each test opens a
 * screen, waits with Backend.await for its list or view state, clicks as a reader would, and
 * checks which screen was started next. The recommend tab's strip leads to the full shelf and the
 * reader, and a reader page's script call leads to another reader's shelf. A rejected token leads
 * to login, and a logged-out tab routes its entries to code login.
 */
package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.text;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.fragment.RecommendFragment;
import com.lorlelin.publishing.webview.AddBookWebviewActivity;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.ReadBookWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 26: the shelf strip on 推荐, my bookshelf, another reader's bookshelf. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

    @Before
    public void setUp() {
        // Every test starts signed in; the last two tests then overwrite the saved token to reach
        // the expired and logged-out paths.
        Screens.signedIn();
    }

    /**
     * Clicks the cover image inside the row at the given adapter position, because that view's
     * click is what leads to the reader or the add page.
     */
    private static void tapCover(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.iv_book).performClick();
    }

    @Test
    public void shelfStripOpensMyBookrackAndTheReader() {
        MainActivity main = Screens.main(R.id.rb_recommend);
        View tab = view(main, RecommendFragment.class);
        RecyclerView strip = tab.findViewById(R.id.rlv_bookrack);
        // Waits until the recommend tab's strip holds the three seeded books before using the link
        // to the full shelf.
        Backend.await(() -> strip.getAdapter().getItemCount() == 3);
        tab.findViewById(R.id.all_my_bookrack).performClick();

        // Builds the shelf screen from the very intent the main screen started, so any extras the
        // link passes reach it.
        MyBookrackActivity rack = Robolectric.buildActivity(MyBookrackActivity.class, next(main, MyBookrackActivity.class)).setup().get();
        RecyclerView grid = rack.findViewById(R.id.rlv_bookrack);
        Backend.await(() -> grid.getAdapter().getItemCount() == 3);
        // Row 1 is the second book; its LL2 part must be hidden once the grid has loaded.
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.LL2).getVisibility());
        tapCover(grid, 1);
        // Tapping the second cover opens the reader with that book's ids from the seed data:
        // bookid 2, ebookid 12 and type 2.
        Intent read = next(rack, ReadBookWebView.class);
        assertEquals("2", read.getStringExtra("bookid"));
        assertEquals("12", read.getStringExtra("ebookid"));
        assertEquals("2", read.getStringExtra("type"));
        // The third tile leads to the add-book page instead of the reader.
        tapCover(grid, 2);
        next(rack, AddBookWebviewActivity.class);
    }

    @Test
    public void anotherReadersShelfFromTheirPage() {
        // Opens a reader's page for user 1002, then calls the page's script bridge as its
        // JavaScript would, to reach that reader's shelf.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), DomesticConsumerWebview.class).putExtra("id", "1002");
        DomesticConsumerWebview web = Robolectric.buildActivity(DomesticConsumerWebview.class, page).setup().get();
        Screens.js(web).goToMyBookRack("书友小周", "1002");
        Intent shelf = next(web, UserBookBackActivity.class);

        UserBookBackActivity other = Robolectric.buildActivity(UserBookBackActivity.class, shelf).setup().get();
        // The title joins the name handed to the bridge with the suffix 的书架.
        assertEquals("书友小周的书架", text(other.getWindow().getDecorView(), R.id.base_tv_title));
        RecyclerView grid = other.findViewById(R.id.can_content_view);
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);
        tapCover(grid, 0);
        assertEquals("11", next(other, ReadBookWebView.class).getStringExtra("ebookid"));

        // Reuses the same intent with userId changed to 1003, whose shelf is empty, to reach the
        // empty state on a fresh screen.
        shelf.putExtra("userId", "1003");
        UserBookBackActivity empty = Robolectric.buildActivity(UserBookBackActivity.class, shelf).setup().get();
        // For an empty shelf the ll view turns visible while the lls area stays hidden.
        Backend.await(() -> empty.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.lls).getVisibility());
    }

    @Test
    public void expiredSessionSendsToLogin() {
        PreferencesHelper helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // Saves a token the backend rejects; the shelf's request then clears the saved token, so
        // waiting for an empty token waits for that handling to finish.
        helper.saveToken("gone");
        MyBookrackActivity rack = Robolectric.buildActivity(MyBookrackActivity.class).setup().get();
        Backend.await(() -> helper.getToken().isEmpty());
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        next(rack, LogingActivity.class);
    }

    @Test
    public void loggedOutTabHidesTheShelfAndGatesToLogin() {
        // An empty token puts the recommend tab in its logged-out layout.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).saveToken("");
        MainActivity main = Screens.main(R.id.rb_recommend);
        View tab = view(main, RecommendFragment.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_login).getVisibility());
        // Each entry is clicked in turn, and next consumes the started intent, so every iteration
        // checks the screen its own click opened.
        for (int id : new int[]{R.id.tv_sign_in, R.id.all_author, R.id.tv_coupon}) {
            tab.findViewById(id).performClick();
            next(main, CodeLogingActivity.class);
        }
    }
}
