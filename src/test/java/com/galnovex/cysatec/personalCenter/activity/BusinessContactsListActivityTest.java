package com.galnovex.cysatec.personalCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The company address book: 张伟's own details (from a customer's 参与人) → 联系人 lists the enterprise's people; its
 * department pages (全部部门 → 总经办 → 市场部) show their rows, 李娜's opens her details (name and department from
 * the server), and their 发消息 starts a chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessContactsListActivityTest {

    @Test
    public void liNaIsFoundThroughTheDepartmentPagesAndAChatWithHerStarts() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("通讯录客户" + System.nanoTime())
                + ";click:联系人");
        assertTrue(phone.screen() instanceof BusinessContactsListActivity);
        View row = phone.find("李娜");
        while (row.findViewById(R.id.contact_company) == null) row = (View) row.getParent();
        assertEquals("市场部|部门成员", ((TextView) row.findViewById(R.id.contact_company)).getText().toString());

        phone.run("click:全部部门;click:总经办");
        assertEquals("销售部", ((TextView) phone.find("销售部")).getText().toString());
        phone.run("click:市场部;click:李娜;wait:1500");
        assertTrue(phone.screen() instanceof PersonelDetailActivity);
        assertEquals("李娜", ((TextView) phone.find("pzl_name")).getText().toString());
        assertEquals("市场部", ((TextView) phone.find("pzl_title")).getText().toString());

        phone.run("click:pzl_information");
        assertTrue(phone.screen() instanceof ChatActivity);
        assertEquals("502", phone.screen().getIntent().getStringExtra("EXTRA_CHAT_GROUP_ID"));
        assertEquals("chat", phone.screen().getIntent().getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
    }
}
