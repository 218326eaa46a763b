package com.galnovex.cysatec.Login;

import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * A new user registers from the login screen (phone, the code the server sent, name and password), creates
 * an enterprise on the enterprise screen and reaches the main page as that enterprise's administrator.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterEnterpriseTest {

    @Test
    public void aNewUserRegistersCreatesAnEnterpriseAndReachesTheMainPage() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "王芳", "abc123") + ";" + createEnterprise("远航贸易" + phone));
        app.waitFor(MainActivity.class);

        HttpStandIn.Store store = StandIns.start().store;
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
     * The steps from the login screen's 注册 to the enterprise screen: the phone, the code of the text message
     * it got, the name and the password twice.
     */
    public static String register(String phone, String name, String password) {
        return "click:tv_register;type:et_phoneNumber=" + phone + ";click:btn_sendNumber;type:et_checkNumber={sms:" + phone
                + "};click:btn_next;type:et_realName=" + name + ";type:et_loginPassword=" + password
                + ";type:et_ensurePassword=" + password + ";click:btn_next";
    }

    /** The steps from the enterprise screen to the main page: a new enterprise of the name. */
    public static String createEnterprise(String name) {
        return "click:tv_bottom;type:et_enterprises_allName=" + name + ";click:btn_ensure";
    }

    /** The steps from the enterprise screen to the audit screen: the first enterprise found, applied to. */
    public static String apply(String keyword) {
        return "type:et_serch_enterprises=" + keyword + ";key:et_serch_enterprises=search;row:lv_enterprises=1;dialog:ok";
    }
}
