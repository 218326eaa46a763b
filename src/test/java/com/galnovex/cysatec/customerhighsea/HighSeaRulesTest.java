package com.galnovex.cysatec.customerhighsea;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.findText;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.view.Topbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of taking a customer out of the high seas, and of turning one in. */
@RunWith(RobolectricTestRunner.class)
public class HighSeaRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    /**
     * A colleague takes the customer out of the high seas and becomes its owner; on a screen still listing it,
     * taking it again is refused.
     */
    @Test
    public void aCustomerTakenOutIsTheTakersAndCannotBeTakenAgain() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "领取客户" + System.nanoTime();
        Intent detail = createCustomer(name);
        turnIn(name);

        loginToMain("13800000002", "654321");
        CustomerHighSeaActivity first = Robolectric.buildActivity(CustomerHighSeaActivity.class).setup().get();
        CustomerHighSeaActivity second = Robolectric.buildActivity(CustomerHighSeaActivity.class).setup().get();
        View row = (View) waitForText(first.getWindow().getDecorView(), name).getParent();
        View stale = (View) waitForText(second.getWindow().getDecorView(), name).getParent();

        row.findViewById(R.id.selected).performClick();
        TextView ok = null;
        for (int t = 0; t < 100 && ok == null; t++) {
            idle();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), first.getString(R.string.ok));
            }
        }
        ok.performClick();

        stale.findViewById(R.id.selected).performClick();
        for (int t = 0; t < 100 && !"该客户已被领取".equals(ShadowToast.getTextOfLatestToast()); t++) idle();
        assertEquals("该客户已被领取", ShadowToast.getTextOfLatestToast());

        NewCustomerDetailActivity screen = Robolectric.buildActivity(NewCustomerDetailActivity.class, detail).setup().get();
        waitForText(screen.getWindow().getDecorView(), "负责人：李娜");
    }

    /** Confirming the turn-in with no reason picked sends nothing and asks for one. */
    @Test
    public void aTurnInNeedsAReason() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "无因客户" + System.nanoTime();
        createCustomer(name);
        TurnHighSeaReasonActivity reason = reasonScreen(name);
        waitForText(reason.getWindow().getDecorView(), "长期未跟进");
        ((Topbar) reason.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        idle();
        assertEquals(reason.getString(R.string.select_turn_high_sea_reason), ShadowToast.getTextOfLatestToast());

        TurnHighSeaActivity turn = Robolectric.buildActivity(TurnHighSeaActivity.class, turnIntent()).setup().get();
        waitForText(turn.getWindow().getDecorView(), name);
    }

    /** Turns the customer in on the turn-in and reason screens, with the first reason. */
    private void turnIn(String name) throws InterruptedException {
        TurnHighSeaReasonActivity reason = reasonScreen(name);
        TextView first = waitForText(reason.getWindow().getDecorView(), "长期未跟进");
        ((View) first.getParent()).findViewById(R.id.turn_high_sea_cb).performClick();
        ((Topbar) reason.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        for (int t = 0; t < 100 && !reason.isFinishing(); t++) idle();
    }

    private TurnHighSeaReasonActivity reasonScreen(String name) throws InterruptedException {
        TurnHighSeaActivity turn = Robolectric.buildActivity(TurnHighSeaActivity.class, turnIntent()).setup().get();
        TextView row = waitForText(turn.getWindow().getDecorView(), name);
        ((View) row.getParent()).findViewById(R.id.turn_high_sea_cb).performClick();
        ((Topbar) turn.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        Intent reasonIntent = nextStarted(TurnHighSeaReasonActivity.class);
        return Robolectric.buildActivity(TurnHighSeaReasonActivity.class, reasonIntent).setup().get();
    }

    private static Intent turnIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), TurnHighSeaActivity.class).putExtra("over", 1).putExtra("userId", 501);
    }
}
