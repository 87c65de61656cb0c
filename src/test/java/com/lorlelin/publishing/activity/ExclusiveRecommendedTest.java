/*
 * Checks the recommend tab's two book grids and the full recommended list. On the seeded books the
 * "more" link stays hidden. After copies of the first book are added with ids 4 to 12, the tab
 * caps the recommended grid at six and fills the like grid with nine. The "more" screen then loads
 * ten rows, and two more after onLoadMore. Each row tap is checked by the page path it opens, read
 * through lastPage.
 */
package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.lastPage;
import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.fragment.RecommendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job 30: the 推荐 tab's recommended grids and their "more" screen. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveRecommendedTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    /**
     * Returns the tab only once its like list has items, so callers read grids that have already
     * loaded.
     */
    private static View tab(MainActivity main) {
        View tab = view(main, RecommendFragment.class);
        RecyclerView like = tab.findViewById(R.id.rlv_like);
        Backend.await(() -> like.getAdapter().getItemCount() > 0);
        return tab;
    }

    @Test
    public void moreShowsAllRecommendedBooksPageByPage() {
        // Read on unchanged data first, where the more link must be hidden.
        assertEquals(View.GONE, tab(Screens.main(R.id.rb_recommend)).findViewById(R.id.all_recommend).getVisibility());
        JsonArray books = server.data().getAsJsonArray("books");
        // Deep copies keep the first book's fields, and only the id differs, so every added book
        // is otherwise identical.
        for (int id = 4; id <= 12; id++) {
            JsonObject book = books.get(0).getAsJsonObject().deepCopy();
            book.addProperty("id", id);
            books.add(book);
        }
        MainActivity main = Screens.main(R.id.rb_recommend);
        View tab = tab(main);
        RecyclerView grid = tab.findViewById(R.id.rlv_recommend);
        // The recommended grid holds six books even though more exist.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) tab.findViewById(R.id.rlv_like)).getAdapter().getItemCount());
        row(grid, 5).performClick();
        // Row index 5 is the sixth item, which opens book id 6.
        assertEquals("/pages/pick-books/book/detail?id=6&action=redirect&type=book", lastPage());

        tab.findViewById(R.id.all_recommend).performClick();
        ExclusiveRecommendedActivity all = Robolectric.buildActivity(ExclusiveRecommendedActivity.class,
                next(main, ExclusiveRecommendedActivity.class)).setup().get();
        RecyclerView list = all.findViewById(R.id.can_content_view);
        // The first page holds ten rows. onLoadMore brings the count to twelve, so row index 11 is
        // book 12.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        all.onLoadMore();
        Backend.await(() -> list.getAdapter().getItemCount() == 12);
        row(list, 11).performClick();
        assertEquals("/pages/pick-books/book/detail?id=12&action=redirect&type=book", lastPage());
    }
}
