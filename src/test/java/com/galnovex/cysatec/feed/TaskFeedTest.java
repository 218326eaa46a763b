/*
 * Drives the app through one script that logs in, creates a task with a type, level and date, and
 * posts from its 发言 tab, then posts a second time and checks the feed list after each. The same
 * RecyclerView reference is read after both posts, so the count of 2 is expected from the view
 * found after the first post.
 */
package com.galnovex.cysatec.feed;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Posts (发言) made from a new task's detail page show in the task's 发言 tab as each one is sent, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TaskFeedTest {

    @Test
    public void eachPostOnATaskShowsInItsFeed() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        // System.nanoTime in the task name keeps each run's task distinct from any other run's
        // task.
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab2;click:任务;click:menu_right"
                + ";type:task_name_value=发言测试任务" + System.nanoTime() + ";click:rl_task_type;click:电话;click:rl_task_level"
                + ";click:重要;click:rl_task_date;click:confirm;click:task_create_ok;click:发言"
                + ";click:forward_to_speak_post_fab;type:content=今天和客户确认了方案;click:title_right_text");
        RecyclerView posts = (RecyclerView) phone.find("feedListView");
        assertEquals(1, posts.getAdapter().getItemCount());

        // The post button is still reachable on the task's 发言 tab after the first post, so no
        // navigation comes between the two posts.
        phone.run("click:forward_to_speak_post_fab;type:content=方案已发给客户;click:title_right_text");
        assertEquals(2, posts.getAdapter().getItemCount());
        // The text read here must be the second post's, so the newest post is expected to be the
        // one that feed_text and feed_name resolve to.
        assertEquals("方案已发给客户", ((TextView) phone.find("feed_text")).getText().toString());
        assertEquals("张伟", ((TextView) phone.find("feed_name")).getText().toString());
    }
}
