package com.galnovex.cysatec.feed;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.speak.post.SpeakPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The rules the post and the post's detail screens keep: nothing to post, a post that is gone. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
        loginToMain("13800000001", "123456");
    }

    /** A post with neither text nor attachment is not sent; the screen stays and says why. */
    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        int posts = StandIns.start().store.list("feed").size();
        SpeakPostActivity post = Robolectric.buildActivity(SpeakPostActivity.class).setup().get();
        post.findViewById(R.id.title_right_text).performClick();
        for (int t = 0; t < 10; t++) idle();
        assertEquals(app.getString(R.string.nothing_input), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(posts, StandIns.start().store.list("feed").size());
    }

    /** Opening a post that is no longer there shows the server's message and closes the detail screen. */
    @Test
    public void aPostThatIsGoneClosesItsDetail() throws Exception {
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class,
                new Intent().putExtra("feedID", 987654).putExtra("is_record", "0")).setup().get();
        for (int t = 0; t < 100 && !detail.isFinishing(); t++) idle();
        assertTrue(detail.isFinishing());
        assertEquals("该发言已被删除", ShadowToast.getTextOfLatestToast());
    }
}
