package com.selrivo.youpu.feed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a single UserFeedFragment for the user passed in EXTRA_USER_INFO; without that extra the
 * screen shows only the nav bar and layout.
 */
public class FeedActivity extends MFragmentActivity2 implements View.OnClickListener {

    public static final String EXTRA_USER_INFO = "user_info";
    public static final String EXTRA_IS_FAV = "is_fav";

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.feed);
        NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        // The user info arrives as a JSON string, so a string that UserData cannot parse is
        // swallowed below and no fragment is added.
        String userInfo = getIntent().getStringExtra(EXTRA_USER_INFO);
        boolean isFav = getIntent().getBooleanExtra(EXTRA_IS_FAV, false);
        // The favourites flag only changes the title here; the fragment receives the same flag so
        // the request asks for favourites too.
        if (isFav) {
            navBar.setTitle(R.string.favorites);
        }
        if (userInfo != null) {
            try {
                UserData data = new UserData(userInfo);
                // Replaces whatever is in fragment_container, so a recreated activity ends up with
                // one feed fragment rather than stacking a second.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, UserFeedFragment.newInstance(data.getId(), isFav));
                transaction.commit();
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        onBackPressed();
    }

    /**
     * Feed list for one member, optionally limited to that member's favourites; pages are fetched
     * through MAsyncTask with this fragment as listener.
     */
    public static class UserFeedFragment extends FeedBaseFragment implements MAsyncTask.OnTaskListener {

        public static final String EXTRA_USER_ID = "user_id";
        public static final String EXTRA_IS_FAV = "is_fav";

        private int mUserId;
        private boolean isFav;

        /**
         * Arguments go through a Bundle so the user id and flag survive fragment recreation.
         */
        public static UserFeedFragment newInstance(int userId, boolean isFav) {
            Bundle args = new Bundle();
            args.putInt(EXTRA_USER_ID, userId);
            args.putBoolean(EXTRA_IS_FAV, isFav);
            UserFeedFragment _frag = new UserFeedFragment();
            _frag.setArguments(args);
            return _frag;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                mUserId = args.getInt(EXTRA_USER_ID);
                isFav = args.getBoolean(EXTRA_IS_FAV);
            }
            // A user id of 0 is treated as absent and no first page is requested.
            if (mUserId != 0) {
                requestFeeds(0, false);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The base class builds the list view; the adapter is attached here because the base
            // class does not set it.
            refreshLv.setAdapter(mAdapter);
            return view;
        }

        @Override
        protected void requestFeeds(int index, boolean addToList) {
            // Only one request runs at a time; a new page request cancels the one in flight so an
            // older response cannot overwrite newer data.
            if (task != null) {
                task.cancel(true);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
            // Pages hold 10 items, so an index of 0 asks for page 1 and 25 asks for ceil(2.5)+1 =
            // 4. The value is a whole number, so it is sent as "1", "4".
            params.put("page", String.valueOf((int) Math.ceil(index / 10f) + 1));
            params.put("member_id", String.valueOf(mUserId));
            if (isFav) {
                params.put("fav", "1");
            }
            params.put("type", String.valueOf(15));
            // The TaskMessage carries the index and the addToList flag, which come back in
            // onPostExecute and onPreExecute.
            task = MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(index, addToList), ESNConstants.InvokeRequestCategory.FEED,
                    ESNConstants.RequestInterface.INVOKE_FEED_GET_FEED_LIST_IN_QZ, params, this);
        }

        @Override
        public void onPreExecute(MAsyncTask.TaskMessage message, ESNConstants.RequestInterface requestInterface) {
            switch (requestInterface) {
            case INVOKE_FEED_GET_FEED_LIST_IN_QZ:
                // The blocking progress dialog is shown only for a fresh load; pull refreshes pass
                // true and rely on the list's own indicator.
                if (!((Boolean) message.obj) && progressDialog != null) {
                    progressDialog.showProgressDialog(R.string.load_data);
                }
                break;
            default:
                break;
            }
        }

        @Override
        public void onPostExecute(MAsyncTask.TaskMessage message, ESNConstants.RequestInterface requestInterface, String result) {
            // The dialog is dismissed for every response, whether or not it is the feed list.
            if (progressDialog != null) {
                progressDialog.dismissProgressDialog();
            }
            try {
                switch (requestInterface) {
                case INVOKE_FEED_GET_FEED_LIST_IN_QZ:
                    if (refreshLv != null) {
                        refreshLv.onRefreshComplete();
                    }
                    List<FeedData> feeds = new ArrayList<FeedData>();
                    // A malformed body or a non-JSON object entry ends in the JSONException catch,
                    // leaving the list unchanged.
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        FeedData data = new FeedData(jsonObject);
                        feeds.add(data);
                    }
                    // Index 0 replaces the whole list, so a pull-down refresh drops any pages
                    // already loaded; any other index appends a page.
                    if (message.what == 0) {
                        mAdapter.setData(feeds);
                    } else {
                        mAdapter.addData(feeds);
                    }
                    break;
                default:
                    break;
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void onFeedFavatar(FeedData feedData) {
            super.onFeedFavatar(feedData);
            // In the favourites view an unfavourited item must leave the list, so the first page
            // is reloaded.
            if (isFav) {
                requestFeeds(0, false);
            }
        }

    }

}
