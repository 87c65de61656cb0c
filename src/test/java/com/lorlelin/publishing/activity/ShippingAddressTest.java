/*
 * Walks through the shipping address screens against a fresh, signed-in backend, checking both
 * what the screens show and what the backend's addresses array holds after each step. The list
 * screen is kept in one controller and cycled through stop and restart so it reloads after the add
 * screen finishes. The add and edit screens are built from the intents the list starts. The pick
 * helper drives the region dialog's number pickers the way a scroll does, so the screen's change
 * listeners see each chosen wheel value. The private row, type and save helpers keep these steps
 * short.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.galnovel.mylibrary.widget.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

import backend.BackendServer;

/** Shipping addresses: the list, adding one with the region picker, editing, the default, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    private JsonArray addresses() {
        return server.data().getAsJsonArray("addresses");
    }

    private JsonObject address(int i) {
        return addresses().get(i).getAsJsonObject();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a phone-sized frame so it binds view holders;
        // without a layout, the holder lookup finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(Activity activity, String toast) {
        activity.findViewById(R.id.bt_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the region picker, turns its wheels to these names as a user's scroll does, and confirms. */
    private static void pick(Activity activity, String... names) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.et_consignee_adress).performClick();
        // The previous dialog is remembered so the wait ends only when a new region dialog has
        // appeared.
        Backend.await(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        // The custom panel holds one layout whose children are the wheels, walked in the order the
        // names are given.
        wheels = (ViewGroup) wheels.getChildAt(0);
        for (int i = 0; i < names.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int value = Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]);
            // The private setter is called with notify true because the public setValue does not
            // fire the value-change listener, and that listener is what the screen reacts to.
            ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                    ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition already holds, so this only gives Backend.await a single pass before the
        // caller reads the region field.
        Backend.await(() -> true);
    }

    @Test
    public void addEditChooseDefaultAndDelete() {
        ActivityController<ShippingAddressActivity> controller = Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        ShippingAddressActivity shipping = controller.get();
        RecyclerView list = shipping.findViewById(R.id.can_content_view);
        // The fresh backend starts with one address.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);

        TitleBar title = shipping.findViewById(R.id.base_title);
        title.getTvRight().performClick();
        Intent intent = next(shipping, AddNewAdressActivity.class);
        assertEquals("添加", intent.getStringExtra("titleType"));
        AddNewAdressActivity add = Robolectric.buildActivity(AddNewAdressActivity.class, intent).setup().get();
        type(add, R.id.et_consignee_name, "周小明");
        type(add, R.id.et_consignee_phone, "1390000111");
        type(add, R.id.et_detailed_adress, "滨河路2号");
        // Saving before a region is picked is refused as incomplete.
        save(add, "信息不完整");
        // With no names, the wheels keep their starting positions, and confirming yields the
        // region asserted next.
        pick(add);
        assertEquals("北京市北京市朝阳区", ((TextView) add.findViewById(R.id.et_consignee_adress)).getText().toString());
        // The 10-digit number is refused only now that the other fields are complete.
        save(add, "请输入正确手机号");
        type(add, R.id.et_consignee_phone, "13900001111");
        ((Switch) add.findViewById(R.id.receive_switch)).setChecked(true);
        add.findViewById(R.id.bt_save).performClick();
        Backend.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = address(1);
        assertEquals("110105", added.get("areaCode").getAsString());
        assertTrue(added.get("isDefault").getAsBoolean());
        // Adding a new default clears the flag on the existing address.
        assertEquals(false, address(0).get("isDefault").getAsBoolean());

        // Cycling the controller back to resumed makes the list reload and show the new address.
        controller.pause().stop().restart().start().resume();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("周小明", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("默认地址", ((CheckBox) row(list, 0).findViewById(R.id.ck_adress)).getText().toString());
        // The default address is listed first, and its 11-digit number is shown with the middle
        // four digits masked, keeping three digits at the front and four at the end.
        assertEquals("139****1111", ((TextView) row(list, 0).findViewById(R.id.tv_address)).getText().toString());

        // Row 1 is now the original address, stored at index 0, which is why its saved fields are
        // read from address(0) below.
        row(list, 1).findViewById(R.id.tv_address_modification).performClick();
        Intent edit = next(shipping, AddNewAdressActivity.class);
        assertEquals("修改", edit.getStringExtra("titleType"));
        AddNewAdressActivity modify = Robolectric.buildActivity(AddNewAdressActivity.class, edit).setup().get();
        assertEquals("北京市北京市东城区", ((TextView) modify.findViewById(R.id.et_consignee_adress)).getText().toString());
        type(modify, R.id.et_detailed_adress, "示例路3号");
        // The three names set the wheels in turn.
        pick(modify, "湖北省", "省直辖县级行政区划", "仙桃市");
        assertEquals("湖北省省直辖县级行政区划仙桃市", ((TextView) modify.findViewById(R.id.et_consignee_adress)).getText().toString());
        modify.findViewById(R.id.bt_save).performClick();
        Backend.await(modify::isFinishing);
        assertEquals("示例路3号", address(0).get("address").getAsString());
        assertEquals("429004", address(0).get("areaCode").getAsString());

        // Ticking row 1's box makes the original address the default again and clears the flag on
        // the new one.
        row(list, 1).findViewById(R.id.ck_adress).performClick();
        Backend.await(() -> address(0).get("isDefault").getAsBoolean());
        assertEquals(false, address(1).get("isDefault").getAsBoolean());
        // The list reorders so the new default rises to row 0.
        Backend.await(() -> "林读者".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText()));

        row(list, 1).findViewById(R.id.tv_address_delete).performClick();
        // The delete asks for confirmation before removing anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_affirm).performClick();
        Backend.await(() -> addresses().size() == 1);
        // The remaining entry has the original address's id, so the deleted one was the added
        // address.
        assertEquals(171, address(0).get("id").getAsInt());
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
