package com.galnovex.cysatec.crmreport;

import static com.galnovex.cysatec.business.BusinessCreateListTest.business;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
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
 * (ReportPaymentListActivity), each listing this business.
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
