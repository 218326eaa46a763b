package com.selrivo.youpu.facetoface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Four-digit code entry for joining a discussion. Once a discussion is found, the keypad is
 * swapped for its member grid.
 */
public class FaceDiscussFragment extends FaceBaseFragment {
	private View contentView;
	private ViewStub numberVS;
	private TableLayout numberPanel;
	private DiscussionGData discuss;
	private TextView tip;
	private List<UserData> members = new ArrayList<UserData>();
	private MemberAdapter adapter;

	@Override
	public View initView(LayoutInflater inflater) {
		contentView = inflater.inflate(R.layout.fragment_face_discuss, null);
		numberVS = (ViewStub) contentView
				.findViewById(R.id.face_to_face_input_number);
		tip = (TextView) contentView.findViewById(R.id.face_discuss_tip);

		pwdTV1 = (TextView) contentView.findViewById(R.id.et_pwd1);
		pwdTV2 = (TextView) contentView.findViewById(R.id.et_pwd2);
		pwdTV3 = (TextView) contentView.findViewById(R.id.et_pwd3);
		pwdTV4 = (TextView) contentView.findViewById(R.id.et_pwd4);
		// The keypad stub is inflated immediately, so numberPanel exists before onActivityCreated
		// wires its buttons.
		numberPanel = (TableLayout) numberVS.inflate().findViewById(
				R.id.number_panel);

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int childCount = numberPanel.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			TableRow row = (TableRow) numberPanel.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); ++j) {
				row.getChildAt(j).setOnClickListener(this);
			}
		}
		// Only the fourth box is watched, since it fills last and completes the code.
		pwdTV4.addTextChangedListener(watcher);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onPause() {
		super.onPause();
		((FrontToFrontActivity) getActivity()).stopPollingServer();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (discuss != null) {
		}
	}

	@Override
	public boolean onBackPressed() {
		mCallback.onBackToMain();
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.delete:
			// Delete works only while the code is partly entered; a full code stays until
			// clearAllNum.
			if (TextUtils.isEmpty(pwdTV4.getText())
					&& !TextUtils.isEmpty(pwdTV1.getText())) {
				delNum();
			}
			break;
		case R.id.join_discuss:
			mCallback.onJoinDiscuss(discuss);
			break;

		default:
			// Any other keypad button is treated as a digit, using its label text.
			if (v instanceof Button) {
				String number = ((Button) v).getText().toString();
				if (!TextUtils.isEmpty(number)) {
					setNumber(number);
				}
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	private void setNumber(String number) {
		TextView view = null;
		if (TextUtils.isEmpty(pwdTV1.getText())) {
			view = pwdTV1;
		} else if (TextUtils.isEmpty(pwdTV2.getText())) {
			view = pwdTV2;
		} else if (TextUtils.isEmpty(pwdTV3.getText())) {
			view = pwdTV3;
		} else if (TextUtils.isEmpty(pwdTV4.getText())) {
			view = pwdTV4;
		}
		if (view != null) {
			view.setText(number);
			view.setBackground(null);
			numberPanel.invalidate();
			numberPanel.requestLayout();
		}
	}

	/**
	 * Clears the last non-empty box, so digits are removed in reverse entry order.
	 */
	private void delNum() {
		TextView view = null;
		if (!TextUtils.isEmpty(pwdTV4.getText())) {
			view = pwdTV4;
		} else if (!TextUtils.isEmpty(pwdTV3.getText())) {
			view = pwdTV3;
		} else if (!TextUtils.isEmpty(pwdTV2.getText())) {
			view = pwdTV2;
		} else if (!TextUtils.isEmpty(pwdTV1.getText())) {
			view = pwdTV1;
		}
		if (view != null) {
			view.setBackgroundResource(R.drawable.num_black_hint);
			view.setText("");
			numberPanel.invalidate();
			numberPanel.requestLayout();
		}

	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fires once the fourth digit is set and sends the concatenated four-digit code, for
			// example "1234".
			if (!TextUtils.isEmpty(pwdTV4.getText().toString())) {
				String pwd = "" + pwdTV1.getText() + pwdTV2.getText()
						+ pwdTV3.getText() + pwdTV4.getText();
				mCallback.onGetDiscuss(pwd);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Four deletions clear every box, since each call removes one digit.
	 */
	public void clearAllNum() {
		for (int i = 0; i < 4; ++i) {
			delNum();
		}
	}

	TextView pwdTV1;
	TextView pwdTV2;
	TextView pwdTV3;
	TextView pwdTV4;

	/**
	 * The users stub can be inflated only once, so this expects a single success per view.
	 */
	public void onGetDGSuccess(DiscussionGData discuss) {
		this.discuss = discuss;
		View usersPanel = ((ViewStub) contentView
				.findViewById(R.id.face_to_face_users)).inflate();
		numberVS.setVisibility(View.GONE);
		tip.setVisibility(View.GONE);
		((Button) usersPanel.findViewById(R.id.join_discuss))
				.setOnClickListener(this);
		GridView gridView = (GridView) usersPanel
				.findViewById(R.id.members_gridview);
		adapter = new MemberAdapter(getActivity(), members);
		gridView.setAdapter(adapter);
		onMembersChanged(discuss);
	}

	public void onMembersChanged(DiscussionGData discuss) {
		try {
			// The fetched list replaces members, but the adapter already holds the list given in
			// onGetDGSuccess until setMembers runs.
			members = discuss.getMemberList();
			if (members != null && adapter != null)
				adapter.setMembers(members);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class MemberAdapter extends BaseAdapter {
		private Context context;
		private List<UserData> members = new ArrayList<UserData>();

		public MemberAdapter(Context context, List<UserData> members) {
			this.context = context;
			this.members = members;
		}

		public void setMembers(List<UserData> members) {
			this.members = members;
			// Reverses the given list in place, so the caller's list order changes as well.
			Collections.reverse(members);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_face_to_face_member, null);
				holder = new ViewHolder();
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.avatar);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// the first cell is a placeholder; members start at position 1
			if (position == 0) {
				holder.avatar.setImageResource(R.drawable.face_member_none);
				holder.name.setVisibility(View.INVISIBLE);
			} else {
				holder.name.setVisibility(View.VISIBLE);
				UserData member = members.get(position - 1);
				// Only the first avatar URL is shown; an empty avatars array would throw.
				String avatar = member.getAvatars()[0];
				String name = member.getName();
				ImageLoader.getInstance().displayImage(avatar, holder.avatar);
				holder.name.setText(name);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : members.get(position - 1);
		}

		@Override
		public int getCount() {
			// One extra cell for the leading placeholder, e.g. 3 members give 4 cells.
			return members.size() + 1;
		}
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
	}
	

}
