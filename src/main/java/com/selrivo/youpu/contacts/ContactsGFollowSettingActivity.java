package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.user.UserActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.FollowData;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a single follow group, which arrives as a serialized FollowData. Members are shown in a
 * 5-column grid. A group with id 0 is read-only: it has no add or remove cells and no rename row.
 */
public class ContactsGFollowSettingActivity extends MFragmentActivity2 implements android.view.View.OnClickListener, MAsyncTask.OnTaskListener,
        android.widget.AdapterView.OnItemClickListener {
    private final String TAG = ContactsGFollowSettingActivity.class.getSimpleName();
    private final int REQUEST_CODE_ADD_MEMBER = 1;
    private final int REQUEST_CODE_MODIFY_NAME = 2;
    private NavBar navBar;
    private FollowAdapter<UserData> mMemberAdapter;
    private FollowData mFollowData;

    public static final String EXTRA_FOLLOW_INFO = "follow_info";

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.contacts_follow_group_setting);
        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        ExpandableHeightGridView mMembersGridView = (ExpandableHeightGridView) findViewById(R.id.members_eg);
        mMembersGridView.setOnItemClickListener(this);

        try {
            String followStr = getIntent().getStringExtra(EXTRA_FOLLOW_INFO);
            mFollowData = new FollowData(followStr);
            navBar.setTitle(mFollowData.getName());
            // Group id 0 gets a read-only adapter with no leading action cells, and its rename row
            // is hidden.
            if (mFollowData.getId() == 0) {
                mMemberAdapter = new FollowAdapter<UserData>(this, false);

                findViewById(R.id.modify_name_rt).setVisibility(View.INVISIBLE);
                findViewById(R.id.modify_name_rt_line_top).setVisibility(View.INVISIBLE);
                findViewById(R.id.modify_name_rt_line_bootom).setVisibility(View.INVISIBLE);

            } else {
                mMemberAdapter = new FollowAdapter<UserData>(this, true);
            }
            mMembersGridView.setAdapter(mMemberAdapter);
            // Members are requested only when the group's user count is positive. An empty group
            // shows just the action cells, or nothing at all for id 0.
            if (mFollowData.getUserNum() > 0) {
                requestFollowMembers();
            } else {
                // if followdata is default do not show follow members title
                if (mFollowData.getId() == 0) {
                    findViewById(R.id.contacts_ll).setVisibility(View.INVISIBLE);// LinearLayout
                }
            }
        } catch (JSONException e) {
        }
        // modify name
        findViewById(R.id.modify_name_rt).setOnClickListener(this);

    }

    private void requestFollowMembers() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("followid", String.valueOf(mFollowData.getId()));

        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS,
                maps, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_bt:// 返回
                this.onBackPressed();
                break;
            case R.id.modify_name_rt: {// 修改分组名称
                Intent intent = new Intent(this, FollowManagerActivity.class);
                intent.putExtra(FollowManagerActivity.EXTRA_MODE, FollowManagerActivity.MODE_MODIFY_NAME);
                intent.putExtra(FollowManagerActivity.EXTRA_GROUP_ID, mFollowData.getId());
                intent.putExtra(FollowManagerActivity.EXTRA_GROUP_NAME, mFollowData.getName());
                startActivityForResult(intent, REQUEST_CODE_MODIFY_NAME);
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Padding cells that fill the last grid row are beyond realCount and ignore taps.
        if (position < mMemberAdapter.realCount()) {// 无有效数据的区域不响应
            if (mFollowData.getId() == 0) {
                UserData userData = (UserData) parent.getAdapter().getItem(position);
                gotoUserActiivty(userData);
            } else {
                // In an editable group, positions 0 and 1 are the add and remove cells. This
                // matches the offset of 2 in FollowAdapter.
                switch (position) {
                    case 0: {// add members
                        Intent intent = new Intent(this, ContactsSelectActivity.class);
                        intent.setAction("intent.action.follow");
                        intent.putExtra("model", 1);
                        startActivityForResult(intent, REQUEST_CODE_ADD_MEMBER);
                    }
                    break;
                    case 1:// remove members
                        // The remove cell toggles delete mode. In delete mode, tapping a member
                        // removes it from the group instead of opening the user's profile.
                        if (mMemberAdapter.isDeletedable()) {
                            mMemberAdapter.setDelectedable(false);
                        } else {
                            mMemberAdapter.setDelectedable(true);
                        }

                        break;
                    default: {// members
                        UserData userData = (UserData) parent.getAdapter().getItem(position);
                        if (mMemberAdapter.isDeletedable()) {
                            Map<String, String> maps = new HashMap<String, String>();
                            maps.put("gid", String.valueOf(mFollowData.getId()));
                            maps.put("mid", String.valueOf(userData.getId()));
                            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                                    ESNConstants.RequestInterface.INVOKE_USER_REMOVE_FOLLOW_GROUP_MEMBER, maps, this);
                        } else {
                            gotoUserActiivty(userData);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void gotoUserActiivty(UserData userData) {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("user_id", userData.getId());
        startActivity(intent);
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        dismissProgressDialog();
        try {
            switch (action) {
                case INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS:
                    List<UserData> users = new ArrayList<UserData>();
                    JSONArray jsonArray = new JSONArray(new JSONObject(result).optString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        users.add(new UserData(jsonArray.getJSONObject(i)));
                    }
                    mMemberAdapter.setData(users);
                    break;
                case INVOKE_USER_ADD_FOLLOW_GROUP_MEMBERS:
                // Adding and removing both trigger a member reload on success and mark the result
                // OK, so the group list on the calling screen reloads.
                case INVOKE_USER_REMOVE_FOLLOW_GROUP_MEMBER: {
                    JSONObject object = new JSONObject(result);
                    // A missing error_code is read as -1 and handled as a failure.
                    if (object.optInt("error_code", -1) == 0) {
                        requestFollowMembers();
                        setResult(Activity.RESULT_OK);
                    } else {
                        MLog.showToast(ContactsGFollowSettingActivity.this, object.optString("error_description"));
                    }
                }
                // The add/remove block reaches this point by fall-through. Since default only
                // breaks, this has no effect.
                default:
                    break;
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_MODIFY_NAME: {
                    String name = data.getStringExtra("name");
                    navBar.setTitle(name);
                    setResult(Activity.RESULT_OK);
                }
                break;
                case REQUEST_CODE_ADD_MEMBER: {
                    String userIds = data.getStringExtra("data");
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("gid", String.valueOf(mFollowData.getId()));
                    maps.put("mids", userIds);
                    MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                            ESNConstants.RequestInterface.INVOKE_USER_ADD_FOLLOW_GROUP_MEMBERS, maps, this);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Grid adapter. When operatable, the first 2 cells are the add and remove actions and members
     * start at position 2. The count is padded to a whole number of 5-column rows.
     */
    class FollowAdapter<E extends SubjectData> extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<E> mDatas;
        private final int GRIDVIEW_COLUMN_COUNT = 5;
        private final int offset;
        private boolean mOperatable = false;
        private boolean mDeletedable = false;

        public FollowAdapter(Context context, boolean operatable) {
            mInflater = LayoutInflater.from(context);
            this.mOperatable = operatable;
            if (operatable) {
                offset = 2;
            } else {
                offset = 0;
            }
        }

        public void setData(List<E> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * 是否可增删操作
         *
         * @param deletedable
         */
        public void setDelectedable(boolean deletedable) {
            mDeletedable = deletedable;
            notifyDataSetChanged();
        }

        public boolean isDeletedable() {
            return mDeletedable;
        }

        public int realCount() {
            // Cells that hold real content: members plus action cells, without the row padding.
            return (mDatas == null ? 0 : mDatas.size()) + offset;
        }

        @Override
        public int getCount() {
            int count = (mDatas == null ? 0 : mDatas.size()) + offset;
            // Rounds up to full rows. For example, 3 members + 2 actions = 5 cells, which gives 5.
            // 4 members + 2 actions = 6 cells, which gives 10.
            int row = count / GRIDVIEW_COLUMN_COUNT;
            int odd = count % GRIDVIEW_COLUMN_COUNT;
            if (odd > 0) {
                row++;
            }
            return row * GRIDVIEW_COLUMN_COUNT;
        }

        @Override
        public Object getItem(int position) {
            // Shifts past the action cells. Only call this for positions from offset up to
            // realCount.
            return mDatas.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView avatar;
            ImageView reduceIcon;
            TextView title;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.setting_gridview_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.reduceIcon = (ImageView) convertView.findViewById(R.id.redicon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Action cells are drawn only in an operatable adapter. Otherwise positions 0 and 1
            // are members.
            if (mOperatable && (position == 0 || position == 1)) {
                holder.reduceIcon.setVisibility(View.INVISIBLE);

                if (position == 0) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.title.setText("\u6dfb\u52a0");
                    holder.avatar.setImageResource(R.drawable.setting_add);
                } else {


                    // With no members, the remove cell is hidden because there is nothing to
                    // delete.
                    if (mDatas == null || mDatas.size() == 0) {// 空状态
                        holder.title.setVisibility(View.INVISIBLE);
                        holder.avatar.setVisibility(View.INVISIBLE);
                        holder.reduceIcon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.avatar.setVisibility(View.VISIBLE);
                        holder.title.setText("\u5220\u9664");
                        holder.avatar.setImageResource(R.drawable.setting_remove);
                    }

                }

            } else {// 其它人员
                if (mDatas == null) {
                    holder.title.setVisibility(View.INVISIBLE);
                    holder.avatar.setVisibility(View.INVISIBLE);
                    holder.reduceIcon.setVisibility(View.INVISIBLE);
                } else if (position < offset + mDatas.size()) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.reduceIcon.setVisibility(View.VISIBLE);
                    E item = (E) getItem(position);
                    holder.title.setText(item.getName());
                    // Only the first avatar URL is shown.
                    ImageLoader.getInstance().displayImage(item.getAvatars()[0], holder.avatar);
                    if (mDeletedable) {
                        holder.reduceIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.reduceIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.title.setVisibility(View.INVISIBLE);
                    holder.avatar.setVisibility(View.INVISIBLE);
                    holder.reduceIcon.setVisibility(View.INVISIBLE);
                }

            }
            return convertView;
        }
    }
}
