package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.RequstEditClue;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.EditTextCount;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for an existing clue, reusing the create-clue layout; it receives the clue as the
 * "obj" extra and sends the edited fields back through TrackService.
 */
public class EditClueDetailActivity extends BaseActivity implements
		View.OnClickListener, YYCallback<String> {
	@ViewInject(R.id.btn_back)
	private TextView backTextView;
	@ViewInject(R.id.btn_ok)
	private TextView okTextView;
	@ViewInject(R.id.titleTextView)
	private TextView titleTextView;
	@ViewInject(R.id.recordName)
	private TextView recordName;
	@ViewInject(R.id.copanyName)
	private EditText copanyName;
	@ViewInject(R.id.relatedName)
	private EditText relatedName;
	@ViewInject(R.id.clueFrom)
	private TextView clueFrom;
	@ViewInject(R.id.clueInport)
	private TextView clueInport;
	@ViewInject(R.id.clueInport_rel)
	private  RelativeLayout clueInport_rel;
	@ViewInject(R.id.ownerName)
	private TextView ownerName;
	@ViewInject(R.id.ownerImage)
	private CircleImageView ownerImage;
	@ViewInject(R.id.copanyPhone)
	private EditText copanyPhone;
	@ViewInject(R.id.copanyMobile)
	private EditText copanyMobile;
	@ViewInject(R.id.email)
	private EditText email;
	@ViewInject(R.id.qq)
	private EditText qq;
	@ViewInject(R.id.weixin)
	private EditText weixin;
	@ViewInject(R.id.Describe)
	private EditText Describe;
	@ViewInject(R.id.select_owner_rel)
	private RelativeLayout select_owner_rel;
	@ViewInject(R.id.clue_from_rel)
	private RelativeLayout clue_from_rel;
	@ViewInject(R.id.rl_assign)
	private RelativeLayout rl_assign;
	@ViewInject(R.id.rl_dept)
	private RelativeLayout rl_dept;
	@ViewInject(R.id.requirement_Describe)
	private EditText requirement_Describe;
	@ViewInject(R.id.feedback)
	private EditText feedback;
	@ViewInject(R.id.sub_dept)
	private TextView sub_dept;
	@ViewInject(R.id.sub_assign)
	private TextView sub_assign;
	
	
	/**
	 * The *Str fields hold the trimmed text captured by getTxtString on the last confirm.
	 */
	private String titleStr, copanyNameStr, describeStr, relatedNameStr, qqStr,
			weixinStr, copanyPhoneStr, emailStr, clueFromStr, clueInportStr,recordId;
	public static int IS_G = 1002;
	/**
	 * type is the zero-based clue source index used by getClueFrom; -1 until set from the clue or
	 * from ClueFromActivity.
	 */
	private int x,ownerId=0,type=-1;
	List<MailObject> cList = new ArrayList<MailObject>();
	private ClueDetailObj clueDetailObj;

	private TrackService trackService = new TrackService();
	/**
	 * One request object is reused and overwritten by getTxtString on every confirm.
	 */
	private RequstEditClue requstCreateClue = new RequstEditClue();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleStr = "编辑线索";
		setContentView(R.layout.clue_create_activity);
		// Length limits are attached before setData fills the fields, so the prefilled text passes
		// through the same watchers.
		countNum();
		clueDetailObj = (ClueDetailObj)getIntent().getSerializableExtra("obj");
		clue_from_rel.setOnClickListener(this);
		initView();
		// setData finishes the activity when the extra is missing; setOwner checks for null itself
		// because it still runs after that.
		setData(clueDetailObj);
		setOwner();
	}

	/**
	 * Caps company name at 50 and contact name at 5 characters, and the description at 840.
	 */
	public void countNum() {
		int count1 = 50;
		EditTextCount mEdit1 = new EditTextCount(copanyName, null,
				count1, null, true);
		mEdit1.setTextCount();

		int count2 = 5;
		EditTextCount mEdit2 = new EditTextCount(relatedName, null, count2,
				null, true);
		mEdit2.setTextCount();

		Describe.addTextChangedListener(new MaxLengthWatcher(840, Describe, "",
				true));

	}

	/**
	 * Keeps the current owner as the default, so confirming without picking one resends the same
	 * owner id.
	 */
	public void setOwner() {
		if (clueDetailObj != null) {
			ownerId=clueDetailObj.owner.id;
		}
	}

	public void initView() {
		titleTextView.setText(titleStr);
		okTextView.setText(this.getResources().getString(R.string.ensure));
		backTextView.setOnClickListener(this);
		clueFrom.setOnClickListener(this);
		select_owner_rel.setOnClickListener(this);
		okTextView.setOnClickListener(this);
		DefaultUser defaultUser = Preferences.getInstance(this).getDefaultUser();
		// The requirement, feedback, assign and department rows are shown only for this one qzId;
		// they stay hidden for every other user.
		if (defaultUser!=null && defaultUser.qzId==108574) {
			requirement_Describe.setVisibility(View.VISIBLE);
			feedback.setVisibility(View.VISIBLE);
			rl_assign.setVisibility(View.VISIBLE);
			rl_dept.setVisibility(View.VISIBLE);
		}
	}

	private static String textOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	public void setData(ClueDetailObj clueDetailObj) {
		if (clueDetailObj != null) {
			copanyName.setText(textOf(clueDetailObj.company));
			relatedName.setText(textOf(clueDetailObj.name));
		
	    	ImageLoader.getInstance().displayImage(clueDetailObj.owner.avatar,ownerImage,BaseApplication.getInstance().options_persion);
			ownerName.setText(""+clueDetailObj.owner.name);
			// The clue's source is one-based and getClueFrom is zero-based, so source 3 shows
			// index 2, the advertisement label. getTxtString adds the 1 back.
			clueFrom.setText(getClueFrom(clueDetailObj.source - 1));
			type=clueDetailObj.source - 1;
			// The import row stays hidden unless importSource is 1, 2 or 3; each case prefixes its
			// label to the import description.
			if (clueDetailObj.importSource==1) { //1微传客导入
				clueInport_rel.setVisibility(View.VISIBLE);
				clueInport.setText(getResources().getString(R.string.wck_str)+clueDetailObj.importSourceDescription);
			}else if (clueDetailObj.importSource==2) { //朝潮TT导入
				clueInport_rel.setVisibility(View.VISIBLE);
				clueInport.setText(getResources().getString(R.string.chaokett)+clueDetailObj.importSourceDescription);
			}else if (clueDetailObj.importSource==3) {//pc自动导入
				clueInport_rel.setVisibility(View.VISIBLE);
				clueInport.setText(getResources().getString(R.string.pc_import)+clueDetailObj.importSourceDescription);
			}
			recordName.setText(""+clueDetailObj.createdByID.name);
			copanyPhone.setText(textOf(clueDetailObj.phone));
			copanyMobile.setText(textOf(clueDetailObj.mobile));
			email.setText(textOf(clueDetailObj.email));
			qq.setText(textOf(clueDetailObj.qq));
			weixin.setText(textOf(clueDetailObj.wechat));
			Describe.setText(textOf(clueDetailObj.description));
			requirement_Describe.setText(clueDetailObj.requirementDescription);
			feedback.setText(clueDetailObj.feedback);
			sub_assign.setText(clueDetailObj.assignedTime);
			sub_dept.setText(clueDetailObj.department);
		} else {
			Toast.showToast(this,
					getResources().getString(R.string.dataErro));
			finish();
		}
	}
	/**
	 * Result of the edit request: an error message is only shown and the screen stays open; on
	 * success the parsed clue is posted on the bus after RESULT_OK is set, so listeners get the
	 * updated object.
	 */
	@Override
	public void invoke(String responseObj, Throwable error,
					   String exceptionMessage) {
		dismissProgressDialog();
		if (exceptionMessage != null)
			Toast.showToast(this, exceptionMessage);
		else {
			clueDetailObj = GsonUtils.JsonToObject(responseObj, ClueDetailObj.class);
			Toast.showToast(this, getResources().getString(R.string.clue_edit_success));
			EditClueDetailActivity.this.setResult(RESULT_OK);
			EditClueDetailActivity.this.finish();
			BusProvider.getInstance().post(clueDetailObj);
		}
	}
	/**
	 * Maps a zero-based source index to its label; any index outside 0..17, including -1, shows
	 * the "none" text.
	 */
	public String getClueFrom(int clueFrom) {
		String source = "";
		switch (clueFrom) {
			case 0:
				source =  this.getResources().getString(
						R.string.marketing_activities);
				break;
			case 1:
				source =  this.getResources().getString(
						R.string.search_engines);
				break;
			case 2:
				source =  this.getResources().getString(R.string.advertisement);
				break;
			case 3:
				source =  this.getResources().getString(
						R.string.conference_sales);
				break;
			case 4:
				source =  this.getResources().getString(
						R.string.customer_interduce);
				break;
			case 5:
				source =  this.getResources().getString(
						R.string.frined_introduce);
				break;
			case 6:
				source =  this.getResources().getString(R.string.visit_phone);
				break;
			case 7:
				source =  this.getResources().getString(R.string.visit_door);
				break;
			case 8:
				source =  this.getResources().getString(
						R.string.business_information);
				break;
			case 9:
				source =  this.getResources().getString(
						R.string.mobile_phone_address_book);
				break;
			case 10:
				source =  this.getResources().getString(R.string.business_card);
				break;
			case 11:
				source =  this.getResources().getString(R.string.wck_str);
				break;
			case 12:
				source =  this.getResources().getString(R.string.chaokett);
				break;
			case 13:
				source =  this.getResources().getString(R.string.xiansuo_gaoduan);
				break;
			case 14:
				source =  this.getResources().getString(R.string.xiansuo_zhongduan);
				break;
			case 15:
				source =  this.getResources().getString(R.string.xiansuo_toutiao);
				break;
			case 16:
				source =  this.getResources().getString(R.string.xiansuo_edm);
				break;
			case 17:
				source =  this.getResources().getString(R.string.xiansuo_quanbu);
				break;
			default:
				source =  this.getResources().getString(R.string.none);
				break;

		}
		return source;

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.btn_ok:
				// 业务操作
				getTxtString();
				// Either the company or the contact name is enough to send; only both empty is
				// rejected.
				if (ConstantsStr.isNotEmty(copanyNameStr)||ConstantsStr.isNotEmty(relatedNameStr)) {
					this.showProgressDialog(this);
					// getTxtString has just refreshed every field of the request, so it is
					// serialized as it stands.
					String jsonStr = GsonUtils.ObjectToJson(requstCreateClue);
					trackService.createClueData(this, jsonStr);
				}else{
					Toast.showToast(mContext, getResources().getString(R.string.name_or_conpany_enter));
				}
				break;

			case R.id.select_owner_rel:
				Intent intents = new Intent(mContext, MyDepartUserActivity.class);
				// 1002 matches the result code handled in onActivityResult for the owner pick.
				intents.putExtra("type", 1002);
				// The current selection is passed so the picker can show it.
				intents.putExtra("list", (Serializable) cList);
				startActivityForResult(intents, IS_G);
				break;
			case R.id.clue_from_rel:
				Intent clueFromIntent = new Intent(mContext,
						ClueFromActivity.class);
				// The picker is opened on the clue's stored source, converted to the same
				// zero-based index.
				clueFromIntent.putExtra("type", clueDetailObj.source - 1);
				startActivityForResult(clueFromIntent, 1111);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on resultCode, not requestCode, so the pickers must return 1002 or 1111 as
		// their result code.
		switch (resultCode) {
		case 1002:
			cList = (List<MailObject>) data.getSerializableExtra("IS_G");
			if (cList != null) {
				// Single-select picker: only the first entry is used as the new owner.
				if (!cList.isEmpty()) {
					ImageLoader.getInstance().displayImage(cList.get(0).avatar,ownerImage,BaseApplication.getInstance().options_persion);
					ownerName.setText(cList.get(0).name);
					ownerId=cList.get(0).id;
				}
			}
			break;
		case 1111:
			// If no "type" extra comes back, type becomes -1, which is sent as source 0.
			type = data.getIntExtra("type", -1);
			String str = getClueFrom(type);
			clueFrom.setText("" + str);
			break;
		}
	}

	/**
	 * Copies the form into the request. importSource and its description are taken unchanged from
	 * the loaded clue, since this screen does not edit them.
	 */
	public void getTxtString() {
		requstCreateClue.clueId=clueDetailObj.id;
		copanyNameStr = copanyName.getText().toString().trim();
		requstCreateClue.company=copanyNameStr;

		relatedNameStr = relatedName.getText().toString().trim();
		requstCreateClue.name=relatedNameStr;
		
		clueFromStr = clueFrom.getText().toString().trim();
		requstCreateClue.source=type+1;
		
		requstCreateClue.importSource=clueDetailObj.importSource;//1微传客导入2朝潮TT导入3pc自动导入
		
		requstCreateClue.importSourceDescription=clueDetailObj.importSourceDescription+"";
		
		requstCreateClue.ownerID=ownerId;
		
		copanyPhoneStr = copanyPhone.getText().toString().trim();
		requstCreateClue.phone=copanyPhoneStr;
		
		emailStr = email.getText().toString().trim();
		requstCreateClue.email=emailStr;
		
		qqStr = qq.getText().toString().trim();
		requstCreateClue.qq=qqStr;
		
		weixinStr = weixin.getText().toString().trim();
		requstCreateClue.wechat=weixinStr;
		
		describeStr = Describe.getText().toString().trim();
		requstCreateClue.description=describeStr;
		requstCreateClue.mobile=copanyMobile.getText().toString().trim();
		requstCreateClue.requirementDescription=requirement_Describe.getText().toString().trim();
		requstCreateClue.feedback=feedback.getText().toString().trim();

	}
}
