/*
 * Opens the collection web screen on a fresh signed-in backend and checks its route. It also
 * checks that the bridge's getToken returns the token stored in preferences, which is how the page
 * gets the session.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 42: my collections are the H5 collection page, given the session through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {

    @Test
    public void collectionPageLoadsWithTheSession() {
        Backend.fresh();
        Backend.signIn();
        MyCollectWebView page = Robolectric.buildActivity(MyCollectWebView.class).setup().get();
        assertTrue(shadowOf(Screens.web(page.getWindow().getDecorView())).getLastLoadedUrl().endsWith("#/pages/my/collection/index"));
        // A PreferencesHelper on the page reads the same stored token that the bridge hands to the
        // page.
        assertEquals(new PreferencesHelper(page).getToken(), Screens.js(page).getToken());
    }
}
