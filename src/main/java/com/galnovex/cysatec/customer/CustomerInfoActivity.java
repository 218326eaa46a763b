package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CityDataFile;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.model.cityinfo.ProvinceEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户-基本信息
 * 
 */
public class CustomerInfoActivity extends BaseActivity implements
		YYCallback<CustomerDetail> {

	/**
	 * 客户名称
	 */
	@ViewInject(R.id.customer_info_name)
	private TextView customerNameEditText;

	/**
	 * 填充地址
	 */
	@ViewInject(R.id.customer_info_address)
	private TextView addressTextView;

	/**
	 * 客户电话
	 */
	@ViewInject(R.id.customer_info_phone)
	private TextView customerPhoneEditText;

	/**
	 * 客户网址
	 */
	@ViewInject(R.id.customer_info_web)
	private TextView customerWebEditText;

	/**
	 * 客户等级
	 */
	@ViewInject(R.id.customer_info_level)
	private TextView levelTextView;

	/**
	 * 图片父容器
	 */
	@ViewInject(R.id.customer_info_image_layout)
	private RelativeLayout photoLayout;

	/**
	 * 客户图片
	 */
	@ViewInject(R.id.customer_info_image_content)
	private ImageView photoImageView;

	/**
	 * 返回键
	 */
	@ViewInject(R.id.btn_back)
	private ImageView backTextView;

	/**
	 * 标题
	 */
	@ViewInject(R.id.titleTextView)
	private TextView titleTextView;

	private String originVersion;

	/**
	 * 确定键
	 */
	@ViewInject(R.id.btn_ok)
	private TextView okTextView;

	/**
	 * 客户创建人
	 */
	@ViewInject(R.id.customer_info_creater_layout)
	private RelativeLayout createrLayout;

	/**
	 * 创建人头像
	 */
	@ViewInject(R.id.customer_info_creater_photo)
	private CircleImageView createrCircleImageView;

	/**
	 * 共享人父容器
	 */
	@ViewInject(R.id.customer_info_participants_layout)
	private RelativeLayout participantsLayout;

	/**
	 * 共享人布局列表
	 */
	@ViewInject(R.id.customer_info_participants_list)
	private LinearLayout participantsListLayout;

	/**
	 * 权限
	 */
	private List<Integer> privilegesList;

	// 需要用到的参数对象
	CustomerDetail customerDetail;

	/**
	 * 省市区数据
	 */
	ProvinceEntry provencesEnty;

	String myWebSite;

	private CustomerService customerService = new CustomerService();

	// 共享人列表
	private List<MailObject> pList = new ArrayList<MailObject>();
	// 负责人列表
	private List<MailObject> cList = new ArrayList<MailObject>();

	@ViewInject
	private TextView customer_no_text2;
	@ViewInject(R.id.customer_no_text1)
	private TextView customer_no_text1;

	// 客户简单地址显示
	@ViewInject(R.id.customer_simple_address)
	private TextView customerSimpleAddress;
	private String[] cityValueArr;

	@ViewInject(R.id.customer_info_scroll)
	private HorizontalScrollView customer_add_scroll;

	private static int ITEM_HEIGHT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_info);

		// Avatar size used by initView, ten times the Dip field. It is static, so the last created
		// instance sets it for all.
		ITEM_HEIGHT = (int) (10 * (new Dip(getResources())).$4);
		titleTextView.setText("客户详细资料");
		// Both extras may be absent; when the customer detail is null the screen shows only the
		// title and no request is sent.
		customerDetail = (CustomerDetail) getIntent().getSerializableExtra(
				CustomerDetail.class.getName());
		privilegesList = (List<Integer>) getIntent().getSerializableExtra(
				"Privileges");
		// The edit button is hidden when privileges are missing or have fewer than two entries,
		// or when the entry at index 1 is 0.
		if (privilegesList == null || privilegesList.size() < 2
				|| privilegesList.get(1) == 0)
			okTextView.setVisibility(View.GONE);
		backTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(CustomerInfoActivity.this,
						CustomerAddActivity.class);
				intent.putExtra(CustomerDetail.class.getName(), customerDetail);
				intent.putExtra("IS_DETAIL", "IS_DETAIL");
				// 在onActivityResult中finish自己
				startActivityForResult(intent, 1000);
			}
		});
		// The listener fills provencesEnty and then cityValueArr through parseKey.
		// setCustomerDetail reads cityValueArr[0..2] directly, so it relies on this having run
		// before it is called.
		CityDataFile
				.initCityInfo(
						CustomerInfoActivity.this,
						new CityDataFile.OnGetCityDataListener() {
							@Override
							public void onGet(ProvinceEntry provencesEnty) {
								CustomerInfoActivity.this.provencesEnty = provencesEnty;
								parseKey();
							}
						});
		if (customerDetail != null) {
			setCustomerDetail();
			showProgressDialog(this, "加载ing...");
			// The detail from the intent is shown at once; invoke redraws the screen when the
			// fresh copy arrives, with this activity as the callback.
			customerService.getCustomerInfo(this,
					customerDetail.id + "");
		}
	}

	/**
	 * 输出客户详情
	 */
	private void setCustomerDetail() {
		customerNameEditText.setText(customerDetail.name);
		if (!TextUtils.isEmpty(customerDetail.address)
				&& !customerDetail.address.equals("未设置地址"))
			addressTextView.setText(customerDetail.address);
		customerPhoneEditText.setText(customerDetail.phone);
		customerWebEditText.setText(customerDetail.webSite);
		levelTextView.setText(getLevel(customerDetail.scale));
		// When province and city are equal, only city and district are shown, so a name is not
		// repeated. With an empty province nothing is written.
		if (!(TextUtils.isEmpty(cityValueArr[0]))) {
			if (cityValueArr[0].equals(cityValueArr[1])) {
				customerSimpleAddress.setText(cityValueArr[1] + " "
						+ cityValueArr[2]);
			} else
				customerSimpleAddress.setText(cityValueArr[0] + " "
						+ cityValueArr[1] + " " + cityValueArr[2]);
		}
		if (customerDetail.thumbPath != null
				&& !"".equals(customerDetail.thumbPath)) {
			ImageLoader.getInstance().displayImage(customerDetail.thumbPath, photoImageView,
					BaseApplication.getInstance().options_customer);
		}
		// The click listener reads myWebSite rather than the detail field, so it follows the
		// latest refresh. Once set, the listener is not removed if a later site is empty.
		myWebSite = customerDetail.webSite;
		if (!TextUtils.isEmpty(customerDetail.webSite)) {
			customerWebEditText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Uri uri;
					if (myWebSite.contains("http://") || myWebSite.contains("https://"))
						uri = Uri.parse(myWebSite);
					else
						uri = Uri.parse("http://" + myWebSite);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}
		// 如果负责人存在
		if (customerDetail.owner != null) {
			MailObject mailObject = new MailObject();
			mailObject.id = customerDetail.owner.id;
			mailObject.avatar = customerDetail.owner.avatar;
			mailObject.title = customerDetail.owner.title;
			mailObject.dept = customerDetail.owner.dept;
			mailObject.mobile = customerDetail.owner.mobile;
			mailObject.phone = customerDetail.owner.phone;
			cList.add(mailObject);
			// The owner is the only entry in cList, so index 0 is this owner's avatar.
			ImageLoader.getInstance().displayImage(
					cList.get(0).avatar,
					this.createrCircleImageView,
					BaseApplication.getInstance().options_persion);
			customer_no_text1.setText("负责人：" + customerDetail.owner.name);
		} else {
			// A missing owner makes the placeholder visible; when an owner exists its visibility
			// is left unchanged.
			customer_no_text1.setVisibility(View.VISIBLE);
		}
		// 如果共享人存在
		if (customerDetail.relUsersList != null
				&& customerDetail.relUsersList.size() > 0) {
			for (CustomerDetail.RelUsers user : customerDetail.relUsersList) {
				MailObject mailObject = new MailObject();
				mailObject.id = user.id;
				mailObject.avatar = user.avatar;
				mailObject.title = user.title;
				mailObject.dept = user.dept;
				mailObject.mobile = user.mobile;
				mailObject.phone = user.phone;
				pList.add(mailObject);
			}
			// The placeholder is hidden only when at least one participant exists; initView then
			// draws one avatar per entry.
			customer_no_text2.setVisibility(View.GONE);
			initView();
		} else {
			customer_no_text2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化头像布局
	 */
	private void initView() {
		// Old avatars are cleared first so that a refresh does not append duplicates.
		participantsListLayout.removeAllViews();
		CircleImageView view;
		LayoutParams params;
		// The gap between avatars is a quarter of the avatar size; a size of 40 px gives a 10 px
		// right margin.
		int margin = ITEM_HEIGHT / 4;
		for (int i = 0; i < pList.size(); i++) {
			view = new CircleImageView(this);
			params = new LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);

			params.rightMargin = margin;

			view.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(
					pList.get(i).avatar,
					view,
					BaseApplication.getInstance().options_persion);
			participantsListLayout.addView(view);
		}
	}

	/**
	 * 根据级别标识获取客户级别
	 * 
	 * @param value
	 * @return
	 */
	private String getLevel(int value) {
		// Codes 0 and anything outside 1–5 give an empty label.
		String level = "";
		switch (value) {
		case 0:
			level = "";
			break;
		case 1:
			level = "无";
			break;
		case 2:
			level = "小型客户";
			break;
		case 3:
			level = "中型客户";
			break;
		case 4:
			level = "大型客户";
			break;
		case 5:
			level = "VIP客户";
			break;
		}
		return level;
	}

	@Override
	public void invoke(CustomerDetail result, Throwable error, String method) {
		// The dialog is closed on every reply. A null result or an error leaves the earlier
		// display as it is.
		dismissProgressDialog();
		if (result != null) {
			customerDetail = result;
			parseKey();
			// Both lists are emptied before rebuilding, because setCustomerDetail appends to them.
			pList.clear();
			cList.clear();
			setCustomerDetail();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: only result 1000 passes the edited detail
		// upward and closes this screen. Any other result leaves this screen open.
		switch (resultCode) {
		case 1000:
			customerDetail = (CustomerDetail) data.getSerializableExtra(CustomerDetail.class.getName());
			Intent intent = new Intent();
			intent.putExtra(CustomerDetail.class.getName(), customerDetail);
			setResult(1000, intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing until the detail has been read from the intent; the result depends on
	 * provencesEnty already being loaded.
	 */
	final void parseKey() {
		if (customerDetail != null)
			cityValueArr = CityDataFile.keyToDistrctFilter(provencesEnty,
					customerDetail.state, customerDetail.city,
					customerDetail.district);
	}
}
