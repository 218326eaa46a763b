package com.galnovex.cysatec.business;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessCreateObjectReq;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.bean.business.StageTemplate;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.record.BussRecordHead;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description：业务机会详情页面
 */
public class BusinessDetailActivity extends BaseActivity {

	public static final String IS_BUSINESS = "IS_BUSINESS";
	public static final String Reply = "Reply";
	private static final String TAG = Utility.getTAG(BusinessDetailActivity.class);
	@ViewInject(R.id.title_vs_tab_rl)
	private RelativeLayout title_vs_tab;
	@ViewInject(R.id.title_tab_back_btn)
	private ImageView title_tab_back_btn;
	@ViewInject(R.id.title_tab_raidogroup)
	private RadioGroup title_tab_raidogroup;
	@ViewInject(R.id.title_tab_left)
	private RadioButton title_tab_left;
	@ViewInject(R.id.title_tab_right)
	private RadioButton title_tab_right;
	@ViewInject(R.id.title_tab_right_iv)
	private ImageView title_tab_right_iv;
	@ViewInject(R.id.title_vs_tab_rl)
	private RelativeLayout title_vs_tab_rl;
	@ViewInject(R.id.title_tab_div_line)
	private View title_tab_div_line;
	private PopupWindow window;
	BusinessService buss_Service = new BusinessService();
	private CustomerDetail customerDetail = new CustomerDetail();

	/**
	 * Registers the receiver for the "Reply" action. It must be paired with the unregisterReceiver
	 * call in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Reply);
		// 注册广播
		registerReceiver(receiver, myIntentFilter);
	}

	@SuppressWarnings("deprecation")
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	@Override
	protected void onDestroy() {
		// Unregisters from the event bus before teardown so that changeStageMethod and
		// onRefreshEvent stop receiving events. The receiver registered in onCreate is released
		// after super.onDestroy.
		BusProvider.unRegister(this);
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 关联联系人请求码
	 */
	private final static int CUSTOMER_REQUEST = 0;
	/**
	 * 修改阶段请求码
	 */
	private final static int CHANGE_STAGE = 10;

	private int businessPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.register(this);
		setContentView(R.layout.buss_detail);
		title_vs_tab.setOnClickListener(this);
		title_tab_right_iv.setOnClickListener(this);
		// The title bar starts fully transparent. setSolid and setTranf switch it between alpha
		// 255 and alpha 0.
		title_vs_tab_rl.getBackground().setAlpha(0);
		title_tab_back_btn.setOnClickListener(this);
		// A value of -1 means no list position was passed. In that case the back button returns
		// RESULT_OK without stageStr or businessPosition.
		businessPosition = getIntent().getIntExtra("businessPosition", -1);
		buss_id = getIntent().getStringExtra("key_business_id");
		fromWhere = getIntent().getStringExtra("fromActivity");
		IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
		// 记录更新 包括改变阶段
         head = new BussRecordHead(this, buss_id);

		head.setTriggerProgressDialogListener(new BussRecordHead.OnTriggerProgressDialogListener() {

			@Override
			public void triggerProgressDialog(boolean open) {
				if (open) {
					showProgressDialog(BusinessDetailActivity.this);
				} else {
					dismissProgressDialog();
				}
			}
		});
		// 设置监听
		registerBoradcastReceiver();

