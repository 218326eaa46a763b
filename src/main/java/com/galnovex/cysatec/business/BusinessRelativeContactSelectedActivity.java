package com.galnovex.cysatec.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.ContantObjectResponse;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.contact.adapter.BusinessRelativeContacktAdapter;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessRelativeContactParam;
import com.galnovex.cysatec.sdk.param.CustomerRelativeContactParam;
import com.galnovex.cysatec.sdk.requestparams.business.BusinessRelativeContactRequestParams;
import com.galnovex.cysatec.sdk.requestparams.customer.CustomerRelativeContactRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.utils.CharacterParser;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.SideBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 选择相关
 * 
 */
public class BusinessRelativeContactSelectedActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener, RequestCallBack {

	/**
	 * Sent as "fromActivity" when creating a contact manually, so the creation screen knows where
	 * it was opened from.
	 */
	private static final String TAG = Utility
			.getTAG(BusinessRelativeContactSelectedActivity.class);
	@ViewInject(R.id.customer_list_none)
	private ImageView customer_list_none;
	@ViewInject(R.id.mailListView)
	private PullToRefreshListView mListView;

	BusinessRelativeContacktAdapter mAdapter;

	@ViewInject(R.id.middle)
	private TextView midTtile;

	private String customerId;
	private String customerName;
	private String businessId;
	ContantObjectResponse.Data mResponse;
	/**
	 * Contacts already chosen for the business. It is seeded from the launch extras, changed by
	 * list taps, and its ids are what gets submitted.
	 */
	List<ContactObject> selectedList;
	@ViewInject(R.id.okButton)
	private Button okButton;

	@ViewInject(R.id.mail_ok_layout)
	private LinearLayout mailOkLayout;

	CustomerService customerService = new CustomerService();
	@ViewInject(R.id.create_contact)
	private TextView createContact;

	@ViewInject(R.id.leftimg)
	private ImageView btnBack;

	CheckBox lastCheckBox;

	private CharacterParser characterParser;
	/**
	 * The list that is sorted and sectioned by pinyin initial for display.
	 */
	private List<ContactObject> sourceData = Utility.listNewInstance();
	private PinyinComparator pinyinComparator;

	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterDialog;

	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;

	/**
	 * Side length in pixels of each selected-contact avatar in the bottom bar. It is static, so
	 * every instance writes the same value in onCreate.
	 */
	public static int ITEM_HEIGHT;

