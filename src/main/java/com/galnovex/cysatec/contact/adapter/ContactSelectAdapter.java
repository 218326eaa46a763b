package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人
 */
public class ContactSelectAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<ContactObject> list;
	private String[] phones;

	/**
	 * Starts with an empty list so getCount works before the first updateList; phones may be null.
	 */
	public ContactSelectAdapter(Context context, String[] phones) {
		this.context = context;
		this.list = new ArrayList<ContactObject>();
		this.phones = phones;
	}

	/**
	 * Keeps a reference to the caller's list and does not copy it, so later changes to that list
	 * show on the next refresh.
	 */
	public void updateList(List<ContactObject> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String specialSympol = "%s|%s";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactObject object = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_choose_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(object.section);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// 姓名
		viewHolder.contactName.setText(object.name);
		// The same rule as the plain contact list, except that missing fields give an empty string
		// or the single field that is set.
		if (!TextUtils.isEmpty(object.dept) && !TextUtils.isEmpty(object.title)) {
			viewHolder.deptAndTitle.setText(String.format(specialSympol, object.dept, object.title));
		} else if (TextUtils.isEmpty(object.dept) && TextUtils.isEmpty(object.title)) {
			viewHolder.deptAndTitle.setText("");
		} else if (TextUtils.isEmpty(object.dept) || TextUtils.isEmpty(object.title)) {
			viewHolder.deptAndTitle.setText(TextUtils.isEmpty(object.dept) ? object.title : object.dept);
		}

		// 用户头像
		ImageLoader.getInstance().displayImage(object.thumbPath, viewHolder.contactPhoto, BaseApplication.getInstance().options);
		// Contacts with no mobile number get a disabled-looking check box background.
		if (TextUtils.isEmpty(object.mobile)) {
			viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_dd);
		} else {
			viewHolder.checkBox.setBackgroundResource(R.drawable.btn_checkbox_bg);
		}
		// Numbers listed in phones get a third background that overrides the two above; this is
		// matched by exact string equality on mobile.
		if (phones != null && phones.length > 0) {
			for (String ph : phones) {
				if (object.mobile != null && object.mobile.equals(ph)) {
					viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_d);
					break;
				}
			}
		}
		// Not focusable, so a row tap still reaches the ListView item listener.
		viewHolder.checkBox.setFocusable(false);
		viewHolder.checkBox.setChecked(object.isCheck);

		return convertView;
	}

	static final class ViewHolder {

		@Bind(R.id.contact_avatar)
		CircleImageView contactPhoto;
		@Bind(R.id.contact_name)
		TextView contactName;
		@Bind(R.id.contact_department_and_title)
		TextView deptAndTitle;
		@Bind(R.id.catalog)
		TextView tvLetter;
		@Bind(R.id.mailCheckBox)
		CheckBox checkBox;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the first row whose upper-cased section letter matches, or -1; a null or empty
	 * section throws.
	 */
	@Override
	public int getPositionForSection(int section) {

		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).section;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The first char is upper-cased like getPositionForSection, so lower-case sections match
	 * it and get their header.
	 */
	@Override
	public int getSectionForPosition(int position) {

		return list.get(position).section.toUpperCase().charAt(0);
	}

}
