package com.galnovex.cysatec.daily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts four statistics pages (day, week, month, year) in a ViewPager kept in step with a
 * four-button RadioGroup and a sliding underline.
 */
public class ReportStatisticsActivity extends BaseAppcompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {


	/**
	 * Number of tabs; divides the underline width and the header width, so it must match the radio
	 * buttons and the fragments added in initFragment.
	 */
	private static final int MAXTITLE = 4;

	@ViewInject(R.id.dailyBack)
	private ImageView dailyBack;

	@ViewInject(R.id.dailyAdd)
	private ImageView dailyAdd;
	@ViewInject(R.id.dailyTitle)
	private TextView dailyTitle;

	@ViewInject(R.id.dailyfilter)
	private TextView dailyfilter;

	@ViewInject(R.id.daily_title_layout)
	private RelativeLayout daily_title_layout;

	@ViewInject(R.id.pager_title_day)
	private RadioButton pager_title_day;

	@ViewInject(R.id.pager_title_week)
	private RadioButton pager_title_week;

	@ViewInject(R.id.pager_title_month)
	private RadioButton pager_title_month;

	@ViewInject(R.id.pager_title_year)
	private RadioButton pager_title_year;

	@ViewInject(R.id.rg)
	private RadioGroup radioGroup;

	@ViewInject(R.id.tab_line)
	private ImageView tab_line;

	@ViewInject(R.id.viewpager)
	private ViewPager mViewpager;

	@ViewInject(R.id.statistFilter)
	private TextView statistFilter;

	@ViewInject(R.id.top_rl)
	private RelativeLayout top_rl;

	private ArrayList<Fragment> fragmentsList;

	private int currentPager = 0;

	/**
	 * Kept in step with the checked radio button: 1 day, 2 week, 3 month, 4 year, i.e. tab index
	 * plus one.
	 */
	private int type = 1;// [1:日日志 | 2:周日志 | 3:月日志 | 4:年日志]

	private PopupWindow popup;
	private List<MailObject> mailObjects;
	private PopupWindow popCustomer;

	@Override
	protected int getInflateLayout() {
		return R.layout.activity_report_statistics;
	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// Registration comes first so events posted while the fragments start are received;
		// onDestroy unregisters.
		BusProvider.register(this);
		initTitle();
		setListener();
		// initTab and initFragment must run after setListener; setCurrentItem(0) then fires no
		// page change because page 0 is already current.
		initTab();
		initFragment();
		initPopupWindow();
	}

	private void setListener() {
		radioGroup.setOnCheckedChangeListener(this);
		mViewpager.setOnPageChangeListener(this);
		dailyBack.setOnClickListener(this);
		dailyTitle.setOnClickListener(this);
		statistFilter.setOnClickListener(this);
	}

	private void initTitle() {
		dailyTitle.setText("简报统计");
		dailyAdd.setVisibility(View.GONE);
	}


