package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.interfaces.OpenSelectMailInterface;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chat members; an entry with id "AddMark" is drawn as the add button instead of a person.
 */
public class ChatSettingAdapter extends BaseAdapter {

	private List<YYUser> users = new ArrayList<>();
	private Context context;
	private BitmapCacheManager bitmapCacheManager;

	public ChatSettingAdapter(Context context) {
		this.context = context;
		bitmapCacheManager = new BitmapCacheManager(context, true, 1, 40);
		bitmapCacheManager.generateBitmapCacheWork();
	}

	/**
	 * Copies the list into its own, so later changes to the caller's list are not seen.
	 */
	public void setData(List<YYUser> lists) {
		if (users.size() > 0) {
			users.clear();
		}
		users.addAll(lists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are reused, so each branch resets padding, background and listener it set in the
		// other branch.
		View mView = convertView;
		if (convertView == null)
			mView = LayoutInflater.from(context).inflate(R.layout.chat_group_info_grid_item, null);

		ImageView mMemberIcon = (ImageView) mView.findViewById(R.id.chatgroup_info_grid_item_icon);
		TextView mMemberName = (TextView) mView.findViewById(R.id.chatgroup_info_grid_item_text);
		mView.findViewById(R.id.click_member_mark).setVisibility(View.GONE);
		View container = mView.findViewById(R.id.container);
		if (users.get(position).getId().equals("AddMark")) {
			container.setVisibility(View.VISIBLE);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.size_11);
			mMemberIcon.setPadding(padding, padding, padding, padding);
			mMemberIcon.setBackgroundResource(R.drawable.group_member_add);
			mMemberIcon.setImageDrawable(null);
			mMemberIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((OpenSelectMailInterface)context).openSelectMail();
				}
			});
			mMemberName.setVisibility(View.VISIBLE);
			mMemberName.setText("转为群聊");
		} else {
			mMemberIcon.setBackgroundResource(R.drawable.shape_dotted);
			mMemberIcon.setPadding(0, 0, 0, 0);
			bitmapCacheManager.loadFormCache(users.get(position).getName(), users.get(position).getAvatar(), mMemberIcon);
			mMemberName.setVisibility(View.VISIBLE);
			mMemberName.setText(users.get(position).getName());
			mMemberIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonelDetailActivity.class);
					// Opens the member's detail page, keyed by getUserId rather than getId.
					intent.putExtra("userId", users.get(position).getUserId());
					context.startActivity(intent);
				}
			});
		}
		return mView;
	}

}
