package com.galnovex.cysatec.lifeCycle;

import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.relogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.home.frontpage.CustomerListActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * 筛选 → 部门 (the department picker), then a stage's row: it lists the stage's customers of the department picked,
     * as many as the row counts: 市场部 李娜's and not 张伟's, 销售部 his and not hers.
     */
    @Test
    public void aStageOfADepartmentListsTheCustomersItCounts() throws Exception {
        String n = String.valueOf(System.nanoTime()), hers = "市场成交" + n, his = "销售成交" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + customer(hers) + ";" + relogin("13800000001", "123456")
                + ";" + customer(his) + ";console:stage:" + hers + "=成交客户;console:stage:" + his + "=成交客户"
                + ";click:crm_cycle;click:title_search_iv;click:总经办;click:rb_customer_depart#3;click:choose_dept_ok");
        String count = text(phone, "tv_number#3");
        phone.run("click:成交客户");
        phone.find(hers);
        assertEquals(count, String.valueOf(names(phone).size()));
        assertFalse(names(phone).contains(his));

        phone.run("back;click:title_search_iv;click:总经办;click:rb_customer_depart#2;click:choose_dept_ok");
        count = text(phone, "tv_number#3");
        phone.run("click:成交客户");
        phone.find(his);
        assertEquals(count, String.valueOf(names(phone).size()));
        assertFalse(names(phone).contains(hers));
    }

    /** The names of the customers the stage's list shows. */
    private static List<String> names(AppLauncher phone) {
        ListAdapter rows = ((PullToRefreshListView) phone.find("customer_list_view")).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof CustomerObject) names.add(((CustomerObject) rows.getItem(i)).name);
        }
        return names;
    }
}
