package com.galnovex.cysatec.dynamic;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.task.TaskCreateListTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.clue.ClueDetailActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.start.AppLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's own dynamics (我的动态, on the user's card, opened from the avatar of the user's post) list what the
 * user did: a field sign-in shows there with its address (the user's own name left out, as the list of one person
 * prints its entries), and not a colleague's new customer. A new customer and a new clue show in the home tab's 动态
 * list and in the day's 动态 (简报 → 数据汇总), where their names open them; the home list requested again keeps its
 * date header.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    @Test
    public void aFieldSignShowsInMyDynamics() throws Exception {
        long n = System.nanoTime() % 100000;
        String address = "杭州市西湖区文三路" + n + "号", customer = "动态客户" + n, other = "李娜客户" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";click:main_raidobutton_tab3;click:crm_customer;menu:新建客户"
                + ";type:customer_create_value=" + other + ";click:btn_ok;back;back;" + AppLauncher.logout()
                + ";type:et_username=13800000001;type:et_password=123456;click:btn_login;wait:3000;gps:30.274084,120.15507," + address
                + ";click:main_raidobutton_tab2;click:外勤人员;click:map_sign;back;back;click:main_raidobutton_tab3;click:crm_customer"
                + ";menu:新建客户;type:customer_create_value=" + customer + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";type:content=看看我的动态;click:title_right_text;back;click:" + customer + ";click:发言;row:feedListView=0"
                + ";click:feed_avatar;click:我的动态");
        assertTrue(phone.screen() instanceof DynamicListActivity);
        assertEquals("外勤签到：" + address, ((TextView) phone.find("外勤签到：" + address)).getText().toString());
        assertFalse(shows(phone, other));
    }

    @Test
    public void aNewCustomerAndClueOpenFromTheDynamics() throws Exception {
        long n = System.nanoTime() / 1000 % 10000;
        String customer = "新建动态客户" + n, clue = "赵线" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_customer;menu:新建客户"
                + ";type:customer_create_value=" + customer + ";click:btn_ok;back;back;click:crm_clue;click:topbar_button#2"
                + ";click:clueNewCreate;type:relatedName=" + clue + ";type:copanyName=动态公司;click:btn_ok;back"
                + ";click:main_raidobutton_tab1");
        assertTrue(phone.find("张伟新建客户：" + customer).isShown());
        phone.run("click:main_raidobutton_tab2;click:简报;click:dailyButton;click:dynamic_new_rl");
        assertEquals("张伟新建客户：" + customer, ((TextView) phone.find("新建客户：" + customer)).getText().toString());
        phone.run("click:" + customer);
        assertEquals(customer, ((TextView) phone.waitFor(NewCustomerDetailActivity.class).findViewById(R.id.toolbar_title)).getText().toString());
        phone.run("back;click:" + clue);
        assertEquals(clue, ((TextView) phone.waitFor(ClueDetailActivity.class).findViewById(R.id.clue_detail_name)).getText().toString());
    }

    @Test
    public void aRefreshedHomeListKeepsItsDateHeader() throws Exception {
        String phoneNumber = newPhone(), customer = "刷新客户" + phoneNumber;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("click:tv_jump;" + register(phoneNumber, "陆远", "abc123") + ";" + createEnterprise("远山物流" + phoneNumber)
                + ";click:main_raidobutton_tab3;click:crm_customer;menu:新建客户;type:customer_create_value=" + customer
                + ";click:btn_ok;back;back;click:main_raidobutton_tab1;click:main_raidobutton_tab2;click:main_raidobutton_tab1");
        // the front page requested again: today's header, then the new customer
        assertTrue(phone.find("陆远新建客户：" + customer).isShown());
        ListView list = (ListView) phone.find("list_view_for_scroll");
        assertEquals(2, list.getAdapter().getCount());
        TextView header = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.dynamic_item_title);
        assertTrue(header.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }
}
