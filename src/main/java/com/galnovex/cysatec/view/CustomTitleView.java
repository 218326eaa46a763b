package com.galnovex.cysatec.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.utils.UIFunction;

/**
 * 顶部标题栏
 * 
 */
public class CustomTitleView implements RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	private RadioGroup title;
	private ImageView title_add;
	private ImageView title_department;
	private ImageView menuControl;// 菜单按钮
	private LinearLayout ll_unread_msg;
	private TextView tv_unread_msg_count;
	private YYFragment.OnFragmentChangeListener onFragmentChangeListener;
	private TitleClickListener titleClickListener;

	/**
	 * Both listeners are stored as given. onFragmentChangeListener is called without a null check
	 * in the menu click and in onCheckedChanged.
	 */
	public CustomTitleView(Context context,
			YYFragment.OnFragmentChangeListener onFragmentChangeListener,
			TitleClickListener titleClickListener) {
		super();
		this.mContext = context;
		this.onFragmentChangeListener = onFragmentChangeListener;
		this.titleClickListener = titleClickListener;
	}

	/**
	 * Must run before any other method, since they all use fields set here. Checking the record
	 * button triggers onCheckedChanged, so both listeners fire during creation.
	 */
	public View createView() {
		View contentView = View.inflate(mContext, R.layout.front_page_title,
				null);
		int height = UIFunction.dip2px(mContext, 50.0F);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		contentView.setLayoutParams(param);

		title = (RadioGroup) ButterKnife.findById(contentView,
				R.id.title_raidogroup);
		title_add = (ImageView) contentView.findViewById(R.id.title_add);
		title_department = (ImageView) contentView
				.findViewById(R.id.title_department);
		menuControl = (ImageView) ButterKnife.findById(contentView,
				R.id.menu_control);
		ll_unread_msg = (LinearLayout) ButterKnife.findById(contentView,
				R.id.ll_unread_msg);
		tv_unread_msg_count = (TextView) ButterKnife.findById(contentView,
				R.id.tv_unread_msg_count);

		menuControl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu button's id is forwarded as the fragment id, with an empty extra.
				onFragmentChangeListener.onFragmentChanged(v.getId(), "");
			}
		});
		title.setOnCheckedChangeListener(this);
		((RadioButton) title.findViewById(R.id.record_raidobutton))
				.setChecked(true);

		title_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleClickListener != null) {
					titleClickListener.onClick(v.getId());
				}
			}
		});
		title_department.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleClickListener != null) {
					titleClickListener.onClick(v.getId());
				}
			}
		});
		return contentView;
	}

	public ImageView getMenuControl() {
		return menuControl;
	}

	public LinearLayout getUnreadMSgLinearLayout() {
		return ll_unread_msg;
	}

	public TextView getUnreadMsgTextView() {
		return tv_unread_msg_count;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 记录
		switch (checkedId) {
		// Setting a button that is already checked does not fire this listener again, so the call
		// does not loop.
		case R.id.record_raidobutton:
			((RadioButton) title.findViewById(R.id.record_raidobutton))
					.setChecked(true);
			title.setBackgroundResource(R.drawable.bg_img_3);
			break;
		// 动态
		case R.id.dynamic_raidobutton:
			title.setBackgroundResource(R.drawable.bg_img_4);
			((RadioButton) title.findViewById(R.id.dynamic_raidobutton))
					.setChecked(true);
			break;
		default:
			((RadioButton) title.findViewById(R.id.record_raidobutton))
					.setChecked(true);
			title.setBackgroundResource(R.drawable.bg_img_3);
			break;
		}
		// Every tab change is reported to both listeners, with the checked id as its value.
		if (titleClickListener != null) {
			titleClickListener.onClick(checkedId);
		}
		onFragmentChangeListener.onFragmentChanged(checkedId, "");
	}

	/**
	 * Keeps the tabs in step with the pager: page 0 is record, page 1 is dynamic, and any other
	 * page falls back to record. Checking a button fires onCheckedChanged, so the listeners are
	 * notified here as well.
	 */
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			((RadioButton) title.findViewById(R.id.record_raidobutton))
					.setChecked(true);
			title.setBackgroundResource(R.drawable.bg_img_3);
			break;
		case 1:
			title.setBackgroundResource(R.drawable.bg_img_4);
			((RadioButton) title.findViewById(R.id.dynamic_raidobutton))
					.setChecked(true);
			break;
		default:
			((RadioButton) title.findViewById(R.id.record_raidobutton))
					.setChecked(true);
			title.setBackgroundResource(R.drawable.bg_img_3);
			break;
		}
	}

	/**
	 * 是否显示部门 人选tab
	 * 
	 * @param showDeptImage
	 *            true ： 显示 false ： 不显示
	 */
	public void isShowDeptImage(boolean showDeptImage) {
		if (showDeptImage) {
			this.title_department.setVisibility(View.VISIBLE);
		} else {
			this.title_department.setVisibility(View.GONE);
		}
	}

	public interface TitleClickListener {
		public void onClick(int id);
	}
}
