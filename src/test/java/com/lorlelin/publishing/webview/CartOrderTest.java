/*
 * Drives the goods, cart, order and address screens through their JavaScript bridge. Each test
 * checks both the screen that opens next and the records the test backend stores. setUp gives each
 * test a fresh backend and a PreferencesHelper over the application. Tests that need a session
 * call Backend.signIn before opening any page. goodsPage builds the goods page for item 31, and
 * lastPage reads the newest page opened in the uni mini-program SDK. The cart line stored after
 * signIn carries user id 1001, so that id belongs to the signed-in fixture user.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.AddNewAdressActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.ShoppingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** Job 43: a goods page puts goods into the cart and opens the cart and the order page, which takes a new address. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
    /**
     * The fresh backend from setUp; its data() tree is read directly to see what the screens
     * posted.
     */
    private BackendServer server;
    /**
     * Reads and writes the stored session, both the token and the getIn flag, which the login
     * checks below look at.
     */
    private PreferencesHelper helper;

    @Before
    public void setUp() {
        server = Backend.fresh();
        helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds and fully sets up a GoodsMessageWebview with extra id "31", the goods item the cart
     * and order tests use.
     */
    private GoodsMessageWebview goodsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsMessageWebview.class).putExtra("id", "31");
        return Robolectric.buildActivity(GoodsMessageWebview.class, intent).setup().get();
    }

    /**
     * The SDK lists opened pages in order, so the last entry is the page the bridge call just
     * opened; on an empty list get(-1) throws, so call this only after a page has opened.
     */
    private String lastPage() {
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        return pages.get(pages.size() - 1);
    }

    @Test
    public void goodsGoIntoTheCartAndTheCartOpens() {
        Backend.signIn();
        JavaScriptMethod js = Screens.js(goodsPage());
        // Adds two of size 312 of goods 31; the assertions below read this as the last cart line.
        js.addShopCarAction("31", "312", "2");
        Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // carts is read only after the toast appears, by which time the line is stored; it is the
        // live array, so its size can be checked again after the next request.
        JsonArray carts = server.data().getAsJsonArray("carts");
        JsonObject line = carts.get(carts.size() - 1).getAsJsonObject();
        assertEquals(312, line.get("goodsSizeId").getAsInt());
        assertEquals(2, line.get("goodsNum").getAsInt());
        assertEquals(1001, line.get("userId").getAsInt());

        // Size 321 is refused for goods 31 with a toast, and the count stays at 2: the one fixture
        // line plus the line added above.
        js.addShopCarAction("31", "321", "1");
        Backend.await(() -> "商品规格不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, carts.size());

        js.goToShopCarAction();
        assertTrue(lastPage().endsWith(":pages/my/cart/cart"));
        js.goToOrderListAction("31", "311", "1");
        // The order route carries the three arguments as query parameters, in the order they were
        // passed.
        assertTrue(lastPage().endsWith(":/pages/pick-books/book/goods-order?goodsId=31&goodsSizeId=311&goodsNum=1"));
    }

    @Test
    public void withoutASessionTheCartAndOrderAskToLogIn() {
        GoodsMessageWebview page = goodsPage();
        JavaScriptMethod js = Screens.js(page);
        js.goToShopCarAction();
        // Without a session the cart call opens the code login screen in place of the cart.
        assertEquals(CodeLogingActivity.class.getName(), Screens.nextName(page));
        js.buyOrder("goodsId=31&goodsSizeId=311&goodsNum=1");
        assertEquals(CodeLogingActivity.class.getName(), Screens.nextName(page));
        // buyOrder without a session sets getIn to "1"; in the signed-in order test below it is
        // "0".
        assertEquals("1", helper.getIn());

        // The backend does not accept this token, so the add comes back as an expired session: the
        // token is cleared, the toast shows and LogingActivity opens.
        helper.saveToken("expired");
        js.addShopCarAction("31", "311", "1");
        Backend.await(() -> helper.getToken().isEmpty());
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LogingActivity.class.getName(), Screens.nextName(page));
        // Still only the fixture line, because the refused add stored nothing.
        assertEquals(1, server.data().getAsJsonArray("carts").size());
    }

    @Test
    public void orderPageTakesANewAddress() {
        Backend.signIn();
        GoodsMessageWebview goods = goodsPage();
        // With a session, buyOrder starts the order screen directly; its intent is used below to
        // build that screen.
        Screens.js(goods).buyOrder("goodsId=31&goodsSizeId=311&goodsNum=1");
        Intent order = shadowOf(goods).getNextStartedActivity();
        assertEquals("0", helper.getIn());
        OrderMessageWebView page = Robolectric.buildActivity(OrderMessageWebView.class, order).setup().get();
        // The order page loads the sure-order route with the query passed through unchanged.
        assertTrue(shadowOf(Screens.web(page.getWindow().getDecorView())).getLastLoadedUrl().endsWith("#/pages/book/sure-order?goodsId=31&goodsSizeId=311&goodsNum=1"));

        JavaScriptMethod js = Screens.js(page);
        // goAddress with an empty JSON object opens the add-address form, marked with titleType
        // "H5".
        js.goAddress("{}");
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals("H5", add.getStringExtra("titleType"));
        AddNewAdressActivity form = Robolectric.buildActivity(AddNewAdressActivity.class, add).setup().get();
        ((TextView) form.findViewById(R.id.et_consignee_name)).setText("林读者");
        ((TextView) form.findViewById(R.id.et_consignee_phone)).setText("13800000000");
        ((TextView) form.findViewById(R.id.et_detailed_adress)).setText("朝阳路2号");
        // Tapping the region field brings up the region dialog. Confirming its default choice
        // fills the field, and that choice ends up as areaName on the stored address.
        form.findViewById(R.id.et_consignee_adress).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog regions = ShadowDialog.getLatestDialog();
        ((AlertDialog) regions).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView region = form.findViewById(R.id.et_consignee_adress);
        Backend.await(() -> region.length() > 0);
        form.findViewById(R.id.bt_save).performClick();
        // The form finishes only after the save, so the stored address is read afterwards.
        Backend.await(form::isFinishing);
        JsonArray addresses = server.data().getAsJsonArray("addresses");
        JsonObject added = addresses.get(addresses.size() - 1).getAsJsonObject();
        assertEquals("朝阳路2号", added.get("address").getAsString());
        assertEquals("朝阳区", added.get("areaName").getAsString());
        // Once the form has closed, saveAddress on the order page's bridge returns the id of the
        // address just added.
        assertEquals(added.get("id").getAsString(), js.saveAddress());
    }

    @Test
    public void theCartDeletesJustTheCheckedLine() {
        Backend.signIn();
        // Appends two copies of the first fixture line with ids 182 and 183, each with its own
        // goods and size, giving three lines: fixture, 182, 183.
        JsonArray carts = server.data().getAsJsonArray("carts");
        for (int[] line : new int[][] {{182, 32, 321}, {183, 31, 312}}) {
            JsonObject copy = carts.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", line[0]);
            copy.addProperty("goodsId", line[1]);
            copy.addProperty("goodsSizeId", line[2]);
            carts.add(copy);
        }
        ShoppingListActivity cart = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.can_content_view);
        // The cart list fills asynchronously; a count of three means every line has arrived.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        // Tapping tv_guan, then checking row 0, then tapping bt_jie deletes row 0, as the
        // assertions below show.
        cart.findViewById(R.id.tv_guan).performClick();
        Screens.row(list, 0).findViewById(R.id.check_box).performClick();
        cart.findViewById(R.id.bt_jie).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() < 3);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("五枚装", Screens.text(Screens.row(list, 0), R.id.tv_type));
        assertEquals("墨绿", Screens.text(Screens.row(list, 1), R.id.tv_type));
        // Reads the shared carts array while holding the server's monitor. Only the fixture line
        // at row 0 is gone, and 182 and 183 stay in order.
        synchronized (server) {
            assertEquals(2, carts.size());
            assertEquals(182, carts.get(0).getAsJsonObject().get("id").getAsInt());
            assertEquals(183, carts.get(1).getAsJsonObject().get("id").getAsInt());
        }
    }
}
