/*
 * Plays a whole join flow on one launched app. One new user registers and creates an enterprise,
 * then logs out; a second user registers and applies to it; then the first logs back in on the
 * Messages tab. The test then checks the unread count and preview on the "other" box row, opens
 * the notice list and the applicant's card from it, and after two backs checks that the unread
 * badge is hidden. The text helper reads a TextView whether it is handed that view itself or a
 * view that contains it.
 */
package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An enterprise's administrator is told of an application to join: the Messages tab's "other" notices show
 * one unread (the service's IM message of that box), the notice opens among them, and it opens the
 * applicant's card; read, the count is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void theAdministratorIsToldOfAnApplicationAndOpensTheApplicantsCard() throws Exception {
        String adminPhone = newPhone();
        // Ties the enterprise name to the admin's number, and the same name is used both to apply
        // and in the expected notice text.
        String name = "启明教育" + adminPhone;
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(adminPhone, "陈静", "abc123") + ";" + createEnterprise(name) + ";" + AppLauncher.logout()
                + ";" + register(phone, "刘洋", "abc123") + ";" + apply(name) + ";click:退出登录;type:et_username=" + adminPhone
                + ";type:et_password=abc123;click:btn_login;click:main_raidobutton_tab4");
        View other = app.find("other_layout");
        assertEquals("1", text(other, R.id.tv_unread_msg_count));
        assertEquals("刘洋申请加入" + name, text(other, R.id.message_content));

        app.run("click:other_layout");
        app.waitFor(NotificationAllActivity.class);
        assertEquals("刘洋申请加入" + name, text(app.find("notice_content"), R.id.notice_content));
        // Row 1 is the first notice, in the same way that the notices helper in HomeRulesTest
        // skips the header rows of this dynamicListView.
        app.run("row:dynamicListView=1");
        app.waitFor(PersonelDetailActivity.class);
        assertEquals("刘洋", text(app.find("pzl_name"), R.id.pzl_name));

        app.run("back;back");
        // Two backs return to the Messages tab; the hidden container of the unread badge is taken
        // to mean the count is gone once the notice is read.
        assertFalse(app.find("other_layout").findViewById(R.id.no_read_count_ll).isShown());
    }

    private static String text(View in, int id) {
        // find may return the TextView itself (as for notice_content and pzl_name) or a row that
        // holds it (as for other_layout), so the id is checked before children are searched.
        return String.valueOf(((TextView) (in.getId() == id ? in : in.findViewById(id))).getText());
    }
}
