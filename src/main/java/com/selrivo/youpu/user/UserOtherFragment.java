package com.selrivo.youpu.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.selrivo.youpu.PopAdapter;
import com.selrivo.youpu.PopAdapter.ViewHolder;
import com.selrivo.youpu.contacts.ContactsGroupMemberActivity;
import com.selrivo.youpu.contacts.FollowManagerActivity;
import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.FollowData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.feed.FeedActivity;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 除了当前用户以外的其它用户信息
 */
public class UserOtherFragment extends Fragment implements OnClickListener, OnItemClickListener, OnTaskListener {

    public static final String EXTRA_USER_ID = "user_id";

    private ImageView avatarIv;
    private TextView followNumTv, fansNumTv, followTv;
    private UserData mUserData;
    private NavBar navBar;
    private View actionSheetContainer;
    Dialog actionSheetDialog;
    private ListView followLv;
    private FollowAdapter<FollowData> mAdapter;
    private IProgressDialog progressDialog;
    private INavBar iNavBar;

    public static UserOtherFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        UserOtherFragment fragment = new UserOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both hooks are optional. Without them, progress and title updates are skipped.
        if (activity instanceof IProgressDialog) {
            progressDialog = (IProgressDialog) activity;
        }

        if (activity instanceof INavBar) {
            this.iNavBar = (INavBar) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user info request starts in onCreate, before the view exists. updateView relies on
        // onCreateView having set the widgets by the time the response arrives.
        Bundle extra = getArguments();
        if (extra != null) {
            // -1 is used as the "no id" marker. Without a valid id no request is made, and the
            // view keeps its empty state.
            int userId = extra.getInt(EXTRA_USER_ID, -1);
            if (userId != -1) {
                requestUserInfo(userId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View rootView = inflater.inflate(R.layout.user_other, container, false);

        // 头像
        avatarIv = (ImageView) rootView.findViewById(R.id.avatar_iv);

        // 关注数目
        followNumTv = (TextView) rootView.findViewById(R.id.follow_num_tv);
        View followRl = rootView.findViewById(R.id.follow_lt);
        followRl.setOnClickListener(this);

        // 粉丝数目
        fansNumTv = (TextView) rootView.findViewById(R.id.fans_num_tv);
        View fansRl = rootView.findViewById(R.id.fans_lt);
        fansRl.setOnClickListener(this);

        // 关注
        followTv = (TextView) rootView.findViewById(R.id.follow_tv);
        followTv.setOnClickListener(this);

        // 聊天
        View chatTv = rootView.findViewById(R.id.chat_tv);
        chatTv.setOnClickListener(this);

        // 群组讲话
        View speechRl = rootView.findViewById(R.id.speech_rl);
        speechRl.setOnClickListener(this);

        // 照片
        View photoRl = rootView.findViewById(R.id.photo_album_rl);
        photoRl.setOnClickListener(this);

        // 话题
        View topicRl = rootView.findViewById(R.id.topic_rl);
        topicRl.setOnClickListener(this);

        // 名片
        View cardsRl = rootView.findViewById(R.id.cards_rl);
        cardsRl.setOnClickListener(this);

        return rootView;
    }

    private void updateView() {
        if (mUserData != null) {
            if (iNavBar != null) {
                iNavBar.getNavBar().setTitle(mUserData.getName());
            }
            // The avatar URL is taken from index 1 of getAvatars(), so that array needs at least
            // two entries.
            ImageLoader.getInstance().displayImage(mUserData.getAvatars()[1], avatarIv,
                BitmapUtils.getDisplayImageOptions(getActivity(), R.drawable.avatar_default,
                    R.dimen.user_avatar_width));
            followNumTv.setText(String.valueOf(mUserData.getFlwNum()));
            fansNumTv.setText(String.valueOf(mUserData.getFannum()));
            updateFollowStatus();

        }
    }

    private void updateFollowStatus() {
        // Statuses 1 and 3 share the same drawable but use different labels. Any value outside 1
        // to 4 leaves the button exactly as it was.
        switch (mUserData.getFollow()) {
            case 1:
                // getResources() needs the fragment to be attached. When it is not, only the
                // drawable is skipped and the text is still updated.
                if (isAdded()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.user_info_followed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followTv.setCompoundDrawables(drawable, null, null, null);
                }
                followTv.setText(R.string.follow_already);
                break;
            case 2:
                if (isAdded()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.user_info_follow_each);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followTv.setCompoundDrawables(drawable, null, null, null);
                }
                followTv.setText(R.string.follow_each);
                break;
            case 3:
                if (isAdded()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.user_info_followed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followTv.setCompoundDrawables(drawable, null, null, null);
                }
                followTv.setText(R.string.followed);
                break;
            case 4:
                if (isAdded()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.user_info_follow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followTv.setCompoundDrawables(drawable, null, null, null);
                }
                followTv.setText(R.string.follow);
                break;
        }
    }

    private void requestUserInfo(int userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(userId));
        params.put("idtype", "id");
        MAsyncTask.invokeApi(InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, params, this);
    }

    @Override
    public void onPreExecute(TaskMessage taskMessage, RequestInterface interfaceId) {
        switch (interfaceId) {
            case INVOKE_USER_ADD_FOLLOW_GROUP_MEMBER:
                if (progressDialog != null) {
                    progressDialog.showProgressDialog(R.string.load_data);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPostExecute(TaskMessage taskMessage, RequestInterface interfaceId, String response) {

        // The progress dialog is dismissed for every interface, even though it is only shown for
        // INVOKE_USER_ADD_FOLLOW_GROUP_MEMBER.
        if (progressDialog != null) {
            progressDialog.dismissProgressDialog();
        }
        try {
            switch (interfaceId) {
                case INVOKE_USER_ADD_FOLLOW_GROUP_MEMBER:
                    // Any error_code other than 0, including a missing one (read as -1), shows a
                    // toast. The server's description is preferred over the generic message.
                    JSONObject resultObj = NBSJSONObjectInstrumentation.init(response);
                    if (resultObj.optInt("error_code", -1) != 0) {
                        if (!TextUtils.isEmpty(resultObj.optString("error_description"))) {
                            MLog.showToast(getActivity(), resultObj.optString("error_description"));
                        } else {
                            MLog.showToast(getActivity(), "请求网络失败");
                        }
                    }
                    break;
                case INVOKE_USER_GET_USER_INFO_IN_QZ:
                    mUserData = new UserData(response);
                    updateView();
                    break;
                case INVOKE_USER_FOLLOW:
                    if (followErrorCode(response) != 0) {
                        MLog.showToast(getActivity(), "请求网络失败");
                        break;
                    }

                    // taskMessage.obj is the follow status captured before the request was sent,
                    // so the new status is derived from the old one: 1 becomes 4, 2 becomes 3, 3
                    // becomes 2 and 4 becomes 1. Any other value leaves the status unchanged.
                    switch ((Integer) taskMessage.obj) {
                        case 1:
                            mUserData.setFollow(4);
                            break;
                        case 2:
                            mUserData.setFollow(3);
                            break;
                        case 3:
                            mUserData.setFollow(2);
                            break;
                        case 4:
                            mUserData.setFollow(1);
                            break;
                    }
                    updateFollowStatus();
                    // RESULT_OK is set on every follow toggle, including unfollows, so the caller
                    // can tell something changed.
                    getActivity().setResult(Activity.RESULT_OK);

                    // After a follow succeeds (new status 1 or 2), the group picker opens right
                    // away with the cached groups, and a refresh of the group list is also
                    // requested.
                    if (mUserData.getFollow() == 1
                        || mUserData.getFollow() == 2) {
                        showActionSheetDialog(false);
                        requestFollows();
                    }
                    break;

                // Each array entry becomes a FollowData and the whole list is cached under the
                // current qz id, replacing what was stored before.
                case INVOKE_USER_GET_USER_FOLLOW_GROUP:
                    List<FollowData> list = new ArrayList<FollowData>();
                    JSONArray followArr = NBSJSONArrayInstrumentation.init(response);
                    for (int i = 0; i < followArr.length(); i++) {
                        JSONObject followObj = followArr.optJSONObject(i);
                        FollowData followData = new FollowData(followObj);
                        list.add(followData);
                    }
                    DataManager.getInstance().setFollowGroups(UserInfoManager.getInstance().getQzId(), list);
                    // The picker shown before the refresh, if still open, is replaced by a new one
                    // built from the freshly stored groups.
                    if (actionSheetDialog != null && actionSheetDialog.isShowing()) {
                        actionSheetDialog.dismiss();
                        actionSheetDialog = null;
                        showActionSheetDialog(false);
                    }
                    break;

                default:

                    break;
            }
        } catch (JSONException e) {
            MLog.showToast(getActivity(), "请求网络失败");
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch (v.getId()) {
            // The following list is opened with getMuid(), while the fans list below uses
            // getUid().
            case R.id.follow_lt:// 关注列表
                if (mUserData != null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), ContactsGroupMemberActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("id", mUserData.getMuid());
                } else {
                    return;
                }
                break;
            case R.id.fans_lt:// 粉丝列表
                if (mUserData != null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), ContactsGroupMemberActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("id", mUserData.getUid());
                } else {
                    return;
                }
                break;
            case R.id.follow_tv:// 关注
                if (mUserData != null) {
                    if (mUserData.getFollow() == 1
                        || mUserData.getFollow() == 2) {
                        showActionSheetDialog(true);
                    } else {
                        requestFollowUser();
                    }
                } else {
                    return;
                }
                break;
            case R.id.chat_tv:// 聊天
                if (mUserData != null) {
                    ContactsClickListenerUtil.chatUser(getActivity(), mUserData);
                }
                // Chat opens its own screen, so this returns before the shared startActivity call.
                return;
            case R.id.speech_rl:// 群组讲话
                if (mUserData != null) {
                    intent = new Intent(getActivity(), FeedActivity.class);
                    intent.putExtra("user_info", mUserData.toString());
                } else {
                    return;
                }
                break;
            case R.id.photo_album_rl:
                break;
            case R.id.topic_rl:
                break;
            case R.id.cards_rl:// 名片
                if (mUserData != null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), UserCardsActivity.class);
                    intent.putExtra("user_info", mUserData.toString());
                } else {
                    return;
                }
                break;
            // This uses startActivityForResult so that onActivityResult can refresh the groups
            // when FollowManagerActivity returns.
            case R.id.create_follow_group_tv:// 创建关注分组
                intent = new Intent(getActivity(), FollowManagerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CREATE);
                return;
            case R.id.cancle_tv:
                dismissActionSheetDialog();
                break;
            case R.id.ok_tv:
                dismissActionSheetDialog();
                if (mUserData != null) {
                    Map<String, String> params = new HashMap<String, String>();

                    // One request is sent for each selected group. The same params map is reused
                    // and overwritten on each pass, so each request carries only the current gid
                    // and mid.
                    for (Entry<Integer, Boolean> entry : mAdapter.getIsSelected().entrySet()) {
                        if (entry != null && entry.getKey() != null) {
                            // Keys are list positions in the adapter, not group ids. The id is
                            // looked up through getItem, so the positions must still match the
                            // list that was shown.
                            if (entry.getValue()) { // true -- 此项被选中，否则未被选中
                                params.put("gid", String.valueOf(mAdapter.getItem(entry.getKey()).getId())); // 分组Id
                                params.put("mid", String.valueOf(mUserData.getId())); // 成员Id
                                MAsyncTask.invokeApi(InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_ADD_FOLLOW_GROUP_MEMBER, params, this);
                            }
                        }
                    }
                }
                break;
            case R.id.follow_cancel:
                dismissActionSheetDialog();
                requestFollowUser();
                break;
        }
        // Only the branches that build an Intent reach this point with a non-null value. The photo
        // and topic rows do nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * This is passed as the request code when FollowManagerActivity is opened. onActivityResult
     * does not check it.
     */
    private final int REQUEST_CODE_CREATE = 0;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from any request triggers a reload only while the group picker is showing, so
        // groups created in FollowManagerActivity appear in it.
        if (actionSheetDialog != null && actionSheetDialog.isShowing()) {
            requestFollows();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void requestFollows() {
        // getUserNum is always sent as 1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("getUserNum", 1 + "");
        MAsyncTask.invokeApi(InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_FOLLOW_GROUP, params, this);
    }

    private void requestFollowUser() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fuid", String.valueOf(mUserData.getUid()));
        // Statuses 1 and 2 send "0", and statuses 3 and 4 send "1". Any other value sends no
        // "status" parameter at all.
        switch (mUserData.getFollow()) {
            case 1:
                params.put("status", "0");
                break;
            case 2:
                params.put("status", "0");
                break;
            case 3:
                params.put("status", "1");
                break;
            case 4:
                params.put("status", "1");
                break;
        }
        // The current status is passed along in the TaskMessage so onPostExecute can flip it.
        // Reading mUserData there instead would give the wrong base if the status changed while
        // the request was in flight.
        MAsyncTask.invokeApi(new TaskMessage(0, Integer.valueOf(mUserData.getFollow())), InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_FOLLOW, params, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) parent.getTag();
        // A position with no entry yet counts as unselected, so the first tap selects it and the
        // next tap clears it.
        if (mAdapter.getIsSelected().get(position) == null
            || !mAdapter.getIsSelected().get(position)) {
            mAdapter.getIsSelected().put(position, true);

        } else {
            mAdapter.getIsSelected().put(position, false);

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示底部对话框
     * @param isFollowed
     */
    private void showActionSheetDialog(Boolean isFollowed) {

        // true shows the unfollow confirmation sheet. false shows the group picker and creates a
        // new adapter, which throws away any earlier selections.
        if (isFollowed.booleanValue()) {
            actionSheetContainer = LayoutInflater.from(getActivity()).inflate(R.layout.user_follow_cancel_sheet,
                null);
            actionSheetContainer.findViewById(R.id.cancle_tv).setOnClickListener(this);
            actionSheetContainer.findViewById(R.id.follow_cancel).setOnClickListener(this);
        } else {
            actionSheetContainer = LayoutInflater.from(getActivity()).inflate(R.layout.user_action_sheet, null);
            actionSheetContainer.findViewById(R.id.create_follow_group_tv).setOnClickListener(this);
            followLv = (ListView) actionSheetContainer.findViewById(R.id.follow_group_lv);
            mAdapter = new FollowAdapter<FollowData>(getActivity());
            followLv.setAdapter(mAdapter);
            followLv.setOnItemClickListener(this);
            actionSheetContainer.findViewById(R.id.cancle_tv).setOnClickListener(this);
            actionSheetContainer.findViewById(R.id.ok_tv)
                .setOnClickListener(this);
            List<FollowData> list = DataManager.getInstance().getFollowGroups(
                UserInfoManager.getInstance().getQzId());
            List<FollowData> noAllFollowData = new ArrayList<FollowData>();
            // With an empty or null cache, the adapter keeps no items and the picker opens empty.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    FollowData data = list.get(i);
                    // Groups with id 0 are left out, so positions in the picker refer to the
                    // filtered list, not the cached one.
                    if (data.getId() != 0) { // 过滤 id 为 0 的分组
                        noAllFollowData.add(data);
                    }
                }
                mAdapter.setFollows(noAllFollowData);
                mAdapter.setSelectedId(-1);
            }
        }

        actionSheetDialog = new Dialog(getActivity(), R.style.action_sheet);
        actionSheetDialog.setContentView(actionSheetContainer);
        // A tap outside the sheet does not close it. It closes only through the buttons, which run
        // the exit animation first.
        actionSheetDialog.setCanceledOnTouchOutside(false);
        Window window = actionSheetDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.action_sheet_animation;
        window.setGravity(Gravity.BOTTOM);

        actionSheetDialog.show();

    }

    /**
     * 退出底部对话框
     */
    private void dismissActionSheetDialog() {
        // The dialog is dismissed only after 400 ms so the exit animation can finish.
        // The dialog to close is taken when the delay is scheduled.
        final Dialog dialog = actionSheetDialog;
        actionSheetDialog = null;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.action_sheet_out);
        actionSheetContainer.startAnimation(animation);
        actionSheetContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null)
                    dialog.dismiss();
            }
        }, 400);
    }

    private static int followErrorCode(String response) {
        try {
            return NBSJSONObjectInstrumentation.init(response).optInt("error_code", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    class FollowAdapter<T extends FollowData> extends PopAdapter<T> {

        private Context mContext;

        /**
         * Maps a list position to whether it is selected. An absent key means unselected.
         */
        private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

        public FollowAdapter(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FollowData followData = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                // The indicator visibility and the text color are set once, when a row is first
                // inflated. Recycled rows keep them.
                convertView = mInflater.inflate(R.layout.main_qz_item, parent, false);
                holder = new ViewHolder();
                holder.qzIndicatorCb = (ImageView) convertView.findViewById(R.id.qz_indicator_iv);
                holder.qzIndicatorCb.setVisibility(View.VISIBLE);
                holder.qzNameTv = (TextView) convertView.findViewById(R.id.qz_name_tv);
                holder.qzNameTv.setTextColor(mContext.getResources().getColor(R.color.app_color));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The null checks guard against positions that have never been toggled. Unboxing a
            // missing entry would otherwise throw.
            if (getIsSelected() != null && getIsSelected().get(position) != null && getIsSelected().get(position)) {
                holder.qzIndicatorCb.setImageResource(R.drawable.contacts_item_select);
            } else {
                holder.qzIndicatorCb.setImageResource(R.drawable.select);
            }
            holder.qzNameTv.setText(followData.getName());
            return convertView;
        }

        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        /**
         * The argument is ignored, so the map created at construction stays in use.
         */
        public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        }

    }
}
