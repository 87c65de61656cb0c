/*
 * Signs a reader in through Screens.signedIn(), opens the courses tab and checks that its three
 * lists and its banner open the right screens. Courses open by media format, and slides open
 * either an H5 screen or a mini-program page. A slide copied into the data with location COURSE
 * gives the banner its second page. The Screens helpers supply the rows, the next started intent
 * and the last mini-program page.
 */
package com.lorlelin.publishing.fragment;

import static com.lorlelin.publishing.Screens.lastPage;
import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.webview.BaseH5Webview;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job 34: the courses tab (课程): banner, new courses, selected lessons, guess-you-like. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    @Test
    public void coursesOpenByFormatAndBannersByType() {
        // A copy of the third slide, with a new id and location COURSE, joins the list, so the
        // course banner has two pages.
        JsonObject slide = server.data().getAsJsonArray("slides").get(2).getAsJsonObject().deepCopy();
        slide.addProperty("id", 116);
        slide.addProperty("location", "COURSE");
        server.data().getAsJsonArray("slides").add(slide);
        // Opens the main screen on rb_master, then switches to the courses tab.
        MainActivity main = Screens.tab(Screens.main(R.id.rb_master), R.id.rb_course);
        View tab = view(main, CurriculumFragment.class);
        RecyclerView fresh = tab.findViewById(R.id.rlv_new_express);
        RecyclerView lessons = tab.findViewById(R.id.rlv_good_lesson);
        RecyclerView like = tab.findViewById(R.id.rlv_like);
        ViewPager banner = (ViewPager) ((XBanner) tab.findViewById(R.id.iv_course)).getChildAt(0);
        // Waits for all three lists and for the banner, whose adapter stays null until slides
        // arrive.
        Backend.await(() -> fresh.getAdapter().getItemCount() == 4 && lessons.getAdapter().getItemCount() == 3
                && like.getAdapter().getItemCount() == 3 && banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        row(fresh, 0).performClick();
        assertEquals("41", next(main, CourseMessageWebView.class).getStringExtra("id"));
        // Row 1 is a voice course, so it opens the voice screen instead.
        row(fresh, 1).performClick();
        assertEquals("42", next(main, VoiceMessageWebView.class).getStringExtra("id"));
        row(lessons, 0).performClick();
        assertEquals("44", next(main, CourseMessageWebView.class).getStringExtra("id"));
        row(like, 2).performClick();
        assertEquals("43", next(main, VoiceMessageWebView.class).getStringExtra("id"));

        // Measuring and laying out at 1080 x 400 gives the pager children to tap.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        banner.getChildAt(0).performClick();
        assertEquals("/pages/study/course/detail/video?id=41", next(main, BaseH5Webview.class).getStringExtra("url"));
        banner.getChildAt(1).performClick();
        // The second slide opens a mini-program page instead of an H5 screen.
        assertEquals("pages/activity/detail?id=81", lastPage());

        // shown again, the tab asks for its banner anew; a tap before the answer opens the slide shown
        synchronized (server) {
            Screens.tab(Screens.tab(main, R.id.rb_reading), R.id.rb_course);
            banner.getChildAt(0).performClick();
        }
        // The url is the same as on the first tap, so the slide still shown was opened.
        assertEquals("/pages/study/course/detail/video?id=41", next(main, BaseH5Webview.class).getStringExtra("url"));
    }
}
