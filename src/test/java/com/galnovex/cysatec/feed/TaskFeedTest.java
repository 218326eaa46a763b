package com.galnovex.cysatec.feed;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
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
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.speak.post.SpeakPostActivity;
import com.galnovex.cysatec.speak.post.SpeakReplyActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A post (发言) made from a task's detail page shows in the task's feed tab; opened, it shows its detail, and a
 * comment written on it shows in its comment list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFeedTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aPostOnATaskShowsInItsFeedAndTakesComments() throws Exception {
        loginToMain("13800000001", "123456");
        Intent detailIntent = createTask("发言测试任务" + System.nanoTime());

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.toolbar_title);
        for (int t = 0; t < 100 && title.getText().length() == 0; t++) idle();
        detail.findViewById(R.id.forward_to_speak_post_fab).performClick();
        Intent postIntent = askedFor(detail, SpeakPostActivity.class);
        SpeakPostActivity post = Robolectric.buildActivity(SpeakPostActivity.class, postIntent).setup().get();
        ((EditText) post.findViewById(R.id.content)).setText("今天和客户确认了方案");
        post.findViewById(R.id.title_right_text).performClick();
        for (int t = 0; t < 100 && !post.isFinishing(); t++) idle();
        assertTrue(post.isFinishing());
        shadowOf(detail).receiveResult(postIntent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        detail.finish();

        // The task opened again: its feed tab lists the post.
        detail = Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();

        RecyclerView feed = null;
        for (int t = 0; t < 100 && (feed == null || feed.getAdapter() == null || feed.getAdapter().getItemCount() == 0); t++) {
            idle();
            feed = (RecyclerView) detail.findViewById(R.id.feedListView);
        }
        assertEquals(1, feed.getAdapter().getItemCount());
        layout(detail);
        View row = feed.getChildAt(0);
        assertEquals("今天和客户确认了方案", ((TextView) row.findViewById(R.id.feed_text)).getText().toString());
        assertEquals("张伟", ((TextView) row.findViewById(R.id.feed_name)).getText().toString());

        row.performClick();
        Intent feedIntent = nextStarted(FeedDetailActivity.class);
        FeedDetailActivity feedDetail = Robolectric.buildActivity(FeedDetailActivity.class, feedIntent).setup().get();
        for (int t = 0; t < 100 && feedDetail.findViewById(R.id.reply_button) == null; t++) idle();
        assertEquals("今天和客户确认了方案", ((TextView) feedDetail.findViewById(R.id.feed_content).findViewById(R.id.feed_text)).getText().toString());
        TextView replies = (TextView) feedDetail.findViewById(R.id.reply_button);
        replies.performClick();
        idle();
        assertEquals("评论 0", replies.getText().toString());

        feedDetail.findViewById(R.id.reply_container).performClick();
        Intent replyIntent = nextStarted(SpeakReplyActivity.class);
        SpeakReplyActivity reply = Robolectric.buildActivity(SpeakReplyActivity.class, replyIntent).setup().get();
        ((EditText) reply.findViewById(R.id.content)).setText("方案已发给客户");
        reply.findViewById(R.id.title_right_text).performClick();
        for (int t = 0; t < 100 && !reply.isFinishing(); t++) idle();
        assertTrue(reply.isFinishing());
        for (int t = 0; t < 100 && !"评论 1".contentEquals(replies.getText()); t++) idle();
        assertEquals("评论 1", replies.getText().toString());
        layout(feedDetail);
        assertTrue(shows(feedDetail.getWindow().getDecorView(), "方案已发给客户"));

        // A like: the like tab counts it.
        feedDetail.findViewById(R.id.like_container).performClick();
        TextView likes = (TextView) feedDetail.findViewById(R.id.like_button);
        for (int t = 0; t < 100 && !"喜欢 1".contentEquals(likes.getText()); t++) idle();
        assertEquals("喜欢 1", likes.getText().toString());
    }

    /** Whether a shown TextView under root has the text. */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Makes a task on the create screen and returns the detail screen's intent the save starts. */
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

    /** The next intent the activity started for a result of the class (passing over earlier ones). */
    private static Intent askedFor(Activity activity, Class<?> screen) {
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (asked.intent.getComponent().getClassName().equals(screen.getName())) return asked.intent;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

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
