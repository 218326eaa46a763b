package com.galnovex.cysatec.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * Inviting a user of another enterprise: 张伟 opens his QR card (own details → 邀请同事 → 邀请同事 → 邀请名片), which
 * shows his enterprise and department and is saved as a picture (保存二维码名片); 王芳 of 海鸥贸易 scans it on her
 * 扫码邀请 (the link the server made, {invite:LOGIN}), is asked to join 星河科技 (the name as it reads) and joins it: her
 * drawer lists both enterprises, and 张伟's address book lists her while 海鸥贸易 stays her current one.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCardTest {

    @Test
    public void aUserOfAnotherEnterpriseScansTheCardAndJoins() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("邀请客户" + System.nanoTime())
                + ";scroll:listview=16;click:邀请同事;click:inviteColleaguesRel;click:ll_invite_card");
        assertEquals("张伟", ((TextView) phone.find("nameTxt")).getText().toString());
        assertEquals("星河科技有限公司  销售部", ((TextView) phone.find("departTxt")).getText().toString());
        phone.run("click:right_img;click:保存二维码名片;wait:2000");
        File[] saved = phone.screen().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);

        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn("13900000001", "112233") + ";" + PersonSteps.ownDetails("海鸥客户" + System.nanoTime())
                + ";scroll:listview=16;click:邀请同事;click:inviteColleaguesRel;click:ll_invite_swip;scan:{invite:13800000001}");
        assertNotNull(phone.find("是否加入星河科技"));
        phone.run("click:确定");
        assertEquals("加入成功", phone.toast("加入成功"));
        for (int i = 0; i < 10 && !(phone.screen() instanceof MainActivity); i++) phone.run("back");
        phone.run("click:main_raidobutton_tab1;click:menu_control");
        assertEquals(2, ((ListView) phone.find("menu")).getAdapter().getCount());

        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn("13800000001", "123456") + ";" + PersonSteps.ownDetails("通讯录客户" + System.nanoTime())
                + ";click:联系人");
        View row = phone.find("王芳");
        while (row.findViewById(R.id.contact_company) == null) row = (View) row.getParent();
        assertEquals("销售部|部门成员", ((TextView) row.findViewById(R.id.contact_company)).getText().toString());
        assertEquals(1003, StandIns.start().store.userByLogin("13900000001").get("qz_id").getAsInt());
    }
}
