package com.galnovex.cysatec.task;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.netlibrary.HttpException;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of a task's detail header: a new task of the user's own is 未开始; its owner's start button makes it
 * 进行中; following it turns the follow button into 取消关注.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theOwnerStartsAndFollowsATaskFromItsDetail() throws Exception {
        // 李娜 (seed user 13800000002), so that 张伟's lists keep only the tasks the other tests give him.
        loginToMain("13800000002", "654321");
        Intent detailIntent = createTask("整理季度客户清单");
        saveTabs();

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();
        TextView state = (TextView) detail.findViewById(R.id.task_state_tv);
        for (int t = 0; t < 100 && state.getText().length() == 0; t++) idle();
        assertEquals("未开始", state.getText().toString());

        detail.findViewById(R.id.start_button).performClick();
        for (int t = 0; t < 100 && !"进行中".contentEquals(state.getText()); t++) idle();
        assertEquals("进行中", state.getText().toString());

        CircleTextImageView follow = (CircleTextImageView) detail.findViewById(R.id.watch_ctiv);
        follow.performClick();
        for (int t = 0; t < 100 && !"取消关注".contentEquals(follow.getText()); t++) idle();
        assertEquals("取消关注", follow.getText().toString());
    }

    /** Makes a whole-day task of today on the create screen and returns the detail intent it starts. */
    private Intent createTask(String name) throws Exception {
        TaskCreateActivity create = Robolectric.buildActivity(TaskCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.task_name_value)).setText(name);
        pick(create, R.id.rl_task_type, new Intent().putExtra("selectType", "普通任务").putExtra("selectTypeIndex", 2));
        CustomObject level = new CustomObject();
        level.setKey(1);
        level.setVal("重要");
        pick(create, R.id.rl_task_level, new Intent().putExtra(KeyConstants.KEY_DATA_OBJECT, level));
        create.findViewById(R.id.rl_task_date).performClick();
        Intent dateIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity datePicker = Robolectric.buildActivity(TaskDateFilterDialogActivity.class, dateIntent).setup().get();
        datePicker.findViewById(R.id.confirm).performClick();
        ShadowActivity shadowPicker = shadowOf(datePicker);
        shadowOf(create).receiveResult(dateIntent, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        create.findViewById(R.id.task_create_ok).performClick();
        return nextStarted(TaskDetailActivity.class);
    }

    private void pick(Activity create, int row, Intent answer) {
        create.findViewById(row).performClick();
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** The detail's tabs as the tab-order screen (TaskDetailDragActivity) saves them: details, participants. */
    private void saveTabs() throws InterruptedException {
        List<ListModeBean> tabs = new ArrayList<>();
        for (String[] tab : new String[][]{{"4", "详情"}, {"3", "参与人"}}) {
            ListModeBean bean = new ListModeBean();
            bean.setKey(tab[0]);
            bean.setLabel(tab[1]);
            tabs.add(bean);
        }
        final boolean[] saved = {false};
        BaseUserDefineTabActivity.UserDefineUtil.saveConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.TASK_DETAIL, tabs,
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
    }
}
