package com.selrivo.youpu.contacts.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.data.UserData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserIndexableAdapter extends ContactsIndexableAdapter<UserData> {

	public UserIndexableAdapter(Context context) {
		super(context, R.layout.contacts_list_item);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData(List<UserData> items) {
		if (items != null) {
			// A null list is ignored, so the current data is kept.
			Collections.sort(items, new Comparator<UserData>() {
				@Override
				public int compare(UserData lhs,
						UserData rhs) {
					return lhs.getPname().compareToIgnoreCase(
							rhs.getPname());
				}
			});
			super.setData(items);
		}

	}

	@Override
	public void convert(ViewHolder viewHolder, UserData userData, int position) {

		String avatar = userData.getAvatars()[0];
		// Example: "a.thumb.jpg" becomes "a.middle.jpg", while "a.png" becomes "a.png.middle.jpg".
		if (userData.getAvatars()[0].endsWith("thumb.jpg")) {
			avatar = userData.getAvatars()[0].replace(
					"thumb.jpg", "middle.jpg");
		} else {
			avatar = avatar + ".middle.jpg";
		}

		viewHolder.setImageByUrl(R.id.avatar, avatar);
		viewHolder.setText(R.id.user_name, userData.getName());

	}
}
