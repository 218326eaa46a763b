package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 日报详情 - 标题
 */
public class ReportDetailTitleView {

	private static final String TAG = Utility.getTAG(ReportDetailTitleView.class);

	private Context mContext;
	private View rootView;

	private CircleImageView daily_title_avatar;
	private TextView daily_title_name, daily_title_create_time, daily_title_change_time;
	private LinearLayout daily_title_tag;
	private LinearLayout ll_scope;
	private TextView tv_scope, tv_scope_size;

	private Map<String, Object> dataDetail;
	private List<CustomerModuleBean> listGroup;

	private static String KEY_OWNERID = "OwnerID";
	private static String KEY_CREATETIME = "CreateTime";
	private static String KEY_MODIFYTIME = "ModifyTime";

	public ReportDetailTitleView(Context context) {
		mContext = context;
	}

	/**
	 * 获取视图，以隐藏状态创建并初始化ui控件
	 */
	public View getView() {
		// The layout is inflated once and reused. It starts INVISIBLE and stays that way until a
		// caller shows it.
		if (rootView == null) {
			rootView = View.inflate(mContext, R.layout.custom_report_detail_title, null);
			rootView.setVisibility(View.INVISIBLE);
			initView();
		}
		return rootView;
	}

	/**
	 * 调用 getView() 后，通过此方法更新对应数据
	 */
	public void updateView(Map<String, Object> dataDetail, List<CustomerModuleBean> listGroup) {
		// 清除之前保存的数据
		if (this.listGroup != null && this.listGroup != listGroup && this.listGroup.size() > 0) {
			this.listGroup.clear();
		}
		if (this.dataDetail != null && this.dataDetail != dataDetail && this.dataDetail.size() > 0) {
			this.dataDetail.clear();
		}
		this.dataDetail = dataDetail;
		this.listGroup = listGroup;
		initValue();
	}

	private void initView() {
		daily_title_avatar = ButterKnife.findById(rootView, R.id.daily_title_avatar);
		daily_title_name = ButterKnife.findById(rootView, R.id.daily_title_name);
		daily_title_create_time = ButterKnife.findById(rootView, R.id.daily_title_create_time);
		daily_title_change_time = ButterKnife.findById(rootView, R.id.daily_title_change_time);
		daily_title_tag = ButterKnife.findById(rootView, R.id.daily_title_tag);
		ll_scope = ButterKnife.findById(rootView, R.id.ll_scope);
		tv_scope = ButterKnife.findById(rootView, R.id.tv_scope);
		tv_scope_size = ButterKnife.findById(rootView, R.id.tv_scope_size);
	}

	private void initValue() {
		if (dataDetail != null) {
			// 头像、姓名、创建时间、修改时间
			final Owner owner = (Owner) dataDetail.get(KEY_OWNERID);
			// Without an owner, the avatar, name and profile click targets are left untouched.
			if (owner != null) {
				ImageLoader.getInstance().displayImage(owner.avatar, daily_title_avatar,
						BaseApplication.getInstance().options_persion);
				daily_title_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, PersonelDetailActivity.class);
						// The profile screen receives the owner id as a String under the key
						// "userId".
						intent.putExtra("userId", String.valueOf(owner.id));
						mContext.startActivity(intent);
					}
				});
				daily_title_name.setText(owner.name);
				daily_title_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, PersonelDetailActivity.class);
						intent.putExtra("userId", String.valueOf(owner.id));
						mContext.startActivity(intent);
					}
				});
			}

			// String.valueOf turns a missing value into the text "null", not an empty string.
			String createTime = String.valueOf(dataDetail.get(KEY_CREATETIME));
			daily_title_create_time.setText("创建时间:" + createTime);

			Object modifyTime = dataDetail.get(KEY_MODIFYTIME);
			if (modifyTime != null && !TextUtils.isEmpty(modifyTime.toString())) {
				daily_title_change_time.setText("修改时间:" + modifyTime);
			} else {
				daily_title_change_time.setText("修改时间:" + createTime);
			}

			// 标签、可见范围 1.校验字段 CUSTOM_WIDAGET_LEADER_LIST
			ll_scope.setVisibility(View.GONE);
			if (listGroup != null && listGroup.size() > 0) {
				// Old tag views are removed before re-adding, so repeated updates do not duplicate
				// tags.
				int count = daily_title_tag.getChildCount();
				if (count > 0 && daily_title_tag != null) {
					daily_title_tag.removeAllViews();
				}
				for (CustomerModuleBean group : listGroup) {
					List<ModuleBean> moduleBeanList = group.getGroupcontent();
					if (moduleBeanList != null && moduleBeanList.size() > 0) {
						// 循环取出标签、可见范围的内容
						for (ModuleBean moduleBean : moduleBeanList) {
							// 2.标签
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_CUSTOMER_MAIN_BOOLEAN.value()) {
								String tag = moduleBean.getName();
								TextView textView = new TextView(mContext);
								textView.setText(tag);
								textView.setTextColor(mContext.getResources().getColor(R.color.white));
								textView.setPadding(2, 2, 2, 2);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(2, 2, 2, 2);
								textView.setLayoutParams(params);
								textView.setBackgroundResource(R.drawable.report_detail_tag_bg);
								daily_title_tag.addView(textView);
							}

							// 3.可见范围
							if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_LEADER_LIST.value()
									&& dataDetail.get(moduleBean.getName()) != null) {
								ArrayList<MailObject> mailObjects = (ArrayList<MailObject>) dataDetail.get(moduleBean
										.getName());
								if (mailObjects != null && mailObjects.size() > 0) {
									// The scope row is only made visible here. It is hidden before
									// each update, so data without recipients leaves it hidden.
									ll_scope.setVisibility(View.VISIBLE);
									showVisbilePersonCount(mailObjects);
								}
							}
						}
					}
				}
			}
		}
	}

	/** 显示可见范围的人数和姓名 */
	protected void showVisbilePersonCount(ArrayList<MailObject> mailObjects) {
		StringBuilder buffer = new StringBuilder();
		for (MailObject person : mailObjects) {
			buffer.append(person.getName()).append("、");
		}
		// Drops the trailing "、" separator. This needs at least one name, which the caller
		// guarantees by checking size() > 0.
		String persons = buffer.substring(0, buffer.length() - 1);
		tv_scope.setText("可见范围：" + persons);
		// Up to three people shows the exact count. More than three prefixes "等" ("and others").
		if (mailObjects.size() <= 3) {
			tv_scope_size.setText(mailObjects.size() + "个人");
		} else if (mailObjects.size() > 3) {
			tv_scope_size.setText("等" + mailObjects.size() + "个人");
		}
	}
}