	/**
	 * Request code shared by both popup entries, so either choice is handled by the same branch in
	 * onActivityResult.
	 */
	private final static int RESULT_BY_PERSON = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data; only the OK branch reads data, so no null intent is
		// dereferenced.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == RESULT_BY_PERSON) {
				// -1 is the fallback when the picker returns no department id; it is forwarded as
				// is.
				int departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
				DepartmentTypeModel departmentTypeModel = (DepartmentTypeModel) data
						.getSerializableExtra("CUSTOMER_DEPT");
				Bundle bundle = new Bundle();
				bundle.putSerializable("report_user_filter", departmentTypeModel);
				// The filter is broadcast rather than passed to one fragment, so every statistics
				// page subscribed to the bus can react.
				ReportEvent reportEvent = new ReportEvent(ReportEvent.ISFILTER);
				reportEvent.setData(bundle);
				reportEvent.setDepartId(departId);
				BusProvider.getInstance().post(reportEvent);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case sets type, moves the underline, recolors and switches page; setCurrentItem
		// then triggers onPageSelected, which repeats the animation and color with the same index.
		switch (checkedId) {
		case R.id.pager_title_day:
			type = 1;
			setImageAnimation(0, MAXTITLE);
			setTitleColor(0, true);
			mViewpager.setCurrentItem(0);
			break;
		case R.id.pager_title_week:
			type = 2;
			setImageAnimation(1, MAXTITLE);
			setTitleColor(1, true);
			mViewpager.setCurrentItem(1);
			break;
		case R.id.pager_title_month:
			type = 3;
			setImageAnimation(2, MAXTITLE);
			setTitleColor(2, true);
			mViewpager.setCurrentItem(2);
			break;
		case R.id.pager_title_year:
			type = 4;
			setImageAnimation(3, MAXTITLE);
			setTitleColor(3, true);
			mViewpager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// currentPager is the animation start point, so it must be updated only after
		// setImageAnimation would otherwise use it; here it is set first, so the animation started
		// by onPageSelected runs from the new index to itself.
		currentPager = index;
		setImageAnimation(index, MAXTITLE);
		setTitleColor(index, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dailyBack:
			finish();
			break;
		case R.id.statistFilter:
			if (popup != null) {
				if (popup.isShowing()) {
					popup.dismiss();
				} else {
					// Toggles the drop-down under the filter label; popup is built in initView, so
					// the null check only guards clicks before that.
					popup.showAsDropDown(statistFilter);
				}
			}
			break;
		default:
			break;
		}
	}

