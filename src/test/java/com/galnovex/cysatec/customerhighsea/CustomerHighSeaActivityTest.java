package com.galnovex.cysatec.customerhighsea;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.view.Topbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An owner turns a customer in to the high seas on the turn-in screen (opened as the customer list's high-seas
 * button opens it: the user and how many over), picks the reason and confirms; the high seas (the CRM tile
 * "客户公海") then list it with the reason and the former owner.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHighSeaActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aCustomerTurnedInShowsInTheHighSeas() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "公海客户" + System.nanoTime();
        createCustomer(name);

        Intent turnIntent = new Intent(RuntimeEnvironment.getApplication(), TurnHighSeaActivity.class);
        turnIntent.putExtra("over", 1);
        turnIntent.putExtra("userId", 501);
        TurnHighSeaActivity turn = Robolectric.buildActivity(TurnHighSeaActivity.class, turnIntent).setup().get();
        TextView row = waitForText(turn.getWindow().getDecorView(), name);
        ((View) row.getParent()).findViewById(R.id.turn_high_sea_cb).performClick();
        ((Topbar) turn.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        Intent reasonIntent = nextStarted(TurnHighSeaReasonActivity.class);
        TurnHighSeaReasonActivity reason = Robolectric.buildActivity(TurnHighSeaReasonActivity.class, reasonIntent).setup().get();
        TextView first = waitForText(reason.getWindow().getDecorView(), "长期未跟进");
        ((View) first.getParent()).findViewById(R.id.turn_high_sea_cb).performClick();
        ((Topbar) reason.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        for (int t = 0; t < 100 && !reason.isFinishing(); t++) idle();
        assertTrue(reason.isFinishing());
        assertTrue(turn.isFinishing());

        CustomerHighSeaActivity sea = Robolectric.buildActivity(CustomerHighSeaActivity.class).setup().get();
        View item = (View) waitForText(sea.getWindow().getDecorView(), name).getParent();
        assertEquals("长期未跟进", ((TextView) item.findViewById(R.id.customerAddress)).getText().toString());
        assertEquals("张伟", ((TextView) item.findViewById(R.id.customerOwnerName)).getText().toString());
    }
}
