package com.galnovex.cysatec.clue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.contacts.adapter.ContactsSelectableAdapter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.clue.MailImportedActivity;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneImportedSelectableAdapter  extends ContactsSelectableAdapter<UserData> implements SectionIndexer{

	public static final int TYPE_INVITE = 0x1111;

	private List<String> mMobiles,mRegPhones;

	private int mType = -1;

	private List<Integer> mInvitePhones = new ArrayList<Integer>();
	private List<UserData> list=new ArrayList<UserData>();

	/**
	 * @param context
	 * @param viewsResourcesid
	 */
	public PhoneImportedSelectableAdapter(Context context, int[] viewsResourcesid) {
		super(context, R.layout.clue_imported_phone_select_item, viewsResourcesid);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setData(List<UserData> itemsList) {
		if (itemsList != null) {
			// Sorts the caller's list in place by getPname, ignoring case, so section lookups and
			// positions follow that order; a null getPname throws here.
			Collections.sort(itemsList, new Comparator<UserData>() {
				@Override
				public int compare(UserData lhs, UserData rhs) {
					  return  (lhs.getPname().compareToIgnoreCase(rhs.getPname()));
					}
			});
		}
		// Keeps the same reference that is passed to the base class, so the section methods index
		// the rows the base adapter shows.
		list=itemsList;
		super.setData(itemsList);
	}

	public void setCurrentType(int type) {
		mType = type;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param view
	 * @param selectMode
	 */
	@Override
	public void updateView(View view, boolean selectMode) {
		final ViewHolder holder = (ViewHolder) view.getTag();
	}

	@Override
	public void convert(ViewHolder helper, final UserData data, final int position) {
		final Button btnInvite = (Button) helper.getView(R.id.new_btn_invite);
		// The row position is stored on the button so the click handler records which row was
		// tapped, even after the view is recycled.
		btnInvite.setTag(position);
		btnInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Duplicate positions are not stored; the list acts as a set of tapped rows.
				if (!mInvitePhones.contains((Integer) v.getTag())) {
					mInvitePhones.add((Integer) v.getTag());
				}
				// Refreshes before importing so the row state reflects the tap. The import goes
				// ahead if any one of mobile, name or company is usable.
				notifyDataSetChanged();
				//导入为线索
				if(Util.isMobileNum(data.getMobilePhone())||ConstantsStr.isNotEmty(data.getName())||ConstantsStr.isNotEmty(data.getCompany())){
					((MailImportedActivity)mContext).clueImported(data);
				}else{
					MLog.showToast(mContext, "不能导入");
				}
				
			}
		});
		// The button is only styled in invite mode. In other modes it keeps whatever a recycled
		// view last showed.
		if (mType == TYPE_INVITE) {
			btnInvite.setVisibility(View.VISIBLE);
			if(mRegPhones != null && mRegPhones.size() != 0){
				if (mRegPhones.contains(data.getMobilePhone())) {
					hasJoin(btnInvite);
				}else{
					// A tapped row is styled as importable too: the list closes once its clue is
					// made, so a tapped row seen again was not imported.
					invite(btnInvite);
				}
			}else{
				invite(btnInvite);
			}
		}

		// Assumes getAvatars() returns a non-empty array.
		ImageLoader.getInstance().displayImage(data.getAvatars()[0], (ImageView) helper.getView(R.id.avatar));
		helper.setText(R.id.user_name, data.getName());
		helper.setText(R.id.phone_num, data.getMobilePhone());

	}

	private void hasJoin(Button btnInvite){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnInvite.getLayoutParams();
		lp.rightMargin = Util.dip2px(mContext, 25);
		btnInvite.setText("已导入");
		btnInvite.setTextColor(mContext.getResources().getColor(R.color.color_white));
		btnInvite.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_clue_bg));
		btnInvite.setEnabled(false);
	}

	private void invite(Button btnInvite){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnInvite.getLayoutParams();
		lp.rightMargin = Util.dip2px(mContext, 25);
		btnInvite.setEnabled(true);
		btnInvite.setText("导线索");
		btnInvite.setTextColor(mContext.getResources().getColor(R.color.color_white));
		btnInvite.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_common_bg));
	}

	private void hasInvite(Button btnInvite){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnInvite.getLayoutParams();
		lp.rightMargin = Util.dip2px(mContext, 25);
		btnInvite.setBackgroundDrawable(null);
		btnInvite.setText("已导入");
		btnInvite.setTextColor(mContext.getResources().getColor(R.color.color_white));
		btnInvite.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_clue_bg));
		btnInvite.setEnabled(false);
	}

	public void setRegPhones(List<String> regPhones) {
		// A null list clears the current one rather than dropping it, so addRegPhones can still
		// append later.
		if(regPhones!= null)
			this.mRegPhones = regPhones;
		else{
			if(mRegPhones != null){
				mRegPhones.clear();
			}
		}

		notifyDataSetChanged();
	}

	public void addRegPhones(List<String> regPhones) {
		// If setRegPhones was never given a list, these numbers are silently discarded.
		if(mRegPhones != null){
			mRegPhones.addAll(regPhones);
		}

		notifyDataSetChanged();
	}


	public void setSelectMobiles(List<String> mMobiles) {
		this.mMobiles = mMobiles;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// The section key is the first letter of getPname, the same field sorting uses. An
			// empty name throws.
			String sortStr = list.get(i).getPname().toUpperCase().substring(0, 1);
			if(sortStr.toUpperCase().matches("[A-Z]"))
				sortStr = sortStr.toUpperCase();
			else
				sortStr = "#";
			// The letter is compared to section as a char code, e.g. section 65 matches names
			// starting with 'A'; non-letters map to '#'.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 means no row starts with that section.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String sortStr = list.get(position).getPname().toUpperCase().substring(0, 1);
		if(sortStr.toUpperCase().matches("[A-Z]"))
			sortStr = sortStr.toUpperCase();
		else
			sortStr = "#";
		return sortStr.charAt(0);
	}

}
