/*
 * Runs a contact picker: it loads the contact list from CustomerService, or takes a list passed in
 * the intent, and lets the user check contacts, with each checked contact shown as an avatar in
 * the strip at the bottom. The intent's "type" extra sets the mode: INCHARGE keeps one person and
 * PARTICIPATES allows many. The checked set okMailList is kept in step with the list rows, the
 * avatar strip, the department fragments (through broadcasts) and ActionData.saveMailObj. The OK
 * and group buttons pack that set into a result whose shape depends on fromActivity and
 * return_way, then finish.
 */
package com.galnovex.cysatec.contact;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatec.ui.ui.ChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.contacts.ContactsGroupActivity;
import com.selrivo.youpu.facetoface.FrontToFrontActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.MailAdapter;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;
import com.galnovex.cysatec.customer.CustomerDepartmentSearchFragment;
import com.galnovex.cysatec.customer.CustomerDiscussGroupFragment;
import com.galnovex.cysatec.customer.CustomerDiscussUserFragment;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.NameCompare;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.SideBar;

import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MailListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, YYCallback<List<MailObject>>,VerifyBroadcastReceiver.OnReceiveListener{
	/**
	 * Picker mode for a single responsible person; it is also the result code used when that
	 * choice is returned the default way.
	 */
	public static final int INCHARGE = 1002;
	/**
	 * Picker mode for several participants; it is also the result code for the IS_P and im_result
	 * returns.
	 */
	public static final int PARTICIPATES = 1003;
	CustomerService customerService = new CustomerService();
	@ViewInject(R.id.mailListView)
	PullToRefreshListView mailListView;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterDialog;
	@ViewInject(R.id.okButton)
	private ImageButton okButton;
	/**
	 * Avatar size in pixels for the bottom strip; it is static and set again on every onCreate.
	 */
	public static int ITEM_HEIGHT;
	public static int ITEM_WIDTH;
	/**
	 * Static, so every instance shares it; onCreate overwrites it from the "type" extra, and it is
	 * compared against INCHARGE and PARTICIPATES.
	 */
	public static int flag = 0;
	int myOwnerID;
	@ViewInject(R.id.middle)
	private TextView midTtile;
	@ViewInject(R.id.leftimg)
	private ImageView btnBack;
	@ViewInject(R.id.rightimg)
	private ImageView rightimg;
	/**
	 * Checked contacts. Removal elsewhere matches entries by id, so the stored instance does not
	 * have to be the same object as the list row.
	 */
	HashSet<MailObject> okMailList = new HashSet<MailObject>();
	MailAdapter mailAdapter;
	/**
	 * Contacts currently loaded. Search filters this list, and clearing the search restores it to
	 * the adapter.
	 */
	List<MailObject> sourceData = new ArrayList<MailObject>();
	@ViewInject(R.id.mail_ok_layout)
	LinearLayout mailOkLayout;
	@ViewInject(R.id.department_serch_layout)
	private LinearLayout customerSearchLayout;

	@ViewInject
	MyEditText searchEditText;
	@ViewInject(R.id.tv_cancel)
	TextView tvCancel;
	@ViewInject(R.id.tv_mail_choose)
	TextView tvMailChoose;
	/**
	 * Ids that cannot be checked in PARTICIPATES mode: the owner plus the preselected ids passed
	 * in the intent.
	 */
	List<Integer> uncheckList = new ArrayList<Integer>();
	List<MailObject> receiveList;
	String fromActivity;

	@ViewInject(R.id.oklayout)
	RelativeLayout okLayout;

	@ViewInject(R.id.rl_select_im)
	RelativeLayout rlSelectIm;

	@ViewInject(R.id.btn_select_im)
	Button btnSelectIm;// 选择群组
	private String selectType; // 选择的类型
	private String selectContact = "选择联系人";

	/**
	 * Only the value "ids" changes the PARTICIPATES result into a comma-joined id string.
	 */
	String returnWay;// 返回方式 ids通过id方式返回

	String whrerFrom;

	/**
	 * Shows the clear button as soon as the search text is non-empty; only the clear button's own
	 * handler hides it again.
	 */
	private class myTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!s.toString().equals("")) {
				tvCancel.setVisibility(View.VISIBLE);

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_list);
		// Registers the receiver first, so selection broadcasts from the department fragments
		// reach this activity while it is alive; onDestroy undoes it.
		registerCustomerBoradcastReceiver();
		// Width and height both come from the same Dip value times ten, so the avatars in the
		// strip are square.
		ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);
		ITEM_WIDTH = (int) (new Dip(getResources()).$4 * 10);
		flag = getIntent().getIntExtra("type", 0);
		int intExtra = getIntent().getIntExtra("owner", 0);
		fromActivity = getIntent().getStringExtra("fromActivity");
		receiveList = (List<MailObject>) getIntent().getSerializableExtra("key_payment_business_rel_user_list");

		List<MailObject> list = (List<MailObject>) getIntent().getSerializableExtra("list");
		List<Integer> clueOtherRelUserList = getIntent().getIntegerArrayListExtra("selectIds");

		whrerFrom = getIntent().getStringExtra("FromCustomerWhere");

		selectType = getIntent().getStringExtra("select_type");
		returnWay = (String) getIntent().getStringExtra("return_way");

		// 部门判断 固定跳转部门
		int departmentId = getIntent().getIntExtra("departmentId", 0);
		// Opening from chat with a department id skips the list and shows that department's member
		// fragment straight away. It goes on the back stack, so Back pops it.
		if (ChatActivity.class.getSimpleName().equals(fromActivity) && departmentId != 0) {
			CustomerDiscussUserFragment departmentFragment = new CustomerDiscussUserFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("departmentId", departmentId);// 传进来的部门
			bundle.putInt("type", flag);
			bundle.putString("Name", selectContact);
			bundle.putString("fromActivity", ChatActivity.class.getSimpleName());
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			departmentFragment.setArguments(bundle);
			transaction.add(R.id.department_content, departmentFragment);
			// 添加FragmentTransaction到BackStack
			transaction.addToBackStack((String) null);
			transaction.commit();
		}

		if (list != null) {
			okMailList.addAll(list);

		}

		// 不可点击操作
		if (intExtra != 0) {
			uncheckList.add(intExtra);
			myOwnerID = intExtra;
		}

		if (clueOtherRelUserList != null) {
			for (Integer obj : clueOtherRelUserList) {
				// Skips a preselected id equal to the owner, so the owner is not added to
				// uncheckList a second time.
				if (obj != intExtra) {
					// 如果已选列表中有默认选中的
					uncheckList.add(obj);
				}
			}
		}

		// initView and initList must run before processResult or onRefresh below, because those
		// use mailAdapter, which initList creates.
		initView();
		initList();
		// A passed-in list is shown without asking the server. Each entry gets a section letter
		// from the first letter of its toneless pinyin, so a name starting with a digit gets "#"
		// with nameStr "~". The list is then sorted and pull-to-refresh is turned off.
		if (receiveList != null) {
			for (MailObject mailObj : receiveList) {
				String pinyin = PinyinHelper.convertToPinyinString(mailObj.name, " ", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE).toUpperCase();
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1) : "";
				if (sortString.matches("[A-Z]")) {
					mailObj.section = sortString;
					mailObj.nameStr = pinyin;
				} else {
					mailObj.section = "#";
					mailObj.nameStr = "~";
				}
			}
			Collections.sort(receiveList, new NameCompare());
			processResult(receiveList);
			mailListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			initHeadList();
			onRefresh(mailListView);
			// When picking for a new clue the list stays hidden; invoke then opens the user's own
			// department fragment instead.
			if (ConstantsStr.isNotEmty(fromActivity)&&fromActivity.equals("createClue")) {
				mailListView.setVisibility(View.INVISIBLE);
				customerSearchLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		rightimg.setImageResource(R.drawable.btn_search_action);
		rightimg.setVisibility(View.GONE);
		// The search icon is set to GONE, but its listener is set again on every resume. When
		// tapped, it would open the all-department search fragment with the current selection.
		rightimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", setReviseList(okMailList));
				bundle.putString("Name", getResources().getString(R.string.all_department));
				bundle.putInt("owner", myOwnerID);
				bundle.putInt("departmentId", 0);
				bundle.putInt("type", flag);
				if (!TextUtils.isEmpty(whrerFrom) && whrerFrom.equals("FromDepartment")) {
					bundle.putString("FromCustomerWhere", "FromDepartment");
				}
				addtoSecondFragment(R.id.department_content, new CustomerDepartmentSearchFragment(), bundle, true);
			}
		});
	}

	/**
	 * View初始化
	 */
	private void initHeadList() {
		sideBar.setTextView(letterDialog);
		View view;
		if (selectType != null && selectType.equals("im")) {
			view = View.inflate(this, R.layout.im_list_header, null);
			RelativeLayout rlChooseGroup = (RelativeLayout) view.findViewById(R.id.rl_choose_group);
			RelativeLayout rlCreateGroup = (RelativeLayout) view.findViewById(R.id.rl_create_group);
			rlChooseGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("type", 2);
					intent.putExtra("model", 1);
					intent.setClass(MailListActivity.this, ContactsGroupActivity.class);
					startActivity(intent);
				}
			});
			rlCreateGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MailListActivity.this, FrontToFrontActivity.class);
					intent.putExtra(FrontToFrontActivity.EXTRA_SHOW_TYPE, 0);
					startActivity(intent);
				}
			});
		} else {
			view = View.inflate(this, R.layout.business_contacts_header, null);
			TextView tvAllDept = (TextView) view.findViewById(R.id.tv_useraddress_all_dept);
			TextView tvMyDept = (TextView) view.findViewById(R.id.tv_useraddress_my_dept);
			TextView tvDiscuss = (TextView) view.findViewById(R.id.tv_useraddress_discuss);
			tvAllDept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", setReviseList(okMailList));
					bundle.putString("Name", getResources().getString(R.string.all_department));
					bundle.putInt("owner", myOwnerID);
					bundle.putInt("departmentId", 0);
					bundle.putIntegerArrayList("unchecklist", (ArrayList<Integer>) uncheckList);
					bundle.putInt("type", flag);
					if (!TextUtils.isEmpty(whrerFrom) && whrerFrom.equals("FromDepartment")) {
						bundle.putString("FromCustomerWhere", "FromDepartment");
					}
					addtoFragment(new CustomerDepartmentAddFragment(), bundle);
				}
			});
			tvMyDept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The Preferences instance is created with a context before the static
					// getDeptStr reads the stored department id; if no id is stored, a toast is
					// shown and nothing opens.
					Preferences.getInstance(mContext);
					String deptStr = Preferences.getDeptStr();
					if (ConstantsStr.isNotEmty(deptStr)) { // 不为空
						int departmentId = Integer.parseInt(deptStr);
						Bundle bundle = new Bundle();
						bundle.putSerializable("list", setReviseList(okMailList));
						bundle.putString("Name", getResources().getString(R.string.my_department));
						bundle.putInt("owner", myOwnerID);
						bundle.putInt("departmentId", departmentId);
						bundle.putIntegerArrayList("unchecklist", (ArrayList<Integer>) uncheckList);
						bundle.putInt("type", flag);
						if (!TextUtils.isEmpty(whrerFrom) && whrerFrom.equals("FromDepartment")) {
							bundle.putString("FromCustomerWhere", "FromDepartment");
						}
						addtoFragment(new CustomerDepartmentAddFragment(), bundle);
					} else {
						Toast.showToast(mContext, R.string.no_department);
					}
				}
			});
			tvDiscuss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", setReviseList(okMailList));
					bundle.putString("Name", getResources().getString(R.string.discuss_group));
					bundle.putInt("owner", myOwnerID);
					bundle.putIntegerArrayList("unchecklist", (ArrayList<Integer>) uncheckList);
					bundle.putInt("type", flag);
					if (!TextUtils.isEmpty(whrerFrom) && whrerFrom.equals("FromDepartment")) {
						bundle.putString("FromCustomerWhere", "FromDepartment");
					}
					addtoFragment(new CustomerDiscussGroupFragment(), bundle);
				}
			});
		}
		// Callers that pass fromActivity get the plain list with no header rows.
		if (!ConstantsStr.isNotEmty(fromActivity)) {
			mailListView.getRefreshableView().addHeaderView(view);
		}
	}

	/**
	 * 初始化操作
	 */
	private void initList() {
		sideBar.setTextView(letterDialog);
		mailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mailListView.setOnRefreshListener(this);

		mailAdapter = new MailAdapter(this);
		mailListView.setAdapter(mailAdapter);
		mailListView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				// The adapter gives -1 when no contact starts with that letter. Otherwise the
				// header count is added, because header rows sit before the adapter's rows in the
				// ListView.
				int position = mailAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					((ListView) mailListView.getRefreshableView()).setSelection(position + mailListView.getRefreshableView().getHeaderViewsCount());
				}
			}
		});
	}

	/**
	 * Sets up the title, back, search, clear, OK and im-select controls. In "im" mode the IM
	 * confirm bar replaces the normal OK bar.
	 */
	private void initView() {
		// 选择类型
		if (selectType != null && selectType.equals("im")) {
			rlSelectIm.setVisibility(View.VISIBLE);
			okLayout.setVisibility(View.GONE);
		}

		midTtile.setText(R.string.businessContactsName);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				finish();
			}
		});
		// 搜索通讯录
		customerSearchLayout.setVisibility(View.VISIBLE);
		searchEditText.setSelected(false);
		searchEditText.clearFocus();

		searchEditText.addTextChangedListener(new myTextWatcher());
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isActionOk = false;
				// Only the keyboard's search action filters the list. It uses a plain substring
				// match on name over sourceData, so an empty query shows every contact. Returning
				// true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String name = searchEditText.getText().toString().trim();

					List<MailObject> list = new ArrayList<MailObject>();
					for (MailObject mailObject : sourceData) {
						if (mailObject.name.contains(name)) {
							list.add(mailObject);
						}
					}
					mailAdapter.updateList(list);
					isActionOk = true;
				}
				return isActionOk;
			}
		});

		// 点击清空搜索框
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
				searchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				tvCancel.setVisibility(View.GONE);
				mailAdapter.updateList(sourceData);
			}
		});

		// 确定按钮
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				// INCHARGE from chat returns the name and id of the first element in the set's
				// iteration order with RESULT_OK; other callers get the whole set as "IS_G" with
				// result code INCHARGE.
				if (flag == INCHARGE) {
					if (okMailList.isEmpty()) {
						if (ChatActivity.class.getSimpleName().equals(fromActivity)) {
							Toast.showToast(MailListActivity.this, getResources().getString(R.string.selected_contact));
						} else {
							Toast.showToast(MailListActivity.this, R.string.pleaseSelectResponsible);
						}
					} else {
						if (ChatActivity.class.getSimpleName().equals(fromActivity)) {
							Intent intent = new Intent();
							ArrayList<MailObject> mailObjects = new ArrayList<MailObject>(okMailList);
							intent.putExtra("name", mailObjects.get(0).name);
							intent.putExtra("id", mailObjects.get(0).id);
							setResult(RESULT_OK, intent);
							MailListActivity.this.finish();
						} else {
							Intent intent = new Intent();
							intent.putExtra("IS_G", setReviseList(okMailList));
							setResult(INCHARGE, intent);
							MailListActivity.this.finish();
						}

					}
				} else if (flag == PARTICIPATES) {
					if (ChatActivity.class.getSimpleName().equals(fromActivity)) {
						// Only contacts whose mobile passes Util.isMobileNum become TalkMembers,
						// so checked contacts without a valid number are left out of the returned
						// members.
						ArrayList<TalkMember> list = new ArrayList<TalkMember>();
						for (MailObject obj : okMailList) {
							TalkMember talkMember = new TalkMember();
							if (Util.isMobileNum(obj.mobile)) {
								talkMember.setId(obj.id);
								talkMember.setName(obj.name);
								talkMember.setAvatar(obj.avatar);
								talkMember.setPhone(obj.mobile);
								list.add(talkMember);
							}
						}
						Intent intent = new Intent();
						intent.putExtra("members", list);
						setResult(RESULT_OK, intent);
						MailListActivity.this.finish();

					} else if (returnWay != null && returnWay.equals("ids")) {
						// Joins ids with commas and removes the trailing comma: ids 3 and 7 give
						// "3,7," and then "3,7". An empty set stays "". Order follows HashSet
						// iteration.
						StringBuilder ids = new StringBuilder();
						for (MailObject obj : okMailList) {
							ids.append(obj.id + ",");
						}
						if (ids.length() > 1) {
							ids.deleteCharAt(ids.length() - 1);
						}
						Intent intent = new Intent();
						intent.putExtra("ids", ids.toString());
						setResult(RESULT_OK, intent);
						MailListActivity.this.finish();
					} else {
						Intent intent = new Intent();
						intent.putExtra("IS_P", setReviseList(okMailList));
						setResult(PARTICIPATES, intent);
						MailListActivity.this.finish();
					}
				}
			}
		});

		// im选择按钮
		btnSelectIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				// The IM confirm button acts only in PARTICIPATES mode and needs at least one
				// checked contact.
				if (flag == PARTICIPATES) {
					if (okMailList.isEmpty()) {
						Toast.showToast(MailListActivity.this,
								MailListActivity.this.getResources().getString(R.string.at_least_to_choose_a_person));
					} else {
						Intent intent = new Intent();
						intent.putExtra("im_result", setReviseList(okMailList));
						setResult(PARTICIPATES, intent);
						MailListActivity.this.finish();
					}
				}
			}
		});

	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!ConstantsStr.isNotEmty(fromActivity)) {
			// 添加添册没有刷新数据
			showProgressDialog(this, this.getResources().getString(R.string.loading));
		}

		PullToRefreshTool.showPullDownToRefresh(refreshView);
		customerService.getMailList(this, this);
	}

	/**
	 * Copies the set into an ArrayList so it can go into a Bundle or Intent as a Serializable
	 * list.
	 */
	final ArrayList<MailObject> setReviseList(HashSet<MailObject> okMailList) {
		ArrayList<MailObject> sets = new ArrayList<MailObject>();
		sets.addAll(okMailList);
		return sets;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headerCount = mailListView.getRefreshableView().getHeaderViewsCount();
		if (position < headerCount) {
			return;
		}
		MailObject mailObj = (MailObject) mailAdapter.getItem(position - headerCount);
		// Unchecking removes the avatar and the set entry with the same id. Checking in INCHARGE
		// replaces the whole selection. Checking in PARTICIPATES is ignored for ids in
		// uncheckList.
		if (mailObj.isCheck) {
			mailObj.isCheck = false;
			removeImageView(mailObj);
			for (Iterator<MailObject> iterator = okMailList.iterator(); iterator.hasNext();) {
				if (iterator.next().id == mailObj.id) {
					iterator.remove();
					break;
				}
			}
		} else {
			if (flag == INCHARGE) {
				addCreator(mailObj);
			} else if (flag == PARTICIPATES) {
				boolean flg = false;
				for (Integer i : uncheckList) {
					if (i.intValue() == mailObj.id) {
						flg = true;
					}
				}
				if (!flg) {
					mailObj.isCheck = true;
					addImageView(mailObj);
					okMailList.add(mailObj);
				}
			}
		}

		// 刷新数据
		mailAdapter.notifyDataSetChanged();

		// im
		if (okMailList.size() > 0) {
			btnSelectIm.setText(String.format("确定(%d人)", okMailList.size()));
			tvMailChoose.setText(String.format("已选择%d人", okMailList.size()));
		} else {
			btnSelectIm.setText("确定");
			tvMailChoose.setText("");
		}

	}

	/**
	 * 移除
	 * 
	 * @param mailObj
	 */
	private void removeImageView(MailObject mailObj) {
		// Works because addImageView gives each avatar the contact's id as its view id.
		ImageView imageView = (ImageView) mailOkLayout.findViewById(mailObj.id);
		mailOkLayout.removeView(imageView);
	}

	private void addImageView(MailObject mailObj) {
		CircleImageView imageView = new CircleImageView(this);
		// Each avatar is ITEM_WIDTH by ITEM_HEIGHT with a right margin of a quarter of the height;
		// with a size of 40 px the margin is 10 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
		params.rightMargin = ITEM_HEIGHT / 4;
		imageView.setLayoutParams(params);
		imageView.setId(mailObj.id);
		ImageLoader.getInstance().displayImage(mailObj.avatar, imageView, BaseApplication.getInstance().options_persion);
		mailOkLayout.addView(imageView);

		// Tapping an avatar removes it, tells the fragments by broadcast with the int id under the
		// "MialObj" key, and unchecks the contact here.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView catchImage = (ImageView) mailOkLayout.findViewById(v.getId());
				// 移除
				mailOkLayout.removeView(catchImage);
				// 发送广播改变选中联系人
				sendCustomerBrodcast("delect_obj_home", catchImage.getId());
				// 删除选中集合中的对象
				deleteMailObj(v.getId());
			}
		});
	}

	/**
	 * 直接增加负责人
	 * 
	 * @param mailObj
	 */
	private void addCreator(MailObject mailObj) {
		// Clears every adapter check, the set and the strip first, so afterwards exactly one
		// contact is selected.
		mailAdapter.clearCheck();
		okMailList.clear();
		mailOkLayout.removeAllViews();
		mailObj.isCheck = true;
		addImageView(mailObj);
		okMailList.add(mailObj);
	}

	/**
	 * 删除选中集合中的内容
	 * 
	 * @param mailId
	 */
	final void deleteMailObj(int mailId) {
		for (Iterator<MailObject> iterator = okMailList.iterator(); iterator.hasNext();) {
			MailObject mailObj = iterator.next();
			if (mailObj.id == mailId) {
				mailObj.isCheck = false;
				iterator.remove();
				for (MailObject mailObject : sourceData) {
					if (mailId == mailObject.id) {
						mailObject.isCheck = false;
						break;
					}
				}
				if (sourceData != null && sourceData.size() > 0) {
					mailAdapter.updateList(sourceData);
				}
			}
		}
		oprateMailObjList(okMailList);
	}

	@Override
	public void invoke(List<MailObject> list, Throwable arg1, String errMsg) {
		if (!ConstantsStr.isNotEmty(fromActivity)) {
			dismissProgressDialog();
		}
		mailListView.onRefreshComplete();
		if (list != null) {
			if (ConstantsStr.isNotEmty(fromActivity)&&!fromActivity.equals(ChatActivity.class.getSimpleName())) {
				Preferences.getInstance();
				String deptStr = Preferences.getDeptStr();
				if (ConstantsStr.isNotEmty(deptStr)) {
					int departmentId = Integer.parseInt(deptStr);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", setReviseList(okMailList));
					bundle.putString("Name", getResources().getString(R.string.my_department));
					bundle.putInt("owner", myOwnerID);
					bundle.putInt("departmentId", departmentId);
					bundle.putString("fromActivity", "createClue");
					bundle.putInt("type", flag);
					if (!TextUtils.isEmpty(whrerFrom) && whrerFrom.equals("FromDepartment")) {
						bundle.putString("FromCustomerWhere", "FromDepartment");
					}
					addtoFragment(new CustomerDepartmentAddFragment(), bundle);
				} else {
					Toast.showToast(mContext, R.string.no_department);
					this.finish();
				}
			} else {
				processResult(list);
			}
		} else {
			if (errMsg != null) {
				Toast.showToast(this, errMsg);
			}
		}

	}

	private void processResult(List<MailObject> list) {
		// Rebuilds the strip from okMailList and marks the matching rows in the new list as
		// checked, so a reload keeps the selection visible.
		mailOkLayout.removeAllViews();// 全部移除
		if (okMailList != null && okMailList.size() > 0) {
			for (MailObject mailObject : okMailList) {
				for (MailObject mailObj : list) {
					if (mailObject.id == mailObj.id) {
						mailObj.isCheck = true;
						break;
					}
				}
				addImageView(mailObject);
			}
		}
		sourceData = list;
		// An empty list leaves the adapter's previous data in place, though sourceData is still
		// replaced.
		if (sourceData != null && sourceData.size() > 0) {
			mailAdapter.updateList(sourceData);
		}

		if (uncheckList != null) {
			mailAdapter.setUnClickItem(uncheckList);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * 接收并处理广播消息
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		MailObject mailObj = (MailObject) intent.getSerializableExtra("MialObj");
		switch (action) {
			case "select_all":
				if (okMailList.add(mailObj)) {
					oprateMailObjList(okMailList);
					addImageView(mailObj);
				}
				break;
			case "select_single":
				addImageView(mailObj);
				okMailList.add(mailObj);
				oprateMailObjList(okMailList);
				break;
			case "delect_home":
				toDeleteSelected(mailObj);
				break;
			case "delect_all_home":
				toDeleteSelected(mailObj);
				break;
			case "customer_add_create":// 客流添加负责人
				addCreator(mailObj);
				break;
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param action
	 *            广播动作
	 * @param personId
	 *            人员ID
	 */
	final void sendCustomerBrodcast(String action, int personId) {
		Intent intent = new Intent();
		intent.setAction(action);
		// 包装对象
		intent.putExtra("MialObj", personId);
		sendBroadcast(intent);
	}

	/**
	 * 保存确定选中成员
	 * 
	 * @param set
	 */
	private void oprateMailObjList(HashSet<MailObject> set) {
		ActionData.saveMailObj.clear();
		ActionData.saveMailObj.addAll(set);
	}

	/**
	 * 主页点击删除
	 * 
	 * @param mailObj
	 */
	private void toDeleteSelected(MailObject mailObj) {
		ImageView catchImage = (ImageView) mailOkLayout.findViewById(mailObj.id);
		mailOkLayout.removeView(catchImage);
		deleteMailObj(mailObj.id);

	}

	/**
	 * 注册广播通道
	 */
	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

	/**
	 * Listens for the five actions handled in onReceive and records registration on the receiver,
	 * so onDestroy only unregisters a receiver that was registered.
	 */
	public void registerCustomerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("select_all");
		myIntentFilter.addAction("select_single");
		myIntentFilter.addAction("delect_home");
		myIntentFilter.addAction("delect_all_home");
		// 客流修改 判断是添加负责人
		myIntentFilter.addAction("customer_add_create");
		// 注册广播
		registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null && receiver.isRegister()) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onBackPressed() {
		// From chat, Back finishes at once instead of letting the default handler first pop the
		// department fragment.
		if (ChatActivity.class.getSimpleName().equals(fromActivity)) {
			this.finish();
			return;
		}
		super.onBackPressed();
	}
}