	List<ContactObject> mDatas = Utility.listNewInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relative_contact);

		// Without an Intent there is no customer or business to work with, so the screen closes at
		// once.
		Intent value = getIntent();
		if (null == value) {
			finish();
			return;
		}

		customerId = value.getStringExtra("key_customer_id");
		customerName = value.getStringExtra("key_customer_name");
		businessId = value.getStringExtra("key_business_id");

		// A missing selection extra becomes an empty list, so later code can iterate without null
		// checks.
		selectedList = (List<ContactObject>) value
				.getSerializableExtra("key_customer_object_list");
		if (null == selectedList) {
			selectedList = Utility.listNewInstance();
		}

		// All three ids are needed: customerId for loading, businessId for submitting, and all
		// three are passed on when creating a contact.
		if (TextUtils.isEmpty(customerId) || TextUtils.isEmpty(customerName)
				|| TextUtils.isEmpty(businessId)) {
			finish();
			return;
		}

		// Lets the clickable span set later in createContact respond to taps.
		createContact.setMovementMethod(LinkMovementMethod.getInstance());

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 5 * 2);

		initView();
		initList();
		// Loads the contact list right away through the same path a pull-to-refresh uses.
		onRefresh(mListView);
	}

	protected CustomerRelativeContactParam getParam() {
		CustomerRelativeContactParam mParam = new CustomerRelativeContactParam();
		// customerId must be numeric; otherwise parseInt throws.
		mParam.id = Integer.parseInt(customerId);
		return mParam;
	}

	/**
	 * The request body is a single "param" field holding the JSON of getParam(), passed through
	 * CKEncryptRequestBody.
	 */
	protected Map<String, String> getRequestBody() {
		String json = GsonUtils.ObjectToJson(getParam());
		return new CKEncryptRequestBody().add("param", json)
				.getParamMap();
	}

	protected void requestData() {
		showProgressDialog(this);
		ICKRequestParams requestParams = new CustomerRelativeContactRequestParams.Builder(
				this).setRequestParams(getRequestBody()).build();

		CKRequest ckRequest = new CKRequest.Builder(requestParams, this)
				.build();
		ckRequest.requestAsync(this,
				RequestStatus.CUSTOMER_RELATIVE_CONTACT);

	}

	/**
	 * Handles both the list load and the submit. An empty response from either is taken as done,
	 * and the screen closes with RESULT_OK.
	 */
	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		dismissProgressDialog();
		if (null != mListView) {
			mListView.onRefreshComplete();
		}
		if (TextUtils.isEmpty(responce)) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		switch (mStatus) {
		case CUSTOMER_RELATIVE_CONTACT:
			mResponse = GsonUtils.JsonToObject(responce, ContantObjectResponse.Data.class);

			mDatas.clear();
			mDatas = mResponse.list;
			// The prompt text changes depending on whether the customer has any contacts. Both
			// versions open the create-contact chooser when tapped.
			if (mDatas.size() == 0) {
				customer_list_none.setVisibility(View.VISIBLE);
				createContact.setText(SpannableStringUtils.getSpannableString(
						BusinessRelativeContactSelectedActivity.this,
						getString(R.string.no_select_contact_create),
						getString(R.string.now_to_contact_create),
						new SpannableStringUtils.SpanClickListener<String>() {

							@Override
							public void onSpanClick(String s) {
								showSelectDialog();
							}
						}));
			} else {
				customer_list_none.setVisibility(View.GONE);
				createContact.setText(SpannableStringUtils.getSpannableString(
						BusinessRelativeContactSelectedActivity.this,
						getString(R.string.no_need_contact_create),
						getString(R.string.now_to_contact_create),
						new SpannableStringUtils.SpanClickListener<String>() {

							@Override
							public void onSpanClick(String s) {
								showSelectDialog();
							}
						}));
			}
			// Clears the bottom avatar bar before the list is rebuilt.
			mailOkLayout.removeAllViews();
			if (null != selectedList && selectedList.size() > 0) {
				// Contacts already chosen are marked checked and shown again in the bottom avatar bar.
				for (ContactObject m : selectedList) {
					for (ContactObject o : mDatas) {
						if (m.id == o.id) {
							o.isCheck = true;
							addImageView(o);
							break;
						}
					}
				}
			}

			sourceData = mDatas;
			updateAdapter();
			refreshList(sourceData);

			break;

		// A successful submit returns RESULT_OK to the caller and closes this screen.
		case BUSINESS_RELATIVE_CONTACT:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Offers three ways to create a contact: manual entry, phone book, or business card scan. Each
	 * one starts ContactAddActivity for a result, and RESULT_OK triggers a reload of the list.
	 */
	private void showSelectDialog() {
		StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0009a5",
				null);
	    final String[] mItems = {
	    		getResources().getString(R.string.manually_create),
    			getResources().getString(R.string.create_address_book),
    			getResources().getString(R.string.create_business_card),
				};
	    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ListDialog);
	    builder.setTitle(R.string.please_select_create_way);
	    builder.setItems(mItems, new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	Intent intent = new Intent();
	        	switch (which) 
	        	{
	        		
				case 0:
					intent.setClass(BusinessRelativeContactSelectedActivity.this,
							ContactAddActivity.class);
					intent.putExtra("type", "new");
					intent.putExtra("key_customer_id", customerId);
					intent.putExtra("key_customer_name", customerName);
					intent.putExtra("key_business_id", businessId);
					intent.putExtra("fromActivity", TAG);
					startActivityForResult(intent, 0);
					break;
				case 1:
					intent.setClass(BusinessRelativeContactSelectedActivity.this,
							ContactAddActivity.class);
					intent.putExtra("type", "new");
					intent.putExtra("create_way", "phoneBook");
					intent.putExtra("key_customer_id", customerId);
					intent.putExtra("key_customer_name", customerName);
					intent.putExtra("key_business_id", businessId);
					startActivityForResult(intent, 0);
					break;
				case 2:
					intent.setClass(BusinessRelativeContactSelectedActivity.this,
							ContactAddActivity.class);
					intent.putExtra("type", "new");
					intent.putExtra("create_way", "scanCard");
					intent.putExtra("key_customer_id", customerId);
					intent.putExtra("key_customer_name", customerName);
					intent.putExtra("key_business_id", businessId);
					startActivityForResult(intent, 0);
					break;
				default:
					break;
				}
	            dialog.dismiss();
	        }
	    });
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}

	/**
	 * The adapter is created once; after that it is only given the new list.
	 */
	protected void updateAdapter() {
		if (null == mAdapter) {
			mAdapter = new BusinessRelativeContacktAdapter(this, mDatas);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged(mDatas);
		}

	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		dismissProgressDialog();
		if (null != mListView) {
			mListView.onRefreshComplete();
		}
		Toast.showToast(this, error);
	}

	/**
	 * Tags each contact with the upper-case first letter of its pinyin name. Names that are empty
	 * or start with a non-letter get "#". The list is then sorted by that tag. For example, a name
	 * whose pinyin starts with "zh" gets the section "Z".
	 */
	private void refreshList(List<ContactObject> list) {
		for (ContactObject obj : list) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(obj.name);
			String sortString = "";
			if (pinyin.length() > 0) {

				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				obj.section = sortString;
			} else {
				obj.section = "#";
			}
		}
		// 根据a-z进行排序
		Collections.sort(list, pinyinComparator);
		// The adapter is only refreshed when the sorted list is non-empty.
		if (null != list && list.size() > 0) {
			mAdapter.notifyDataSetChanged(list);
		}

	}

	private void initList() {
		sideBar.setTextView(letterDialog);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mListView.setOnRefreshListener(this);
		// 设置右侧SideBar触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.getRefreshableView()
							.setSelection(position + 1);
				}

			}
		});

	}

	private void initView() {
		String title = getIntent().getStringExtra("title");

		if (TextUtils.isEmpty(title)) {
			midTtile.setText(getResources().getString(R.string.relative_contact));
		}else{
			midTtile.setText(title);
		}

		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting requires at least one selected contact.
				if (selectedList.isEmpty()) {
					Toast.showToast(
							BusinessRelativeContactSelectedActivity.this,
							getString(R.string.selected_contact));
				} else {
					submitData();
				}
			}
		});
	}

	private void submitData() {
		showProgressDialog(this);

		String json = GsonUtils.ObjectToJson(getSubmitParam());
		Map<String, String> requestBody = new CKEncryptRequestBody().add(
				"param", json).getParamMap();

		ICKRequestParams requestParams = new BusinessRelativeContactRequestParams.Builder(
				this).setRequestParams(requestBody).build();

		CKRequest ckRequest = new CKRequest.Builder(requestParams, this)
				.build();
		ckRequest.requestAsync(this, RequestStatus.BUSINESS_RELATIVE_CONTACT);
	}

	/**
	 * Builds the body for linking contacts to the business: the numeric businessId plus the id of
	 * every selected contact.
	 */
	protected BusinessRelativeContactParam getSubmitParam() {
		BusinessRelativeContactParam mParam = new BusinessRelativeContactParam();
		mParam.id = Integer.parseInt(businessId);
		mParam.contactIds = Utility.listNewInstance();
		for (ContactObject object : selectedList) {
			mParam.contactIds.add(object.id);
		}
		return mParam;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refreshing without a view does nothing; onCreate and onActivityResult both pass
		// mListView.
		if (null != refreshView) {
			PullToRefreshTool.showPullUpToRefresh(refreshView);
			requestData();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up by the row id rather than by position.
		ContactObject object = mAdapter.getItem((int) id);
		// A tap toggles the contact. It updates isCheck, the bottom avatar bar, and selectedList
		// together, so the three stay in step.
		if (object.isCheck) {
			object.isCheck = false;
			removeImageView(object);
			// Removal matches on id, because the list entry may be a different object from the
			// adapter item.
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i).id == object.id) {
					selectedList.remove(i);
					break;
				}
			}
		} else {
			object.isCheck = true;
			addImageView(object);
			selectedList.add(object);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 从底部布局中取出一个头像
	 * 
	 * @param object
	 */
	private void removeImageView(ContactObject object) {
		// The avatar view was given the contact's id as its view id in addImageView, so it can be
		// found again here.
		ImageView img = (ImageView) mailOkLayout.findViewById(object.id);
		mailOkLayout.removeView(img);
	}

	/**
	 * 在底部布局加入一个头像
	 * 
	 * @param object
	 */
	private void addImageView(ContactObject object) {
		CircleImageView img = new CircleImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ITEM_HEIGHT, ITEM_HEIGHT);
		// Leaves a gap of a quarter avatar width between avatars.
		layoutParams.rightMargin = ITEM_HEIGHT / 4;

		img.setLayoutParams(layoutParams);
		img.setId(object.id);
		ImageLoader.getInstance().displayImage(object.thumbPath, img,
				BaseApplication.getInstance().options);
		mailOkLayout.addView(img);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// A contact was created, so the list is reloaded to include it.
		case RESULT_OK:
			onRefresh(mListView);
			break;

		default:
			break;
		}
	}

	/**
	 * Orders contacts by section letter, with "#" placed after all letters.
	 */
	class PinyinComparator implements Comparator<ContactObject> {

		public int compare(ContactObject o1, ContactObject o2) {
			if (o1.section.equals("#") && o2.section.equals("#")) {
				return 0;
			} else if (o1.section.equals("#")) {
				return 1;
			} else if (o2.section.equals("#")) {
				return -1;
			} else {
				return o1.section.compareTo(o2.section);
			}
		}
	}
}
