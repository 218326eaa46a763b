package com.galnovex.cysatec.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsSideBarProfessionalListActivity;
import com.galnovex.cysatec.bean.ContactNumObject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.SubObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.TypeParseUtil;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Contact list with a scope filter chosen from a title popup. When customerId is set, it instead
 * lists that customer's contacts and has no popup.
 */
public class ContactListActivity extends AbsSideBarProfessionalListActivity<ContactAdapter> implements
		YYCallback<List<ContactObject>> {

	private String customerId;
	private PopupWindow popContact;
	private String scope;
	private TextView tvAllContact;
	private TextView tvMyContact;
	private TextView tvParticipateContact;
	private TextView tvChargeContact;
	private TextView tvViewByDepartment;
	private ContactService contactService = new ContactService();
	private CustomerDetail customerDetail;
	private static final int TOREQUEST = 3;
	private int departId;
	private DepartmentTypeModel model;

	@Override
	protected void setUpView(View view) {
		super.setUpView(view);
		BusProvider.register(this);

		// The popup exists only without a customerId. onTitleClick does nothing while popContact is
		// null.
		if (TextUtils.isEmpty(customerId)) {
			// "7" is the all-contacts scope and is the one initTvChecked highlights by default.
			scope = "7";
			initPop();
		}
	}

	@Override
	public void configTopbar(final Topbar topbar) {
		if (isFromFeedDetail()) {
			topbar.setTitle(getResStr(R.string.selection_contact));
		} else {
			topbar.showConfig(getString(R.string.all_contact), R.drawable.btn_search_action,
					R.drawable.btn_add_contact, new TopbarClickListenerAdapter() {

						@Override
						public void onButton2Click(View view) {
							Intent intent = new Intent(
									ContactListActivity.this, 
									ContactSearchActivity.class);
							intent.putExtra("FromContactWhere", "ContactListActivity");
							intent.putExtra(CustomerDetail.class.getName(), customerDetail);
							intent.putExtra("serachType", scope);

							// Scope "123" is set by the view-by-department entry. The search then
							// also needs the chosen department.
							if (TypeParseUtil.parseInt(scope) == 123) {
								intent.putExtra("DepartId", departId);
								intent.putExtra("DepartmentTypeModel", model);
							}

							startActivity(intent);
						}

						@Override
						public void onButton3Click(View view) {
							// 弹出新建联系人方式选择框
							showSelectDialog();
						}
					});
			// 添加右侧标题的角标
			if (TextUtils.isEmpty(customerId))
				topbar.setTitleSideImg();
			String fromCrm = getIntent().getStringExtra("FromCRM");
			if (!TextUtils.isEmpty(fromCrm) && fromCrm.equals("CrmFragment")) {
				topbar.showArea(3, true);
			} else {
				topbar.showArea(3, false);
			}
			topbar.setTileClickListner(new Topbar.TopBarTitleListener() {

				@Override
				public void onTitleClick(View view) {

					if (popContact == null) {
						return;
					}
					if (popContact.isShowing()) {
						popContact.dismiss();

					} else {

						popContact.showAsDropDown(topbar);
						topbar.getTitleView().setTextColor(getResColor(R.color.green));
						topbar.setTitleSideImg(R.drawable.nav_img_2_h);
						// Counts are fetched again each time the popup opens, so the labels stay
						// current.
						getContactNum();

					}
				}
			});
		}
	}

	@Override
	public ContactAdapter createAdapter() {
		return new ContactAdapter(context);
	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		customerId = getIntent().getStringExtra("customerId");
		customerDetail = (CustomerDetail) getIntent().getSerializableExtra(CustomerDetail.class.getName());
	}

	@Override
	protected void requestData(boolean update) {
		postRefresh((PullToRefreshBase<?>) getAdapterView());
	}

	@Override
	protected void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void refreshContactDetail(ContactDetailMessage message) {
		if (message != null && message.getContactDetail() != null)
			postRefresh((PullToRefreshBase<?>) getAdapterView());
	}
	
	private void initPop() {
		View layout = View.inflate(context, R.layout.pop_contact, null);

		tvAllContact = (TextView) layout.findViewById(R.id.rb_all_contact);// 所有联系人
		tvMyContact = (TextView) layout.findViewById(R.id.rb_my_contact);// 我负责的联系人
		tvParticipateContact = (TextView) layout
				.findViewById(R.id.rb_participate_contact);// 全部参与联系人
		tvChargeContact = (TextView) layout
				.findViewById(R.id.rb_charge_contact);// 全部下级负责联系人
		tvViewByDepartment = (TextView) layout
				.findViewById(R.id.tv_viewByDepartment);// 按部门查看
		initTvChecked(scope);
		tvAllContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getTopbar().setTitle(R.string.all_contact);
				scope = "7";
				postRefresh((PullToRefreshBase<?>) getAdapterView());
				popContact.dismiss();
				initTvChecked(scope);
			}
		});

		tvMyContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getTopbar().setTitle(R.string.charge_contact);
				scope = "1";
				postRefresh((PullToRefreshBase<?>) getAdapterView());
				popContact.dismiss();
				initTvChecked(scope);
			}
		});

		tvParticipateContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getTopbar().setTitle(R.string.participate_contact);
				scope = "4";
				postRefresh((PullToRefreshBase<?>) getAdapterView());
				popContact.dismiss();
				initTvChecked(scope);
			}
		});

		tvChargeContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getTopbar().setTitle(R.string.under_contact);
				scope = "2";
				postRefresh((PullToRefreshBase<?>) getAdapterView());
				popContact.dismiss();
				initTvChecked(scope);
			}
		});

		tvViewByDepartment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContactListActivity.this,
						CustomerDepartmentListActivity.class);
				startActivityForResult(intent, TOREQUEST);
				popContact.dismiss();
				// Scope becomes "123" only once a department is returned. If the department picker
				// is cancelled, the title, list and scope keep the previous filter.
			}
		});

		// 实例化popupWindow
		popContact = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// With a non-null background the popup can be dismissed by an outside touch. A null-bitmap
		// drawable supplies that background while drawing nothing.
		popContact.setTouchable(true);
		popContact.setOutsideTouchable(true);
		popContact.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		popContact.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				getTopbar().getTitleView().setTextColor(Color.BLACK);
				getTopbar().setTitleSideImg(R.drawable.nav_img_2_n);
			}
		});
	}

	/**
	 * Resets every entry to black and then highlights the one matching scope. "123" and any other
	 * value leave none highlighted. The department entry is never recoloured.
	 */
	private void initTvChecked(String scope) {
		tvAllContact.setTextColor(getResColor(R.color.black_font));
		tvMyContact.setTextColor(getResColor(R.color.black_font));
		tvParticipateContact.setTextColor(getResColor(R.color.black_font));
		tvChargeContact.setTextColor(getResColor(R.color.black_font));
		// A String switch throws NullPointerException on null. Callers pass scope only after it
		// has been assigned.
		switch (scope) {
		case "7"://全部
			tvAllContact.setTextColor(getResColor(R.color.green));
			break;
		case "1"://我负责的
			tvMyContact.setTextColor(getResColor(R.color.green));
			break;
		case "2"://下级负责
			tvChargeContact.setTextColor(getResColor(R.color.green));
			break;
		case "4"://我参与的
			tvParticipateContact.setTextColor(getResColor(R.color.green));
			break;
		}
	}

	/*
	 * 弹出新建联系人选择框
	 */
	private void showSelectDialog() {
		final String[] mItems = {
				getResources().getString(R.string.manually_create),
				getResources().getString(R.string.create_address_book),
				getResources().getString(R.string.create_business_card) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.ListDialog);
		builder.setTitle(R.string.please_select_create_way);
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0://手动新建
					StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0002", null);
					goCreateContact("");
					break;
				case 1://通讯录新建
					StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0003", null);
					goCreateContact("phoneBook");
					break;
				case 2://名片扫描
					StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0004", null);
					goCreateContact("scanCard");
					break;
				}
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * An empty create_way means manual entry, so no extra is added.
	 */
	private void goCreateContact(String create_way) {
		Intent intent = new Intent(context, ContactAddActivity.class);
		intent.putExtra("type", "new");
		intent.putExtra(CustomerDetail.class.getName(), customerDetail);
		if (!TextUtils.isEmpty(create_way)) {
			intent.putExtra("create_way", create_way);
		}
		startActivity(intent);
	}

	/**
	 * 获取联系人数目
	 */
	private void getContactNum() {
		contactService.getContactNum(new YYCallback<ContactNumObject>() {
			@Override
			public void invoke(ContactNumObject result, Throwable t,
					String errMsg) {
				if (result == null) {
					if (!TextUtils.isEmpty(errMsg))
						Toast.showToast(ContactListActivity.this, errMsg);
				} else {
					// The department entry is shown only to masters with at least one department
					// and is hidden for everyone else. A master with dept 0 keeps whatever
					// visibility it already had.
					if (result.isMaster == 1) {
						if (result.dept > 0) {
							tvViewByDepartment.setVisibility(View.VISIBLE);
							// The inner format escapes %%d so the label text is inserted
							// literally. For example, with dept 5 this gives "<label>(5)".
							tvViewByDepartment.setText(
									String.format(
											String.format("%s(%%d)", getString(R.string.view_by_department))
									,result.dept));
						}
					} else {
						tvViewByDepartment.setVisibility(View.GONE);
					}
					// A count of 0 leaves the label unchanged, including any number from an
					// earlier fetch.
					if(result.all > 0){
						tvAllContact.setText(String.format(String.format("%s(%%d)", getString(R.string.all_contact))
								,result.all));
					}
					if(result.own > 0){
						tvMyContact.setText(String.format(String.format("%s(%%d)", getString(R.string.charge_contact))
								,result.own));
					}
					if(result.rel > 0){
						tvParticipateContact.setText(
								String.format(
										String.format(
												"%s(%%d)", getString(R.string.participate_contact)),
												result.rel));
					}
					if(result.sub > 0){
						tvChargeContact.setText(
								String.format(String.format("%s(%%d)", getString(R.string.under_contact))
										,result.sub));
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0005", null);
		// The offset of 1 skips the list's header row, which takes position 0.
		ContactObject object = getAdapter().getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(this, ContactDetailActivity.class);
		intent.putExtra("contactId", object.id);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// The customer path ignores scope. Otherwise the list is filtered by scope, or by the
		// chosen department when scope is "123".
		if (customerId != null && !TextUtils.isEmpty(customerId)) {
			CustomerService customerService = new CustomerService();
			customerService.getContactList(this, customerId);
		} else if ("123".equals(scope) && model != null) {
			SubObject object = new SubObject();
			object.type = departId;
			object.ID = model.getID();
			contactService.getContactList(this, null, null, object, feedID, isRecord);
		} else {
			contactService.getContactList(this, scope, null, null, feedID, isRecord);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TOREQUEST && resultCode == Activity.RESULT_OK) {
			scope = "123";
			// -1 marks a missing extra. Only types 1 to 3 with a model trigger a reload.
			departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
			String deptName = data.getStringExtra("myDeptName");
			model = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
			if (TextUtils.isEmpty(deptName)) {
				getTopbar().setTitle("--");
			} else {
				getTopbar().setTitle(deptName);
			}
			if (departId >= 1 && departId <= 3 && model != null) {
				SubObject object = new SubObject();
				object.type = departId;
				object.ID = model.getID();
				// Scope is passed as null here, so the department object alone selects the
				// contacts.
				contactService.getContactList(
								this, null, null, 
								object, feedID, isRecord);
			}
		}
	}

	@Override
	public void invoke(List<ContactObject> objects, Throwable t, String errMsg) {
		getAdapterView().onRefreshComplete();
		if (objects == null) {
			// On failure the list is cleared for every filter except "7", so a filtered view does
			// not show rows that no longer match it.
			if (scope != null && !scope.equals("7"))
				getAdapter().clear();
			if (errMsg != null)
				showToast(errMsg);
		} else {
			// Called with true when the list has rows.
			showEmptyView(objects.size() > 0);
			getAdapter().setData(objects);
			getAdapter().notifyDataSetChanged();
		}
	}
}
