package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.SideBar;
import com.galnovex.cysatec.view.iAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts with a pull-to-refresh list and a letter index bar; when userId is set, only
 * contacts matching that ID filter are loaded.
 */
public class ResponsibleForContactListActivity extends YYFragment implements FDialog.OndialogSelectedListener,
		YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {

	public String userId;
	/**
	 * Static so firstSelection can reach them without an instance; they hold the views of the most
	 * recently created fragment.
	 */
	private static ContactAdapter contactAdapter;
	private ContactService contactService = new ContactService();
	@ViewInject(R.id.contactListView)
	private static PullToRefreshListView contactListView;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	@ViewInject(R.id.dialog)
	private TextView letterDialog;
	private String conds;
	private ArrayList<CondsObject> condsObjectList = new ArrayList<CondsObject>();
	private String condsName = "ID";
	private String telStr = "tel:";

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_particpate_contact;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		// userId must parse as an int when not empty, otherwise Integer.parseInt throws a
		// NumberFormatException here.
		if(ConstantsStr.isNotEmty(userId)){
			CondsObject condsObject = new CondsObject();
			condsObject.Name = condsName;
			condsObject.Operator = 19;
			condsObject.Value1 = Integer.parseInt(userId);
			condsObjectList.add(condsObject);
			// The single filter is sent as a JSON array; with no userId, conds stays null and the
			// list request carries no filter.
			conds = GsonUtils.ObjectToJson(condsObjectList);
		}else{
			conds = null;
		}
		// Loads the first page right away instead of waiting for a pull gesture.
		onRefresh(contactListView);
	}

	private void initList() {
		sideBar.setTextView(letterDialog);
		contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		contactListView.setOnRefreshListener(this);
		contactListView.setAdapter(contactAdapter = new ContactAdapter(getActivity()));
		contactListView.setOnItemClickListener(this);
		//设置SideBar右边的触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = contactAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// The +1 and the position - 1 in the item handlers allow for the header row
					// the pull-to-refresh list places ahead of the adapter rows; for example,
					// adapter row 0 is list row 1.
					contactListView.getRefreshableView().setSelection(position + 1);
				}
			}
		});
		contactListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Long press asks for confirmation, then fetches the full contact details and
				// opens the editor in "modify" mode.
				final ContactObject object = contactAdapter.getItem(position - 1);
				iAlertDialog.showAlertDialog(getActivity(), getResources().getString(R.string.writeContact), new iAlertDialog.OnClickYesListener(){

					@Override
					public void onClickYes() {
						initContactDetail(object.id);
					}}, new iAlertDialog.OnClickNoListener(){

						@Override
						public void onClickNo() {
							iAlertDialog.dismissDialog();
						}});
				return true;
			}});
		
		
	}

	private void initContactDetail(int contactId) {
		contactService.getContactInfo(new YYCallback<ContactDetail>() {

			@Override
			public void invoke(ContactDetail result, Throwable error, String errMsg) {
				// With a null result and a null errMsg the failure is silent and no editor opens.
				if (result == null) {
					if (errMsg != null) {
						Toast.showToast(getActivity(), errMsg);
					}
				} else {
					Intent intent = new Intent(getActivity(), ContactAddActivity.class);
					intent.putExtra("type", "modify");
					intent.putExtra("contactDetail", result);
					startActivity(intent);
				}
			}
		}, contactId);
	
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(getActivity(), getString(R.string.loading));
		// Scope "1" selects the list this screen shows; the filter in conds narrows it further.
		String scope= "1";
		contactService.getContactList(this, scope,conds);
	}

	@Override
	public void invoke(List<ContactObject> result, Throwable error, String errMsg) {
		if (contactListView == null) {
			dismissProgressDialog();
			return;
		}
		contactListView.onRefreshComplete();
		dismissProgressDialog();
		// On failure the list is hidden behind the empty-state image, even if it had rows before.
		if (result == null) {
			if (errMsg != null) {
				Toast.showToast(getActivity(), errMsg);
			}
			setNoContentImg(0);
		} else {
			contactAdapter.updateList(result);
			setNoContentImg(result.size());
		}

  }

	@Override
	public void onDestroyView() {
		View root = getView();
		if (root != null && contactListView == root.findViewById(R.id.contactListView)) {
			contactListView = null;
			contactAdapter = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactObject object = contactAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), ContactDetailActivity.class);
		intent.putExtra("contactId", object.id);
		startActivity(intent);
	}

	@Override
	public void onSelected(int flag, int position, String content, int id) {
		// content is used as the phone number and appended after "tel:"; ACTION_CALL places the
		// call directly instead of opening the dialer.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(telStr + content));
		startActivity(intent);
	}

	public void setNoContentImg(int contactSzie) {
		if (contactSzie > 0) {
			// The visibility checks avoid setting a value the view already has.
			if (contactListView.getVisibility() != View.VISIBLE)
				contactListView.setVisibility(View.VISIBLE);

			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);

		} else {
			contactListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource((R.drawable.img_87));
		}
	}

	/**
	 * 到顶部
	 */
	public static void firstSelection() {
		if (contactAdapter != null && contactListView.getVisibility() == View.VISIBLE && contactAdapter.getCount() > 0) {
			// Position 1 is the first contact, because position 0 is the refresh header.
			contactListView.getRefreshableView().setSelection(1);
		}
	}
}
