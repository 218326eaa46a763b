package com.galnovex.cysatec.invitation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.selrivo.youpu.contacts.adapter.ContactsSelectableAdapter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter for the invite screen, showing each contact with a button in one of three states:
 * invite, already invited, or already joined.
 */
public class PhoneContactsSelectableAdapter extends
		ContactsSelectableAdapter<UserData> implements SectionIndexer {

	/**
	 * Buttons are shown only when setCurrentType receives this value.
	 */
	public static final int TYPE_INVITE = 0x1111;
	
	private List<String> mRegPhones;
	private List<String> mInvitePhones=new ArrayList<String>();

	private int mType = -1;
	private List<String> mMobiles;
	private List<UserData> list=new ArrayList<UserData>();
	public PhoneContactsSelectableAdapter(Context context,
			int[] selectedPosition) {
		super(context, R.layout.new_contacts_phone_select_item, selectedPosition);
	}

	@Override
	public void setData(List<UserData> datas) {


		// Sorting by getPname keeps getPositionForSection and getSectionForPosition in line with
		// row order; a null pname throws here.
		if (datas != null)
			Collections.sort(datas, new Comparator<UserData>() {
				@Override
				public int compare(UserData lhs, UserData rhs) {
					return lhs.getPname().compareToIgnoreCase(rhs.getPname());
				}
			});

		// Keeps the sorted list for the section lookups, which read list and not the base class's
		// data.
		list=datas;
		super.setData(datas);
	}
	public void setCurrentType(int type) {
		mType = type;
	}

	@Override
	public void updateView(View itemView, boolean isChecked) {
		ViewHolder holder = (ViewHolder) itemView.getTag();
	}

	@Override
	public void convert(ViewHolder helper,   final UserData item,final  int positon) {
		final Button addBtn = (Button) helper.getView(R.id.new_btn_invite);
	
		// Invited rows are stored by mobile number, so sorting or reloading the data keeps the
		// invited state on the same contact.
		addBtn.setTag(positon);
		addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.trackCustomKVEvent(mContext, "wo_yaoqing_0008", null);
				Log.e("", "==aaa==>"+ item);
					if (!mInvitePhones.contains(item.getMobilePhone())) {
						mInvitePhones.add(item.getMobilePhone());
					}
					// The row is marked invited before the number is checked, so a non-mobile
					// contact still shows as invited.
					notifyDataSetChanged();
					
					if (Util.isMobileNum(item.getMobilePhone())) {
						((InviteActivity)mContext).inviteReg(item.getMobilePhone());
					}else {
						MLog.showToast(mContext, mContext.getResources().getString(R.string.only_can_invite_phone));
					}
			}
		});
		
		if (mType == TYPE_INVITE) {
			addBtn.setVisibility(View.VISIBLE);
			if (mRegPhones == null||mRegPhones.size()==0) {
				
				if (mInvitePhones==null||mInvitePhones.size()==0) {
					invite(addBtn);
				

					
				}else {
					if (mInvitePhones.contains(item.getMobilePhone())) {
						hasInvite(addBtn);
						
					}else {
						invite(addBtn);
					}
					
				}
				
				
			} else {
				// A registered number wins over a recorded invite.
				if (mRegPhones.contains(item.getMobilePhone())) {
					hasJoin(addBtn);

					
				} else {
					if (mInvitePhones==null||mInvitePhones.size()==0) {
						invite(addBtn);
					}else {
						if (mInvitePhones.contains(item.getMobilePhone())) {
							hasInvite(addBtn);
							
						}else {
							invite(addBtn);
						}
						
					}
					
					
				}
			}
			
		}
		// Every item is expected to have at least one avatar URI; the loader always supplies
		// exactly one.
		ImageLoader.getInstance().displayImage(item.getAvatars()[0], (ImageView)helper.getView(R.id.avatar));

		helper.setText(R.id.user_name, item.getName());
		helper.setText(R.id.phone_num, item.getMobilePhone());
	}
	
	
	private void hasJoin(Button addBtn) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addBtn.getLayoutParams();
		params.rightMargin = Util.dip2px(mContext, 15);
		addBtn.setText(mContext.getResources().getString(R.string.already_join));
		addBtn.setTextColor(mContext.getResources().getColor(R.color.color_black_light));
		addBtn.setBackgroundDrawable(null);
		addBtn.setEnabled(false);
		
	}

	private void invite(Button addBtn){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addBtn.getLayoutParams();
		params.rightMargin = Util.dip2px(mContext, 25);
		addBtn.setEnabled(true);
		addBtn.setText(mContext.getResources().getString(R.string.group_member_add));
		addBtn.setTextColor(mContext.getResources().getColor(R.color.color_white));
		addBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_common_bg));
		
	}
	private void hasInvite(Button addBtn){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addBtn.getLayoutParams();
		params.rightMargin = Util.dip2px(mContext, 15);
		
		addBtn.setBackgroundDrawable(null);
		addBtn.setText(mContext.getResources().getString(R.string.already_invite));
		addBtn.setTextColor(mContext.getResources().getColor(R.color.color_black_light));
		
		addBtn.setEnabled(false);
	}
	
	public void setRegPhones(List<String> regPhones) {
		// A null list clears the current list, which is the caller's list, not a copy.
		if (regPhones != null)
			mRegPhones = regPhones;
			
		else if (mRegPhones != null)
			mRegPhones.clear();
		notifyDataSetChanged();
	}

	public void addRegPhones(List<String> regPhones) {
		// Does nothing until setRegPhones has supplied a non-null list.
		if (mRegPhones != null)
			mRegPhones.addAll(regPhones);
		notifyDataSetChanged();
	}

	public void setSelectMobiles(List<String> mobiles) {
		mMobiles = mobiles;
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// An empty name throws on substring; letters outside A-Z fall into the '#' section.
			String sortStr = list.get(i).getPname().toUpperCase().substring(0, 1);
			sortStr = sortStr.matches("[A-Z]")?sortStr:"#";
			char firstChar = sortStr.toUpperCase().charAt(0);
			// The section value is compared as a character code, for example 'A' is 65.
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
	@Override
	public int getSectionForPosition(int position) {
		String sortStr = list.get(position).getPname().toUpperCase().substring(0, 1);
		sortStr = sortStr.matches("[A-Z]")?sortStr:"#";
		return sortStr.charAt(0);
	}
}
