package com.galnovex.cysatec.feed;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.bean.MailObject;

import java.util.ArrayList;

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

    /** A post with a receipt person waits in that person's unread list; opening it there marks it read. */
    @Test
    public void aReceiptPostWaitsUnreadUntilOpened() throws Exception {
        String text = "请确认本周拜访安排 " + System.nanoTime();
        SpeakPostActivity post = Robolectric.buildActivity(SpeakPostActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.content)).setText(text);
        post.findViewById(R.id.more).performClick();
        post.findViewById(R.id.association_receipt_ll).performClick();
        Intent asked = shadowOf(post).getNextStartedActivityForResult().intent;
        MailObject lina = new MailObject();
        lina.id = 502;
        lina.name = "李娜";
        ArrayList<MailObject> picked = new ArrayList<>();
        picked.add(lina);
        shadowOf(post).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("IS_P", picked));
        post.findViewById(R.id.title_right_text).performClick();
        for (int t = 0; t < 100 && !post.isFinishing(); t++) idle();
        assertTrue(post.isFinishing());

        loginToMain("13800000002", "654321");
        ReadingListAcitivity reading = Robolectric.buildActivity(ReadingListAcitivity.class).setup().get();
        View root = reading.getWindow().getDecorView();
        View row = null;
        for (int t = 0; t < 100 && row == null; t++) {
            idle();
            layout(root);
            row = find(root, text);
        }
        assertNotNull(row);
        while (!(row.getParent() instanceof android.widget.AbsListView)) row = (View) row.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals(FeedDetailActivity.class.getName(), nextStarted(FeedDetailActivity.class).getComponent().getClassName());
        int read = -1;
        for (int t = 0; t < 50 && read != 1; t++) {
            idle();
            for (com.google.gson.JsonElement e : StandIns.start().store.list("feed")) {
                com.google.gson.JsonObject f = e.getAsJsonObject();
                if (f.get("content").getAsString().equals(text)) read = f.getAsJsonArray("receipts").get(0).getAsJsonObject().get("read").getAsInt();
            }
        }
        assertEquals(1, read);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
