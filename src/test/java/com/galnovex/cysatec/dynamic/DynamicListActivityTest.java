package com.galnovex.cysatec.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's own dynamics (我的动态, on the user's card, opened from the avatar of the user's post) list what the
 * user did: a field sign-in shows there with its address (the user's own name left out, as the list of one person
 * prints its entries).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    @Test
    public void aFieldSignShowsInMyDynamics() throws Exception {
        long n = System.nanoTime() % 100000;
        String address = "杭州市西湖区文三路" + n + "号", customer = "动态客户" + n;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:30.274084,120.15507," + address
                + ";click:main_raidobutton_tab2;click:外勤人员;click:map_sign;back;back;click:main_raidobutton_tab3;click:crm_customer"
                + ";menu:新建客户;type:customer_create_value=" + customer + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";type:content=看看我的动态;click:title_right_text;back;click:" + customer + ";click:发言;row:feedListView=0"
                + ";click:feed_avatar;click:我的动态");
        assertTrue(phone.screen() instanceof DynamicListActivity);
        assertEquals("外勤签到：" + address, ((TextView) phone.find("外勤签到：" + address)).getText().toString());
    }
}
