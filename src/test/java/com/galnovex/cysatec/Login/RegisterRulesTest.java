/*
 * Robolectric tests drive the app through AppLauncher step strings and check the registration and
 * joining rules by the screen reached, the toast shown and the records in the StandIns store.
 * Phones come from newPhone so that runs do not collide, and the step builders register,
 * createEnterprise and apply are shared with RegisterEnterpriseTest. Steps starting with console:
 * act as the enterprise administrator between refreshes of the audit screen.
 */
package com.galnovex.cysatec.Login;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * The rules of registering and joining: a wrong code and a registered phone are refused, the two passwords
 * must match, an application waits on the audit screen until the enterprise's administrator grants it (the
 * console: step), and a refused or cancelled application leads back to the enterprise search.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;click:tv_register;type:et_phoneNumber=" + phone + ";click:btn_sendNumber;type:et_checkNumber={sms:"
                + phone + "}");
        // The field holds the code the server sent, so a different four-digit value is typed to
        // make the code surely wrong: a sent "0000" gives "1111", and anything else gives "0000".
        String wrong = "0000".equals(text(app, "et_checkNumber")) ? "1111" : "0000";
        app.run("type:et_checkNumber=" + wrong + ";click:btn_next");
        assertEquals("验证码错误", app.toast("验证码错误"));
        app.waitFor(PhoneCheckActivity.class);
        // sent again, then again with the screen left before the answer
        app.run("click:btn_sendNumber");
        // A second request is sent straight after the first, by a direct click.
        app.find("btn_sendNumber").performClick();
        // Leaves the screen and waits 2000 ms so the pending answers arrive after it closed; the
        // login screen must still be reached.
        app.run("back;wait:2000");
        app.waitFor(RobotLoginActivity.class);
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        // 13800000002 is a seed user, so the code request is refused.
        app.run("click:tv_jump;click:tv_register;type:et_phoneNumber=13800000002;click:btn_sendNumber");
        assertEquals("该手机号已注册", app.toast("该手机号已注册"));
        // No verify_code record may exist for the registered phone, so the refusal comes before
        // any code is issued.
        for (JsonElement e : StandIns.start().store.list("verify_code")) {
            assertFalse(e.getAsJsonObject().get("phone").getAsString().equals("13800000002"));
        }
    }

    @Test
    public void theTwoPasswordsMustMatch() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        // Only the confirmation is changed, abc123 against abc124, leaving every other step of
        // register as it is.
        app.run("click:tv_jump;" + register(phone, "赵磊", "abc123").replace("et_ensurePassword=abc123", "et_ensurePassword=abc124"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.passwordString), ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the user on the name and password screen.
        app.waitFor(InputUserInfoActivity.class);
    }

    @Test
    public void anApplicationWaitsUntilTheAdministratorGrantsIt() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String adminPhone = newPhone();
        String name = "青松物流" + adminPhone;
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        // One session: the administrator registers and creates the enterprise, then logs out, and
        // the applicant registers and applies by the enterprise's exact name, which is unique
        // because it contains the administrator's phone.
        app.run("click:tv_jump;" + register(adminPhone, "孙强", "abc123") + ";" + createEnterprise(name) + ";" + AppLauncher.logout()
                + ";" + register(phone, "周敏", "abc123") + ";" + apply(name));
        app.waitFor(RequestAuditInfoActivity.class);
        assertEquals(name, text(app, "tv_companyName"));
        assertEquals("孙强(" + adminPhone + ")", text(app, "enterprise_adamin"));
        // Asked again before the grant, it still waits.
        app.run("click:刷新审核状态");
        app.waitFor(RequestAuditInfoActivity.class);

        // The grant takes effect only when the audit screen refreshes.
        app.run("console:grant:" + phone + ";click:刷新审核状态");
        app.waitFor(MainActivity.class);
        // Once granted, the applicant shares the administrator's enterprise id.
        assertEquals(store.userByLogin(adminPhone).get("qz_id").getAsInt(), store.userByLogin(phone).get("qz_id").getAsInt());
    }

    @Test
    public void aRefusedApplicationLeadsBackToTheEnterpriseSearch() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "郑宇", "abc123") + ";" + apply("星河"));
        app.waitFor(RequestAuditInfoActivity.class);
        app.run("console:refuse:" + phone + ";click:刷新审核状态");
        app.waitFor(EnterprisesListActivity.class);
        // A refused applicant is left with enterprise id 0.
        assertEquals(0, StandIns.start().store.userByLogin(phone).get("qz_id").getAsInt());
    }

    @Test
    public void aCancelledApplicationLeadsBackToTheEnterpriseSearch() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "吴刚", "abc123") + ";" + apply("星河"));
        // The keyword picks the seed enterprise 星河科技有限公司 as the first result.
        assertEquals("星河科技有限公司", text(app, "tv_companyName"));

        app.run("click:取消申请");
        // Cancelling first asks for confirmation with the hintContent3 text.
        assertNotNull(app.find(RuntimeEnvironment.getApplication().getString(R.string.hintContent3)));
        app.run("dialog:ok");
        app.waitFor(EnterprisesListActivity.class);
        int userId = StandIns.start().store.userByLogin(phone).get("user_id").getAsInt();
        // No apply record of the user may remain after cancelling.
        for (JsonElement e : StandIns.start().store.list("apply")) {
            assertFalse(e.getAsJsonObject().get("user_id").getAsInt() == userId);
        }
    }

    /**
     * Reads a view's text by id; a view that is not a TextView throws ClassCastException.
     */
    static String text(AppLauncher app, String id) {
        return String.valueOf(((TextView) app.find(id)).getText());
    }
}
