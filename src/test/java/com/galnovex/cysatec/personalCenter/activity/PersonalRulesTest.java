package com.galnovex.cysatec.personalCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * From the first start: log-out from the settings ends the session on the server, not only on the phone; the own
 * details' 我的称号 shows the honours the enterprise gave, the user's own on 个人称号 and the department's on 部门称号;
 * a release the console publishes is offered by 设置 → 版本更新.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalRulesTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServer() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321"));
        String token = Oauth2AccessToken.getAccessToken(RuntimeEnvironment.getApplication());
        assertTrue(StandIns.start().store.sessions.containsKey(token));

        phone.run(AppLauncher.logout());
        phone.waitFor(RobotLoginActivity.class);
        // The login screen shows at once; the log-out reaches the server behind it, which the user does not see.
        for (int t = 0; t < 40 && StandIns.start().store.sessions.containsKey(token); t++) phone.run("wait:500");
        assertFalse(StandIns.start().store.sessions.containsKey(token));
        assertTrue(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void aPublishedReleaseIsOffered() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        try {
            phone.run(AppLauncher.login("13800000002", "654321") + ";release:2.4.0=新增客户地图"
                    + ";click:main_raidobutton_tab5;click:设置;click:版本更新;click:version_update_txt");
            assertTrue(phone.find("发现新版本 2.4.0\n新增客户地图").isShown());
        } finally {
            // the other tests' phones run the check too: the release is the console's for this test only
            StandIns.start().store.records.remove("app_release");
        }
    }

    @Test
    public void theHonoursShowEachKindOnItsOwnPage() throws Exception {
        // what the enterprise's console gives: a week's honour of 李娜's own and a month's of her department
        String own = "第" + System.nanoTime() % 100000 + "周";
        String dept = "第" + System.nanoTime() % 100000 + "月";
        honour("1", own, 1);
        honour("2", dept, 2);
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + PersonSteps.ownDetails("称号客户" + System.nanoTime())
                + ";click:我的称号");
        phone.waitFor(TitleListActivity.class);
        View cell = (View) phone.find(own).getParent();
        assertEquals("周卖霸", ((TextView) cell.findViewById(R.id.grid_honor_name)).getText().toString());
        assertEquals("市场部", ((TextView) cell.findViewById(R.id.grid_dept_name)).getText().toString());
        assertTrue(onScreen(phone.find(own)));
        assertFalse(onScreen(phone.find(dept)));

        phone.run("click:部门称号");
        assertEquals("月豪卖", ((TextView) ((View) phone.find(dept).getParent()).findViewById(R.id.grid_honor_name)).getText().toString());
        assertTrue(onScreen(phone.find(dept)));
        assertFalse(onScreen(phone.find(own)));
    }

    private static void honour(String type, String term, int timeType) throws Exception {
        JsonObject h = new JsonObject();
        h.addProperty("user_id", StandIns.start().store.userByLogin("13800000002").get("user_id").getAsString());
        h.addProperty("type", type);
        h.addProperty("year", "2024");
        h.addProperty("Dept", "市场部");
        h.addProperty("Honor", timeType);
        h.addProperty("HonorTerm", term);
        h.addProperty("TimeType", timeType);
        StandIns.start().store.list("honor").add(h);
    }

    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new Rect());
    }
}
