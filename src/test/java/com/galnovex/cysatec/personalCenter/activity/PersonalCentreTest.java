package com.galnovex.cysatec.personalCenter.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * From the first start, 李娜's "me" tab leads to her own settings; a signature changed there is saved on the
 * stand-in server and shows on the settings and, back on the main page, on the "me" tab. A photo taken for the avatar
 * from the own details' settings reloads those details with their menu rows once.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void aSignatureChangedFromTheMeTabIsSavedAndShown() throws Exception {
        String signature = "客户第一" + System.nanoTime() % 100000;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000002", "654321") + ";click:main_raidobutton_tab5");
        assertEquals("李娜", text(phone, "me_name_txt"));

        phone.run("click:me_personel_rel");
        phone.waitFor(PersonelSettingActivity.class);
        assertEquals("星河科技有限公司", text(phone, "company_txt"));

        phone.run("click:qm_txt;type:edittext=" + signature + ";click:right_txt");
        phone.waitFor(PersonelSettingActivity.class);
        assertEquals(signature, text(phone, "qm_txt"));
        assertEquals(signature, StandIns.start().store.userByLogin("13800000002").get("signature").getAsString());

        phone.run("click:back_linear");
        phone.waitFor(MainActivity.class);
        assertEquals(signature, text(phone, "me_signature_txt"));
    }

    @Test
    public void anAvatarChangedFromTheOwnDetailsLeavesItsMenuRowsOnce() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("头像客户" + System.nanoTime()) + ";wait:1500");
        ListView menu = (ListView) phone.find("listview");
        int rows = menu.getCount() - menu.getHeaderViewsCount();

        phone.run("click:pzl_avatar;click:headimg_rel;click:拍照;answer:;answer:;wait:1500;click:back_linear;wait:1500");
        assertEquals(rows, ((ListView) phone.find("listview")).getCount() - menu.getHeaderViewsCount());
    }

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
