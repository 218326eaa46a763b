package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.customerhighsea.TurnHighSeaActivity;
import com.galnovex.cysatec.customerhighsea.TurnHighSeaReasonActivity;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.workField.WorkOutSideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer counts of the field-work map's scope menu: a customer in the high seas is no one's. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCountRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aCustomerTurnedInLeavesTheOwnersCount() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "计数客户" + System.nanoTime();
        createCustomer(name);
        int before = ownCount();

        TurnHighSeaActivity turn = Robolectric.buildActivity(TurnHighSeaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TurnHighSeaActivity.class).putExtra("over", 1).putExtra("userId", 501)).setup().get();
        ((View) waitForText(turn.getWindow().getDecorView(), name).getParent()).findViewById(R.id.turn_high_sea_cb).performClick();
        ((Topbar) turn.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        TurnHighSeaReasonActivity reason = Robolectric.buildActivity(TurnHighSeaReasonActivity.class,
                nextStarted(TurnHighSeaReasonActivity.class)).setup().get();
        ((View) waitForText(reason.getWindow().getDecorView(), "长期未跟进").getParent()).findViewById(R.id.turn_high_sea_cb).performClick();
        ((Topbar) reason.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        for (int t = 0; t < 100 && !reason.isFinishing(); t++) idle();

        assertEquals(before - 1, ownCount());
    }

    /** The count the field-work map's scope menu shows by 我负责的客户. */
    private static int ownCount() throws InterruptedException {
        WorkOutSideActivity field = Robolectric.buildActivity(WorkOutSideActivity.class).setup().get();
        String own = "";
        // The menu shows the counts once the screen has them (it asks for them as it opens).
        for (int t = 0; t < 100 && !own.contains("("); t++) {
            idle();
            field.findViewById(R.id.customerTitle).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            own = ((TextView) menu.getContentView().findViewById(R.id.rb_my_customer)).getText().toString();
            menu.dismiss();
        }
        return Integer.parseInt(own.substring(own.indexOf('(') + 1, own.indexOf(')')));
    }
}
