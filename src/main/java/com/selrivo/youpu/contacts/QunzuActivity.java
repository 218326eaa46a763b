package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.QunzuData;
import com.selrivo.youpu.feed.FeedBaseFragment;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组
 */
public class QunzuActivity extends MFragmentActivity2 implements View.OnClickListener, INavBar {
    /**
     * Unused in the code shown here; kept separate from FRAGMENT_TAG.
     */
    private final String TAG = QunzuActivity.class.getSimpleName();
    /**
     * The same tag is used to look up the fragment in init and onActivityResult, so both must keep
     * the same value.
     */
    private static final String FRAGMENT_TAG = "qunzu";

    private QunzuData mGroupInfo;

    private NavBar navBar;

    /**
     * Request codes only need to be distinct within this activity; onActivityResult only acts on
     * this one.
     */
    private final int REQUEST_CODE_SPEECH = 22801;
    private final int REQUEST_CODE_FEED_DETAIL = 22800;

    private ImageView avatarIv;
    private TextView groupDecTv;
    private TextView memberNumTv;
    private TextView groupAttrTv;

    /**
     * The bundle should carry a "data" string holding the group JSON. Without it, init leaves the
     * screen with no title and no fragment.
     */
    public static void startNewInstance(Activity activity, Bundle bundle) {
        Intent starter = new Intent(activity, QunzuActivity.class);
        starter.putExtras(bundle);

        activity.startActivity(starter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setContentView(R.layout.contacts_qunzu);

        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                R.drawable.avatar_default);
        int round = (int) getResources().getDimension(R.dimen.contancts_group_half_width);

        // Constructed and discarded; only its constructor runs, with the default avatar bitmap and
        // half the group width as the radius.
        new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(bitmap, round, 0);

        try {
            // The raw JSON string is passed on as-is to the fragment, which parses it again on its
            // own.
            String data = getIntent().getStringExtra("data");
            if (data != null) {
                //群组数据
                mGroupInfo = new QunzuData(data);

                navBar = (NavBar) findViewById(R.id.nav_bar);
                navBar.setTitle(mGroupInfo.getName());
                navBar.setOnClickListener(this);

                // Looks up a fragment left over from a recreated activity, so that a second copy
                // is not added under the same tag.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // A new fragment is built only when none exists or the existing one is detached.
                // Otherwise the existing one is reused.
                if (fragment == null || fragment.isDetached()) {
                    ft.replace(R.id.fragment_container, QunzuFragment.newInstance(data), FRAGMENT_TAG);
                } else {
                    ft.attach(fragment);
                }
                ft.commit();
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Instrumented
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.nav_left_bt:
                onBackPressed();
                break;

            // Requires mGroupInfo to be set. The group JSON goes to the compose screen in view
            // mode 1.
            case R.id.nav_right_bt:
                Bundle bundleData = new Bundle();
                bundleData.putInt("KEY_VIEW_MODE", 1);
                bundleData.putString("group_info", mGroupInfo.toString());
                FeedOperateActivity.startNewInstanceForResult(this, bundleData, REQUEST_CODE_SPEECH);
                break;
        }
    }

    @Override
    public void updateNavTitle(String title) {
    }

    @Override
    public NavBar getNavBar() {
        return navBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled compose changes nothing, so no reload is done.
        if (resultCode == RESULT_CANCELED)
            return;

        switch (requestCode) {
            case REQUEST_CODE_SPEECH: {
                QunzuFragment fragment = (QunzuFragment) getSupportFragmentManager()
                        .findFragmentByTag(FRAGMENT_TAG);
                // The fragment may be missing if "data" was absent or failed to parse.
                if (fragment != null) {
                    // Cursor 0 reloads from the first page, and the adapter's list is replaced
                    // rather than appended to.
                    fragment.requestFeeds(0, false);
                }
            }
            break;
        }
    }

    /**
     * Shows a group header above that group's feed list and pages the feed from the server. It
     * needs a parseable group JSON in its arguments.
     */
    public static class QunzuFragment extends FeedBaseFragment implements View.OnClickListener,
            AbsListView.OnScrollListener, MAsyncTask.OnTaskListener {
        public static final String EXTRA_QUNZ_INFO = "qunzu_info";

        private QunzuData mGroupInfo;

        private ImageView avatarIv;
        private TextView groupDecTv;
        private TextView memberNumTv;
        private TextView groupAttrTv;

        public static QunzuFragment newInstance(String data) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_QUNZ_INFO, data);

            QunzuFragment fragment = new QunzuFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        /*
         * (non-Javadoc)
         * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle bundle = getArguments();
            if (bundle != null) {
                try {
                    // On a parse failure mGroupInfo stays null. Every later use (requests, header,
                    // clicks) dereferences it.
                    mGroupInfo = new QunzuData(bundle.getString(EXTRA_QUNZ_INFO));
                } catch (JSONException e) {
                }
            }

            requestFeeds(0, false);
        }

        /*
         * (non-Javadoc)
         * @see
         * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
         * android.view.ViewGroup, android.os.Bundle)
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View contentView = super.onCreateView(inflater, container, savedInstanceState);

            // The header is inflated against the list without being attached, so its layout params
            // come from the list. addHeaderView attaches it below.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_group_header,
                    refreshLv.getRefreshableView(), false);

            avatarIv = (ImageView) view.findViewById(R.id.avatar_iv);
            groupDecTv = (TextView) view.findViewById(R.id.group_dec);

            View layout = view.findViewById(R.id.member_lt);
            layout.setOnClickListener(this);
            memberNumTv = (TextView) view.findViewById(R.id.member_num_tv);

            groupAttrTv = (TextView) view.findViewById(R.id.group_attr);

            layout = view.findViewById(R.id.group_chat_lt);
            layout.setOnClickListener(this);

            // The header is added before setAdapter, the order older ListView versions require.
            refreshLv.getRefreshableView().addHeaderView(view);
            refreshLv.setOnRefreshListener(this);
            refreshLv.setAdapter(mAdapter);
            refreshLv.setOnItemClickListener(this);
            refreshLv.setOnScrollListener(this);

            // This runs after the header views are bound, because updateViews writes into them.
            updateViews();

            return contentView;
        }

        /**
         * Assumes getAvatars() has at least one element; only the first one is shown.
         */
        private void updateViews() {
            groupDecTv.setText(mGroupInfo.getDesc());

            ImageLoader.getInstance().displayImage(mGroupInfo.getAvatars()[0], avatarIv,
                    BitmapUtils.getDisplayImageOptions(getActivity(),
                            R.drawable.avatar_default, R.dimen.user_avatar_width));

            memberNumTv.setText(String.valueOf(mGroupInfo.getMemberNum()));

            Drawable surpport;
            if (mGroupInfo.isPub()) {
                surpport = getResources().getDrawable(R.drawable.contacts_group_pub);
                // Bounds must be set by hand, because setCompoundDrawables does not size the
                // drawable itself.
                surpport.setBounds(0, 0, surpport.getMinimumWidth(), surpport.getMinimumHeight());
                groupAttrTv.setCompoundDrawables(surpport, null, null, null);
                groupAttrTv.setText("公开");
            } else {
                surpport = getResources().getDrawable(R.drawable.contacts_group_private);
                surpport.setBounds(0, 0, surpport.getMinimumWidth(), surpport.getMinimumHeight());
                groupAttrTv.setCompoundDrawables(surpport, null, null, null);
                groupAttrTv.setText("私有");
            }


            // Each call also starts a fresh first-page feed request.
            requestFeeds(0, false);
        }

        /*
         * (non-Javadoc)
         * @see com.selrivo.youpu.feed.FeedBaseFragment#requestFeeds(int,
         * boolean)
         */

        @Override
        protected void requestFeeds(int cursor, boolean isBegin) {
            // The page number comes from a cursor counted in items, at 10 per page. Example:
            // cursor 0 gives ceil(0)+1 = "1", and cursor 25 gives ceil(2.5)+1 = "4", sent as a
            // whole number.
            Map<String, String> map = new HashMap<>();
            map.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
            // Must match the divisor 10.0F on the next line, or the pages will skip or repeat
            // items.
            map.put("count", String.valueOf(10));
            map.put("page", String.valueOf((int) Math.ceil(cursor / 10.0F) + 1));
            map.put("gid", String.valueOf(mGroupInfo.getId()));
            map.put("type", String.valueOf(15));

            // The cursor and isBegin travel in the TaskMessage, and onPostExecute reads them back
            // to choose between replace and append.
            MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(cursor, isBegin),
                    ESNConstants.InvokeRequestCategory.FEED,
                    ESNConstants.RequestInterface.INVOKE_FEED_GET_FEED_LIST_IN_QZ, map, this);
        }

