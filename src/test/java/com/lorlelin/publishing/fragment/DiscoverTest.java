/*
 * Drives the discover tab of MainActivity under Robolectric against a fresh test backend, with
 * location providers and permissions controlled through the LocationManager shadow. discover()
 * switches both providers on or off before building MainActivity and tapping the tab, and the
 * location helper then pushes a network position, so tests call them in that order. Results are
 * read back from the shared PreferencesHelper (city name and code), from the lists on screen, from
 * started intents and from pages opened in the DCUniMPSDK. The first test also follows a city
 * change through the activities web page and SelectCityActivity.
 */
package com.lorlelin.publishing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.activity.SelectCityActivity;
import com.lorlelin.publishing.webview.BookBillMessageWebview;
import com.lorlelin.publishing.webview.FindActivityWebview;
import com.lorlelin.publishing.webview.JavaScriptMethod;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** Job 36: the 发现 tab locates the device, lists local activities and the newest book list, and lets the pages change city. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private BackendServer server;
    private Application app;
    /**
     * The same preferences object the fragment reads and writes, so the city checks see what the
     * fragment stored.
     */
    private PreferencesHelper helper;
    /**
     * Its shadow controls which providers are on and delivers the simulated locations.
     */
    private LocationManager location;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        app = RuntimeEnvironment.getApplication();
        helper = new PreferencesHelper(app);
        // The fragment's static helper outlives a test here; a fresh app process has it on its own context.
        DiscoverFragment.helper = helper;
        location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * GPS and network are set together, so false leaves no provider that could report a location.
     * The two await calls take conditions that already hold, so they add no condition of their own
     * between the steps.
     */
    private MainActivity discover(boolean gps) {
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gps);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        ((RadioButton) main.findViewById(R.id.rb_discover)).performClick();
        Backend.await(() -> true);
        return main;
    }

    /** The device's fix, as the network provider reports it. */
    private void fix(double lat, double lng) {
        // The location is tagged as the network provider's and stamped with the current wall-clock
        // time before the shadow delivers it to listeners.
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(location).simulateLocation(l);
    }

    @Test
    public void locatesCityListsActivitiesAndBookListAndPagesChangeCity() {
        // Both location permissions are granted before the activity starts, while
        // withoutGpsUsesBeijing grants none and turns the providers off.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = discover(true);
        // The test expects these coordinates to resolve to 太原市 with code 140100, and it polls the
        // stored name rather than the screen.
        fix(37.87, 112.55);
        Backend.await(() -> "太原市".equals(helper.getCityName()));
        assertEquals("140100", helper.getCityCode());

        RecyclerView activities = main.findViewById(R.id.rlv_offline_activite);
        // Exactly one local activity is expected for the located city, and tapping it must make
        // mini-program detail id 81 the latest opened page.
        Backend.await(() -> activities.getAdapter().getItemCount() == 1);
        assertEquals("线下·主题沙龙", Screens.text(Screens.row(activities, 0), R.id.ll_type));
        assertEquals("报名中", Screens.text(Screens.row(activities, 0), R.id.tv_residus_number));
        Screens.row(activities, 0).performClick();
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        assertTrue(pages.get(pages.size() - 1).endsWith("pages/activity/detail?id=81"));

        // The header text is awaited before the count and rows are read. The second row (index 1)
        // must open BookBillMessageWebview carrying list id 91 and book id 3.
        Backend.await(() -> "彩虹书单".contentEquals(((TextView) main.findViewById(R.id.tv_booklist_qi)).getText()));
        assertEquals("共2本", ((TextView) main.findViewById(R.id.tv_booklist_book)).getText().toString());
        Screens.row(main.findViewById(R.id.rlv_booklist), 1).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookBillMessageWebview.class.getName(), book.getComponent().getClassName());
        assertEquals("91", book.getStringExtra("id"));
        assertEquals("3", book.getStringExtra("bookid"));

        main.findViewById(R.id.all_activity).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(FindActivityWebview.class.getName(), all.getComponent().getClassName());
        // The started intent is replayed into a built FindActivityWebview so its JavaScript bridge
        // can be driven directly.
        ActivityController<FindActivityWebview> activitiesPage = Robolectric.buildActivity(FindActivityWebview.class, all).setup();
        FindActivityWebview page = activitiesPage.get();
        JavaScriptMethod js = Screens.js(page);
        assertEquals("太原市", js.getCityName());
        // goSelectCity starts SelectCityActivity, and picking grid position 2 must finish it. The
        // same bridge object must then report 上海市 with 310000, without the page being rebuilt.
        js.goSelectCity();
        Intent select = shadowOf(page).getNextStartedActivity();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, select).setup().get();
        GridView grid = cities.findViewById(R.id.gv_city);
        int shanghai = 2;
        grid.performItemClick(grid.getAdapter().getView(shanghai, null, grid), shanghai, shanghai);
        assertTrue(cities.isFinishing());
        assertEquals("上海市", js.getCityName());
        assertEquals("310000", js.getCityCode());

        // coming back reloads the page, and the reloaded page is told of the login
        activitiesPage.pause().stop().restart().start().resume();
        // onPageFinished is called by hand on the page's own client with the list URL, and it must
        // answer by loading the loginBack script.
        WebView web = Screens.web(page.getWindow().getDecorView());
        String list = "https://m.publisher.example/index.html#/pages/find/activity/list";
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(web, list);
        assertEquals("javascript:loginBack()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aBannerTappedWhileTheScreenComesBackOpensTheSlideShown() {
        // A default organization name is saved before MainActivity is built, and the banner must
        // then hold exactly one slide.
        helper.saveDefOrgName("出版社");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tab(controller.get(), R.id.rb_discover);
        // XBanner's first child is taken as its ViewPager.
        ViewPager banner = (ViewPager) ((XBanner) controller.get().findViewById(R.id.image)).getChildAt(0);
        Backend.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
        // Measuring and laying out at 1080 by 400 makes the pager populate and place its slide, so
        // the slide child exists for the tap below.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        // Holding the server's monitor makes the restart and the tap run while any code that also
        // synchronizes on the server waits. The tapped slide must still open detail id 81.
        synchronized (server) {
            controller.pause().stop().restart().start().resume();
            banner.getChildAt(0).performClick();
        }
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        assertTrue(pages.get(pages.size() - 1).endsWith("pages/activity/detail?id=81"));
    }

    @Test
    public void withoutGpsUsesBeijing() {
        // With both providers off and no location permission, the city must fall back to 北京市 with
        // code 110000.
        discover(false);
        Backend.await(() -> "北京市".equals(helper.getCityName()));
        assertEquals("110000", helper.getCityCode());
    }

    @Test
    public void anotherLocatedCityIsOnlyTakenWhenTheUserAgrees() {
        // A stored city that differs from the located one makes the fragment ask instead of
        // switching. The code stays 110000 while the dialog shows and changes only after bt_affirm
        // is tapped.
        helper.saveCityName("北京市");
        helper.saveCityCode("110000");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        discover(true);
        fix(37.87, 112.55);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("您当前定位的城市是太原市,是否切换至太原市", text.getText().toString());
        assertEquals("110000", helper.getCityCode());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_affirm).performClick();
        assertEquals("太原市", helper.getCityName());
        assertEquals("140100", helper.getCityCode());
    }
}