		// 第一次运行，提示到这个界面时用户需要做的操作
		if (Preferences.isFirstRunBusinessDetail()) {
			Toast.showTopHint(this, getResources().getString(R.string.business_hint));
			Preferences.setFirstRunBusinessDetail();
		}
		title_tab_raidogroup.setOnCheckedChangeListener(checkedChangeListener);
		// Checking the left tab triggers the listener, so this line creates the first fragment.
		// Since mContent stays null until then, the listener must be set before this call.
		title_tab_raidogroup.check(R.id.title_tab_left);
	}

	private YYFragment mContent;

	/**
	 * tab切换监听
	 */
	@SuppressWarnings("deprecation")
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.title_tab_left:// 跟进纪要
				// Both fragment types get the same BussRecordHead, so the record header and its
				// progress-dialog hook are shared across tab switches.
				mContent = new BussinessDetailRecordFra(BusinessDetailActivity.this, buss_id, 3, 4,head );
				((BussinessDetailRecordFra) mContent).onReload();
				break;
			case R.id.title_tab_right:// 销售阶段
				mContent = new BussinessDetailStateFra(BusinessDetailActivity.this, buss_id,head);
				((BussinessDetailStateFra) mContent).onReload();
				break;
			default:
				mContent = new BussinessDetailRecordFra(BusinessDetailActivity.this, buss_id, 3, 4,head);
				((BussinessDetailRecordFra) mContent).onReload();
				break;
			}
			// Each tab switch builds a new fragment and swaps it into the container, so the other
			// tab's state is dropped. commitAllowingStateLoss lets the swap go through even after
			// state has been saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.buss_detail_container, mContent)
					.commitAllowingStateLoss();
		}
	};
	/**
	 * 阶段标示
	 */
	private int currStage = 0;
	private StageTemplate currTemp;
	private StageTemplate newTemp;
	public BusinessDetailObject.BussBaseInfo baseInfo;
	/**
	 * 业务机会Id
	 */
	private String buss_id;
	/**
	 * 是否刷新的标志
	 */
	private String updateStr = "update";

	BussRecordHead head; 
	public void setSolid() {
		title_vs_tab_rl.getBackground().setAlpha(255);
		title_tab_raidogroup.setBackgroundResource(R.drawable.bg_corner_green_border);
		title_tab_left.setBackgroundResource(R.drawable.bg_tranf_green_left);
		title_tab_right.setBackgroundResource(R.drawable.bg_tranf_green_right);
		ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.font_green_white);
		if (csl != null) {
			title_tab_left.setTextColor(csl);
			title_tab_right.setTextColor(csl);
		}
		title_tab_div_line.setVisibility(View.VISIBLE);
		title_tab_back_btn.setImageResource(R.drawable.btn_back);
		title_tab_right_iv.setImageResource(R.drawable.nav_img_5_n);
	}

	public void setTranf() {
		title_vs_tab_rl.getBackground().setAlpha(0);
		title_tab_raidogroup.setBackgroundResource(R.drawable.bg_corner_white_border);
		title_tab_left.setBackgroundResource(R.drawable.bg_tranf_white_left);
		title_tab_right.setBackgroundResource(R.drawable.bg_tranf_white_right);
		ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.font_white_green);
		if (csl != null) {
			title_tab_left.setTextColor(csl);
			title_tab_right.setTextColor(csl);
		}
		title_tab_div_line.setVisibility(View.GONE);
		title_tab_back_btn.setImageResource(R.drawable.nav_img_1_nn);
		title_tab_right_iv.setImageResource(R.drawable.nav_img_5_nn);
	}

	TextView businessStop;
	private void showPopwindow(View popView) {
		View view = View.inflate(this, R.layout.buss_detail_pop, null);
		window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// PopupWindow浮动下拉框布局
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A non-null background drawable is set so that setOutsideTouchable can dismiss the popup
		// on an outside touch.
		window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		window.showAsDropDown(popView);

		TextView businessEdit = (TextView) view.findViewById(R.id.buss_detail_edit);
		businessStop = (TextView) view.findViewById(R.id.buss_detail_stop);
		TextView businessClose = (TextView) view.findViewById(R.id.buss_detail_close);
		TextView businessCreateContact = (TextView) view.findViewById(R.id.buss_detail_create);
		TextView businessRelativeContact = (TextView) view.findViewById(R.id.buss_detail_relative);
		businessEdit.setOnClickListener(this);
		businessStop.setOnClickListener(this);
		businessClose.setOnClickListener(this);
		businessCreateContact.setOnClickListener(this);
		businessRelativeContact.setOnClickListener(this);
		// 权限未加载或不可用时置灰并禁用对应功能
		if (Privileges.getInstance().bianji != null && Privileges.getInstance().bianji.value) {
			businessEdit.setTextColor(ContextCompat.getColor(this, R.color.font_white_green));
			businessEdit.setEnabled(true);
		} else {
			businessEdit.setTextColor(ContextCompat.getColor(this, R.color.color_b5b5b6));
			businessEdit.setEnabled(false);
		}

		if (Privileges.getInstance().tingzhi_chongqi != null && Privileges.getInstance().tingzhi_chongqi.value) {
			businessStop.setTextColor(ContextCompat.getColor(this, R.color.font_white_green));

			businessStop.setEnabled(true);
		} else {
			businessStop.setTextColor(ContextCompat.getColor(this, R.color.color_b5b5b6));
			businessStop.setEnabled(false);
		}

		if (Privileges.getInstance().guanbi != null && Privileges.getInstance().guanbi.value) {
			businessClose.setTextColor(ContextCompat.getColor(this, R.color.font_white_green));
			businessClose.setEnabled(true);
		} else {
			businessClose.setTextColor(ContextCompat.getColor(this, R.color.color_b5b5b6));
			businessClose.setEnabled(false);
		}

		if (Privileges.getInstance().chuangjian_lianxi != null && Privileges.getInstance().chuangjian_lianxi.value) {
			businessCreateContact.setTextColor(ContextCompat.getColor(this, R.color.font_white_green));

			businessCreateContact.setEnabled(true);
		} else {
			businessCreateContact.setTextColor(ContextCompat.getColor(this, R.color.color_b5b5b6));
			businessCreateContact.setEnabled(false);
		}

		if (Privileges.getInstance().guanlian_lianxi != null && Privileges.getInstance().guanlian_lianxi.value) {
			businessRelativeContact.setTextColor(ContextCompat.getColor(this, R.color.font_white_green));

			businessRelativeContact.setEnabled(true);
		} else {
			businessRelativeContact.setTextColor(ContextCompat.getColor(this, R.color.color_b5b5b6));
			businessRelativeContact.setEnabled(false);
		}

		// Status 1 shows the stop label and status 2 shows the restart label. For status 2 the
		// current fragment is also refreshed.
		if (baseInfo != null) {
			switch (baseInfo.Status) {
			case 1:
				businessStop.setText(R.string.stasis_business);
				break;
			case 2:
				businessStop.setText(R.string.restart_business);
				mContent.onPullDownToRefresh();
				break;

			default:
				break;
			}
		}
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});

		// A tap on empty popup area also dismisses it.
		window.getContentView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the popup when the activity stops, so the window does not outlive its host.
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	public void setBaseInfo(BusinessDetailObject.BussBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
		// Status 3 hides the action menu entirely. Any other status, or a null baseInfo, shows it.
		if (baseInfo != null && baseInfo.Status == 3) {
			title_tab_right_iv.setVisibility(View.GONE);
		} else {
			title_tab_right_iv.setVisibility(View.VISIBLE);
		}
	}

	private String fromWhere;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every click closes the popup first, including clicks on the popup's own items, so an
		// action never leaves the menu open.
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		switch (v.getId()) {
		case R.id.buss_detail_edit:
			StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0007a1", null);
			// Re-checks the edit privilege at click time, because the popup item may have been
			// enabled while the privilege state was different.
			if (Privileges.getInstance().bianji != null && Privileges.getInstance().bianji.value && baseInfo != null) {

				Bundle bundle = new Bundle();
				bundle.putSerializable("key_business_id", baseInfo.ID);
				new SkipToBusinessCreateModle.PowerBuild().setmContext(this).setBundle(bundle).setNeedFinish(false).setForResult(true).setRequestCode(0).setModule(CustomModuleEnum.BUSINESS_MODULE_EDIT.value()).build();
			}
			break;
		case R.id.buss_detail_stop: {
			if (baseInfo != null) {
				if (baseInfo.Status == 1) {// 启用状态
					StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0007a2", null);
					// A WFFlag of 1 or 2 blocks stopping. The user only sees a hint, and no
					// request is sent.
					switch (baseInfo.WFFlag) {
					case 1:
					case 2:
						iAlertDialog.showAlertDialog(mContext, getString(R.string.hintTitle),
								getString(R.string.sale_stage_can_not_stasis),
								getString(R.string.ok),"", new iAlertDialog.OnClickYesListener() {
									@Override
									public void onClickYes() {
										iAlertDialog.dismissDialog();
									}
								},null);

						break;
					default:
						bussStop();
						break;
					}
				} else if (baseInfo.Status == 2) {// 停用状态
					StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0007a2", null);
					// The same WFFlag rule applies when restarting a stopped opportunity.
					switch (baseInfo.WFFlag) {
					case 1:
					case 2:
						iAlertDialog.showAlertDialog(mContext, getString(R.string.hintTitle),
								getString(R.string.sale_stage_can_not_restart),
								getString(R.string.ok),"", new iAlertDialog.OnClickYesListener() {
									@Override
									public void onClickYes() {
										iAlertDialog.dismissDialog();
									}
								},null);

						break;
					default:
						bussResume();
						break;
					}
				}
			}
		}
			break;
		case R.id.buss_detail_close:
			StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0007a3", null);
			// Close is only attempted when the opportunity is not already in status 3. Status 3
			// also hides the menu icon in setBaseInfo.
			if (Privileges.getInstance().guanbi.value && baseInfo != null && baseInfo.Status != 3) {
				bussClose();
			}
			break;
		case R.id.buss_detail_create: //点击创建联系人
			StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0006", null);
			showSelectDialog();
			break;
		case R.id.buss_detail_relative: // 关联联系人
			StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0007", null);
			if (Privileges.getInstance().guanlian_lianxi.value) {
				// Contacts can only be linked when the opportunity has an account. The selector is
				// opened even if the contact lookup fails, just without a preselected list.
				if (baseInfo != null && baseInfo.AccountID != null) {
					buss_Service.bussConact(new YYCallback<List<ContactObject>>() {
						@Override
						public void invoke(List<ContactObject> result, Throwable t, String errMsg) {
							Intent intent = new Intent(BusinessDetailActivity.this,
									BusinessRelativeContactSelectedActivity.class);
							intent.putExtra("key_customer_id", baseInfo.AccountID.ID);
							intent.putExtra("key_customer_name", baseInfo.AccountID.Name);
							intent.putExtra("key_business_id", baseInfo.ID);
							// The existing contacts are only attached when the list is non-empty.
							if (result != null && result.size() > 0) {
								intent.putExtra("key_customer_object_list", (Serializable) result);
							}
							startActivityForResult(intent, CUSTOMER_REQUEST);
						}
					}, buss_id);

				}
			}
			break;
		case R.id.title_tab_back_btn:
			Intent intent = new Intent();
			// The stage label is only looked up when the caller supplied a list position. If
			// several items match baseInfo.Stage, the last match wins. If none match, stageStr is
			// left unset.
			if (businessPosition != -1 && baseInfo != null) {
				// Reads CurrentStageTemplate before the items null check, so baseInfo must already
				// hold a template at this point.
				List<StageObject> items = baseInfo.CurrentStageTemplate.items;
				if (baseInfo != null && items != null && items.size() > 0) {
					for (StageObject item : items) {
						if (String.valueOf(item.getKey()).equals(baseInfo.Stage)) {
							intent.putExtra("stageStr", item.getStageLabel());
						}
					}
				}
				intent.putExtra("businessPosition", businessPosition);
			}
			setResult(RESULT_OK, intent);
			onBackPressed();
			break;
		case R.id.title_tab_right_iv:
			// If the privilege singleton is not available yet, a loading hint is shown and the
			// menu is not opened.
			if (Privileges.getInstance() != null) {
				showPopwindow(this.title_tab_right_iv);
			} else {
				Toast.showToast(this, "正在加载...请稍后点击");
			}
			break;
		}
	}

	/**
	 * @Description: 阶段调整提示框，点击是进入设置阶段页面，点击否取消更新阶段
	 */
	private void showChangeStageDialog() {
		iAlertDialog.showAlertDialog(this, getResources().getString(R.string.hintTitle), getResources().getString(R.string.business_adjustment_hint), getResources().getString(R.string.start_setting), getResources().getString(R.string.save_cancel),  new iAlertDialog.OnClickYesListener() {
			// 跳转进行阶段调整   
			@Override
			public void onClickYes() {
				// Hands the templates and stage saved by changeStageMethod to the stage editor. A
				// RESULT_OK from it reloads the current tab.
				Intent intent = new Intent(BusinessDetailActivity.this, ChangeBusinessStageActivity.class);
				intent.putExtra("CurrentStageTemplate", currTemp);
				intent.putExtra("NewestStageTemplate", newTemp);
				intent.putExtra("stageStr", currStage);
				intent.putExtra("business_id", buss_id);
				startActivityForResult(intent, CHANGE_STAGE);
				iAlertDialog.dismissDialog();
			}
		}, new iAlertDialog.OnClickNoListener() {
			@Override
			public void onClickNo() {
				iAlertDialog.dismissDialog();
			}
		},true);
	}

	/**
	 * 业务机会停用
	 */
	private void bussStop() {
		buss_Service.bussStop(new YYCallback<String>() {
			@Override
			public void invoke(String result, Throwable t, String errMsg) {
				// An empty errMsg means success. In that case the current fragment reloads and the
				// record fragment is told to update through the bus. On failure only a toast is
				// shown.
				if (TextUtils.isEmpty(errMsg)) {
					// 刷新数据
					mContent.onPullDownToRefresh();
					// post更新记录的消息
					BaseMessage message = new BaseMessage();
					// The message is addressed by simple class name, and the receiver matches on
					// to together with target "update".
					message.to = BussinessDetailRecordFra.class.getSimpleName();
					message.target = updateStr;
					BusProvider.getInstance().post(message);

				} else {
					Toast.showToast(BusinessDetailActivity.this, errMsg);
				}
			}
		}, buss_id);
	}

	/**
	 * 业务机会关闭
	 */
	private void bussClose() {

		iAlertDialog.showAlertDialog(this, R.string.hintTitle, R.string.business_close_content, R.string.ok, R.string.cancel, new iAlertDialog.OnClickYesListener() {

			@Override
			public void onClickYes() {
				iAlertDialog.dismissDialog();

				// Like bussStop, this callback refreshes and notifies only when errMsg is empty.
				// It also broadcasts "refresh_home" so the home page reloads.
				buss_Service.bussClose(new YYCallback<String>() {
					@Override
					public void invoke(String result, Throwable t, String errMsg) {
						if (!TextUtils.isEmpty(errMsg)) {
							Toast.showToast(BusinessDetailActivity.this, errMsg);
							return;
						}
						// 发消息刷新首页
						sendToHome();
						mContent.onPullDownToRefresh();

						// post更新记录的消息
						BaseMessage message = new BaseMessage();
						message.to = BussinessDetailRecordFra.class.getSimpleName();
						message.target = updateStr;
						BusProvider.getInstance().post(message);
					}
				}, buss_id);
			}
		}, new iAlertDialog.OnClickNoListener() {

			@Override
			public void onClickNo() {
				iAlertDialog.dismissDialog();
			}
		});

	}

	/**
	 * 业务机会继续
	 */
	private void bussResume() {
		// This callback likewise refreshes and notifies only when msg is empty.
		buss_Service.bussResume(new YYCallback<BusinessCreateObjectReq>() {
			@Override
			public void invoke(BusinessCreateObjectReq result, Throwable t, String msg) {
				if (!TextUtils.isEmpty(msg)) {
					Toast.showToast(BusinessDetailActivity.this, msg);
					return;
				}
				// 刷新
				mContent.onPullDownToRefresh();

				// post更新记录的消息
				BaseMessage message = new BaseMessage();
				message.to = BussinessDetailRecordFra.class.getSimpleName();
				message.target = updateStr;
				BusProvider.getInstance().post(message);
			}
		}, buss_id);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child activity that returns RESULT_OK triggers a reload of the current tab, whatever
		// the request code.
		switch (resultCode) {
		case RESULT_OK:
			mContent.onPullDownToRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The IS_BUSINESS broadcast is only sent when the caller passed "fromActivity". It goes
		// out before the activity finishes.
		if(!TextUtils.isEmpty(fromWhere)) {
			Intent intent = new Intent();
			intent.setAction(IS_BUSINESS);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
		super.onBackPressed();
	}

	/**
	 * @Description :创建联系人的方式
	 */
	private void showSelectDialog() {
		// 创建联系人 选择对话框
		final String[] mItems = { getResources().getString(R.string.manually_create), getResources().getString(R.string.create_address_book), getResources().getString(R.string.create_business_card) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ListDialog);
		builder.setTitle(R.string.please_select_create_way);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The create privilege is checked again when an item is picked. If it is false,
				// the dialog just closes.
				if (Privileges.getInstance().chuangjian_lianxi.value && baseInfo != null && baseInfo.AccountID != null) {// 当前的联系人创建权限
					Intent intent = new Intent();
					intent.putExtra("key_customer_id", baseInfo.AccountID.ID);
					intent.putExtra("key_customer_name", baseInfo.AccountID.Name);
					intent.putExtra("key_business_id", baseInfo.ID);
					intent.putExtra("fromActivity", TAG);
					intent.setClass(BusinessDetailActivity.this, ContactAddActivity.class);
					// Item 0 is manual creation and also passes the customer detail. Item 1
					// creates from the phone book and item 2 from a scanned business card. Every
					// item opens ContactAddActivity with type "new".
					switch (item) {
					case 0: // 手动创建
						StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0006a1", null);
						intent.putExtra("type", "new");
						intent.putExtra(CustomerDetail.class.getName(), customerDetail);
						startActivity(intent);
						break;
					case 1: // 通讯录创建
						StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0006a2", null);
						intent.putExtra("type", "new");
						intent.putExtra("create_way", "phoneBook");
						startActivity(intent);
						break;
					case 2: // 名片识别
						StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0006a3", null);
						intent.putExtra("type", "new");
						intent.putExtra("create_way", "scanCard");
						startActivity(intent);
						break;
					default:
						break;
					}

				}
				dialog.dismiss();
			}
		};
		builder.setItems(mItems, listener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void sendToHome() {
		Intent mIntent = new Intent("refresh_home");
		sendBroadcast(mIntent);
	}

	// 关于adjust stage 
	@Subscribe
	public void changeStageMethod(BaseMessage message) {
		// Only messages addressed to this activity's simple name are handled. Both stage templates
		// and the current stage (default 0) are stored before the dialog reads them.
		if (message != null && message.to.equals(BusinessDetailActivity.class.getSimpleName())) {
			currTemp = (StageTemplate) message.data.getSerializable("CurrentStageTemplate");
			newTemp = (StageTemplate) message.data.getSerializable("NewestStageTemplate");
			currStage = message.data.getInt("currStage", 0);
			showChangeStageDialog();
		}
	}

	@Subscribe
	public void onRefreshEvent(TaskEvent update) {
		// Any TaskEvent triggers a pull-up refresh on whichever tab is showing.
		mContent.onPullUpToRefresh();
	}

}
