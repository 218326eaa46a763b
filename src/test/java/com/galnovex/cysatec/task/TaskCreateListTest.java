package com.galnovex.cysatec.task;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.activity.TaskListActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A task made on the create screen (seed user 13800000001, logged in through the login screen) is saved on the
 * stand-in server and shows in the task list (its first view, the calendar of today).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateListTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aCreatedTaskShowsInTheTaskList() throws Exception {
        loginToMain("13800000001", "123456");

        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.task_name_value)).setText("拜访星河客户");
        // The pickers' answers, as they return them.
        pick(create, R.id.rl_task_type, new Intent().putExtra("selectType", "普通任务").putExtra("selectTypeIndex", 2));
        CustomObject level = new CustomObject();
        level.setKey(1);
        level.setVal("重要");
        pick(create, R.id.rl_task_level, new Intent().putExtra(KeyConstants.KEY_DATA_OBJECT, level));
        // The whole-day date picker opens on today; its confirm returns that range.
        create.findViewById(R.id.rl_task_date).performClick();
        Intent dateIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity datePicker = Robolectric.buildActivity(TaskDateFilterDialogActivity.class, dateIntent).setup().get();
        datePicker.findViewById(R.id.confirm).performClick();
        ShadowActivity shadowPicker = shadowOf(datePicker);
        shadowOf(create).receiveResult(dateIntent, shadowPicker.getResultCode(), shadowPicker.getResultIntent());

        create.findViewById(R.id.task_create_ok).performClick();
        Intent detail = nextStarted(TaskDetailActivity.class);
        assertNotNull(detail.getStringExtra("taskId"));

        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        for (int t = 0; t < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); t++) idle();
        layout(list);
        // The first view is the calendar of today, the task's day (other tests' tasks of today may be there too).
        View row = null;
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.companyName);
            if ("拜访星河客户".contentEquals(name.getText())) row = rows.getChildAt(i);
        }
        assertNotNull(row);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("未开始", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("今日任务 " + rows.getAdapter().getItemCount(),
                ((TextView) list.findViewById(R.id.today_task)).getText().toString());
    }

    /** Clicks a picker row of the create screen and hands the screen the picker's answer. */
    private void pick(TaskCreateActivity create, int row, Intent answer) {
        create.findViewById(row).performClick();
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    private void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
