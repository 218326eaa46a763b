package com.galnovex.cysatec.crmreport;

import static com.galnovex.cysatec.business.BusinessCreateListTest.business;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static com.galnovex.cysatec.business.BusinessCreateListTest.text;
import static com.galnovex.cysatec.business.BusinessCreateListTest.won;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandIns;

/**
 * Job 20, a report page's lists: 张伟 wins a business and takes a payment of 30000 on it; the CRM tab's 销售目标
 * page counts under him the payments he received this month (what the store holds, not the business's planned
 * amount), and its links open his won business (ReportBusinessListActivity) and his payments
 * (ReportPaymentListActivity), each listing this business; its 筛选's department picker gives a department's target and
 * payments.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesTargetTest {

    @Test
    public void theSalesTargetCountsThePaymentsAndOpensTheirLists() throws Exception {
        String customer = "目标客户" + System.nanoTime(), name = "目标商机" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(customer) + ";" + business(name, customer)
                + ";click:赢单;dialog:ok;click:title_right_text;dialog:ok;click:buss_detail_laiyuan;click:title_right_iv;"
                + "type:payment_amount=30000;click:payment_type_layout;click:现金;click:title_right_text;click:back;"
                + "back;back;back;click:crm_target");
        assertEquals(SalesTargetActivity.class, phone.screen().getClass());
        String page = phone.page("sales_target_webview");
        assertTrue(page, page.contains("张伟 回款：" + receivedThisMonth(501)));

        phone.run("link:张伟的赢单商机");
        assertEquals(ReportBusinessListActivity.class, phone.screen().getClass());
        phone.find(name);
        phone.run("back;link:张伟的回款");
        assertEquals(ReportPaymentListActivity.class, phone.screen().getClass());
        phone.find(name);

        // 筛选 → 部门: back without a pick changes nothing; 总经办 (with sub-departments), then its 销售部 (none).
        String paid = "张伟 回款：" + receivedThisMonth(501);
        phone.run("back;click:right;click:tv_saless_department;back");
        assertEquals("", text(phone, "tv_saless_department"));
        phone.run("click:tv_saless_department;click:rb_customer_depart;click:choose_dept_ok");
        assertEquals("总经办（含下级部门）", text(phone, "tv_saless_department"));
        phone.run("click:tv_sure");
        page = phone.page("sales_target_webview");
        assertTrue(page, page.contains("目标：150000") && page.contains(paid) && page.contains("李娜 回款："));
        phone.run("click:right;click:tv_saless_department;click:总经办;click:rb_customer_depart#2;click:choose_dept_ok");
        assertEquals("销售部", text(phone, "tv_saless_department"));
        phone.run("click:tv_sure");
        page = phone.page("sales_target_webview");
        assertTrue(page, page.contains("目标：100000") && page.contains(paid) && !page.contains("李娜"));
    }

    /** A member whose current enterprise is his own (the console added him) is one of the enterprise's sales people. */
    @Test
    public void theSalesTargetListsAMemberCurrentlyInAnotherEnterprise() throws Exception {
        String mobile = RegisterEnterpriseTest.newPhone(), person = "朱琳" + mobile.substring(7);
        AppLauncher phone = new AppLauncher().boot();
        PersonSteps.memberOfOwnEnterprise(phone, mobile, person);
        phone.run(PersonSteps.logIn("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_target");
        String page = phone.page("sales_target_webview");
        assertTrue(page, page.contains(person + " 回款："));
    }

    /**
     * The targets the console set (seed.json: 李娜 50000 this month, 张伟 100000): 李娜 wins and is paid 20000; 首页's
     * card reads her target and the share of it won, her 销售目标 page her target, and 销售能力 the people's.
     */
    @Test
    public void theSeededTargetsAreReadOnTheHomeCardAndTheReports() throws Exception {
        String customer = "目标客户" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + customer(customer) + ";"
                + won("目标商机" + System.nanoTime(), customer, "20000") + ";click:main_raidobutton_tab1;pull:home_pull_scroll=down");
        assertEquals("50000", text(phone, "business_money"));
        double wonThisMonth = Double.parseDouble(text(phone, "get_business_money").replace(",", ""));
        assertTrue(wonThisMonth >= 20000);
        assertEquals(Math.round(wonThisMonth * 100 / 50000) + "%", text(phone, "loss_business_money"));

        phone.run("click:main_raidobutton_tab3;click:crm_target");
        String page = phone.page("sales_target_webview");
        assertTrue(page, page.contains("目标：50000"));
        phone.run("back;click:crm_ability");
        assertEquals("150000", text(phone, "sale_ability_plan"));
        phone.run("click:市场部");
        assertEquals("50000", text(phone, "sale_ability_plan"));
    }

    /** What the store holds as received this month by the user, in the pages' money form. */
    private static String receivedThisMonth(int userId) throws Exception {
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        double sum = 0;
        for (JsonElement e : StandIns.start().store.list("business_payment")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("OwnerID").getAsInt() == userId && p.get("PaymentTime").getAsString().startsWith(month)) {
                sum += Double.parseDouble(p.get("Amount").getAsString());
            }
        }
        assertTrue(sum >= 30000);
        return String.valueOf((long) sum);
    }
}
