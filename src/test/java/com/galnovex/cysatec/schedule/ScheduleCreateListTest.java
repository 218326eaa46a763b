package com.galnovex.cysatec.schedule;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.netlibrary.HttpException;
import com.google.gson.Gson;
import com.galnovex.cysatec.filter.wiget.ScheduleDateFilterDialogActivity;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.schedule.activity.ScheduleDetailActivity;
import com.galnovex.cysatec.schedule.activity.ScheduleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A schedule made on the create screen (seed user 13800000001) is saved on the stand-in server, opens in its
 * detail screen, and shows in the schedule list (its first view, the calendar of today) under its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCreateListTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aCreatedScheduleShowsInItsDetailAndTheList() throws Exception {
        loginToMain("13800000001", "123456");

        ScheduleCreateActivity create = Robolectric.buildActivity(ScheduleCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.schedule_name_value)).setText("星河季度例会");
        pick(create, R.id.rl_schedule_type, new Intent().putExtra("scheduleType", "会议").putExtra("scheduleTypeIndex", 2));
        // The whole-day date picker opens on today; its confirm returns that range.
        create.findViewById(R.id.rl_schedule_date).performClick();
        Intent dateIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity datePicker = Robolectric.buildActivity(ScheduleDateFilterDialogActivity.class, dateIntent).setup().get();
        datePicker.findViewById(R.id.confirm).performClick();
        ShadowActivity shadowPicker = shadowOf(datePicker);
        shadowOf(create).receiveResult(dateIntent, shadowPicker.getResultCode(), shadowPicker.getResultIntent());

        create.findViewById(R.id.schedule_create_ok).performClick();
        Intent detailIntent = nextStarted(ScheduleDetailActivity.class);
        assertNotNull(detailIntent.getStringExtra("scheduleId"));

        // The detail's tabs as the tab-order screen (ScheduleDetailDragActivity) saves them: details, participants.
        List<ListModeBean> tabs = new ArrayList<>();
        for (String[] tab : new String[][]{{"4", "详情"}, {"3", "参与人"}}) {
            ListModeBean bean = new ListModeBean();
            bean.setKey(tab[0]);
            bean.setLabel(tab[1]);
            tabs.add(bean);
        }
        final boolean[] saved = {false};
        BaseUserDefineTabActivity.UserDefineUtil.saveConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.SCHEDULE_DETAIL, tabs,
                new HttpAsynCallback<UserDefineTabConfigObject>() {
                    @Override
                    public UserDefineTabConfigObject parseData(Gson gson, String data) {
                        return null;
                    }

                    @Override
                    public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                        saved[0] = true;
                    }

                    @Override
                    public void onAsynError(HttpException e, Object tag) {
                    }
                });
        for (int t = 0; t < 100 && !saved[0]; t++) idle();

        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, detailIntent).setup().get();
        TextView state = (TextView) detail.findViewById(R.id.schedule_state_tv);
        for (int t = 0; t < 100 && state.getText().length() == 0; t++) idle();
        assertEquals("星河季度例会", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("进行中", state.getText().toString());

        ScheduleListActivity list = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        for (int t = 0; t < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); t++) idle();
        layout(list);
        View group = rows.getChildAt(0);
        assertEquals("销售部 > 张伟", ((TextView) group.findViewById(R.id.tv_task_creator)).getText().toString());
        // A tap on the owner's row opens his schedules and tasks of the day.
        group.findViewById(R.id.header).performClick();
        assertTrue(texts(group).toString(), texts(group).toString().contains("星河季度例会 | 日程"));
    }

    /** Clicks a picker row of the create screen and hands the screen the picker's answer. */
    private void pick(Activity create, int row, Intent answer) {
        create.findViewById(row).performClick();
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    private static StringBuilder texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
