package com.galnovex.cysatec.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.speak.post.SpeakPostActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The rules of posting: nothing to post, a post whose receipt people must read it. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    private static final String NEW_CUSTOMER = AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab3"
            + ";click:crm_customer;menu:新建客户;type:customer_create_value=";

    /** A post with neither text nor attachment is not sent; the screen stays and says why. */
    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        int posts = StandIns.start().store.list("feed").size();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(NEW_CUSTOMER + "空发言" + System.nanoTime() % 100000 + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";click:title_right_text");
        assertEquals(phone.screen().getString(R.string.nothing_input), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen() instanceof SpeakPostActivity);
        assertEquals(posts, StandIns.start().store.list("feed").size());
    }

    /** On the post screen a first back only hides the keyboard and the screen stays; the next one asks, and 确定 leaves. */
    @Test
    public void aFirstBackOnThePostScreenOnlyHidesTheKeyboard() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(NEW_CUSTOMER + "返回发言" + System.nanoTime() % 100000 + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab;back");
        assertTrue(phone.screen() instanceof SpeakPostActivity);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        phone.run("back;dialog:ok");
        assertFalse(phone.screen() instanceof SpeakPostActivity);
    }

    /**
     * A post's receipt person is told (回执提醒); the notice opens the reading list, where the post waits unread
     * until opened.
     */
    @Test
    public void aReceiptPostWaitsUnreadUntilOpened() throws Exception {
        String text = "请确认本周拜访安排 " + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(NEW_CUSTOMER + "回执客户" + System.nanoTime() % 100000 + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";type:content=" + text + ";click:more;click:association_receipt_ll;click:李娜;click:okButton;click:title_right_text"
                + ";back;back;click:main_raidobutton_tab5;click:设置;click:finish_txt;dialog:ok"
                + ";type:et_username=13800000002;type:et_password=654321;click:btn_login;wait:3000;click:main_raidobutton_tab4"
                + ";click:receipt_layout");
        assertEquals("张伟的发言请您回执：" + text, ((TextView) phone.find("notice_content")).getText().toString());

        phone.run("row:dynamicListView=1");
        assertTrue(phone.screen() instanceof ReadingListAcitivity);
        assertEquals(text, ((TextView) phone.find("feed_text")).getText().toString());
        phone.run("row:lv_reading=0");
        assertTrue(phone.screen() instanceof FeedDetailActivity);
        assertEquals(1, read(text));

        phone.run("back");
        assertEquals(0, ((ListView) phone.find("lv_reading")).getAdapter().getCount());
    }

    /** Whether the post's (first) receipt person read it: 1 read, 0 not. */
    private static int read(String text) throws Exception {
        for (JsonElement e : StandIns.start().store.list("feed")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("content").getAsString().equals(text)) return f.getAsJsonArray("receipts").get(0).getAsJsonObject().get("read").getAsInt();
        }
        return -1;
    }
}
