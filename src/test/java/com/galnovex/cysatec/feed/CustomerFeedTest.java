package com.galnovex.cysatec.feed;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static String text(AppLauncher phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