	private void initFragment() {
		fragmentsList = new ArrayList<Fragment>();
		ReportStatisticsDayFrament reportStatisticsDayFrament = new ReportStatisticsDayFrament();
		ReportStatisticsWeekFrament reportStatisticsWeekFrament = new ReportStatisticsWeekFrament();
		ReportStatisticsMonthFrament reportStatisticsMonthFrament = new ReportStatisticsMonthFrament();
		ReportStatisticsYearFrament reportStatisticsYearFrament = new ReportStatisticsYearFrament();
		fragmentsList.add(reportStatisticsDayFrament);
		fragmentsList.add(reportStatisticsWeekFrament);
		fragmentsList.add(reportStatisticsMonthFrament);
		fragmentsList.add(reportStatisticsYearFrament);
		mViewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentsList));
		mViewpager.setCurrentItem(0);
		// Limit 4 keeps all four fragments alive, so switching tabs does not recreate them or lose
		// their loaded data.
		mViewpager.setOffscreenPageLimit(4);
	}

	/**
	* 描述：返回一个fragment适配器
	*
	*/
	public class MyFragmentAdapter extends FragmentStatePagerAdapter {
		// 传递的一个fragment列表
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
			super(fm);
			this.fragmentsList = fragmentsList;

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instances; the state adapter may still destroy and restore them
			// outside the offscreen limit.
			return fragmentsList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}
	}

	@SuppressWarnings("deprecation")
	private void initTab() {
		Bitmap tabLineBitmap = null;
		// Decoding is wrapped because an OutOfMemoryError leaves the bitmap null, and then the
		// underline matrix is simply not set.
		try {
			// 从资源获取下标线图片
			tabLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tab_line);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		if (tabLineBitmap != null) {
			int w = tabLineBitmap.getWidth();
			// 下标线图片宽度
			int tabwidth = w / MAXTITLE;

			Matrix tabLineMatrix = new Matrix();
			tabLineMatrix.postTranslate(tabwidth, 0);
			tab_line.setImageMatrix(tabLineMatrix);
		}
	}

	/**
	* 描述：根据tab标题的滚动情况来改变对应的图片的滚动情况
	*
	* @param i
	*            当前pager的下标
	* @param size
	*            标签数量
	*/
	private void setImageAnimation(int i, int size) {
		// Moves from the previous tab slot to the new one; with a 1080 px header and 4 tabs, going
		// from 1 to 3 slides from 270 to 810 px. Before layout the measured width is 0, so no
		// movement happens.
		TranslateAnimation animation = new TranslateAnimation(currentPager * top_rl.getMeasuredWidth() / size,
				top_rl.getMeasuredWidth() * i / size, 0, 0);
		animation.setDuration(300);
		// Fill-after keeps the underline at its end position; without it the line would jump back
		// to the start.
		animation.setFillAfter(true);
		tab_line.startAnimation(animation);
	}

	/**
	* 描述：设置已选中与未选中的标签颜色
	*
	* @param x
	*            当前的下标
	*/
	private void setTitleColor(int x, boolean isTrue) {
		// Indices outside 0..3 leave the colors unchanged; isTrue is not read.
		if (x == 0) {
			initTitlePageBackground(pager_title_day, pager_title_week, pager_title_month, pager_title_year);
		} else if (x == 1) {
			initTitlePageBackground(pager_title_week, pager_title_day, pager_title_month, pager_title_year);
		} else if (x == 2) {
			initTitlePageBackground(pager_title_month, pager_title_day, pager_title_week, pager_title_year);
		} else if (x == 3) {
			initTitlePageBackground(pager_title_year, pager_title_day, pager_title_week, pager_title_month);
		}
	}

	/**
	* 描述：重新初始化pager的样式
	*/
	private void initTitlePageBackground(RadioButton pager1, RadioButton pager2, RadioButton pager3,
			RadioButton pager4) {
		pager1.setChecked(true);
		pager1.setTextColor(context.getResources().getColor(R.color.color_1cbf9b));
		pager2.setChecked(false);
		pager2.setTextColor(context.getResources().getColor(R.color.color_231815));
		pager3.setChecked(false);
		pager3.setTextColor(context.getResources().getColor(R.color.color_231815));
		pager4.setChecked(false);
		pager4.setTextColor(context.getResources().getColor(R.color.color_231815));
	}

	public void toDailyList(int dayType) {
		Intent intent = new Intent(this, DailyListActivity.class);
		intent.putExtra("daliy_tongji_list", dayType);
		startActivity(intent);
		// This screen closes after opening the list.
		finish();
	}

	@Subscribe
	public void onRefreshEvent(ReportEvent reportEvent) {
		if (reportEvent != null) {
			// Only the ISMASTER action is handled here; the filter button shows only for isMaster
			// 1, any other value hides it.
			if (reportEvent.getAction().equals(ReportEvent.ISMASTER)) {
				int isMaster = reportEvent.getIsMaster();
				if (isMaster == 1) {
					statistFilter.setText("筛选人员");
					statistFilter.setVisibility(View.VISIBLE);
				} else {
					statistFilter.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering after super; without it the bus keeps a reference to the destroyed
		// activity.
		BusProvider.unRegister(this);
	}

	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.menu_home_pop, null);
		TextView home_menu_type = (TextView) view.findViewById(R.id.home_menu_type);
		TextView home_menu_department = (TextView) view.findViewById(R.id.home_menu_department);
		home_menu_type.setText("过滤");
		home_menu_department.setText("不过滤");
		home_menu_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				Intent intent = new Intent(ReportStatisticsActivity.this, CustomerDepartmentListActivity.class);
				// "1" and "0" tell the picker whether to filter; both return through
				// RESULT_BY_PERSON.
				intent.putExtra("key_report_filter_depart_user", "1");
				startActivityForResult(intent, RESULT_BY_PERSON);
			}
		});
		home_menu_department.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				Intent intent = new Intent(ReportStatisticsActivity.this, CustomerDepartmentListActivity.class);
				intent.putExtra("key_report_filter_depart_user", "0");
				startActivityForResult(intent, RESULT_BY_PERSON);
			}
		});
		// Focusable popup; with outside touch and a background drawable set it closes when touched
		// outside.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
	}

}
