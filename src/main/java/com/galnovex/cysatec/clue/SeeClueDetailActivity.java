package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueOwner;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/**   
 * @Description  //线索查看详情
 */
public class SeeClueDetailActivity extends BaseActivity implements View.OnClickListener ,
		YYCallback<String>  {

	@ViewInject(R.id.clue_from_rel)
	private RelativeLayout clue_from_rel;
	@ViewInject(R.id.clueInport_rel)
	private RelativeLayout clueInport_rel;
	
	@ViewInject(R.id.select_owner_rel)
    private RelativeLayout select_owner_rel;
	@ViewInject(R.id.clueInport)
    private TextView clueInport;
	
	@ViewInject(R.id.title)
    private TextView titleTextView;
	@ViewInject(R.id.title_right_text)
	private TextView okTextView;
	@ViewInject(R.id.backWeb)
	private ImageView backTextView;
	

	
	@ViewInject(R.id.copanyName)
    private TextView copanyName;
	@ViewInject(R.id.relatedName)
    private TextView relatedName;
	@ViewInject(R.id.ownerImage)
    private CircleImageView  ownerImage;
	@ViewInject(R.id.ownerName)
    private TextView  ownerName;
	@ViewInject(R.id.clueFrom)
    private TextView clueFrom;
	@ViewInject(R.id.recordName)
    private TextView recordName;
	@ViewInject(R.id.copanyPhone)
    private TextView copanyPhone;
	
	@ViewInject(R.id.copanyMobile)
    private TextView copanyMobile;
	@ViewInject(R.id.email)
    private TextView email;
	@ViewInject(R.id.qq)
    private TextView qq;
	@ViewInject(R.id.weixin)
    private TextView weixin;
	
	@ViewInject(R.id.Describe)
    private TextView Describe;
	
	@ViewInject(R.id.rl_require_miaoshu)
    private RelativeLayout rl_require_miaoshu;
	@ViewInject(R.id.sub_requireDescribe)
    private TextView sub_requireDescribe;
	@ViewInject(R.id.rl_feedback)
    private RelativeLayout rl_feedback;
	@ViewInject(R.id.sub_feedback)
    private TextView sub_feedback;
	
	@ViewInject(R.id.rl_assign)
	private RelativeLayout rl_assign;
	@ViewInject(R.id.sub_assign)
	private TextView sub_assign;
	
	@ViewInject(R.id.rl_dept)
	private RelativeLayout rl_dept;
	@ViewInject(R.id.sub_dept)
	private TextView sub_dept;

	
	private ClueDetailObj clueDetailObj;
	private int clueId;//线索ID
	private int x;
	
	TrackService trackService = new TrackService();
	
	private String titleStr="详细线索";
	private String editStr="编辑";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_see_detail_activity);
		// Registered here and unregistered in onDestroy, so the ClueDetailObj events handled below
		// only arrive while this screen exists.
		BusProvider.register(this);
		backTextView.setVisibility(View.VISIBLE);
		// The serialized object is only a starting value. It is replaced by the server response or
		// by a posted event before any field is filled in.
		clueDetailObj = (ClueDetailObj) getIntent().getSerializableExtra("obj");
		// -1 is the sentinel for a missing extra. In that case no request is sent and the fields
		// keep their layout defaults.
		clueId = getIntent().getIntExtra("clueId", -1);
		x= getIntent().getIntExtra("isEdit", 0);// non-zero shows the edit button initially
		initView();
		if (clueId!=-1) {
			// The dialog is dismissed in invoke, which is the callback for getClue because this
			// activity passes itself as the YYCallback.
			showProgressDialog(this, getResources().getString(R.string.loading));
			trackService.getClue(this, clueId);
		}else{
			Toast.showToast(this, getResources().getString(R.string.dataErro));
		}
		
	}
	
	@Override
	public void invoke(String response, Throwable cause, String msg) {
		dismissProgressDialog();
		// A null response means the request failed. The message is shown only when one is
		// supplied, so a failure without a message passes silently.
		if (response == null) {
			if (msg != null) {
				com.galnovex.cysatec.common.Toast.showToast(this, msg);
			}
		} else {
			// If the JSON cannot be parsed the field becomes null and setData is skipped, so the
			// screen keeps whatever it showed before.
			clueDetailObj = GsonUtils.JsonToObject(response,ClueDetailObj.class);
			if (clueDetailObj!=null) {
				setData(clueDetailObj);
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Unregister before super.onDestroy so no event is delivered to a destroyed activity.
		BusProvider.unRegister(this);
		super.onDestroy();
	}
	
	/**
	 * Receives an updated clue posted on the bus, for instance after editing, and redraws the
	 * screen with it.
	 */
	@Subscribe
    public void clueClueDetailObj(ClueDetailObj clueDetailObj) {
		if (clueDetailObj!=null) {
			this.clueDetailObj =clueDetailObj;
			if (clueDetailObj!=null) {
				setData(clueDetailObj);
			}
		}
	}
	
	
	public void initView() {
		titleTextView.setText(titleStr);
		// This only sets the initial state from the isEdit extra. setData recomputes the edit
		// button once the data arrives and overrides this.
		if (x!=0) {
			okTextView.setVisibility(View.VISIBLE);
			okTextView.setText(editStr);
		}else {
			okTextView.setVisibility(View.GONE);
		}
		
		backTextView.setOnClickListener(this);
		okTextView.setOnClickListener(this);
		DefaultUser defaultUser = Preferences.getInstance(this).getDefaultUser();
		if (defaultUser!=null) {
			// The four extra rows are shown only for users whose qzId is 108574. For everyone else
			// they keep the visibility set in the layout.
			if (defaultUser.qzId==108574) {
				rl_require_miaoshu.setVisibility(View.VISIBLE);
				rl_feedback.setVisibility(View.VISIBLE);
				rl_assign.setVisibility(View.VISIBLE);
				rl_dept.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	
	/**
	 * A null object shows an error and closes the screen. Empty company or contact names fall back
	 * to the "not set" text.
	 */
	public void setData(ClueDetailObj clueDetailObj) {
		if (clueDetailObj!=null) {
			String  no_setting = getResources().getString(R.string.no_setting);
			if (ConstantsStr.isNotEmty(clueDetailObj.company)) {
				// Concatenating with "" turns a non-string value into text, so setText never
				// receives a null String here.
				copanyName.setText(""+clueDetailObj.company);
			}else {
				copanyName.setText(no_setting);
			}
			if (ConstantsStr.isNotEmty(clueDetailObj.name)) {
				relatedName.setText(""+clueDetailObj.name);
			}else {
				relatedName.setText(no_setting);
			}
			
			if (clueDetailObj.owner!=null) {
				ImageLoader.getInstance().displayImage(clueDetailObj.owner.avatar, ownerImage, BaseApplication.getInstance().options_persion);
				ownerName.setText(""+clueDetailObj.owner.name);
			}
			// source is one-based while getClueFrom is zero-based. For example, source 1 gives
			// index 0, the marketing activities label. Source 0 gives -1, which shows "none".
			clueFrom.setText(getClueFrom(clueDetailObj.source-1));
			// Import sources 1 to 3 show a prefix label followed by the description. Any other
			// value shows "none" without changing the row's visibility.
			if (clueDetailObj.importSource==1) {
				clueInport_rel.setVisibility(View.VISIBLE);
				clueInport.setText(getResources().getString(R.string.wck_str)+clueDetailObj.importSourceDescription);
			}else if (clueDetailObj.importSource==2) {
				clueInport_rel.setVisibility(View.VISIBLE);
				clueInport.setText(getResources().getString(R.string.chaokett)+clueDetailObj.importSourceDescription);
			} else if (clueDetailObj.importSource==3) {
				clueInport_rel.setVisibility(View.VISIBLE);
				clueInport.setText(getResources().getString(R.string.pc_import)+clueDetailObj.importSourceDescription);
			}else {
				clueInport.setText(getResources().getString(R.string.none));
			}
			
			recordName.setText(""+clueDetailObj.createdByID.name);
			copanyPhone.setText(clueDetailObj.phone);
			copanyMobile.setText(clueDetailObj.mobile);
			email.setText(clueDetailObj.email);
			qq.setText(clueDetailObj.qq);
			weixin.setText(clueDetailObj.wechat);
			Describe.setText(clueDetailObj.description);
			sub_requireDescribe.setText(clueDetailObj.requirementDescription);//需求描述
			sub_feedback.setText(clueDetailObj.feedback);//反馈
			sub_assign.setText(clueDetailObj.assignedTime);
			sub_dept.setText(clueDetailObj.department);
			
			// The edit button is shown only to the clue's owner. If the owner is null, the
			// visibility set in initView stays as it was.
			if (clueDetailObj.owner!=null) {
				int userId = Preferences.getInstance(this).getUserId();
				if (clueDetailObj.owner.id==userId) {
					if (clueDetailObj.haveTransed==0&&clueDetailObj.status!=3) {//已经转为客户的线索不能编辑
						okTextView.setVisibility(View.VISIBLE);
						okTextView.setText(editStr);
					}else {
						okTextView.setVisibility(View.GONE);
					}
				}else {
					okTextView.setVisibility(View.GONE);
				}
			}
		}else {
			Toast.showToast(this, getResources().getString(R.string.dataErro));
			finish();
		}
	}

	// maps a zero-based source type to its display text
	public String getClueFrom(int x) {
		String  type_s = "";
		switch (x) {
		case 0:
			type_s= getResources().getString(R.string.marketing_activities);
			break;
		case 1:
			type_s= getResources().getString(R.string.search_engines);
			break;
		case 2:
			type_s= getResources().getString(R.string.advertisement);
			break;
		case 3:
			type_s= getResources().getString(R.string.conference_sales);
			break;
		case 4:
			type_s= getResources().getString(R.string.customer_interduce);
			break;
		case 5:
			type_s= getResources().getString(R.string.frined_introduce);
			break;
		case 6:
			type_s= getResources().getString(R.string.visit_phone);
			break;
		case 7:
			type_s= getResources().getString(R.string.visit_door);
			break;
		case 8:
			type_s= getResources().getString(R.string.business_information);
			break;
		case 9:
			type_s= getResources().getString(R.string.mobile_phone_address_book);
			break;
		case 10:
			type_s= getResources().getString(R.string.business_card);
			break;
		case 11:
			type_s= getResources().getString(R.string.wck_str);
			break;
		case 12:
			type_s= getResources().getString(R.string.chaokett);
			break;
		case 13:
			type_s= getResources().getString(R.string.xiansuo_gaoduan);
			break;
		case 14:
			type_s= getResources().getString(R.string.xiansuo_zhongduan);
			break;
		case 15:
			type_s= getResources().getString(R.string.xiansuo_toutiao);
			break;
		case 16:
			type_s= getResources().getString(R.string.xiansuo_edm);
			break;
		case 17:
			type_s= getResources().getString(R.string.xiansuo_quanbu);
			break;
		default:
			type_s= getResources().getString(R.string.none);
			break;

		}
		return type_s;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the editor with the current object. The editor can send changes back through the
		// bus handler above.
		case R.id.title_right_text:
			Intent intent1 = new Intent();
			intent1.setClass(mContext, EditClueDetailActivity.class);
			intent1.putExtra("obj", clueDetailObj);
			startActivity(intent1);
            break;
		case R.id.backWeb:
			// Before closing, a ClueOwner summary is posted on the bus so listeners can update
			// their copy of this clue. Posting has to happen before finish.
			if (clueDetailObj==null) {
				finish();
				break;
			}
			ClueOwner clueOwner=new ClueOwner();
			clueOwner.owner=clueDetailObj.owner;
			clueOwner.company=clueDetailObj.company;
			clueOwner.name=clueDetailObj.name;
			clueOwner.createdByID=clueDetailObj.createdByID;
			clueOwner.description=clueDetailObj.description;
			clueOwner.id=clueDetailObj.id;
			clueOwner.status=clueDetailObj.status;
			clueOwner.haveTransed=clueDetailObj.haveTransed;
			clueOwner.source=clueDetailObj.source;
			clueOwner.mobile=clueDetailObj.mobile;
			BusProvider.getInstance().post(clueOwner);
			finish();
            
			break;

		default:
			break;
		}
		
	}

}
