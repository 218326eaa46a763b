package com.galnovex.cysatec.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.personalCenter.activity.EnterpriseListActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * The splash's routing: a first start shows the guide, whose login button shows on its last page and leads to
 * the login screen; a later start without a token goes to the login screen; a later start into an enterprise
 * no longer active opens the enterprise list alone. The route of a stored token is in
 * RobotLoginActivityTest, where the token comes from a real log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void aFirstStartShowsTheGuideWhoseLastPageLeadsToTheLoginScreen() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.waitFor(GuideActivity.class);
        assertFalse(app.screen().findViewById(R.id.btn_login).isShown());

        app.run("select:vp_guide=2");
        assertTrue(app.find("btn_login").isShown());
        app.run("click:btn_login");
        app.waitFor(RobotLoginActivity.class);
    }

    @Test
    public void aLaterStartWithoutATokenGoesToTheLoginScreen() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;restart");
        app.waitFor(RobotLoginActivity.class);
    }

    @Test
    public void aLaterStartIntoAnEnterpriseNoLongerActiveOpensOnlyTheEnterpriseList() throws Exception {
        String phone = RegisterEnterpriseTest.newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + RegisterEnterpriseTest.register(phone, "钱进", "abc123") + ";"
                + RegisterEnterpriseTest.createEnterprise("启明商贸" + phone));
        app.waitFor(MainActivity.class);
        HttpStandIn.Store store = StandIns.start().store;
        store.enterprise(store.userByLogin(phone).get("qz_id").getAsInt()).addProperty("isActive", 0);

        // The splash opens the enterprise list and nothing else: no company switch and IM log-in lead on to the main page.
        app.run("restart");
        app.waitFor(EnterpriseListActivity.class);
        app.run("wait:3000");
        assertEquals(EnterpriseListActivity.class, app.screen().getClass());
    }
}
