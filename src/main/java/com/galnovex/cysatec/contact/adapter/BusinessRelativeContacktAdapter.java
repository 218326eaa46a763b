package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.List;

/**
 * 业务关联选择的时候通讯录
 */
public class BusinessRelativeContacktAdapter extends CKBaseAdapter<ContactObject, BusinessRelativeContacktAdapter.BusinessRelativeContacktViewHolder> implements SectionIndexer {
	
	public BusinessRelativeContacktAdapter(Context context, List<ContactObject> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Resets only the isCheck flags in the backing list; it does not call notifyDataSetChanged, so
	 * visible check boxes change only when the caller refreshes the list.
	 */
	public void clearCheck() {
		for (ContactObject contact : mDatas) {
			contact.isCheck = false;
		}
	}

	@Override
	protected int getResourceId(int groupPosition) {
		return R.layout.mail_list_item;
	}

	@Override
	protected void setViewData(View convertView, BusinessRelativeContacktViewHolder holder, int groupPosition) {
		
		ContactObject object=mDatas.get(groupPosition);
		
		// The section is the first character of section as an int, so an empty or null section
		// string throws here.
		int section = getSectionForPosition(groupPosition);
		
		// The letter header shows only on the first row of its section, so the list must already
		// be sorted by section for the headers to appear once each.
		if (groupPosition == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(object.section); 
		}else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		
		holder.mailName.setText(object.name);
		holder.deptAndTitle.setText(object.dept);
		ImageLoader.getInstance().displayImage(object.thumbPath,holder.avatar,BaseApplication.getInstance().options);
		holder.checkBox.setChecked(object.isCheck);
		// Keeps the check box from taking focus, so a tap on the row still reaches the list's item
		// click handler.
		holder.checkBox.setFocusable(false);
		
	}
	
	@Override
	protected BusinessRelativeContacktViewHolder getViewHolder(View convertView, int groupPosition) {
		return new BusinessRelativeContacktViewHolder(convertView);
	}
	
	public class BusinessRelativeContacktViewHolder extends ViewHolder{
		
		@Bind(R.id.mail_name)
		TextView mailName;
		@Bind(R.id.mail_department)
		TextView deptAndTitle;
		@Bind(R.id.mailCheckBox)
		CheckBox checkBox;
		@Bind(R.id.catalog)
		TextView tvLetter;
		@Bind(R.id.mail_avatar)
		CircleImageView avatar;
		
		public BusinessRelativeContacktViewHolder(View view) {
			super(view);
		}
		
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Linear scan that returns the first row whose upper-cased section letter equals section, or
	 * -1 if none matches; each call costs O(n).
	 */
	@Override
	public int getPositionForSection(int section) {
		
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getItem(i).section;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * Upper-cases like getPositionForSection, so a lower-case section like "a" gives 65 and
	 * matches 'A'.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return getItem(position).section.toUpperCase().charAt(0);
	}
	
}
