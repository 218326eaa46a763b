package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseSectionAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Row adapter for a sectioned contact list; each row shows name, department|title, avatar, a call
 * button and a chat button.
 */
public class SendScopeAdapter extends AbsBaseSectionAdapter<MailObject> {
	/**
	 * Format for the second line, department then title separated by a bar, e.g. "Sales|Manager".
	 */
	private String specialSympol = "%s|%s";

	public SendScopeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MailObject object = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final int section = getSectionForPosition(position);
		// The letter header is shown only on the first row of its section, so each letter appears
		// once at the top of its group.
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(object.section);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}

		// 姓名
		holder.contactName.setText(object.name);

		// 部门|职位
		String deptname = context.getResources().getString(
				R.string.department_is_not_set_up);
		// Both texts start as string resources and are replaced only when the contact has a
		// non-empty value.
		String titlename = context.getResources()
				.getString(R.string.departMent);

		if (!TextUtils.isEmpty(object.dept)) {
			deptname = object.dept;
		}

		if (!TextUtils.isEmpty(object.title)) {
			titlename = object.title;
		}

		holder.company.setText(String.format(specialSympol, deptname, titlename));
		ImageLoader.getInstance().displayImage(object.avatar,
				holder.contactPhoto,
				BaseApplication.getInstance().options_mebackground);

		// 拨打电话
		if (TextUtils.isEmpty(object.mobile) && TextUtils.isEmpty(object.phone)) {
			// The call button is drawn as disabled when the contact has neither a mobile nor a
			// phone number; the click handler checks the same condition, so the look and the
			// behaviour match.
			holder.img_callphone.setBackgroundResource(R.drawable.btn_img_7_d);
		} else {
			holder.img_callphone.setBackgroundResource(R.drawable.btn_img_7_n);
		}

		// A new listener is set on every bind because recycled rows must act on the contact now
		// shown, not the one they were created for.
		holder.img_callphone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!TextUtils.isEmpty(object.mobile)
						|| !TextUtils.isEmpty(object.phone)) {
					DialogUtil.showAlertDialog(context, object, null);
				}
			}
		});

		// 发送即时聊天
		holder.img_sendMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				/** 判断对方是否是自己 */
				if (object.id == Preferences.getInstance(context).getUserId()) {
					Toast.showToast(
							context,
							context.getResources().getString(
									R.string.notChatMe));
					return;
				}

				// The chat is keyed by the contact id turned into a string.
				IMChatManagerDecorator.getInstance().createSingleChat(context,
						object.id + "");

			}
		});
		return convertView;
	}

	static final class ViewHolder {
		@Bind(R.id.catalog)
		TextView tvLetter;

		@Bind(R.id.contact_avatar)
		CircleImageView contactPhoto;

		@Bind(R.id.contact_name)
		TextView contactName;

		@Bind(R.id.contact_company)
		TextView company;

		@Bind(R.id.contact_call)
		ImageView img_callphone;

		@Bind(R.id.contact_send)
		ImageView img_sendMessage;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public int getSectionChar(MailObject t) {
		int charAt = '#';

		if (t != null && !TextUtils.isEmpty(t.section)) {
			charAt = (int) t.section.toUpperCase().charAt(0);
		}

		return charAt;
	}
}
