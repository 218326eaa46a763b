package com.galnovex.cysatec.saleAbility;

import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static org.junit.Assert.assertEquals;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
