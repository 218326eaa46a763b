package com.galnovex.cysatec.clue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.clue.adapter.ClueListAdapter;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueListData;
import com.galnovex.cysatec.clue.data.ClueListNum;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;

import java.io.Serializable;
import java.util.List;

public class ClueListActivity extends AbsBaseFragmentActivity implements
		AdapterView.OnItemClickListener, YYCallback<String>, ClueListAdapter.BtnClick, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.topbar)
	private Topbar topbar;
	@ViewInject(R.id.clueListView)
	private PullToRefreshListView clueListView;
	@ViewInject(R.id.customer_list_none)
	private ImageView mNoContentImg;

	private ClueListAdapter mAdapter;
	List<MailObject> principalList = Utility.listNewInstance();

	private PopupWindow popCustomer;
	private PopupWindow window;
	private TextView clueNewCreate, clueWckLeadingIn, cluePhoneLeadingIn, clueCardLeadingIn;

	private int feedID;
	private int isRecord;

	private ClueListNum clueListNum;

	public static int IS_G = 1002;

	private int isMaster;

	private int scope = 3;// 所有人
	private int clueId;

	private int belong = 3;// 所有人

	private int timestamp = 0;
	private int page = 1;
	private int rowsPerPage = 25;

	private TrackService trackService = new TrackService();

	private int position = -1;

	@Override
	protected void setUpView(View view) {
		if (isFromFeedDetail()) {
			topbar.setTitle(getResStr(R.string.selection_clue));
		} else {
			topbar.showConfig(getString(R.string.clue_list_title),
					R.drawable.btn_search_action, R.drawable.clue_add,
					new TopbarClickListenerAdapter() {

						@Override
						public void onButton2Click(View view) {
							Intent intent = new Intent();
							intent.setClass(context,
									ClueSearchActivity.class);
							startActivityForResult(intent, 22);
						}

						@Override
						public void onButton3Click(View view) {
                            showPopwindow(view);
						}

					});
			topbar.setTitleSideImg(R.drawable.nav_img_2_n);
			topbar.setTileClickListner(new Topbar.TopBarTitleListener() {

				@Override
				public void onTitleClick(View view) {
					// The popup is rebuilt on every title click so the counts shown come from the
					// latest clueListNum; until getListNum has returned counts, they are requested
					// again and no popup is shown.
					if (clueListNum == null) {
						getListNum();
						return;
					}
					initPop(false);
					// initPop has just created a fresh, unshown popup, so this check always takes
					// the show branch.
					if (popCustomer != null && popCustomer.isShowing()) {
						popCustomer.dismiss();
					} else {
						popCustomer.showAsDropDown(topbar);
						topbar.getTitleView().setTextColor(
								getResources().getColor(R.color.green));
						topbar.setTitleSideImg(R.drawable.nav_img_2_h);
					}
				}
			});
		}
		clueListView.setOnRefreshListener(this);
		clueListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mAdapter = new ClueListAdapter(this);
		mAdapter.setClick(this);
		clueListView.setAdapter(mAdapter);
		clueListView.setOnItemClickListener(this);
		setEmptyImage(isFromFeedDetail());
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.clue_list_activity;
	}

	@Override
	protected void getBundle(Bundle bundle) {
		// Missing keys read as 0, which means not opened from a feed.
		feedID = bundle.getInt("feedID");
		isRecord = bundle.getInt("is_record");
	}

	@Override
	protected void requestData(boolean update) {
		// Preferences must be initialised with a context before the static getIsMaster read.
		Preferences.getInstance(this);
		isMaster = Preferences.getIsMaster();
		getListNum();
		postRefresh(clueListView);
	}

	public void setEmptyImage(boolean isFromFeed) {
		if (isFromFeed) {
			mNoContentImg.setImageResource(R.drawable.img_87_nolimit);
		} else {
			mNoContentImg.setImageResource(R.drawable.img_87);
		}
	}

	/**
	 * 是否从 feed 现进来的线索数据
	 */
	private boolean isFromFeedDetail() {
		// Any positive feedID puts the screen in selection mode: no search, add or filter
		// controls, and a different empty image.
		return feedID > 0;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// Pull-down always restarts from page 1 with timestamp 0, so the response handler clears
		// the adapter before adding rows.
		page = 1;
		timestamp = 0;
		trackService.getClueListData(this, scope, belong, timestamp, page,
				rowsPerPage, null, feedID, isRecord);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// Pull-up reuses the current page and timestamp; page was already advanced by the previous
		// successful response.
		trackService.getClueListData(this, scope, belong, timestamp, page,
				rowsPerPage, null, feedID, isRecord);
	}

	@Override
	public void invoke(String result, Throwable t, String errMsg) {
		clueListView.onRefreshComplete();
		if (result == null) {
			if (errMsg != null) {
				Toast.showToast(context, errMsg);
			}
			setNoContentImg(0);
		} else {
			ClueListData clueListData = GsonUtils.JsonToObject(result,
					ClueListData.class);
			setNoContentImg(clueListData.clueDataObjs.size());
			// Page 1 replaces the list; any later page is appended to what the adapter already
			// holds.
			if (page == 1) {
				mAdapter.clearList();
			}
			mAdapter.setList(clueListData.clueDataObjs);
			// More than 24 rows in this page (a full page of 25) enables pull-up paging; otherwise
			// only pull-down is allowed, so no further page is requested.
			if (clueListData.count > 24) {
				clueListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				clueListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// page is advanced only after a successful response, so a failed pull-up retries the
			// same page on the next attempt.
			page++;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clueNewCreate:
			// 新建线索
			StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0002", null);
			Intent intent = new Intent();
			intent.setClass(context, CreateClueActivity.class);
			intent.putExtra("type", "create");// 新建线索
			// Request code 22 is shared by create, search and import screens; a result of 200 for
			// it triggers a full reload.
			startActivityForResult(intent, 22);
			// window is the popup created in showPopwindow; each menu action closes it after
			// starting the next screen.
			window.dismiss();
			break;

		case R.id.clueWckLeadingIn:
			// 微站点获取
			StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0003", null);
			// These two calls discard their results; only the Preferences lookups themselves run.
			Preferences.getInstance(context).getDefaultUser();
			Preferences.getInstance(ClueListActivity.this).getMuId();
			Intent intents = new Intent(this, ClueWebViewActivity.class);
			intents.putExtra("title",
					getResources().getString(R.string.micro_member));
			startActivityForResult(intents, 22);
			window.dismiss();
			break;

		case R.id.cluePhoneLeadingIn:
			// 通讯录导入
			StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0005", null);
			Intent intent2 = new Intent();
			intent2.setClass(context, MailImportedActivity.class);
			startActivityForResult(intent2, 22);
			window.dismiss();
			break;

		case R.id.clueCardLeadingIn:
			// 名片导入
			StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0006", null);
			Intent intent3 = new Intent();
			intent3.setClass(context, CreateClueActivity.class);
			intent3.putExtra("importType", 2);
			startActivityForResult(intent3, 22);
			window.dismiss();
			break;

		}
	}

	private void initPop(boolean isobj) {
		View layout = LayoutInflater.from(ClueListActivity.this).inflate(
				R.layout.customer_pop, null);
		RadioGroup rg_contact = (RadioGroup) layout
				.findViewById(R.id.rg_customer);
		// 下属所有
		RadioButton rb_down_depart = (RadioButton) layout
				.findViewById(R.id.rb_down_depart);
		RadioButton rb_all_customer = (RadioButton) layout
				.findViewById(R.id.rb_all_customer);
		RadioButton rb_my_customer = (RadioButton) layout
				.findViewById(R.id.rb_my_customer);
		RadioButton rb_participate_customer = (RadioButton) layout
				.findViewById(R.id.rb_participate_customer);
		RadioButton rb_down_customer = (RadioButton) layout
				.findViewById(R.id.rb_down_customer);

		rb_all_customer.setText(getResources().getString(R.string.clueState1)
				+ "(" + clueListNum.getAll() + ")");
		rb_my_customer.setText(getResources().getString(R.string.clueState2)
				+ "(" + clueListNum.getOwn_own() + ")");
		rb_participate_customer
				.setText(getResources().getString(R.string.clueState6) + "("
						+ clueListNum.getOwn_create() + ")");

		// 判断是否是管理员
		if (isMaster == 1) {
			layout.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			rb_down_customer.setVisibility(View.VISIBLE);
			rb_down_customer.setText(getResources()
					.getString(R.string.clueState7) + "("
					+ clueListNum.getSub_own() + ")");
			rb_down_depart.setVisibility(View.VISIBLE);
			rb_down_depart.setText(getResources()
					.getString(R.string.clueState8) + "("
					+ clueListNum.getSub_create() + ")");
		} else {
			layout.findViewById(R.id.view_line).setVisibility(View.GONE);
			rb_down_customer.setVisibility(View.GONE);
			rb_down_depart.setVisibility(View.GONE);
		}

		rg_contact
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each filter resets page and timestamp before refreshing, so the first
						// response clears the adapter instead of appending to results from the old
						// filter.
						switch (checkedId) {
						case R.id.rb_all_customer:
							// scope and belong together select the filter: 3/3 all, 1/1 own, 1/2
							// created by me, 2/1 subordinates' own, 2/2 subordinates' created.
							scope = 3;
							belong = 3;
							page = 1;
							timestamp = 0;
							topbar.setTitle(getResStr(R.string.clueState1));
							postRefresh(clueListView);
							popCustomer.dismiss();
							break;
						case R.id.rb_my_customer:
							scope = 1;
							belong = 1;
							page = 1;
							timestamp = 0;
							topbar.setTitle(getResStr(R.string.clueState2));
							postRefresh(clueListView);
							popCustomer.dismiss();
							break;
						case R.id.rb_participate_customer:
							scope = 1;
							belong = 2;
							page = 1;
							timestamp = 0;
							topbar.setTitle(getResStr(R.string.clueState6));
							postRefresh(clueListView);
							popCustomer.dismiss();
							break;
						case R.id.rb_down_customer:
							scope = 2;
							belong = 1;
							page = 1;
							timestamp = 0;
							topbar.setTitle(getResStr(R.string.clueState7));
							postRefresh(clueListView);
							popCustomer.dismiss();
							break;
						case R.id.rb_down_depart:
							scope = 2;
							belong = 2;
							page = 1;
							timestamp = 0;
							topbar.setTitle(getResStr(R.string.clueState8));
							postRefresh(clueListView);
							popCustomer.dismiss();
							break;
						}
					}
				});
		popCustomer = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popCustomer.setTouchable(true);
		popCustomer.setOutsideTouchable(true);
		// A non-null background drawable lets outside touches dismiss the popup; the empty bitmap
		// keeps it visually transparent.
		popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// Dismissing by any route restores the title colour and icon set when the popup was shown.
		popCustomer.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				topbar.getTitleView().setTextColor(Color.BLACK);
				topbar.setTitleSideImg(R.drawable.nav_img_2_n);
			}
		});
	}

	private void showPopwindow(View popView) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.clue_list_pop, null);
		window = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		window.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		// The popup is shown before the click listeners are attached; this works because the
		// listeners are set in the same call, before any tap can be handled.
		window.showAsDropDown(popView);

		clueNewCreate = (TextView) view.findViewById(R.id.clueNewCreate);
		clueWckLeadingIn = (TextView) view.findViewById(R.id.clueWckLeadingIn);
		cluePhoneLeadingIn = (TextView) view
				.findViewById(R.id.cluePhoneLeadingIn);
		clueCardLeadingIn = (TextView) view.findViewById(R.id.clueCardLeadingIn);

		clueNewCreate.setOnClickListener(this);
		clueWckLeadingIn.setOnClickListener(this);
		cluePhoneLeadingIn.setOnClickListener(this);
		clueCardLeadingIn.setOnClickListener(this);
	}

	@Override
	public void assignmentBtngClick(int clueId, int position) {
		StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0007", null);
		this.clueId = clueId;
		// clueId and position are kept in fields because the reassignment request and its callback
		// run after the picker screen returns.
		this.position = position;
		// The picker is opened with an empty list, so no user is preselected.
		principalList.clear();
		Intent intent = new Intent(this, MyDepartUserActivity.class);
		intent.putExtra("type", 1002);
		intent.putExtra("list", (Serializable) principalList);
		startActivityForResult(intent, IS_G);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1002 means a person was picked in MyDepartUserActivity; only the first
		// picked user receives the clue.
		if (resultCode == 1002) {
			principalList = (List<MailObject>) data
					.getSerializableExtra("IS_G");
			if (principalList != null && principalList.size() > 0) {
				int userid = principalList.get(0).id;
				requstAssingment(userid, principalList.get(0).name);
			}
		} else if (resultCode == 200) {// 是否刷新
			// 200 means the child changed data: request 22 reloads the whole list, 2233 patches a
			// single row in place.
			if (requestCode == 22) {
				onPullDownToRefresh(clueListView);
			} else if (requestCode == 2233) {
				int dexPosition = data.getIntExtra("position", -1);
				ClueDetailObj clueDetailObjs = (ClueDetailObj) data.getSerializableExtra("obj");
				if (dexPosition != -1 && clueDetailObjs != null) {
					// owner is dereferenced without a null check, so the detail screen must return
					// an object with an owner set.
					mAdapter.updateDataState(dexPosition, clueDetailObjs.status, clueDetailObjs.haveTransed, clueDetailObjs.owner.name);
				}
			}
		} else if (resultCode == 300) { // 删除
			// 300 from the detail screen means the clue was deleted; the row at the returned
			// position is removed locally.
			if (requestCode == 2233) {
				int dexPosition = data.getIntExtra("position", -1);
				if (dexPosition != -1) {
					mAdapter.deleClue(dexPosition);
				}
			}
		}
	}

	public void requstAssingment(int receiverId, final String name) {
		trackService.getAssingmentData(new YYCallback<Boolean>() {

			@Override
			public void invoke(Boolean result, Throwable t, String errMsg) {
				// Success is decided only by errMsg being null; the Boolean result is not checked.
				if (errMsg != null) {
					Toast.showToast(ClueListActivity.this, errMsg);
				} else {
					Toast.showToast(ClueListActivity.this, getResources()
							.getString(R.string.change_person_success));
					// position is the row from the last assignmentBtngClick, not captured per
					// request; a second click before this callback would update the wrong row.
					mAdapter.updateData(position, name);
				}
			}
		}, clueId, receiverId);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		StatService.trackCustomKVEvent(mContext, "CRM_xiansuo_0008", null);
		// the pull-to-refresh header takes list position 0
		Intent intent = new Intent(this, ClueDetailActivity.class);
		// The pull-to-refresh header occupies list position 0, so adapter index is i - 1; the same
		// shifted index is sent as "position" and comes back in onActivityResult for request 2233.
		intent.putExtra("clueId", ((ClueDataObj) mAdapter.getItem(i - 1)).id);
		intent.putExtra("position", i - 1);
		startActivityForResult(intent, 2233);
	}

	/** 获取各类数据数量 */
	private void getListNum() {
		trackService.getClueListNum(new YYCallback<ClueListNum>() {
			@Override
			public void invoke(ClueListNum result, Throwable t, String errMsg) {
				if (errMsg != null) {
					Toast.showToast(ClueListActivity.this, errMsg);
				} else {
					// A failed count request leaves clueListNum unchanged, which may still be null
					// on first load.
					clueListNum = result;
				}
			}
		});
	}
	// 设置列表空界面
	public void setNoContentImg(int x){
		// Any positive count shows the list; only an empty first page shows the empty image.
		if(x>0){
			clueListView.setVisibility(View.VISIBLE);
			mNoContentImg.setVisibility(View.GONE);
		}else if(page == 1){
			clueListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
		}
	}

	
}
