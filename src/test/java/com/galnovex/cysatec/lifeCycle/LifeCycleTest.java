package com.galnovex.cysatec.lifeCycle;

import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.home.frontpage.CustomerListActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * Job 20, the customer life cycle of the CRM tab (客户生命周期): the enterprise's stages (set up on the web console:
 * seed.json) are listed; with a customer made on the create screen that the console put in 意向客户, that stage
 * counts it, its row opens a list of its customers, and the report page counts it under its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {

    @Test
    public void aStageCountsItsCustomers() throws Exception {
        String name = "生命周期客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(name));
        // What the web console does: the customer is put in the stage 意向客户.
        for (JsonElement e : StandIns.start().store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (name.equals(c.get("Name").getAsString())) c.addProperty("LifeCycles", "意向客户");
        }

        phone.run("click:crm_cycle");
        assertEquals(LifeCycleActivity.class, phone.screen().getClass());
        assertEquals("意向客户", text(phone, "tv_customer#2"));
        assertEquals("1", text(phone, "tv_number#2"));

        phone.run("click:意向客户");
        assertEquals(CustomerListActivity.class, phone.screen().getClass());
        phone.find(name);

        phone.run("back;click:rightimg");
        assertEquals(LifeCycleReportActivity.class, phone.screen().getClass());
        String page = phone.page("life_cycle_webview");
        assertTrue(page, page.contains("意向客户 客户：1个 张伟：1个"));
    }
}
