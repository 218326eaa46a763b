package com.galnovex.cysatec.daily.custom;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the report and schedule forms check before anything is sent: a required widget of the report form
 * (工作总结, required in the form the server gives) left empty stops "next" with "工作总结必填"; a schedule without
 * a name, or without a type, is not saved and the create screen says which is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFormRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        loginToMain("13800000001", "123456");
    }

    @Test
    public void anEmptyRequiredReportFieldStopsNext() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCustomBuildActivity.class).putExtra("create_type", 1);
        ReportCustomBuildActivity form = Robolectric.buildActivity(ReportCustomBuildActivity.class, intent).setup().get();
        for (int t = 0; t < 150 && find(form.getWindow().getDecorView()) == null; t++) idle();
        ((EditText) find(form.getWindow().getDecorView())).setText("   ");
        form.findViewById(R.id.right).performClick();
        assertEquals("工作总结必填", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aScheduleNeedsANameAndAType() throws Exception {
        ScheduleCreateActivity create = Robolectric.buildActivity(ScheduleCreateActivity.class).setup().get();
        create.findViewById(R.id.schedule_create_ok).performClick();
        assertEquals("请输入日程名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.schedule_name_value)).setText("没有类型的日程");
        create.findViewById(R.id.schedule_create_ok).performClick();
        assertEquals(create.getString(R.string.schedule_level_err), ShadowToast.getTextOfLatestToast());
        for (int t = 0; t < 10; t++) idle();
        assertFalse(create.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static View find(View root) {
        if (root instanceof EditText) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
