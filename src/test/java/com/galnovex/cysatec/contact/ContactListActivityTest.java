package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivityTest.relogin;
import static com.galnovex.cysatec.newcustomer.CrmScreens.newCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * Job 10: a contact added from the contact list (its add button, 手动新建; the name typed, the customer picked in
 * the customer picker, "仅创建" chosen) opens its detail, and shows in the contact list (neither department nor
 * title: 暂无数据); its owner, opening it from the list, edits it (更多).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /** From the main page: the contact list's add button, 手动新建, the name typed, the customer picked. */
    public static String addContact(String name, String customer) {
        return "click:main_raidobutton_tab3;click:crm_contact;click:topbar_button#2;dialog:0;type:contact_add_name=" + name
                + ";click:contact_add_customer_name;type:searchEditText=" + customer + ";key:searchEditText=search;click:" + customer;
    }

    @Test
    public void anAddedContactShowsInTheListAndItsOwnerEditsIt() throws Exception {
        String customer = "联系人客户" + System.nanoTime();
        String name = "王经理" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer(customer) + ";back;back;"
                + addContact(name, customer) + ";click:right;dialog:cancel");
        phone.waitFor(ContactDetailActivity.class);

        phone.run("back");
        View row = (View) phone.find(name).getParent();
        phone.waitFor(ContactListActivity.class);
        assertEquals("暂无数据", ((TextView) row.findViewById(R.id.contact_department_and_title)).getText().toString());

        phone.run("click:" + name + ";click:customer_more;type:contact_add_duty=采购经理;click:right");
        String duty = null;
        for (JsonElement e : StandIns.start().store.list("contact")) {
            if (e.getAsJsonObject().get("Name").getAsString().equals(name)) duty = e.getAsJsonObject().get("Title").getAsString();
        }
        assertEquals("采购经理", duty);
    }

    /**
     * 按部门查看 (the department picker): 李娜 of 市场部 and 张伟 of 销售部 each add a contact; 市场部 picked under
     * 总经办 (its radio button, 确定), the list holds hers and not his, also after a pull-down refresh.
     */
    @Test
    public void aDepartmentPickedListsOnlyItsPeoplesContacts() throws Exception {
        String n = String.valueOf(System.nanoTime()), hers = "市场联系人" + n, his = "销售联系人" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + newCustomer("李客户" + n) + ";back;back;"
                + addContact(hers, "李客户" + n) + ";click:right;dialog:cancel;back;back;" + relogin("13800000001", "123456")
                + ";" + newCustomer("张客户" + n) + ";back;back;" + addContact(his, "张客户" + n) + ";click:right;dialog:cancel;back"
                + ";click:topbar_title;click:tv_viewByDepartment;click:总经办;click:rb_customer_depart#3;click:choose_dept_ok");
        assertEquals("市场部", text(phone, "topbar_title"));
        List<String> names = listedContacts(phone);
        assertTrue(names.contains(hers));
        assertFalse(names.contains(his));

        // a pull-down refresh keeps the department picked
        phone.run("pull:list=down");
        assertEquals("市场部", text(phone, "topbar_title"));
        names = listedContacts(phone);
        assertTrue(names.contains(hers));
        assertFalse(names.contains(his));
    }

    /** The own details' 我的联系人: the tab checked at the start names the list it shows, 我负责的, with the own contact. */
    @Test
    public void theOwnContactsTabNamesTheListItShows() throws Exception {
        String n = String.valueOf(System.nanoTime()), name = "负责联系人" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + newCustomer("负责客户" + n) + ";back;back;"
                + addContact(name, "负责客户" + n) + ";click:right;dialog:cancel;back;back;"
                + PersonSteps.ownDetails("详情客户" + n) + ";click:我的联系人");
        phone.waitFor(MyContactListActivity.class);
        assertEquals("我负责的", text(phone, "pager_title_participatein"));
        assertTrue(phone.find(name).getGlobalVisibleRect(new Rect()));
        phone.run("click:我参与的");
        assertFalse(phone.find(name).getGlobalVisibleRect(new Rect()));
    }

    private static List<String> listedContacts(AppLauncher phone) throws Exception {
        ListAdapter rows = ((PullToRefreshListView) phone.find("list")).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof ContactObject) names.add(((ContactObject) rows.getItem(i)).name);
        }
        return names;
    }
}
