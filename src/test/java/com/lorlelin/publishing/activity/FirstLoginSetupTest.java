/*
 * Walks a new account through three setup screens in order, password, interest labels, then
 * recommended masters, and checks each screen's input rules. setUp makes the signed-in first user
 * look unfinished: it blanks its password, empties its classIds and removes the follow list. Each
 * screen's result can then be read back from the shared server data: the password field, the
 * classIds array and the rebuilt cares list.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** First login of a new account: set a password, pick at least three interests, follow masters. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginSetupTest {
    private BackendServer server;
    /**
     * The user object inside the server's data. The asserts read its password and classIds
     * directly after each step.
     */
    private JsonObject me;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        me = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
        me.addProperty("password", "");
        me.add("classIds", new JsonArray());
        server.data().remove("cares");
    }

    /**
     * Each follow is flattened to type plus id, for example type GREAT_USER with typeId 1 gives
     * "GREAT_USER1", so membership checks are plain string compares.
     */
    private List<String> followed() {
        List<String> ids = new ArrayList<>();
        for (JsonElement c : server.data().getAsJsonArray("cares")) {
            ids.add(c.getAsJsonObject().get("type").getAsString() + c.getAsJsonObject().get("typeId").getAsString());
        }
        return ids;
    }

    private SelectLabelActivity labels() {
        SelectLabelActivity labels = Robolectric.buildActivity(SelectLabelActivity.class).setup().get();
        ViewGroup tags = labels.findViewById(R.id.flowlayout);
        // Four label views are expected from the seeded data before any tap.
        Backend.await(() -> tags.getChildCount() == 4);
        return labels;
    }

    @Test
    public void passwordThenInterestsThenMastersLeadToTheMainScreen() {
        SettingPwdActivity pwd = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("abc123");
        ((CheckBox) pwd.findViewById(R.id.cbx)).setChecked(true);
        pwd.findViewById(R.id.bt_confirm).performClick();
        Intent next = LoginTest.next(pwd);
        assertEquals(SelectLabelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("abc123", me.get("password").getAsString());

        SelectLabelActivity labels = labels();
        ViewGroup tags = labels.findViewById(R.id.flowlayout);
        // Indices 1 to 3 are the second to fourth labels, which are saved as class ids 2, 3 and 4.
        for (int i = 1; i < 4; i++) {
            tags.getChildAt(i).performClick();
        }
        labels.findViewById(R.id.bt_accomplish).performClick();
        assertEquals(RecommendAttentionActivity.class.getName(), LoginTest.started(labels));
        assertEquals("[2,3,4]", me.get("classIds").toString());

        RecommendAttentionActivity masters = Robolectric.buildActivity(RecommendAttentionActivity.class).setup().get();
        GridView grid = masters.findViewById(R.id.rlv_recommend_attention);
        // The checkbox reads 3/3, so all three masters start selected. Clicking position 1
        // deselects the second, leaving users 1 and 3 to be followed.
        Backend.await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("全选(3/3)", ((CheckBox) masters.findViewById(R.id.ck_recommend)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        masters.findViewById(R.id.bt_attention).performClick();
        assertEquals(MainActivity.class.getName(), LoginTest.started(masters));
        assertEquals(2, followed().size());
        assertTrue(followed().contains("GREAT_USER1") && followed().contains("GREAT_USER3"));
    }

    @Test
    public void setupStepsCheckTheirInput() {
        SettingPwdActivity pwd = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        // With both the agreement and the password missing, the agreement message comes first.
        // Only after the box is checked does the empty password get reported.
        pwd.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请确认用户服务协议/隐私政策协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pwd.findViewById(R.id.cbx)).setChecked(true);
        pwd.findViewById(R.id.bt_confirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        SelectLabelActivity labels = labels();
        ViewGroup tags = labels.findViewById(R.id.flowlayout);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertEquals("至少选择3个标签", ShadowToast.getTextOfLatestToast());
        tags.getChildAt(2).performClick();
        // A second tap on the same label deselects it, leaving two selected, one short of the
        // minimum.
        tags.getChildAt(2).performClick();
        // The toast count proves the finish button shows a fresh message rather than the earlier
        // one still being latest.
        int toasts = ShadowToast.shownToastCount();
        labels.findViewById(R.id.bt_accomplish).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("至少选择3个标签", ShadowToast.getTextOfLatestToast());
    }
}
