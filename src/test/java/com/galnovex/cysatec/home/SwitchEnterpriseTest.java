package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static com.galnovex.cysatec.business.BusinessCreateListTest.won;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.DragLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * A user in two enterprises (the second one's administrator added the user in the console) opens the main
 * page's drawer, which lists both, and picks the other one: the server makes it the user's current enterprise,
 * the app keeps it as the default, the drawer closes, and the 我 tab shows the other one's name; 首页 shows the other
 * one's records, and its 赢单商机 card the user's figures in that one alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnterpriseTest {

    @Test
    public void theDrawerSwitchesToTheOtherEnterprise() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String phone = newPhone();
        String own = "北辰咨询" + phone;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "冯涛", "abc123") + ";" + createEnterprise(own));
        RegisterHandlers.addMember(store, phone, 1001);

        app.run("click:menu_control");
        ListView menu = (ListView) app.find("menu");
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(own, name(menu, 0));
        assertEquals("星河科技有限公司", name(menu, 1));

        DragLayout drawer = (DragLayout) app.find("drag_layout");
        assertEquals(DragLayout.Status.Open, drawer.getStatus());
        app.run("row:menu=1");
        // The drawer closes once the server has switched.
        for (int t = 0; t < 40 && drawer.getStatus() != DragLayout.Status.Close; t++) app.run("wait:500");
        assertEquals(DragLayout.Status.Close, drawer.getStatus());
        assertEquals(1001, store.userByLogin(phone).get("qz_id").getAsInt());
        assertEquals(1001, Preferences.getInstance(app.screen()).getDefaultUser().qzId);
        app.run("click:main_raidobutton_tab5");
        assertEquals("星河科技", String.valueOf(((TextView) app.find("me_company_txt")).getText()));
    }

    @Test
    public void theHomePageShowsTheOtherEnterprisesRecordsAfterTheSwitch() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String first = newPhone(), customer = "北辰客户" + first;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(first, "程实", "abc123") + ";" + createEnterprise("北辰贸易" + first)
                + ";" + newCustomer(customer));
        PersonSteps.logOut(app);
        String second = newPhone();
        app.run(register(second, "韩梅", "abc123") + ";" + createEnterprise("南岭商贸" + second) + ";" + newCustomer("南岭客户" + second)
                + ";click:main_raidobutton_tab3;" + won("南岭项目" + second, "南岭客户" + second, "30000") + ";click:main_raidobutton_tab1");
        assertTrue(app.find("韩梅新建客户：南岭客户" + second).isShown());
        // The first user's enterprise adds the second in the console; the drawer switches to it.
        RegisterHandlers.addMember(store, second, store.userByLogin(first).get("qz_id").getAsInt());
        app.run("click:menu_control;row:menu=1");
        assertTrue(app.find("程实新建客户：" + customer).isShown());
        // its date header and its one record, none of the other enterprise's
        assertEquals(2, ((ListView) app.find("list_view_for_scroll")).getAdapter().getCount());
        // the card of month, quarter and year counts none of her business won and paid in 南岭商贸; back there, it does
        for (int period = 1; period <= 3; period++) {
            assertEquals("0 0 0 0%", text(app, "business_money#" + period) + " " + text(app, "get_business_money#" + period)
                    + " " + text(app, "get_business_count#" + period) + " " + text(app, "loss_business_money#" + period));
        }
        app.run("click:menu_control;row:menu=0");
        app.find("韩梅新建客户：南岭客户" + second);
        assertEquals("30000 1", text(app, "get_business_money") + " " + text(app, "get_business_count"));
    }

    /** A customer made from the CRM tab, then back on the home tab. */
    private static String newCustomer(String name) {
        return "click:main_raidobutton_tab3;click:crm_customer;menu:新建客户;type:customer_create_value=" + name
                + ";click:btn_ok;back;back;click:main_raidobutton_tab1";
    }

    static String name(ListView menu, int position) {
        return String.valueOf(((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.company_name)).getText());
    }
}
