package com.galnovex.cysatec.speak.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.contacts.ContactsGroupActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewUtils;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.MailAdapter;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;
import com.galnovex.cysatec.customer.CustomerDiscussGroupFragment;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.presenter.EnterpriseAddressListPresenter;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.SideBar;

import java.util.List;

/**
 * This screen picks people from the enterprise address list. Chosen people appear as avatars in
 * mailOkLayout, and the OK button returns that selection to the caller.
 */
public class EnterpriseAddressListActivity extends BaseActivity  implements AdapterView.OnItemClickListener,TextView.OnEditorActionListener,PullToRefreshBase.OnRefreshListener<ListView>,
YYCallback<List<MailObject>> , VerifyBroadcastReceiver.OnReceiveListener, SideBar.OnTouchingLetterChangedListener{

	@Bind(R.id.middle) TextView midTtile;
	@Bind(R.id.leftimg) ImageView btnBack;
	@Bind(R.id.mailListView) PullToRefreshListView mailListView;
	@Bind(R.id.dialog) TextView letterDialog;
	@Bind(R.id.sidrbar) SideBar sideBar;
	private MailAdapter mailAdapter;
	@Bind(R.id.tv_cancel) TextView tvCancel;
	@Bind(R.id.department_serch_layout) LinearLayout customerSearchLayout;
	@Bind(R.id.searchEditText) MyEditText searchEditText;
	@Bind(R.id.mail_ok_layout) LinearLayout mailOkLayout;	//已选人员列表
	@Bind(R.id.okButton) ImageButton okButton;
	private VerifyBroadcastReceiver receiver ;					 
	public static int ITEM_HEIGHT;
	EnterpriseAddressListPresenter mPresenter ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_list);
		// Views must be bound before the presenter starts, because init may call initView, which
		// touches the bound fields.
		ButterKnife.bind(this);
		mPresenter = new EnterpriseAddressListPresenter(this);
		mPresenter.init();
		// Triggers the first load straight away instead of waiting for a pull gesture.
		onRefresh(mailListView);
	}
	
	/**
	 * The header's click targets route to this activity's onClick. The header is added as list row
	 * 0, which is why letter jumps add 1 to the position.
	 */
	private void initHeadList() {
		sideBar.setTextView(letterDialog);
		View headerView = View.inflate(this, R.layout.business_contacts_header, null);
		ViewUtils.getInstance().byId(headerView, R.id.rl_searchlay).setVisibility(View.GONE);
		ViewUtils.getInstance().byId(headerView, R.id.tv_useraddress_all_dept).setOnClickListener(this);
		ViewUtils.getInstance().byId(headerView, R.id.tv_useraddress_my_dept).setOnClickListener(this);
		ViewUtils.getInstance().byId(headerView, R.id.tv_useraddress_discuss).setOnClickListener(this);
		mailListView.getRefreshableView().addHeaderView(headerView);
	}
	
	private void initList() {
		sideBar.setTextView(letterDialog);
		mailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mailListView.setOnRefreshListener(this);
		// The adapter is created here, so initList must run before any data callback or search
		// calls updateList.
		mailListView.setAdapter(mailAdapter = new MailAdapter(this));
		mailListView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
	}

	public void initView() {
		// The avatar size is 10 density units in pixels; at density 3.0 it becomes 30 px. The
		// static field is shared with addImageView's layout params.
		ITEM_HEIGHT = (int) ((new Dip(getResources())).getDensity() * 10); 
		midTtile.setText(R.string.businessContactsName);
		btnBack.setVisibility(View.VISIBLE);
		customerSearchLayout.setVisibility(View.VISIBLE);
		searchEditText.setSelected(false);
		searchEditText.clearFocus();
		searchEditText.addTextChangedListener(new myTextWatcher());
		searchEditText.setOnEditorActionListener(this);
		
		btnBack.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		okButton.setOnClickListener(this);
		initList();
		initHeadList();
		// The receiver must be unregistered later. onDestroy does this only when isRegister is
		// set, so setIsRegister(true) must follow registerReceiver.
		registerCustomerBoradcastReceiver();
	}
	
	private void registerCustomerBoradcastReceiver() {
		receiver = new VerifyBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("select_all"); // ALL
		filter.addAction("select_single"); // SINGLE
		filter.addAction("delect_home");
		filter.addAction("delect_all_home");
		registerReceiver(receiver, filter);
		receiver.setIsRegister(true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButton:
			clickOkButton();
			break;
		case R.id.leftimg:
			mPresenter.hideSoftKeyboard();
			finish();
			break;
		// Clearing the search restores the full source list rather than the last search result.
		case R.id.tv_cancel: //搜索框
			searchEditText.setText("");
			searchEditText.clearFocus();
			tvCancel.setVisibility(View.GONE);
			mailAdapter.updateList(mPresenter.getSourceData());
			mPresenter.hideSoftKeyboard();
			break;
		case R.id.tv_useraddress_all_dept://部门
			forwardToAllDepartment();
			break;
		case R.id.tv_useraddress_my_dept://我的部门
			forwardToMyDepartment();
			break;
		case R.id.tv_useraddress_discuss://讨论组
			forwardToDiscuss();
			break;
		case R.id.department_layout:
			clickDeparment();
			break;
			
		default:
			break;
		}
	}

	private void clickOkButton() {
		mPresenter.hideSoftKeyboard();
		Intent intent = new Intent();
		// Puts the presenter's selected list in the result under the "IS_P" key, then finishes
		// with the presenter's result code.
		intent.putExtra("IS_P", mPresenter.getProcessList());
		setResult(mPresenter.getResultCode(), intent);
		finish();
	}

	private void forwardToAllDepartment() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", mPresenter.getProcessList());
		bundle.putString("name",getResources().getString(R.string.all_department));
		// A departmentId of 0 is passed for the all-departments view.
		bundle.putInt("departmentId",0);
		bundle.putInt("type", EnterpriseAddressListPresenter.getFlag());
		addtoFragment(new CustomerDepartmentAddFragment(), bundle);
	}
	
	private void forwardToMyDepartment() {
		Preferences .getInstance(this);
		String str = Preferences.getDeptStr();
		// The stored department string is parsed as an int. When it is empty, a toast is shown
		// instead of opening the fragment.
		if(ConstantsStr.isNotEmty(str)){
			// A non-numeric stored value makes parseInt throw NumberFormatException.
			int departmentId = Integer.parseInt(str);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", mPresenter.getProcessList());
			bundle.putString("name",getResources().getString(R.string.all_department));
			bundle.putInt("departmentId",departmentId);
			bundle.putInt("type", EnterpriseAddressListPresenter.getFlag());
			addtoFragment(new CustomerDepartmentAddFragment(), bundle);
		}else{
			Toast.showToast(this, R.string.no_department);
		}
	}
	
	private void forwardToDiscuss() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", mPresenter.getProcessList());
		bundle.putString("name","讨论组");
		bundle.putInt("type", EnterpriseAddressListPresenter.getFlag());
		addtoFragment(new CustomerDiscussGroupFragment(), bundle);
	}
	
	private void clickDeparment() {
		 Intent intent = new Intent();
		 intent.putExtra("type", 2);
		 intent.putExtra("model", 1);
		 intent.setClass(this, ContactsGroupActivity.class);
		 startActivity(intent);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		mPresenter.requestData(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id is used instead of position. With a list header the two differ, and the id is
		// what indexes the adapter's own data.
		MailObject mailObj = (MailObject) mailAdapter.getItem((int)id);
		mPresenter.onItemClick(mailObj);
		mailAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void invoke(List<MailObject> result, Throwable ex, String msg) {
		dismissProgressDialog();
		mailListView.onRefreshComplete();
		if(result == null){
			if(msg != null){
				Toast.showToast(this, msg);
			}
		}else{
			mailOkLayout.removeAllViews();
			mailAdapter.updateList(mPresenter.processResult(result));
		}
	}



	/**
	 * 搜索框的输入监听
	 */
	private class myTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The cancel view is shown while there is text and hidden when the text is empty.
			if (s.length() > 0) {
				tvCancel.setVisibility(View.VISIBLE);
			} else {
				tvCancel.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = false;
		// Only the search IME action is consumed. Returning false for other actions lets the
		// default handling run.
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			List<MailObject> contacts = mPresenter.getSearchResult(searchEditText);
			mailAdapter.updateList(contacts);
			flag = true;
		}
		return flag;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The first character picks the section. A result of -1 means no contact falls under that
		// letter.
		int position = mailAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			// Adds 1 to skip the header row added in initHeadList.
			mailListView.getRefreshableView().setSelection(position + 1);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mPresenter.onReceive(intent);
	}
	
	/**
	 * 从已点人员列表中移除一个人员
	 * @param mailObj
	 */
	public void removeImageView(MailObject mailObj){
		// Avatars are found by the contact id that addImageView set as their view id.
		ImageView headImg = (ImageView) mailOkLayout.findViewById(mailObj.id);
		mailOkLayout.removeView(headImg);
	}
	
	/**在已选人员列表中添加一个人员
	 * 
	 * @param mobj
	 */
	public void addImageView(MailObject mobj){
		CircleImageView imgView = new CircleImageView(this);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
		layoutParams.rightMargin = ITEM_HEIGHT/4;
		imgView.setLayoutParams(layoutParams);
		// The contact id doubles as the view id, so removeImageView and the click handler can find
		// this avatar again.
		imgView.setId(mobj.id);
		ImageLoader.getInstance().displayImage(mobj.avatar, imgView, BaseApplication.getInstance().options_persion);
		mailOkLayout.addView(imgView);
		/**从已经选择的人中删除*/
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping an avatar removes it, broadcasts the removed id, and tells the presenter
				// to drop the same contact from the selection.
				ImageView imageView = (ImageView) mailOkLayout.findViewById(v.getId());
				mailOkLayout.removeView(imageView );
				Logger.e("全选",imageView.getId() + "");
				sendCustomerBrodcast("delect_obj_home", imageView.getId());
				mPresenter.deleteMailObj(v.getId());
			}
		});
	}
	
	final void sendCustomerBrodcast(String action, int id) {
		Intent intent = new Intent();
		intent.setAction(action);
		// The id is sent under the extra key "MialObj"; receivers must use the same spelling.
		intent.putExtra("MialObj", id);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null && receiver.isRegister()) {
			unregisterReceiver(receiver);
		}
	}

}
