package com.galnovex.cysatec.contact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.SubObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for contacts. It queries the server only when the keyboard's search action is
 * pressed with a non-empty keyword, and it lists results that can be opened in the detail screen.
 */
public class ContactSearchActivity extends BaseActivity implements YYCallback<List<ContactObject>>,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {


	@ViewInject(R.id.customerListView)
	private PullToRefreshListView contactListView;
	private ContactService contactService = new ContactService();
	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;
	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout serchLayout;
	@ViewInject(R.id.tv_tip)
	private TextView contactHint;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	private ContactAdapter contactAdapter;
	@ViewInject(R.id.textview1)
	private TextView hintShow;
	private String conds;
	@ViewInject(R.id.customer_create)
	public LinearLayout customerCreateLayout;
	private CustomerDetail customerDetail;
	private String fromwhere;
	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;
	private String searchType;
	private SubObject subObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search_customer);
		// Only pull-down is enabled, so the onPullUpToRefresh handler cannot fire while this mode
		// is set.
		contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		contactListView.setOnRefreshListener(this);
		// The adapter is assigned inline because the item-click and result callbacks read
		// contactAdapter later.
		contactListView.setAdapter(contactAdapter = new ContactAdapter(this));
		contactListView.setOnItemClickListener(this);

		hintShow.setVisibility(View.GONE);
		serchLayout.setVisibility(View.VISIBLE);
		customerCreateLayout.setVisibility(View.GONE);
		serchEditText.addTextChangedListener(new myTextWatcher());
		
		Intent intent = getIntent();
		fromwhere = intent.getStringExtra("FromContactWhere");
		searchType= intent.getStringExtra("serachType");
		//若为部门，则需要重新复制
		if(Integer.parseInt(searchType)==123){
			// DepartId defaults to -2 when the extra is absent. The model extra must be present,
			// or getID() throws.
			int departId=intent.getIntExtra("DepartId", -2);
			DepartmentTypeModel  model=(DepartmentTypeModel) intent.getSerializableExtra("DepartmentTypeModel");
			subObject=new SubObject();
			subObject.type=departId;
			subObject.ID=model.getID();
		}
		// The customer detail is only read when the caller says "ContactListActivity". Otherwise
		// customerDetail stays null.
		if (ConstantsStr.isNotEmty(fromwhere)&& fromwhere.equals("ContactListActivity")) {
			customerDetail = (CustomerDetail) getIntent().getSerializableExtra(CustomerDetail.class.getName());
		}
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text and hiding the keyboard happen before finish() so the soft
				// keyboard does not linger over the previous screen.
				serchEditText.setText("");
				serchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(serchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				ContactSearchActivity.this.finish();
			}
		});
		serchEditText.setHint(R.string.search_contact_hint);
		serchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a query. Returning false for other
				// actions or an empty keyword lets the editor handle them as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
					String keyword = serchEditText.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)) {
						com.galnovex.cysatec.common.Toast.showToast(ContactSearchActivity.this,
								getResources().getString(R.string.please_enter_a_search_condition));
					} else {
						// The keyword is sent as one "Name" filter with operator code 19,
						// serialized as a JSON list into conds.
						ServerFilterCommand condsObject = new ServerFilterCommand("Name",19, keyword);

						condsObjectList.add(condsObject);
						conds = GsonUtils.ObjectToJson(condsObjectList);
						// Old results are cleared before the request so that stale rows do not
						// show while the new search is loading.
						contactAdapter.clear();
						contactAdapter.notifyDataSetChanged();
						searchOnline(conds);
						return true;
					}
				}
				return false;
			}
		});
		
		customerCreateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});
	}

	/**
	 * Shows a loading dialog and starts the request. Results arrive in invoke() because this
	 * activity is the callback.
	 */
	private void searchOnline(String conds) {
		
			showProgressDialog(ContactSearchActivity.this, getResources().getString(R.string.loading));
			contactService.getContactList(ContactSearchActivity.this, searchType, conds, subObject);
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list's position includes the pull-to-refresh header row, so one is subtracted to
		// index the adapter. For example, tapping position 1 opens item 0.
		ContactObject contactObject = contactAdapter.getItem(position - 1);
		Intent detailIntent = new Intent();
		detailIntent.setClass(this, ContactDetailActivity.class);
		detailIntent.putExtra("contactId", contactObject.id);
		startActivity(detailIntent);
		// The search screen is closed so that going back from the detail returns past it.
		finish();
	}

	@Override
	public void invoke(List<ContactObject> result, Throwable t, String errMsg) {
		// An empty or failed search clears the previous rows, so only the "no results" image shows.
		if (contactListView!=null) {
			contactListView.onRefreshComplete();
		}
		if (progressDialog != null) {
			dismissProgressDialog();
		}

		// The create entry and the "no matching contact" hint are shown after every response,
		// empty or not.
		customerCreateLayout.setVisibility(View.VISIBLE);
		contactHint.setText(R.string.no_need_contact);
		if (result == null || result.size() == 0) {
			contactAdapter.updateList(new ArrayList<ContactObject>());
			if (errMsg != null) {
				Toast.showToast(this, errMsg);
			}
			noneImageView.setVisibility(View.VISIBLE);
		} else {
			noneImageView.setVisibility(View.GONE);
			contactAdapter.updateList(result);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This re-runs the last query only while the box has text. conds is not checked here, so
		// it may still be null if no search was submitted.
		if(ConstantsStr.isNotEmty(serchEditText.getText().toString())){
			PullToRefreshTool.showPullUpToRefresh(refreshView);
			contactService.getContactList(ContactSearchActivity.this, searchType, conds, subObject);
		}
	}
   
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down repeats the last submitted query and needs both text in the box and a prior
		// conds value.
		if(ConstantsStr.isNotEmty(serchEditText.getText().toString())&&ConstantsStr.isNotEmty(conds)){
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			contactService.getContactList(ContactSearchActivity.this, searchType, conds, subObject);
		}
	}

	/**
	 * Offers three ways to create a contact. Each opens ContactAddActivity with type "new", passes
	 * the customer detail only when launched from ContactListActivity, and closes this screen.
	 */
	private void showSelectDialog(){
		final String[]  mItems= new String[]{getResources().getString(R.string.manually_create),getResources().getString(R.string.create_address_book),getResources().getString(R.string.create_business_card)};
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(ContactSearchActivity.this,R.style.ListDialog);
		mBuilder.setTitle(R.string.please_select_create_way);
		mBuilder.setItems(mItems,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent();
				switch (which) {
				case 0:
					intent.setClass(ContactSearchActivity.this, ContactAddActivity.class);
					intent.putExtra("type", "new");
					if (ConstantsStr.isNotEmty(fromwhere) && fromwhere.equals("ContactListActivity")) {
						intent.putExtra(CustomerDetail.class.getName(), customerDetail);
					} else {
						intent.putExtra("typeFrom", "MyContactListActivity");
					}
					startActivity(intent);
					finish();
					break;
				case 1:
					intent.setClass(ContactSearchActivity.this, ContactAddActivity.class);
					intent.putExtra("type", "new");
					if (ConstantsStr.isNotEmty(fromwhere) && fromwhere.equals("ContactListActivity")) {
						intent.putExtra(CustomerDetail.class.getName(), customerDetail);
					} else {
						intent.putExtra("typeFrom", "MyContactListActivity");
					}
					// "phoneBook" selects creation from the address book. Case 0 omits create_way
					// for manual entry.
					intent.putExtra("create_way", "phoneBook");
					startActivity(intent);
					finish();
					break;
				case 2:
					intent.setClass(ContactSearchActivity.this, ContactAddActivity.class);
					intent.putExtra("type", "new");
					if (ConstantsStr.isNotEmty(fromwhere) && fromwhere.equals("ContactListActivity")) {
						intent.putExtra(CustomerDetail.class.getName(), customerDetail);
					} else {
						intent.putExtra("typeFrom", "MyContactListActivity");
					}
					intent.putExtra("create_way", "scanCard");
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		AlertDialog mDialog = mBuilder.create();
		mDialog.show();
	}
	private class myTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
