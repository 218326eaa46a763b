package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * 普通通讯录列表
 */
public class ContactAdapter extends AbsBaseSectionAdapter<ContactObject> {
	/**
	 * One service instance per adapter, used to report the sent messages.
	 */
	private ContactService contactService = new ContactService();
	private String businessId;

	public void setBusinessId(String businessid) {
		this.businessId = businessid;
	}

	/**
	 * Joins department and title, for example "Sales|Manager".
	 */
	private String specialSympol = "%s|%s";

	public ContactAdapter(Context context) {
		super(context);
	}

	private String smsto = "smsto:";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactObject object = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Section headers rely on getSectionChar; the list must be grouped by section so the
		// header appears once per group.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(object.section);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// 姓名
		viewHolder.contactName.setText(object.name);

		// Without an account the company view is cleared so it does not keep the text of the
		// recycled row it came from.
		if (object.accountId != null) {
			viewHolder.company.setText(object.accountId.name);
			viewHolder.deptAndTitle.setText(object.dept);
		} else {
			viewHolder.company.setText("");
		}

		// Department and title override any text set above: both present gives "dept|title",
		// neither gives a fixed string, and title only gives the title followed by a not-set
		// notice.
		if (!TextUtils.isEmpty(object.dept) && !TextUtils.isEmpty(object.title)) {
			viewHolder.deptAndTitle.setText(String.format(specialSympol, object.dept, object.title));
		} else if (TextUtils.isEmpty(object.dept) && TextUtils.isEmpty(object.title)) {
			viewHolder.deptAndTitle.setText(context.getResources().getString(R.string.display_business_canyu));
		} else if (TextUtils.isEmpty(object.dept) || TextUtils.isEmpty(object.title)) {
			viewHolder.deptAndTitle.setText(TextUtils.isEmpty(object.dept) ? object.title + context.getResources().getString(R.string.department_is_not_set_up) : object.dept);
		}

		ImageLoader.getInstance().displayImage(object.thumbPath, viewHolder.contactPhoto, BaseApplication.getInstance().options);

		// Greyed-out icons mark contacts that cannot be messaged or called; the click handlers
		// below repeat the same checks.
		if (TextUtils.isEmpty(object.mobile)) {
			viewHolder.img_sendMessage.setBackgroundResource(R.drawable.btn_img_7_2_d);

		} else {
			viewHolder.img_sendMessage.setBackgroundResource(R.drawable.contact_send);

		}

		if (TextUtils.isEmpty(object.mobile) && TextUtils.isEmpty(object.phone)) {
			viewHolder.img_callphone.setBackgroundResource(R.drawable.btn_img_7_d);
		} else {
			viewHolder.img_callphone.setBackgroundResource(R.drawable.contact_call);

		}

		// A new listener is set on every bind so that a recycled row acts on its current contact
		// and not an earlier one.
		viewHolder.img_callphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(object.mobile) && TextUtils.isEmpty(object.phone)) {
					return;
				}
				// Calling needs a mobile or a phone number; the dialog gets the business id so the
				// call can be tied to it.
				DialogUtil.showAlertDialog(context, object, businessId);

			}
		});

		viewHolder.img_sendMessage.setOnClickListener(new View.OnClickListener() {
			/**
			 * 打开短信界面，并异步上报发送记录
			 */
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(object.mobile)) {
					return;
				}
				// Builds an "smsto:" URI from the mobile number, for example "smsto:13800000000",
				// which opens the system messaging app.
				Uri smsToUri = Uri.parse(smsto + object.mobile);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				context.startActivity(intent);
				// The send is reported without waiting for the message to be sent, and the
				// callback ignores both the result and any error.
				contactService.sendMessageToContact(new YYCallback<Boolean>() {

					@Override
					public void invoke(Boolean result, Throwable t, String errMsg) {

					}
				}, object.id, businessId);

			}
		});

		return convertView;
	}


	static final class ViewHolder {
		@Bind(R.id.contact_avatar)
		CircleImageView contactPhoto;
		@Bind(R.id.contact_name)
		TextView contactName;
		@Bind(R.id.contact_department_and_title)
		TextView deptAndTitle;
		@Bind(R.id.contact_company)
		TextView company;
		@Bind(R.id.contact_call)
		ImageView img_callphone;
		@Bind(R.id.contact_send)
		ImageView img_sendMessage;
		@Bind(R.id.catalog)
		TextView tvLetter;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	/**
	 * 35 is '#'; contacts with a null or empty section fall under it, and others use the
	 * upper-cased first character.
	 */
	@Override
	public int getSectionChar(ContactObject t) {
		int sectionChar = 35;
		if (t != null && !TextUtils.isEmpty(t.section)) {
			sectionChar = t.section.toUpperCase().charAt(0);
		}
		return sectionChar;
	}
}
