package com.galnovex.cysatec.customerhighsea;

import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.TURN_IN;
import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.relogin;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIns;

/** The rules of turning a customer in, of taking it out, and of who sees the excess customers and assigns. */
@RunWith(RobolectricTestRunner.class)
public class HighSeaRulesTest {

    /** Taken out from the high seas' search, a customer the list still shows cannot be taken again. */
    @Test
    public void aCustomerTakenOutCannotBeTakenAgain() throws Exception {
        String name = "领取客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer(name) + ";back;back;" + TURN_IN
                + ";click:main_raidobutton_tab3;click:crm_customer_high_sea;click:topbar_button#2;type:searchEditText=" + name
                + ";key:searchEditText=search;row:recyclerView=0/selected;click:确定;back");
        assertEquals(502, stored(name).get("OwnerID").getAsInt());

        phone.run("row:recyclerView=0/selected");
        assertEquals("该客户已被领取", ShadowToast.getTextOfLatestToast());
    }

    /** 公海分析 reads the figures of a claim right after it: one customer fewer in the high seas, one more taken out. */
    @Test
    public void theAnalysisCountsAClaimAtOnce() throws Exception {
        String name = "分析客户" + System.nanoTime(), web = "customer_high_sea_change_webview";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer(name) + ";back;back;" + TURN_IN
                + ";click:main_raidobutton_tab3;click:crm_customer_high_sea;click:customer_high_sea_analysis_rb");
        Matcher before = Pattern.compile("公海客户：(\\d+) 转入公海：(\\d+) 领取/分配：(\\d+)").matcher(phone.page(web));
        assertTrue(before.find());

        phone.run("click:customer_high_sea_rb;row:recyclerView=0/selected;dialog:ok;click:customer_high_sea_analysis_rb");
        assertEquals(502, stored(name).get("OwnerID").getAsInt());
        assertTrue(phone.page(web), phone.page(web).endsWith("公海客户：" + (Integer.parseInt(before.group(1)) - 1) + " 转入公海："
                + before.group(2) + " 领取/分配：" + (Integer.parseInt(before.group(3)) + 1)));
    }

    /** Confirming the turn-in with no reason picked sends nothing and asks for one. */
    @Test
    public void aTurnInNeedsAReason() throws Exception {
        String name = "无因客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer(name)
                + ";back;click:客户公海;row:recyclerView=0/turn_high_sea_cb;click:转入公海;click:确定转入公海吗？");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_turn_high_sea_reason), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(name).get("IsPool").getAsInt());
    }

    /**
     * A master (the front page's flag: here the administrator) sees the high seas' excess customers and assigns a
     * customer of the high seas to a colleague; a colleague who is none sees neither.
     */
    @Test
    public void onlyAMasterSeesTheExcessAndAssigns() throws Exception {
        String name = "分配客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer(name) + ";back;back;" + TURN_IN
                + ";click:main_raidobutton_tab3;click:crm_customer_high_sea");
        assertFalse(phone.screen().findViewById(R.id.excess_customer_rb).isShown());

        phone.run("back;" + relogin("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_customer_high_sea;click:超额客户");
        phone.run("click:customer_high_sea_rb;click:topbar_text;row:recyclerView=0/selected;click:李娜;click:okButton;click:确定#2");
        assertEquals(0, stored(name).get("IsPool").getAsInt());
        assertEquals(502, stored(name).get("OwnerID").getAsInt());
    }

    /** A member of the enterprise whose current enterprise is his own (the console added him) is assigned a customer. */
    @Test
    public void aMemberCurrentlyInAnotherEnterpriseIsAssigned() throws Exception {
        String mobile = RegisterEnterpriseTest.newPhone(), person = "朱琳" + mobile.substring(7), name = "分配客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        PersonSteps.memberOfOwnEnterprise(phone, mobile, person);

        phone.run(PersonSteps.logIn("13800000002", "654321") + ";" + newCustomer(name) + ";back;back;" + TURN_IN + ";back;"
                + relogin("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_customer_high_sea;click:超额客户"
                + ";click:customer_high_sea_rb;click:topbar_text;row:recyclerView=0/selected;scroll:search_ListView=99;click:" + person
                + ";click:okButton;click:确定#2;wait:1000");
        assertEquals(0, stored(name).get("IsPool").getAsInt());
        assertEquals(StandIns.start().store.userByLogin(mobile).get("user_id"), stored(name).get("OwnerID"));
    }
}