        /*
         * (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            // Instrumented
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                case R.id.member_lt: {
                    Intent intent = new Intent(getActivity(), ContactsGroupMemberActivity.class);
                    intent.putExtra("group_name", mGroupInfo.getName());
                    intent.putExtra("id", mGroupInfo.getId());
                    // The member screen is opened with type 1, next to the group id and name.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                }
                case R.id.group_chat_lt: {
                    ContactsClickListenerUtil.goQunzuChat(getActivity(), mGroupInfo);
                    break;
                }
            }
        }

        /*
         * (non-Javadoc)
         * @see
         * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
         * int)
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /*
         * (non-Javadoc)
         * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
         * int, int, int)
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // The nav bar stays transparent while the first two list rows (index 0 and 1) are at
            // the top, and turns opaque once scrolling passes them.
            if (inavBar.getNavBar() != null) {
                if (firstVisibleItem > 1) {
                    inavBar.getNavBar().setBackgroundColor(getResources().getColor(R.color.nav_bg));
                }   else {
                    inavBar.getNavBar().setBackgroundColor(getResources().getColor(R.color.alpha));
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Activity.RESULT_CANCELED is named in full here because this is a static nested
            // fragment.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }

            switch (requestCode) {
                case 8192: {
                    // 258: the feed was deleted
                    if (resultCode == 258) {
                        // Falls back to -1 when the result carries no id.
                        int id = data.getIntExtra("id", -1);
                        mAdapter.remove(id);
                    } else {
                        requestFeeds(0, false);
                    }
                }
                break;

                // These request codes all just reload the first page.
                case 256:
                case 257:
                case 8193: {
                    requestFeeds(0, false);
                }
                break;
            }
        }

        @Override
        public void onPreExecute(MAsyncTask.TaskMessage tm, ESNConstants.RequestInterface method) {
        }

        @Override
        public void onPostExecute(MAsyncTask.TaskMessage tm, ESNConstants.RequestInterface method, String result) {
            // The dialog and the pull-to-refresh are both ended before parsing, so a parse failure
            // cannot leave them spinning.
            if (progressDialog != null) {
                progressDialog.dismissProgressDialog();
            }
            if (refreshLv != null) {
                refreshLv.onRefreshComplete();
            }

            try {
                // what holds the cursor the request was made with: 0 means a fresh first page.
                int cursor = tm.what;
                final List<FeedData> dataset = new ArrayList<>();
                JSONArray array = NBSJSONArrayInstrumentation.init(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.optJSONObject(i);
                    FeedData data = new FeedData(jo);
                    dataset.add(data);
                }

                // The first page replaces the list, and later pages append to it. An empty array
                // on page 0 therefore clears the list.
                if (cursor == 0) {
                    mAdapter.setData(dataset);
                } else {
                    mAdapter.addData(dataset);
                }

            } catch (JSONException e) {
            }
        }
    }
}
