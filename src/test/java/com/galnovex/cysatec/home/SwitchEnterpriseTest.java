package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.TestSession.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.DragLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * A user in two enterprises opens the main page's drawer, which lists both, and picks the other one: the
 * server makes it the user's current enterprise and the app keeps it as the default.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnterpriseTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void theDrawerSwitchesToTheOtherEnterprise() throws Exception {
        String otherAdmin = newPhone();
        String other = "海川设计" + otherAdmin;
        createEnterprise(register(store, otherAdmin, "郑洁", "abc123"), other);
        int otherId = store.userByLogin(otherAdmin).get("qz_id").getAsInt();
        String phone = newPhone();
        String own = "北辰咨询" + phone;
        Intent main = createEnterprise(register(store, phone, "冯涛", "abc123"), own);
        RegisterHandlers.addMember(store, phone, otherId);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        layout(activity);
        activity.findViewById(R.id.menu_control).performClick();
        ListView menu = (ListView) activity.findViewById(R.id.menu);
        for (int t = 0; t < 100 && (menu.getAdapter() == null || menu.getAdapter().getCount() < 2); t++) {
            idle();
            layout(activity);
        }
        assertEquals(2, menu.getAdapter().getCount());
        layout(activity);
        assertEquals(own, name(menu, 0));
        assertEquals(other, name(menu, 1));

        DragLayout drawer = (DragLayout) activity.findViewById(R.id.drag_layout);
        assertEquals(DragLayout.Status.Open, drawer.getStatus());
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // The drawer closes when the server has switched.
        for (int t = 0; t < 100 && drawer.getStatus() != DragLayout.Status.Close; t++) {
            idle();
            layout(activity);
        }
        assertEquals(otherId, Preferences.getInstance(activity).getDefaultUser().qzId);
        assertEquals(otherId, store.userByLogin(phone).get("qz_id").getAsInt());
        assertEquals(DragLayout.Status.Close, drawer.getStatus());
    }

    private static String name(ListView menu, int position) {
        return ((TextView) menu.getChildAt(position).findViewById(R.id.company_name)).getText().toString();
    }

    /** Measures and lays the screen out as a 1080x1920 display would, and draws it (the drawer slides on draws). */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
    }
}
