package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.relogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * Job 11 from the first start: seed user 张伟 makes a customer, then on the business list's "+" a business for it
 * (picked in the form's customer field), whose detail opens; won on the detail's stage strip, it takes a payment on
 * the payment screens, and the payment detail's back arrow brings the new payment to the business's payment list.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCreateListTest {

    /** From the CRM tab: a customer made on the customer form, back on the CRM tab. */
    public static String customer(String name) {
        return "click:main_raidobutton_tab3;click:crm_customer;menu:新建客户;type:customer_create_value=" + name + ";click:btn_ok;back;back";
    }

    /** From the CRM tab: the business list's "+", the name typed and the customer picked in the form, saved. */
    public static String business(String name, String customer) {
        return "click:crm_business;click:topbar_button#2;type:customer_create_value=" + name
                + ";scroll:recy_content#2=1;click:customer_source;click:" + customer + ";click:title_right_text";
    }

    @Test
    public void aBusinessMadeForACustomerIsWonAndTakesAPayment() throws Exception {
        String customer = "星河商机客户" + System.nanoTime(), name = "星河二期" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(customer) + ";" + business(name, customer));
        assertEquals(BusinessDetailActivity.class, phone.screen().getClass());
        assertEquals(name, text(phone, "buss_detail_name"));
        assertEquals(customer, text(phone, "buss_detail_title_name"));

        // Won on the stage strip (confirmed, then saved on the won form), then a payment of 30000 by cheque; its
        // amount takes the number keyboard (a text keyboard's letters ended the app in the amount's watcher).
        phone.run("click:赢单;dialog:ok;click:title_right_text;dialog:ok;click:buss_detail_laiyuan;click:title_right_iv");
        assertEquals(DECIMAL, ((TextView) phone.find("payment_amount")).getInputType());
        phone.run("type:payment_amount=30000;click:payment_type_layout;click:支票;click:title_right_text;click:back");
        assertEquals(BusinessPaymentListActivity.class, phone.screen().getClass());
        assertEquals("1 支票", text(phone, "payment_type"));
        assertEquals("30000", text(phone, "payment_amount_have"));

        JsonObject stored = null;
        for (JsonElement e : StandIns.start().store.list("business")) {
            if (name.equals(e.getAsJsonObject().get("Name").getAsString())) stored = e.getAsJsonObject();
        }
        assertNotNull(stored);
        assertEquals(1, stored.get("WFFlag").getAsInt());
        assertEquals(30000, stored.get("PaymentAmount").getAsDouble(), 0);
    }

    /** A payment amount with 14 integer digits and cents: the integer part is cut to 13 digits, the cents stay. */
    @Test
    public void aPaymentAmountWithTooManyIntegerDigitsKeepsItsCents() throws Exception {
        String customer = "星河商机客户" + System.nanoTime(), name = "星河三期" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(customer) + ";" + business(name, customer)
                + ";click:赢单;dialog:ok;click:title_right_text;dialog:ok;click:buss_detail_laiyuan;click:title_right_iv"
                + ";type:payment_amount=12345678901234.56");
        assertEquals("1,234,567,890,123.56", text(phone, "payment_amount"));
    }

    /**
     * 首页's 赢单商机 card, in a new enterprise with three businesses won (预计金额 typed on the won form) and paid:
     * their list (BusinessMostValueAvtivity), each row with its name and amount, and the total of the payments,
     * its cents kept after the grouped integer part.
     */
    @Test
    public void theHomeWonCardListsTheWonBusinesses() throws Exception {
        String mobile = newPhone(), customer = "回款客户" + mobile;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("click:tv_jump;" + register(mobile, "刘洋", "abc123") + ";" + createEnterprise("回款贸易" + mobile) + ";"
                + customer(customer) + ";" + won("回款一期", customer, "100000") + ";" + won("回款二期", customer, "50000")
                + ";" + won("回款三期", customer, "30000.50") + ";click:main_raidobutton_tab1;click:get_business_layout");
        assertEquals(BusinessMostValueAvtivity.class, phone.screen().getClass());
        assertEquals("回款三期", text(phone, "bussName#1"));
        assertEquals("30000.50", text(phone, "bussMoney#1"));
        assertEquals("回款二期", text(phone, "bussName#2"));
        assertEquals("50000", text(phone, "bussMoney#2"));
        assertEquals("回款一期", text(phone, "bussName#3"));
        assertEquals("100000", text(phone, "bussMoney#3"));
        assertEquals("回款总额：180,000.50", text(phone, "tv_total_amount"));
    }

    /** From the CRM tab: a business made for the customer, won at the amount and paid it by cheque, back on the CRM tab. */
    public static String won(String name, String customer, String amount) {
        return business(name, customer) + ";click:赢单;dialog:ok;type:customer_create_value#2=" + amount
                + ";click:title_right_text;dialog:ok;click:buss_detail_laiyuan;click:title_right_iv;type:payment_amount=" + amount
                + ";click:payment_type_layout;click:支票;click:title_right_text;back;back;back;back";
    }

    /** 筛选's 销售阶段 (its picker of single-line rows): 赢单 picked, the list keeps the won business and not the new one. */
    @Test
    public void theStageFilterListsOnlyTheBusinessOfThePickedStage() throws Exception {
        String mobile = newPhone(), customer = "阶段客户" + mobile;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("click:tv_jump;" + register(mobile, "刘洋", "abc123") + ";" + createEnterprise("阶段贸易" + mobile) + ";"
                + customer(customer) + ";" + won("阶段一期", customer, "1000") + ";" + business("阶段二期", customer)
                + ";back;click:筛选;click:销售阶段;click:赢单;click:btn_ok;click:ok");
        assertEquals(List.of("阶段一期"), names(phone, "list"));
    }

    @Test
    public void aSearchAfterAPullUpListsItsMatches() throws Exception {
        String mobile = newPhone(), word = "批量", customer = word + "客户";
        StringBuilder steps = new StringBuilder("click:tv_jump;" + register(mobile, "刘洋", "abc123") + ";"
                + createEnterprise("批量贸易" + mobile) + ";" + customer(customer) + ";click:crm_business");
        for (int i = 1; i <= 26; i++) {
            steps.append(";click:topbar_button#2;type:customer_create_value=" + word + "商机" + i
                    + ";scroll:recy_content#2=1;click:customer_source;click:" + customer + ";click:title_right_text;back");
        }
        AppLauncher phone = new AppLauncher().boot();
        // 26 match the word, a page of 25 and one more; then 商机2 matches 2 and 20 to 26
        phone.run(steps + ";click:ll_business_list_search;type:searchEditText=" + word + ";key:searchEditText=search"
                + ";pull:customerListView=up;type:searchEditText=" + word + "商机2;key:searchEditText=search");
        ListView list = ((PullToRefreshListView) phone.find("customerListView")).getRefreshableView();
        assertEquals(8, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * 按部门查看 on the list (the department picker): 李娜's business and 张伟's, of 星河科技's 市场部 and 销售部, both
     * under 总经办. 市场部, with no department under it, lists hers and not his; 总经办, with both under it, lists both.
     */
    @Test
    public void aDepartmentPickedListsTheBusinessOfItsPeople() throws Exception {
        String n = String.valueOf(System.nanoTime()), hers = "市场商机" + n, his = "销售商机" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(hersAndHis(n, hers, his) + ";click:topbar_title;click:按部门查看;click:总经办;click:rb_customer_depart#3;click:choose_dept_ok");
        assertEquals("市场部", text(phone, "topbar_title"));
        assertNotNull(phone.find(hers));
        assertFalse(names(phone, "list").contains(his));
        phone.run("click:topbar_title;click:按部门查看;click:rb_customer_depart;click:choose_dept_ok");
        assertEquals("总经办", text(phone, "topbar_title"));
        assertNotNull(phone.find(his));
        assertTrue(names(phone, "list").contains(hers));
    }

    /**
     * 搜索 under 按部门查看: 市场部's search finds 李娜's business and not 张伟's; 销售部's his and not hers.
     */
    @Test
    public void aSearchUnderADepartmentListsOnlyTheBusinessOfItsPeople() throws Exception {
        String n = String.valueOf(System.nanoTime()), hers = "市场机械" + n, his = "销售机械" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(hersAndHis(n, hers, his) + ";click:topbar_title;click:按部门查看;click:总经办;click:rb_customer_depart#3;click:choose_dept_ok"
                + ";click:ll_business_list_search;type:searchEditText=机械" + n + ";key:searchEditText=search");
        assertEquals(List.of(hers), names(phone, "customerListView"));
        phone.run("click:tv_cancel;click:topbar_title;click:按部门查看;click:总经办;click:rb_customer_depart#2;click:choose_dept_ok"
                + ";click:ll_business_list_search;type:searchEditText=机械" + n + ";key:searchEditText=search");
        assertEquals(List.of(his), names(phone, "customerListView"));
    }

    /** From the first start: 李娜's business (hers, 市场部) and 张伟's (his, 销售部), each for a customer of its own; on 张伟's list. */
    private static String hersAndHis(String n, String hers, String his) {
        return AppLauncher.login("13800000002", "654321") + ";" + customer("李客户" + n) + ";" + business(hers, "李客户" + n)
                + ";back;back;" + relogin("13800000001", "123456") + ";" + customer("张客户" + n) + ";" + business(his, "张客户" + n) + ";back";
    }

    /**
     * 我下属负责的生意 of a new colleague the console adds to 云帆体验 (seed 1002; its top department, above 体验销售's
     * 销售一部): 体验销售's business is listed after 体验销售 has switched to another enterprise.
     */
    @Test
    public void aSubordinateSwitchedAwayKeepsHisBusinessInTheScope() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String mobile = newPhone(), name = "下属商机" + mobile, customer = "下属客户" + mobile;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("click:tv_jump;" + register(mobile, "魏明", "abc123") + ";" + createEnterprise("云外贸易" + mobile));
        RegisterHandlers.addMember(store, mobile, 1002);
        RegisterHandlers.addMember(store, "13700000002", store.userByLogin(mobile).get("qz_id").getAsInt());
        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn("13700000002", "ty602602") + ";" + customer(customer) + ";" + business(name, customer)
                + ";back;back;click:main_raidobutton_tab1;click:menu_control;row:menu=1");
        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn(mobile, "abc123") + ";click:menu_control;row:menu=1;click:main_raidobutton_tab3"
                + ";click:crm_business;click:topbar_title;click:我下属负责的生意");
        assertEquals(Collections.singletonList(name), names(phone, "list"));
    }

    /** The names of the business the list shows. */
    private static List<String> names(AppLauncher phone, String list) {
        ListAdapter rows = ((PullToRefreshListView) phone.find(list)).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof BusinessObject.BussItemData) names.add(((BusinessObject.BussItemData) rows.getItem(i)).Name);
        }
        return names;
    }

    /** The input type of an amount: a decimal number. */
    public static final int DECIMAL = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    public static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString().trim();
    }
}
