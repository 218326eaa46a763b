package com.galnovex.cysatec.saleAbility;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static com.galnovex.cysatec.business.BusinessCreateListTest.won;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * Sales ability (销售能力) from the CRM tab: the enterprise's top department lists its child departments; a tap on
 * 市场部 shows that department, with its own people (李娜) as rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleAbilityTest {

    @Test
    public void aDepartmentRowOpensThatDepartment() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_ability");
        assertEquals(SaleAbilityActivity.class, phone.screen().getClass());
        assertEquals("总经办", text(phone, "sale_ability_dept_name"));

        phone.run("click:市场部");
        assertEquals("市场部", text(phone, "sale_ability_dept_name"));
        phone.find("李娜");
    }

    /**
     * A member whom the console added to a new enterprise is paid there, then switches back to his own and logs out:
     * the new enterprise's administrator sees him in his department's people rows, with what he received.
     */
    @Test
    public void aMemberSwitchedAwayStillListsWithHisFigures() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String first = newPhone(), enterprise = "远山科技" + first;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("click:tv_jump;" + register(first, "程远", "abc123") + ";" + createEnterprise(enterprise));
        PersonSteps.logOut(phone);
        String second = newPhone(), client = "远山客户" + second;
        phone.run(register(second, "吴昊", "abc123") + ";" + createEnterprise("近水贸易" + second));
        RegisterHandlers.addMember(store, second, store.userByLogin(first).get("qz_id").getAsInt());
        phone.run("click:menu_control;row:menu=1;" + customer(client) + ";" + won("远山项目", client, "15000.25")
                + ";click:main_raidobutton_tab1;click:menu_control;row:menu=0");
        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn(first, "abc123") + ";click:main_raidobutton_tab3;click:crm_ability");
        assertEquals(enterprise, text(phone, "sale_ability_dept_name"));
        assertEquals("吴昊 15000.25", text(phone, "tv_name#1") + " " + text(phone, "tv_acount_plan#1"));
    }
}
