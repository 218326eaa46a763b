package com.galnovex.cysatec.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * A post (发言) on a customer, from the customer's 发言 tab, is listed there as soon as it is sent; its
 * detail counts a like, a comment and a share in its header, and the share list names the sharer.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerFeedTest {

    @Test
    public void aPostOnACustomerIsListedThereLikedCommentedAndShared() throws Exception {
        String customer = "星河" + System.nanoTime() % 1000000;
        String text = "今天拜访了" + customer;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab3;click:crm_customer"
                + ";menu:新建客户;type:customer_create_value=" + customer + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";type:content=" + text + ";click:title_right_text");
        RecyclerView posts = (RecyclerView) phone.find("feedListView");
        assertEquals(1, posts.getAdapter().getItemCount());

        phone.run("row:feedListView=0;click:like_container;click:reply_container;type:content=方案已发;click:title_right_text"
                + ";click:share_container;type:content=大家看看;click:title_right_text;click:share_button");
        assertEquals(text, text(phone, "feed_text"));
        assertEquals("已赞 1", text(phone, "feed_like"));
        assertEquals("评论 1", text(phone, "feed_comment"));
        assertEquals("转发 1", text(phone, "feed_share"));
        assertEquals("张伟", text(phone, "name"));
        assertEquals("大家看看", text(phone, "content"));

        JsonObject post = null;
        for (JsonElement e : StandIns.start().store.list("feed")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(text)) post = e.getAsJsonObject();
        }
        assertEquals(1, post.getAsJsonArray("likers").size());
        assertEquals(1, post.getAsJsonArray("shares").size());
        assertEquals(1, post.getAsJsonArray("account").size());
    }

    /** A like taken back on the post's detail after a look at its 喜欢 tab, then its 评论 tab: the post is liked no more. */
    @Test
    public void aLikeIsTakenBackAfterAnotherTab() throws Exception {
        String text = "先赞后撤" + System.nanoTime() % 1000000;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab3;click:crm_customer"
                + ";menu:新建客户;type:customer_create_value=客户" + text + ";click:btn_ok;click:发言;click:forward_to_speak_post_fab"
                + ";type:content=" + text + ";click:title_right_text;row:feedListView=0;click:like_container;click:like_button;click:reply_button"
                + ";click:like_container");
        assertEquals("喜欢 0", text(phone, "like_button"));
        for (JsonElement e : StandIns.start().store.list("feed")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("content").getAsString().equals(text)) assertEquals(0, post.getAsJsonArray("likers").size());
        }
    }

    /**
     * A photo taken for a post opens in the image browser; holding it offers 保存 (and reads it for a code), and
     * 保存 puts a copy in the phone's pictures.
     */
    @Test
    public void aPhotoOfAPostIsHeldInTheImageBrowserAndSaved() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab3;click:crm_customer"
                + ";menu:新建客户;type:customer_create_value=拍照" + System.nanoTime() % 100000 + ";click:btn_ok;click:发言"
                + ";click:forward_to_speak_post_fab;click:take_photo_lt;answer:photo;row:gv_image=0;wait:2000");
        ViewPager pager = (ViewPager) phone.find("image_pager_id");
        View photo = pager.getChildAt(0);
        // The finger stays on the photo past the long-press time.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        phone.run("wait:1000");
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        phone.run("wait:500;click:save");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存到"));
    }

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
