package com.galnovex.cysatec.Login;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.confirm;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.sentCode;
import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.home.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * The rules of registering and joining: a wrong code and a registered phone are refused, the two passwords
 * must match, an application waits on the audit screen until the enterprise's administrator grants it, and a
 * cancelled application leads back to the enterprise search.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    private Application app;
    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        Activity check = phoneCheck(phone);
        String code = sentCode(store, phone);
        ((EditText) check.findViewById(R.id.et_checkNumber)).setText(code.equals("0000") ? "1111" : "0000");
        check.findViewById(R.id.btn_next).performClick();
        waitForToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        phoneCheck("13800000002");
        waitForToast();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        for (JsonElement e : store.list("verify_code")) {
            assertEquals(false, e.getAsJsonObject().get("phone").getAsString().equals("13800000002"));
        }
    }

    @Test
    public void theTwoPasswordsMustMatch() throws Exception {
        Intent intent = new Intent(app, InputUserInfoActivity.class).putExtra("phone", newPhone()).putExtra("code", "1234");
        Activity info = Robolectric.buildActivity(InputUserInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.et_realName)).setText("赵磊");
        ((EditText) info.findViewById(R.id.et_loginPassword)).setText("abc123");
        ((EditText) info.findViewById(R.id.et_ensurePassword)).setText("abc124");
        info.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(app.getString(R.string.passwordString), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anApplicationWaitsUntilTheAdministratorGrantsIt() throws Exception {
        String adminPhone = newPhone();
        String name = "青松物流" + adminPhone;
        createEnterprise(register(store, adminPhone, "孙强", "abc123"), name);
        int qzId = store.userByLogin(adminPhone).get("qz_id").getAsInt();

        String phone = newPhone();
        Activity audit = apply(register(store, phone, "周敏", "abc123"), name);
        assertEquals(name, text(audit, R.id.tv_companyName));
        assertEquals("孙强(" + adminPhone + ")", text(audit, R.id.enterprise_adamin));
        // Asked again before the grant, it still waits.
        audit.findViewById(R.id.tv_bottom).performClick();
        for (int t = 0; t < 20; t++) idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        RegisterHandlers.grant(store, phone, qzId);
        audit.findViewById(R.id.tv_bottom).performClick();
        nextStarted(MainActivity.class);
        assertEquals(qzId, store.userByLogin(phone).get("qz_id").getAsInt());
    }

    @Test
    public void aCancelledApplicationLeadsBackToTheEnterpriseSearch() throws Exception {
        String phone = newPhone();
        Activity audit = apply(register(store, phone, "吴刚", "abc123"), "星河");
        assertEquals("星河科技有限公司", text(audit, R.id.tv_companyName));

        AlertDialog joined = ShadowAlertDialog.getLatestAlertDialog();
        audit.findViewById(R.id.tv_cancel).performClick();
        // The screen asks the server whether the application still waits before it asks to cancel it.
        for (int t = 0; t < 100 && ShadowAlertDialog.getLatestAlertDialog() == joined; t++) idle();
        confirm();
        nextStarted(EnterprisesListActivity.class);
        int userId = store.userByLogin(phone).get("user_id").getAsInt();
        for (JsonElement e : store.list("apply")) {
            assertEquals(false, e.getAsJsonObject().get("user_id").getAsInt() == userId);
        }
        assertEquals(0, store.userByLogin(phone).get("qz_id").getAsInt());
    }

    /** Opens the registration's phone check, types the phone and asks for a code. */
    private Activity phoneCheck(String phone) throws Exception {
        RobotLoginActivity login = Robolectric.buildActivity(RobotLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent checkIntent = nextStarted(PhoneCheckActivity.class);
        Activity check = Robolectric.buildActivity(PhoneCheckActivity.class, checkIntent).setup().get();
        ((EditText) check.findViewById(R.id.et_phoneNumber)).setText(phone);
        check.findViewById(R.id.btn_sendNumber).performClick();
        return check;
    }


    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast() throws InterruptedException {
        for (int t = 0; t < 100 && ShadowToast.getTextOfLatestToast() == null; t++) idle();
    }
}
