package com.galnovex.cysatec.selectItem;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.task.create.TaskLevelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The task form's level picker lists the levels the server keeps for tasks; the one tapped comes back to the
 * form.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectItemActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aLevelPickedOnThePickerShowsOnTheTaskForm() throws Exception {
        loginToMain("13800000001", "123456");
        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class).setup().get();
        create.findViewById(R.id.rl_task_level).performClick();
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(TaskLevelActivity.class.getName(), asked.getComponent().getClassName());

        TaskLevelActivity picker = Robolectric.buildActivity(TaskLevelActivity.class, asked).setup().get();
        waitForText(picker.getWindow().getDecorView(), "紧急");
        ((View) waitForText(picker.getWindow().getDecorView(), "普通").getParent()).performClick();
        for (int t = 0; t < 50 && !picker.isFinishing(); t++) idle();
        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = shadowOf(picker);
        shadowOf(create).receiveResult(asked, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        assertEquals("普通", ((TextView) create.findViewById(R.id.task_level_value)).getText().toString());
    }
}
