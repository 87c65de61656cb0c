/*
 * Checks that a saved quote or essay reopens the reader at the place it was made, going from a
 * list of books to that book's chapters and on to a single mark. openMark walks the two list
 * screens with the same steps for both kinds, taking the screen classes and list ids as
 * parameters. It returns the chapter screen, and assertReaderAt then inspects that screen's next
 * started intent. The backend is reset and signed in before each test, so each list holds exactly
 * one book and one chapter row.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.webview.ReadBookWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 39: the quotes and essays made while reading, by book and chapter, back into the reader. */
@RunWith(RobolectricTestRunner.class)
public class QuotesEssaysTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    /** Opens the one book of the list screen, then taps the first mark of its first chapter. */
    private Activity openMark(Class<? extends Activity> books, Class<? extends Activity> chapters, int list, int inner) {
        Activity byBook = Robolectric.buildActivity(books).setup().get();
        RecyclerView bookList = byBook.findViewById(R.id.can_content_view);
        // The awaited count of one is the fresh backend's single book, and the row is tapped only
        // after it loads.
        Backend.await(() -> bookList.getAdapter().getItemCount() == 1);
        Screens.row(bookList, 0).performClick();
        Intent chapter = shadowOf(byBook).getNextStartedActivity();
        assertEquals(chapters.getName(), chapter.getComponent().getClassName());
        // The chapter screen is keyed by the book id passed as the id extra.
        assertEquals("1", chapter.getStringExtra("id"));
        Activity byChapter = Robolectric.buildActivity(chapters, chapter).setup().get();
        RecyclerView chapterList = byChapter.findViewById(list);
        Backend.await(() -> chapterList.getAdapter().getItemCount() == 1);
        // The mark list is nested inside the first chapter row, so the inner id is looked up
        // within that row; for quotes it shares the outer list's id.
        Screens.row(Screens.row(chapterList, 0).findViewById(inner), 0).performClick();
        return byChapter;
    }

    private void assertReaderAt(Activity from, String chapterId, String anchor) {
        Intent reader = shadowOf(from).getNextStartedActivity();
        assertEquals(ReadBookWebView.class.getName(), reader.getComponent().getClassName());
        assertEquals("1", reader.getStringExtra("type"));
        assertEquals("1", reader.getStringExtra("bookid"));
        // The reader gets the book id and a separate ebook id, 11 here, plus the chapter and the
        // EPUB CFI anchor of the mark.
        assertEquals("11", reader.getStringExtra("ebookid"));
        assertEquals(chapterId, reader.getStringExtra("chapterId"));
        assertEquals(anchor, reader.getStringExtra("miniAnchor"));
    }

    @Test
    public void quoteOpensTheReaderAtIt() {
        Activity quotes = openMark(ReadNewExperienceActivity.class, QutoesCollectionMessageActivity.class,
                R.id.rlv_collect_message, R.id.rlv_collect_message);
        assertReaderAt(quotes, "2", "epubcfi(/6/4!/4/6)");
    }

    @Test
    public void essayOpensTheReaderAtIt() {
        Activity essays = openMark(MyEssayActivity.class, MyEssayistMessageActivity.class,
                R.id.rlv_myessayist_message, R.id.rlv_my_essayist_message);
        assertReaderAt(essays, "1", "epubcfi(/6/2!/4/2)");
    }

    @Test
    public void markOfAWithdrawnBookOpensNothing() {
        // Removing the first ebook leaves the mark pointing at a book the backend no longer lists.
        server.data().getAsJsonArray("ebooks").remove(0);
        Activity quotes = openMark(ReadNewExperienceActivity.class, QutoesCollectionMessageActivity.class,
                R.id.rlv_collect_message, R.id.rlv_collect_message);
        assertEquals("该书已下架", ShadowToast.getTextOfLatestToast());
        // A null next intent proves the tap started no activity after the toast.
        assertNull(shadowOf(quotes).getNextStartedActivity());
    }
}
