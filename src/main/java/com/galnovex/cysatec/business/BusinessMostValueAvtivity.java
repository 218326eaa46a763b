package com.galnovex.cysatec.business;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;

/**
 * Screen hosting a ViewPager of business lists; the only page is MostValueBusinessAllFragment,
 * which gets the ActionData passed in by the caller.
 */
public class BusinessMostValueAvtivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.viewpager)
	private ViewPager mViewpager;
	@ViewInject(R.id.title)
	private TextView title;

	private ArrayList<Fragment> fragmentsList;

	private Context context;

	protected static final int COUNT = 25;

	private int currentPager = 0;

	@ViewInject(R.id.right_img)
	private ImageView mRight;

	/**
	 * Read from the "userId" extra; the Intent may leave it null.
	 */
	private String userId;
	/**
	 * Read from the "key_param_action_data" extra; its title becomes the screen title and it is
	 * forwarded to the fragment.
	 */
	private ActionData mActionData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_most_business);
		// Extras must be read before setViewIntent(), because the fragment arguments are built
		// from mActionData.
		getIntentData();
		context = this;
		setViewIntent();
		initView();
	}

	/**
	 * Reads the launch extras. mActionData stays null when the Intent carries no extras bundle.
	 */
	public void getIntentData() {
		userId = getIntent().getStringExtra("userId");
		if (null != getIntent().getExtras())
			mActionData = (ActionData) getIntent().getExtras().getSerializable(
					"key_param_action_data");
	}

	public void initView() {
		View titleLayout = findViewById(R.id.title_layout);
		titleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the title bar while the first page is showing calls firstSelection() on
				// that page's fragment class; other pages do nothing.
				int currentPosition = mViewpager.getCurrentItem();
				switch (currentPosition) {

				case 0:
					MostValueBusinessAllFragment.firstSelection();
					break;
				default:
					break;
				}
			}
		});
		// Needs mActionData to be non-null, so callers must pass "key_param_action_data".
		title.setText(mActionData.title);
		mRight.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		mViewpager.setOnPageChangeListener(this);
		mRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the single-fragment page list and binds it to the pager. The fragment reads the
	 * ActionData under the "MOSTVALUE" key.
	 */
	private void setViewIntent() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("MOSTVALUE", mActionData);
		fragmentsList = new ArrayList<Fragment>();
		MostValueBusinessAllFragment frame = new MostValueBusinessAllFragment();
		frame.setArguments(bundle);
		fragmentsList.add(frame);
		mViewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		mViewpager.setCurrentItem(0);
		// Keeps one page on each side of the current page alive while swiping.
		mViewpager.setOffscreenPageLimit(1);
	}

	/**
	 * Builds a 300 ms slide from the current page's slot to the slot of index, where each slot is
	 * one size-th of the screen width. For example, with a 1080 px display and size 3, moving from
	 * page 0 to page 2 slides from 0 to 720 px.
	 */
	private void setImageAnimation(int index, int size) {
		TranslateAnimation animation;
		animation = new TranslateAnimation(currentPager
				* UIFunction.getDisplayWidth(mContext) / size,
				UIFunction.getDisplayWidth(mContext) * index / size, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
	}

	/**
	 * Pages are served straight from fragmentsList, so the list must be filled before the adapter
	 * is set.
	 */
	public class MyFragmentAdapter extends FragmentStatePagerAdapter {
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Remembers the selected page so a later slide can start from its slot.
		currentPager = position;
	}

}
