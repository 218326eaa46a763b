package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.DragLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * A user in two enterprises (the second one's administrator added the user in the console) opens the main
 * page's drawer, which lists both, and picks the other one: the server makes it the user's current enterprise,
 * the app keeps it as the default, the drawer closes, and the 我 tab shows the other one's name.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnterpriseTest {

    @Test
    public void theDrawerSwitchesToTheOtherEnterprise() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String phone = newPhone();
        String own = "北辰咨询" + phone;
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "冯涛", "abc123") + ";" + createEnterprise(own));
        RegisterHandlers.addMember(store, phone, 1001);

        app.run("click:menu_control");
        ListView menu = (ListView) app.find("menu");
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(own, name(menu, 0));
        assertEquals("星河科技有限公司", name(menu, 1));

        DragLayout drawer = (DragLayout) app.find("drag_layout");
        assertEquals(DragLayout.Status.Open, drawer.getStatus());
        app.run("row:menu=1");
        // The drawer closes once the server has switched.
        for (int t = 0; t < 40 && drawer.getStatus() != DragLayout.Status.Close; t++) app.run("wait:500");
        assertEquals(DragLayout.Status.Close, drawer.getStatus());
        assertEquals(1001, store.userByLogin(phone).get("qz_id").getAsInt());
        assertEquals(1001, Preferences.getInstance(app.screen()).getDefaultUser().qzId);
        app.run("click:main_raidobutton_tab5");
        assertEquals("星河科技", String.valueOf(((TextView) app.find("me_company_txt")).getText()));
    }

    static String name(ListView menu, int position) {
        return String.valueOf(((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.company_name)).getText());
    }
}
