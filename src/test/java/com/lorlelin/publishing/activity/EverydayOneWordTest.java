/*
 * Drives the daily-sentence card on the recommend tab against a signed-in backend. Tapping the
 * card starts the poster screen with a type and a sentence id, and the screen is built from that
 * intent. Saving writes a JPEG under DCIM, passes it to the gallery and broadcasts its URI. Each
 * of the two share buttons raises the server's coin count. The Gallery shadow replaces the
 * MediaStore image insert for every test in the class and records the path it was given, which the
 * test reads afterwards.
 */
package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.coins;
import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.fragment.RecommendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/** Job 27: the daily sentence card on 推荐, its poster, saved or shared for coins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EverydayOneWordTest.Gallery.class)
public class EverydayOneWordTest {
    /**
     * Handle from Screens.signedIn, used both to read the seeded data and to read the coin count.
     */
    private BackendServer server;

    /** The gallery's insert: Robolectric's image decoder can't read the file that it is handed. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Static and never reset here, so it holds the path from the most recent insertImage call
         * by any test.
         */
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String title, String description) {
            inserted = path;
            // Returning a non-null content URI lets the caller treat the insert as successful.
            return "content://media/external/images/media/1";
        }
    }

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    @Test
    public void posterFromTodaysCardIsSavedAndSharedForCoins() {
        MainActivity main = Screens.main(R.id.rb_recommend);
        View tab = view(main, RecommendFragment.class);
        TextView sentence = tab.findViewById(R.id.tv_sentence);
        // The sentence text arrives from the backend, so it must be non-empty before the card is
        // tapped and its text compared.
        Backend.await(() -> sentence.length() > 0);
        tab.findViewById(R.id.all_author).performClick();
        Intent poster = next(main, EverydayOneWordActivity.class);
        assertEquals("main", poster.getStringExtra("type"));
        String id = poster.getStringExtra("sentence");
        // Sentence id "161" selects the first entry of the data's sentences array and any other id
        // selects the second. The card's text must match the entry the intent names.
        assertEquals(sentence.getText().toString(), server.data().getAsJsonArray("sentences")
                .get(id.equals("161") ? 0 : 1).getAsJsonObject().get("sentence").getAsString());

        EverydayOneWordActivity word = Robolectric.buildActivity(EverydayOneWordActivity.class, poster).setup().get();
        // The poster image has to be drawn before saving, since the save works on what the screen
        // shows.
        Backend.await(() -> ((ImageView) word.findViewById(R.id.iv_poster)).getDrawable() != null);
        // DCIM is created before the save, and the file is then expected under DCIM/Camera.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        word.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/每日一句.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(saved.getPath(), Gallery.inserted);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must point at the saved file's URI.
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());

        word.findViewById(R.id.tv_wx_circle).performClick();
        // The totals of 35 after the first share and 40 after the second mean each share credits
        // five coins.
        Backend.await(() -> coins(server) == 35);
        word.findViewById(R.id.tv_wx_people).performClick();
        Backend.await(() -> coins(server) == 40);
        // The close button must finish the poster screen.
        word.findViewById(R.id.iv_close).performClick();
        assertTrue(word.isFinishing());
    }
}
