package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.clue.ClueListActivity;
import com.galnovex.cysatec.clue.CreateClueActivity;
import com.galnovex.cysatec.view.Topbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The forms' own checks before anything is sent: a business needs its required customer, a clue a name or a
 * company (seed user 13800000001, forms opened as their lists open them).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
        loginToMain("13800000001", "123456");
    }

    @Test
    public void aBusinessWithoutItsCustomerIsNotSaved() throws Exception {
        BusinessListActivity list = Robolectric.buildActivity(BusinessListActivity.class).setup().get();
        ((Topbar) list.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        Intent buildIntent = nextStarted(BusinessBuildActivity.class);
        BusinessBuildActivity build = Robolectric.buildActivity(BusinessBuildActivity.class, buildIntent).setup().get();
        List<View> fields = waitFor(build.getWindow().getDecorView(), R.id.customer_create_value);
        ((EditText) fields.get(0)).setText("无客户的商机");
        build.findViewById(R.id.title_right_text).performClick();
        idle();
        assertEquals("客户名称必填", ShadowToast.getTextOfLatestToast());
        assertFalse(build.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aClueWithNeitherNameNorCompanyIsNotSaved() throws Exception {
        ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        ((Topbar) list.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.clueNewCreate).performClick();
        Intent createIntent = nextStarted(CreateClueActivity.class);
        CreateClueActivity create = Robolectric.buildActivity(CreateClueActivity.class, createIntent).setup().get();
        ((EditText) create.findViewById(R.id.copanyPhone)).setText("01088886666");
        create.findViewById(R.id.btn_ok).performClick();
        for (int t = 0; t < 10; t++) idle();
        assertEquals(app.getString(R.string.name_or_conpany_enter), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    private List<View> waitFor(View root, int id) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            List<View> found = findAll(root, id);
            if (!found.isEmpty()) return found;
        }
        throw new AssertionError("no view " + app.getResources().getResourceEntryName(id));
    }

    private static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
