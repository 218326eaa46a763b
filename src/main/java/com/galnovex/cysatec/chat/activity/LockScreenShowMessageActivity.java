/*
 * Shows newly received chat messages over the lock screen, one row per conversation, with the
 * latest message and a count. The launch intent, and each later intent passed to onNewIntent,
 * carries a message and a chatGroupId. addMessage merges each one into messages, moves its
 * conversation to the top and hands the list to the adapter. Tapping a row opens ChatActivity for
 * that conversation and closes this screen; a KeyConstant flag is true only while the screen is
 * resumed.
 */
package com.galnovex.cysatec.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.adapter.LockScreenShowMessageAdapter;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.sns.im.entity.YYMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏时显示新收到的聊天消息（每个会话一行，带条数），点一行进入该会话
 */
public class LockScreenShowMessageActivity extends AppCompatActivity {

    /**
     * 一个会话收到的最新消息和条数
     */
    public static class MessageBean {
        public YYMessage message;
        public String chatGroupId;
        /**
         * Starts at 0, and addMessage increments it before the row is first shown, so any visible
         * row has a count of at least 1.
         */
        public int count;
    }

    private final List<MessageBean> messages = new ArrayList<>();
    private LockScreenShowMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the activity appear above the keyguard and turn the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.lock_screen_show_message);
        ListView listView = (ListView) findViewById(R.id.lock_screen_message_list);
        adapter = new LockScreenShowMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageBean bean = messages.get(position);
                Intent intent = new Intent(LockScreenShowMessageActivity.this, ChatActivity.class);
                intent.putExtra(ChatActivity.EXTRA_CHAT_GROUP_ID, bean.chatGroupId);
                // The chat type is taken from the latest message stored for that conversation.
                intent.putExtra(ChatActivity.EXTRA_CHAT_GROUP_TYPE, bean.message.getChat_type());
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.lock_screen_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance adds to the same list instead of starting a
        // new one.
        addMessage(intent);
    }

    /**
     * 同一会话的消息合成一行：保留最新一条，条数加一
     */
    private void addMessage(Intent intent) {
        YYMessage message = (YYMessage) intent.getSerializableExtra("message");
        String chatGroupId = intent.getStringExtra("chatGroupId");
        // Intents missing either the message or the conversation id are ignored.
        if (message == null || TextUtils.isEmpty(chatGroupId)) {
            return;
        }
        MessageBean found = null;
        for (MessageBean bean : messages) {
            if (chatGroupId.equals(bean.chatGroupId)) {
                found = bean;
                break;
            }
        }
        if (found == null) {
            found = new MessageBean();
            found.chatGroupId = chatGroupId;
            // A new conversation goes to the top, and an existing one is moved there. Example:
            // with rows A then B, a message for B makes the order B, A, and B's count goes from 1
            // to 2.
            messages.add(0, found);
        } else {
            messages.remove(found);
            messages.add(0, found);
        }
        found.message = message;
        found.count++;
        // The same list object is passed each time, after every change.
        adapter.setData(messages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyConstant.VALUE_LOCKACTIVITY_ISFROGROUND = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so it is true only between onResume and
        // onPause.
        KeyConstant.VALUE_LOCKACTIVITY_ISFROGROUND = false;
        super.onPause();
    }
}
