package com.cysatec.ui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatec.CysatecApi;
import com.cysatec.model.MessageData;
import com.galnovex.cysatec.R;
import com.cysatec.ui.adapter.ChatMessageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;

import java.util.List;

/**
 * 收索聊天历史记录
 */
public class ChatSearchActivity extends MFragmentActivity2
        implements LoaderManager.LoaderCallbacks<List<MessageData>>, View.OnClickListener {
    private int chatterId;
    private int chatterType;

    EditText searchEdit;
    PullToRefreshListView resultList;

    ChatMessageAdapter resultAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.chat_search);
        // -1 means no chatter id was passed; type defaults to 0.
        chatterId = getIntent().getIntExtra("fid", -1);
        chatterType = getIntent().getIntExtra("type", 0);

        findViewById(R.id.chat_search_title_left).setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.chat_search_et);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = searchEdit.getText().toString();
                // Only the ENTER key-down event starts a search; IME actions with a null event
                // return false and fall through to default handling.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(keyword)) {
                        queryMessages(keyword);
                    }
                    // Consumed even for an empty keyword, so an empty Enter does nothing.
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Clearing the field clears the results, so stale matches never sit under an empty
                // query.
                if (TextUtils.isEmpty(keyword)) {
                    resultAdapter.setMessages((List<MessageData>) null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });

        resultList = (PullToRefreshListView) findViewById(R.id.chat_search_lv);
        resultAdapter = new ChatMessageAdapter(this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull to refresh only closes the indicator and does not search again.
                resultList.onRefreshComplete();
            }
        });

    }

    /**
     * Runs the search through loader id 0. The Enter key path uses queryMessages instead.
     */
    final void searchMessages(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keyword);
        bundle.putInt("chatter_id", chatterId);
        bundle.putInt("chatter_type", chatterType);
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    static class MessageSearchLoader extends MAsyncTaskLoader<List<MessageData>> {
        private int chatterId;
        private int chatterType;
        private String keywords;

        @Override
        public List<MessageData> loadInBackground() {
            return loadMessages();
        }

        public MessageSearchLoader(Context context, String keywords, int chatterId, int chatterType) {
            super(context);
            this.keywords = keywords;
            this.chatterType = chatterType;
            this.chatterId = chatterId;
        }

        public List<MessageData> loadMessages() {
            // Searches from the newest message (largest id and current time) backwards, at most 10
            // results.
            return CysatecApi.getInstance().loadChatMessages(chatterType, chatterId, Integer.MAX_VALUE,
                    System.currentTimeMillis(), 10, keywords);
        }
    }

    @Override
    public Loader<List<MessageData>> onCreateLoader(int id, Bundle args) {
        return new MessageSearchLoader(this, args.getString("keywords"),
                args.getInt("chatter_id"), args.getInt("chatter_type"));
    }

    @Override
    public void onLoadFinished(Loader<List<MessageData>> loader, List<MessageData> datas) {
        deliverResults(loader, datas);
    }

    @Override
    public void onLoaderReset(Loader<List<MessageData>> loader) {
        resultAdapter.setMessages((List<MessageData>) null);
    }

    public void deliverResults(Loader<List<MessageData>> loader, List<MessageData> datas) {
        resultList.onRefreshComplete();
        if (datas != null) {
            resultAdapter.setMessages(datas);
        } else {
            // A null result clears the list rather than keeping the earlier results.
            resultAdapter.setMessages((List<MessageData>) null);
        }
    }

    final void queryMessages(String keywords) {
        // Offset 0, limit 100: the first 100 matches only, with no paging.
        CysatecApi.getInstance().searchChatMessages(chatterType, chatterId, 0,
                100, keywords, new CysatecApi.OnListMessageListener() {
                    @Override
                    public void onSuccess(List<MessageData> messages) {
                        resultAdapter.setMessages(messages);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_search_title_left) {
            onBackPressed();
        }
    }
}
