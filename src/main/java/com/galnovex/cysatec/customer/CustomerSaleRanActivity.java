package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.customer.adapter.MyFragmentPagerAdapter;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;

/**
 * 我的部门/兄弟部门列表
 */
public class CustomerSaleRanActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	@Bind(R.id.leftimg)
	ImageView backBtn;
	@Bind(R.id.rightimg)
	ImageView selectDepartment;
	@Bind(R.id.middle)
	TextView midTitle;
	@Bind(R.id.customerTitleArrow)
	ImageView customerTitleArrow;
	@Bind(R.id.viewpager)
	ViewPager mViewpager;
	@Bind(R.id.title_bg)
	RelativeLayout rl;
	private ArrayList<Fragment> fragmentsList;
	private PopupWindow popCustomer;
	private int currentPager = 0;
	private boolean isMyDepartment = false;


	/**
	 * Binding must come before initView, which uses the bound views. The pager is built last, so
	 * the page listener set in initView is already attached when page 0 is selected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_sale_rank);
		ButterKnife.bind(this);
		initView();
		setViewIntent();
	}

	/**
	 * The title starts as "我的部门" to match page 0, which setViewIntent selects first.
	 */
	private void initView() {
		midTitle.setText("我的部门");
		midTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initPop replaces popCustomer on every tap, so the check below always sees a
				// newly built window.
				initPop();
				if (popCustomer != null && popCustomer.isShowing()) {
					popCustomer.dismiss();
				} else {
					customerTitleArrow.setVisibility(View.GONE);
					// The popup is anchored to the title bar, so it drops down beneath the bar
					// rather than covering it.
					popCustomer.showAsDropDown(rl);
					midTitle.setTextColor(getResources().getColor(R.color.green));
					Drawable drawableRight = getResources().getDrawable(R.drawable.nav_img_2_h);
					drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
					midTitle.setCompoundDrawables(null, null, drawableRight, null);

				}
			}
		});
		customerTitleArrow.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		mViewpager.setOnPageChangeListener(this);
	}

	/**
	 * Builds the department chooser. Its two radio choices map to pager pages 0 and 1, and each
	 * choice also sets the title text.
	 */
	private void initPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.saleability_pop, null);
		RadioGroup rg_contact = (RadioGroup) view.findViewById(R.id.rg_customer);
		rg_contact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.rb_all_customer:
					isMyDepartment = true;
					midTitle.setText("我的部门");
					// totalSize is 2 because there are two pages, so offsets are whole halves of
					// the display width.
					setImageAnimation(0, 2);
					mViewpager.setCurrentItem(0);
					popCustomer.dismiss();
					break;
				case R.id.rb_my_customer:
					isMyDepartment = false;
					midTitle.setText("兄弟部门");
					setImageAnimation(1, 2);
					mViewpager.setCurrentItem(1);
					popCustomer.dismiss();
					break;

				}
			}
		});
		// The popup is focusable (last argument true), so it receives the back key and outside
		// touches while it is shown.
		popCustomer = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		popCustomer.setTouchable(true);
		popCustomer.setOutsideTouchable(true);
		// A non-null background is needed for the outside-touch dismissal to take effect. The null
		// bitmap keeps that background transparent.
		popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// This runs on every way the popup can close and puts the title back to its unselected
		// colour and icon.
		popCustomer.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				midTitle.setTextColor(Color.BLACK);
				customerTitleArrow.setVisibility(View.GONE);
				Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
				midTitle.setCompoundDrawables(null, null, drawableRight, null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a new pair of fragments and a new adapter each time it is called, including after
	 * result code 80. The adapter must be set before setCurrentItem.
	 */
	private void setViewIntent() {
		fragmentsList = new ArrayList<Fragment>();
		Fragment frame1 = new MyDepartmentListFragment();
		Fragment frame2 = new MyBrothersDepartmentFragment();
		fragmentsList.add(frame1);
		fragmentsList.add(frame2);
		mViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mViewpager.setCurrentItem(0);
		// A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
		// between them.
		mViewpager.setOffscreenPageLimit(2);
	}

	/**
	 * Moves from the old page's x to the new page's x. Example: with a width of 1080 and 2 tabs,
	 * going from page 0 to page 1 is 0 to 540.
	 */
	private void setImageAnimation(int currentTab, int totalSize) {
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(currentPager * UIFunction.getDisplayWidth(mContext)
				/ totalSize, (UIFunction.getDisplayWidth(mContext) * currentTab) / totalSize, 0, 0);
		mTranslateAnimation.setDuration(300);
		mTranslateAnimation.setFillAfter(true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// currentPager is used as the starting offset by setImageAnimation.
		currentPager = arg0;
		setImageAnimation(arg0, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 80 with RESULT_OK rebuilds the pages.
		if (resultCode == RESULT_OK && requestCode == 80) {
			setViewIntent();
		}
	}

}
