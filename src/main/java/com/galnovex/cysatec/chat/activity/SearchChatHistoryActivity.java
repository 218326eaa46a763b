/*
 * Searches one conversation's messages by keyword as the user types, and lists the matches.
 * Tapping a match reopens ChatActivity at that message. The conversation id is read once from the
 * CHAT_GROUO_ID extra. Each text change calls search, which refills results and the parallel rows
 * list shown by the SimpleAdapter, then shows or hides the empty view. Positions in rows and
 * results line up, and the click handler relies on that.
 */
package com.galnovex.cysatec.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找一个会话的聊天记录（按关键字），点一条结果定位到聊天窗口中的这条消息
 */
public class SearchChatHistoryActivity extends AppCompatActivity {

    private String chatGroupId;
    private EditText searchEdit;
    private TextView emptyView;
    /**
     * Matches in display order; it must stay the same size and order as rows.
     */
    private final List<YYMessage> results = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_history);
        chatGroupId = getIntent().getStringExtra("CHAT_GROUO_ID");
        findViewById(R.id.search_chat_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.search_chat_history_edit);
        emptyView = (TextView) findViewById(R.id.search_chat_history_empty);
        ListView listView = (ListView) findViewById(R.id.search_chat_history_list);
        // The built-in two-line layout shows "title" in text1 and "content" in text2.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YYMessage message = results.get(position);
                Intent intent = new Intent(SearchChatHistoryActivity.this, ChatActivity.class);
                intent.putExtra(ChatActivity.EXTRA_CHAT_GROUP_ID, chatGroupId);
                intent.putExtra(ChatActivity.EXTRA_CHAT_GROUP_TYPE, message.getChat_type());
                // The message time is passed so the chat screen can open at this message.
                // longValue() requires getDate() to be non-null.
                intent.putExtra(ChatActivity.EXTRA_INIT_MESSAGE_DATE, message.getDate().longValue());
                // If ChatActivity is already in the task, the activities above it are cleared, so
                // no second chat screen is stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input trims to empty, which clears the list without querying.
                search(s.toString().trim());
            }
        });
    }

    private void search(String key) {
        // Both lists are cleared first, so each call shows only the matches for the current key;
        // an empty key leaves the list empty.
        results.clear();
        rows.clear();
        if (!TextUtils.isEmpty(key)) {
            List<YYMessage> list = YYIMChatManager.getInstance().getMessagesByKey(chatGroupId, key);
            if (list != null) {
                results.addAll(list);
            }
        }
        for (YYMessage message : results) {
            Map<String, String> row = new HashMap<>();
            // The name stays empty when the message has no user, so the title then starts with the
            // separator spaces.
            String name = "";
            YYUser user = message.getUser();
            if (user != null) {
                name = user.getName();
            }
            // The title is the sender name, two spaces, then the message time as formatted by
            // Time.
            row.put("title", name + "  " + Time.parseTimeExplicit(message.getDate()));
            // A message with no chat content shows empty text.
            row.put("content", message.getChatContent() == null ? "" : message.getChatContent().getMessage());
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when a key was typed and nothing matched, not in the blank
        // starting state.
        emptyView.setVisibility(!TextUtils.isEmpty(key) && results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
