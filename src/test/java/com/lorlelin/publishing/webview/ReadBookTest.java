/*
 * Robolectric tests for ReadBookWebView: the reader URL built from the intent extras, and the font
 * size and theme saved through its JavaScript bridge and given back to a later reader.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorlelin.publishing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The e-book reader: the page it opens and the font size and theme the reader keeps. */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static ReadBookWebView open(Intent intent) {
        return Robolectric.buildActivity(ReadBookWebView.class, intent).setup().get();
    }

    @Test
    public void readerOpensTheWholeBookOrAQuotedPlace() {
        // Type "2" opens the whole book, so chapterId and miniAnchor stay empty in the URL; type
        // "1" below puts chapterId 5 and miniAnchor p12 into it.
        ReadBookWebView whole = open(new Intent().putExtra("type", "2").putExtra("bookid", "1").putExtra("ebookid", "11"));
        assertEquals("https://ebook.reader-app.example/index.html#/app/ebook?bookId=1&ebookId=11&chapterId=&miniAnchor=",
                BookDetailTest.loaded(whole));
        ReadBookWebView quote = open(new Intent().putExtra("type", "1").putExtra("bookid", "1").putExtra("ebookid", "11")
                .putExtra("chapterId", "5").putExtra("miniAnchor", "p12"));
        assertEquals("https://ebook.reader-app.example/index.html#/app/ebook?bookId=1&ebookId=11&chapterId=5&miniAnchor=p12",
                BookDetailTest.loaded(quote));
    }

    @Test
    public void fontSizeAndThemeStayForTheNextReading() {
        Intent book = new Intent().putExtra("type", "2").putExtra("bookid", "1").putExtra("ebookid", "11");
        JavaScriptMethod page = (JavaScriptMethod) BookDetailTest.bridge(open(book), JavaScriptMethod.JAVAINTERFACE);
        page.H5GetFontSize("20");
        page.H5GetTheme("night");

        // A second, newly built reader must return the "20" and "night" set through the first one,
        // so these values outlive the activity that stored them.
        JavaScriptMethod later = (JavaScriptMethod) BookDetailTest.bridge(open(book), JavaScriptMethod.JAVAINTERFACE);
        assertEquals("20", later.H5SetFontSize());
        assertEquals("night", later.H5SetTheme());
    }
}
