package com.galnovex.cysatec.Login;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.TestSession.readyForClicks;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.home.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import standin.HttpStandIn;
import standin.StandIns;

/**
 * A new user registers from the login screen (phone, the code the server sent, name and password), creates
 * an enterprise on the enterprise screen and reaches the main page as that enterprise's administrator.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterEnterpriseTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void aNewUserRegistersCreatesAnEnterpriseAndReachesTheMainPage() throws Exception {
        String phone = newPhone();
        Activity enterprises = register(store, phone, "王芳", "abc123");
        createEnterprise(enterprises, "远航贸易" + phone);

        JsonObject user = store.userByLogin(phone);
        assertEquals("王芳", user.get("uname").getAsString());
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        assertEquals("远航贸易" + phone, enterprise.get("qz_name").getAsString());
        assertEquals(1, user.get("isadmin").getAsInt());
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /**
     * Registers on the screens from the login screen's register link, and returns the enterprise screen that
     * the registration's log-in leads to.
     */
    public static Activity register(HttpStandIn.Store store, String phone, String name, String password) throws Exception {
        RobotLoginActivity login = Robolectric.buildActivity(RobotLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent checkIntent = nextStarted(PhoneCheckActivity.class);
        Activity check = Robolectric.buildActivity(PhoneCheckActivity.class, checkIntent).setup().get();
        ((EditText) check.findViewById(R.id.et_phoneNumber)).setText(phone);
        readyForClicks();
        check.findViewById(R.id.btn_sendNumber).performClick();
        ((EditText) check.findViewById(R.id.et_checkNumber)).setText(sentCode(store, phone));
        check.findViewById(R.id.btn_next).performClick();

        Intent infoIntent = nextStarted(InputUserInfoActivity.class);
        Activity info = Robolectric.buildActivity(InputUserInfoActivity.class, infoIntent).setup().get();
        ((EditText) info.findViewById(R.id.et_realName)).setText(name);
        ((EditText) info.findViewById(R.id.et_loginPassword)).setText(password);
        ((EditText) info.findViewById(R.id.et_ensurePassword)).setText(password);
        info.findViewById(R.id.btn_next).performClick();
        Intent listIntent = nextStarted(EnterprisesListActivity.class);
        return Robolectric.buildActivity(EnterprisesListActivity.class, listIntent).setup().get();
    }

    /** Creates an enterprise from the enterprise screen, and waits until the main page is started. */
    public static Intent createEnterprise(Activity enterprises, String name) throws Exception {
        enterprises.findViewById(R.id.tv_bottom).performClick();
        Intent createIntent = nextStarted(CreateEnterprisesActivity.class);
        Activity create = Robolectric.buildActivity(CreateEnterprisesActivity.class, createIntent).setup().get();
        ((EditText) create.findViewById(R.id.et_enterprises_allName)).setText(name);
        create.findViewById(R.id.btn_ensure).performClick();
        return nextStarted(MainActivity.class);
    }

    /** Searches the enterprise screen for the keyword, applies to the first found, and returns the audit screen. */
    public static Activity apply(Activity enterprises, String keyword) throws Exception {
        EditText search = (EditText) enterprises.findViewById(R.id.et_serch_enterprises);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = ((PullToRefreshListView) enterprises.findViewById(R.id.lv_enterprises)).getRefreshableView();
        // The list's first position is the pull header of the library's list.
        for (int t = 0; t < 100 && rows.getAdapter().getCount() <= rows.getHeaderViewsCount() + rows.getFooterViewsCount(); t++) idle();
        rows.performItemClick(null, 1, 0);
        confirm();
        Intent auditIntent = nextStarted(RequestAuditInfoActivity.class);
        Activity audit = Robolectric.buildActivity(RequestAuditInfoActivity.class, auditIntent).setup().get();
        for (int t = 0; t < 100 && RegisterRulesTest.text(audit, R.id.tv_companyName).isEmpty(); t++) idle();
        return audit;
    }

    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * The code the stand-in server keeps for the phone (the text message the user would read). The screen
     * runs a while first: the buttons (ButterKnife's) take the next click only after the main looper ran.
     */
    public static String sentCode(HttpStandIn.Store store, String phone) throws InterruptedException {
        for (int t = 0; t < 100; t++) {
            idle();
            for (JsonElement e : store.list("verify_code")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("phone").getAsString().equals(phone)) return c.get("code").getAsString();
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }
}
