package com.galnovex.cysatec.mvvm.business.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.databinding.ActivityBusinessPaymentDetailBinding;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessPaymentInfoParam;
import com.galnovex.cysatec.sdk.requestparams.business.payment.BusinessPaymentDeleteRequestParams;
import com.galnovex.cysatec.sdk.requestparams.business.payment.BusinessPaymentInfoRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Shows one payment, either passed in as an extra or fetched by id, and reports add, edit or
 * delete back to the caller through the result intent.
 */
public class BusinessPaymentDetailActivity extends BaseActivity implements
		View.OnClickListener, RequestCallBack{
	
	//DataBinding对象
	private ActivityBusinessPaymentDetailBinding binding;
	
	private String businessId;
	private String paymentId;
	private int position;
	private PaymentDetailModel paymentDetailModel;
	private String isChanged;

	/**
	 * This instance; it is used as the Context for dialogs, preferences and the payment type
	 * list.
	 */
	private Activity mActivity;
	private static final String TAG = Utility.getTAG(BusinessPaymentDetailActivity.class);
	/**
	 * Avatar size in pixels, set in initView; addPhotoView reads it, so initView must run before
	 * initData.
	 */
	public static int ITEM_HEIGHT;
	List<MailObject> principalList = Utility.listNewInstance();//回款负责人可选列表数据
	PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		binding = DataBindingUtil.setContentView(this, R.layout.activity_business_payment_detail);
        getIntentData();
		initView();
		initData();
	}
	
	/**
	 * @Title: getIntentData
	 * @Description: 接收上一页面传递过来的数据
	 * @return void 
	 */
	public void getIntentData() {
		businessId = getIntent().getStringExtra("key_business_id");
		paymentId = getIntent().getStringExtra("key_payment_id");
		// -1 when the caller passed no position; it is only echoed back in the result.
		position = getIntent().getIntExtra("position", -1);	
		paymentDetailModel = (PaymentDetailModel) getIntent().getSerializableExtra("key_payment_info");
	}

	public void initView() {
		// Ten times the value of the $4 field, cast to int.
		ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);
		showBackButton();
	}

	/**
	 * @Title: initData
	 * @Description: 获取回款详情
	 * @return void 
	 */
	private void initData(){
		// Without a passed model, the view is filled only after the info request succeeds and
		// onSuccess calls initData again.
		if(paymentDetailModel == null){
			requestData();
		}else{
			showTitle(paymentDetailModel.paymentTime);
			binding.setPaymentDetail(paymentDetailModel);
			binding.setList(Constants.getPaymentType(mActivity));
			addPhotoView(paymentDetailModel.ownerId,binding.paymentPrincipal);//回款责任人
			// Only the payment owner gets the edit/delete menu button.
			if (isRelUsers(paymentDetailModel.ownerId)){
				/*进入列表判断当前用户是否是回款责任人，只有是回款责任人才显示编辑删除的pop*/
				showRightButton(R.drawable.nav_img_5_nn, this);
			}else {
				hideRightButton();
			}

			/*是否需要开票*/
			binding.paymentIsInvoiceBtn.setEnabled(false);
			if(paymentDetailModel.invoiceType == 0){
				binding.paymentIsInvoiceBtn.toggleOff();
			}else{
				binding.paymentIsInvoiceBtn.toggleOn();
			}

			/*回款金额*/
			if(!TextUtils.isEmpty(paymentDetailModel.amount)) {
				// The amount string is parsed as a double and shown with grouping and two
				// decimals, e.g. "1234.5" becomes "1,234.50"; a non-numeric amount throws
				// NumberFormatException.
				binding.paymentAmount.setText(decimalFormat.format(Double.valueOf(paymentDetailModel.amount)));
			}

			/*回款来源*/
			String paymentSouce = PaymentDetailModel.getSource(paymentDetailModel.source);
			// Any non-empty mapped source picks the first label; an empty one falls back to the
			// second.
			if(!TextUtils.isEmpty(paymentSouce)) {
				text_payment_source.setText(getResources().getString(R.string.resceived_payments_source_u8));
			}else{
				text_payment_source.setText(getResources().getString(R.string.resceived_payments_source_sdcj));
			}
			payment_source_rel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces whatever avatar was shown before, so calling initData again does not stack images.
	 * A null item throws here.
	 */
	private void addPhotoView(MailObject item,LinearLayout linLayout){
		linLayout.removeAllViews();
		CircleImageView img = new CircleImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
		// The right margin is a quarter of the avatar size, e.g. an avatar of 40 px gives a 10 px
		// margin.
		params.rightMargin = ITEM_HEIGHT / 4;
		img.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(item.avatar, img, BaseApplication.getInstance ().options_mebackground);
		linLayout.addView(img);
	}
 	
	/**
	 * @Title: requestData
	 * @Description: 获取回款详情 
	 * @return void 
	 */
	public void requestData(){
		showProgressDialog(mActivity);
		BusinessPaymentInfoParam param = new BusinessPaymentInfoParam();
		param.opportUnityID = businessId;
		param.id = paymentId;
		String reqData= GsonUtils.ObjectToJson(param);
		Map<String, String> map = new CKEncryptRequestBody()
			.add("param", reqData)
			.getParamMap();

		ICKRequestParams params = new BusinessPaymentInfoRequestParams.Builder(this)
				.setRequestParams(map).build();
		new CKRequest.Builder(params, this).build().requestAsync(BusinessPaymentDetailActivity.this, RequestStatus.BUSINESS_PAYMENT_INFO);
	}
	
	/**
	 * @Title: deletePayment
	 * @Description: 删除回款 
	 * @return void 
	 */
	public void deletePayment(){
		showProgressDialog(mActivity);	
		BusinessPaymentInfoParam param = new BusinessPaymentInfoParam();
		param.opportUnityID = businessId;
		// A payment opened from a passed model may have no paymentId extra, so the model's own id
		// is used instead.
		param.id = TextUtils.isEmpty(paymentId) ? String.valueOf(paymentDetailModel.id) : paymentId;
		String reqData= GsonUtils.ObjectToJson(param);
		Map<String, String> map = new CKEncryptRequestBody()
			.add("param", reqData)
			.getParamMap();

		ICKRequestParams params = new BusinessPaymentDeleteRequestParams.Builder(this)
				.setRequestParams(map).build();
		new CKRequest.Builder(params, this).build().requestAsync(BusinessPaymentDetailActivity.this, RequestStatus.BUSINESS_PAYMENT_DELETE);
	}
	
	
	/**
	 * 是否相同
	 */
	private boolean isRelUsers(MailObject item) {		
		// Compares the ids with ==, which is a value comparison only when both ids are primitives.
		if (item != null && Preferences.getInstance(mActivity).getUserId() == item.id) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// A result is returned only after an add or edit, or when there is no paymentId, i.e.
			// the payment came in as a model.
			if(!TextUtils.isEmpty(isChanged) || TextUtils.isEmpty(paymentId) ){
				Intent intent = new Intent();
				intent.putExtra("position", position);
				intent.putExtra("key_payment_operation", isChanged);
				intent.putExtra("key_payment_info", paymentDetailModel);
				setResult(RESULT_OK, intent);
			}
			finish();			
			break;
			case R.id.title_right_iv:
				showPopwindow(binding.titleRightIv);
				break;
			case R.id.delete:
				StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0012a4", null);
				if (window!=null){
					window.dismiss();
				}
				showCancelDialog();
				break;
			case R.id.edit: {
				StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0012a2", null);
				if (window != null) {
					window.dismiss();
				}

				Intent intent = new Intent(mActivity, BusinessPaymentAddEditActivity.class);
				intent.putExtra("key_business_id", businessId);
				intent.putExtra("key_payment_info", paymentDetailModel);
				// Any RESULT_OK from the edit screen is handled in onActivityResult whatever the
				// request code.
				startActivityForResult(intent, 0);
				break;
			}
		default:
			break;
		}
	}

	iAlertDialog customAlertDialog;
	/**
	 * @Description: 弹窗提示删除
	 */
	private void showCancelDialog() {
		if (customAlertDialog==null){
			customAlertDialog=new iAlertDialog(this);
		}
		customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle),
				getString(R.string.give_up_payment_delete),getString(R.string.ensure),getString(R.string.cancel),
				new iAlertDialog.OnClickYesListener() {
					@Override
					public void onClickYes() {
						deletePayment();
						iAlertDialog.dismissDialog();
					}
				}, new iAlertDialog.OnClickNoListener() {

					@Override
					public void onClickNo() {
						iAlertDialog.dismissDialog();
					}
				});
	}

	private void showPopwindow(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View vwEditRoot = inflater.inflate(R.layout.menu_title_pop_payment, null);
		byId(vwEditRoot, R.id.edit).setOnClickListener(this);
		byId(vwEditRoot, R.id.delete).setOnClickListener(this);
		// A new popup is built on every tap; the field holds only the latest one, and that is the
		// one the edit and delete handlers dismiss.
		window = new PopupWindow(vwEditRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A non-null background is set so that outside touches dismiss the popup.
		window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		window.showAsDropDown(v);

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		// 响应点击事件
		window.getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Mirrors the back button, but here finish is called only when a result is set;
			// otherwise the key event goes on to the default back handling.
			if(!TextUtils.isEmpty(isChanged) || TextUtils.isEmpty(paymentId) ){
				Intent intent = new Intent();
				intent.putExtra("position", position);
				intent.putExtra("key_payment_operation", isChanged);
				intent.putExtra("key_payment_info", paymentDetailModel);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onSuccess(String result, RequestStatus mStatus) {
		dismissProgressDialog();
		switch (mStatus) {
		case BUSINESS_PAYMENT_DELETE:
			showMsg(getString(R.string.payment_delete));
			Intent intent = new Intent();
			intent.putExtra("position", position);
			// Delete is always reported with the last known model, so the caller can remove the
			// row at position.
			intent.putExtra("key_payment_operation", "value_payment_delete");
			intent.putExtra("key_payment_info", paymentDetailModel);
			setResult(RESULT_OK, intent);			
			finish();
			break;
		case BUSINESS_PAYMENT_INFO:
			if(!TextUtils.isEmpty(result)){
				paymentDetailModel = GsonUtils.JsonToObject(result, PaymentDetailModel.class);
				if (paymentDetailModel != null) {
					initData();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(String errorMsg, RequestStatus mStatus) {
		dismissProgressDialog();
		showMsg(errorMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			if(data != null){
				// An edited or added model replaces the current one, and the operation flag is set
				// for the result sent when the screen closes.
				paymentDetailModel = (PaymentDetailModel) data.getSerializableExtra("key_payment_info");
				if (paymentDetailModel != null) {
					 initData();
				}

				// Without a paymentId the payment is reported as added, otherwise as edited.
				if (TextUtils.isEmpty(paymentId)) {
					isChanged = "value_payment_add";
				} else {
					isChanged = "value_payment_edit";
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The pattern gives thousands grouping and exactly two decimals; a value below 1 has no
	 * leading zero, e.g. 0.5 becomes ".50".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
	@ViewInject(R.id.payment_source_rel) private RelativeLayout payment_source_rel;
	@ViewInject(R.id.text_payment_source) private TextView text_payment_source;

}
