package com.galnovex.cysatec.workField;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.business.BusinessReportActivity;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.SelectorUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;

/**
 * 业务阶段分析
 */
public class AnalyseTradeFragment extends YYFragment implements VerifyBroadcastReceiver.OnReceiveListener {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.title_right_iv)
	private ImageView btnBusinessReport;
	@ViewInject(R.id.title_search_iv)
	private ImageView title_right_iv; // 选择部门
	@ViewInject(R.id.back)
	private ImageView backButton;
	@ViewInject(R.id.pager_indicator_mounth)
	private TextView indicator_mounth; // 月份
	@ViewInject(R.id.pager_indicator_jidu)
	private TextView indicator_jidu; // 季度
	@ViewInject(R.id.pager_indicator_year)
	private TextView indicator_year; // 年份
	@ViewInject(R.id.pager_indicator_all)
	private TextView pager_indicator_all;// 全部
	@ViewInject(R.id.pager_view_mounth)
	private View view_mounth;
	@ViewInject(R.id.pager_view_jidu)
	private View view_jidu;
	@ViewInject(R.id.pager_view_year)
	private View view_year;
	@ViewInject(R.id.viewpager_square)
	private ViewPager viewpager_square;

	@ViewInject(R.id.pager_view_all)
	private View pager_view_all;

	MyFragmentAdapter mPagerAdapter;

	private String[] tableBtnStrs;

	private ArrayList<YYFragment> mList;

	private static final int TOREQUEST = 111;

	private String deptName;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_analyse_trade;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tableBtnStrs = new String[] { getActivity().getString(R.string.month),
				getActivity().getString(R.string.quarter), getActivity().getString(R.string.year),
				getActivity().getString(R.string.all_clue) };
		backButton.setVisibility(View.VISIBLE);
		registerAnalyseBoradcastReceiver();
		// deptName is only set by onActivityResult, so on first creation the title normally falls
		// back to the default string.
		if (ConstantsStr.isNotEmty(deptName)) {
			title.setText(deptName);
		} else {
			title.setText(R.string.business_stage_analyse);
		}
		title_right_iv.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		indicator_mounth.setOnClickListener(listener);
		indicator_jidu.setOnClickListener(listener);
		indicator_year.setOnClickListener(listener);
		pager_indicator_all.setOnClickListener(listener);

		// A limit of 4 covers all four pages, so none of them is destroyed while swiping between
		// them.
		viewpager_square.setOffscreenPageLimit(4);

		btnBusinessReport.setVisibility(View.VISIBLE);
		btnBusinessReport.setBackgroundDrawable(
				SelectorUtil.getSelector(getActivity(), R.drawable.nav_114_h, R.drawable.nav_114_n));
		btnBusinessReport.setOnClickListener(listener);

		initFragment();

		goAdapterView();
	}

	/**
	 * Holds exactly four pages, one per label in tableBtnStrs. getCount comes from the labels and
	 * getItem indexes this list, so the two must stay the same length.
	 */
	private void initFragment() {
		mList = Utility.listNewInstance();
		mList.add(new AnalyseMounthFragment());
		mList.add(new AnalyseQuarterFragment());
		mList.add(new AnalyseYearFragment());
		mList.add(new AnalyseAllFragment());
	}

	private void setMounthSelect() {
		// Only the month label ever has its text colour changed. This method sets it to the accent
		// colour and the other three reset it to black, so the colour does not follow the
		// selection of the other labels. The colour is set before the isSelected early return, so
		// it updates even when the selection state does not change.
		indicator_mounth.setTextColor(getActivity().getResources().getColor(R.color.color1cbf9b));
		if (indicator_mounth.isSelected()) {
			return;
		}
		indicator_mounth.setSelected(true);
		indicator_jidu.setSelected(false);
		indicator_year.setSelected(false);
		pager_indicator_all.setSelected(false);
		// 指示器
		view_mounth.setVisibility(View.VISIBLE);
		view_jidu.setVisibility(View.INVISIBLE);
		view_year.setVisibility(View.INVISIBLE);
		pager_view_all.setVisibility(View.INVISIBLE);
	}

	private void setJiduSelect() {
		indicator_mounth.setTextColor(getActivity().getResources().getColor(R.color.black_font));
		if (indicator_jidu.isSelected()) {
			return;
		}
		indicator_jidu.setSelected(true);
		indicator_mounth.setSelected(false);
		indicator_year.setSelected(false);
		pager_indicator_all.setSelected(false);
		// 指示器
		view_jidu.setVisibility(View.VISIBLE);
		view_mounth.setVisibility(View.INVISIBLE);
		view_year.setVisibility(View.INVISIBLE);
		pager_view_all.setVisibility(View.INVISIBLE);
	}

	private void setYearSelect() {
		indicator_mounth.setTextColor(getActivity().getResources().getColor(R.color.black_font));
		if (indicator_year.isSelected()) {
			return;
		}
		indicator_year.setSelected(true);
		indicator_jidu.setSelected(false);
		indicator_mounth.setSelected(false);
		pager_indicator_all.setSelected(false);
		// 指示器
		view_year.setVisibility(View.VISIBLE);
		view_mounth.setVisibility(View.INVISIBLE);
		view_jidu.setVisibility(View.INVISIBLE);
		pager_view_all.setVisibility(View.INVISIBLE);
	}

	private void setAllSelect() {
		indicator_mounth.setTextColor(getActivity().getResources().getColor(R.color.black_font));
		if (pager_indicator_all.isSelected()) {
			return;
		}
		pager_indicator_all.setSelected(true);
		indicator_year.setSelected(false);
		indicator_jidu.setSelected(false);
		indicator_mounth.setSelected(false);
		pager_view_all.setVisibility(View.VISIBLE);
		view_year.setVisibility(View.INVISIBLE);
		view_mounth.setVisibility(View.INVISIBLE);
		view_jidu.setVisibility(View.INVISIBLE);
	}

	/**
	 * Page positions 0 to 3 map to month, quarter, year and all, in both this listener and the
	 * click listener. The order must match initFragment and tableBtnStrs.
	 */
	private void goAdapterView() {
		mPagerAdapter = new MyFragmentAdapter(getChildFragmentManager());
		viewpager_square.setAdapter(mPagerAdapter);
		// Swiping and tapping a label both end in the same set*Select call. When a label is
		// tapped, setCurrentItem fires onPageSelected first, and the later direct call then
		// returns early because the label is already selected.
		viewpager_square.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setMounthSelect();
					break;
				case 1:
					setJiduSelect();
					break;
				case 2:
					setYearSelect();
					break;
				case 3:
					setAllSelect();
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Page 0 is current when the listener is attached, so onPageSelected does not fire here.
		// The month indicator therefore has to be set by hand right after.
		viewpager_square.setCurrentItem(0);
		indicator_mounth.setTextColor(getActivity().getResources().getColor(R.color.color1cbf9b));
		setMounthSelect();

	}

	/**
	 * The mapFragment field is never read or written.
	 */
	public class MyFragmentAdapter extends FragmentStatePagerAdapter {
		private SparseArray<YYFragment> mapFragment = new SparseArray<YYFragment>();

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) mList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Since getCount equals the array length, position is always in range and the modulo
			// never wraps.
			return tableBtnStrs[position % tableBtnStrs.length];
		}

		@Override
		public int getCount() {
			return tableBtnStrs.length;
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pager_indicator_mounth:
				viewpager_square.setCurrentItem(0);
				setMounthSelect();
				break;
			case R.id.pager_indicator_jidu:
				viewpager_square.setCurrentItem(1);
				setJiduSelect();
				break;
			case R.id.pager_indicator_year:
				viewpager_square.setCurrentItem(2);
				setYearSelect();
				break;
			case R.id.pager_indicator_all:
				viewpager_square.setCurrentItem(3);
				setAllSelect();
				break;
			case R.id.back:
				// activity is a field from YYFragment, and the stat event below also uses it
				// instead of getActivity().
				activity.finish();
				break;
			// This case and the one below use ids that differ from the fields' names:
			// title_right_iv is the report button, and title_search_iv is the department button.
			case R.id.title_right_iv: // 分析综合
				StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0005", null);
				Intent mintent = new Intent(getActivity(), BusinessReportActivity.class);
				startActivity(mintent);
				break;
			case R.id.title_search_iv: // 选择部门
				Intent intent = new Intent(getActivity(), CustomerDepartmentListActivity.class);
				startActivityForResult(intent, TOREQUEST);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == TOREQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				// Result from the department picker. If the key is absent, departId falls back to
				// -1, and that -1 is broadcast as the sub type.
				int departId = intent.getIntExtra("CUSTOMER_DEPTID", -1);
				deptName = intent.getStringExtra("myDeptName");
				DepartmentTypeModel model = (DepartmentTypeModel) intent
						.getSerializableExtra("CUSTOMER_DEPT");
				if (TextUtils.isEmpty(deptName)) {
					title.setText("--");
				} else {
					title.setText(deptName);
				}
				// Only the name is checked for emptiness, so a result without the "CUSTOMER_DEPT"
				// extra makes model null and this call throws.
				int requstDeptId = model.getID();
				sendBrodcast(departId, requstDeptId);
			}
		}
	}

	public void sendBrodcast(int type, int id) {
		Intent intent = new Intent("trade_analyse");
		intent.putExtra("trade_sub_type", type);
		intent.putExtra("trade_sub_id", id);
		getActivity().sendBroadcast(intent);
	}

	/*
	 * 判断用户是否是企业主服
	 */
	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

	/**
	 * 注册广播,判断用户是否是企业主服
	 */
	private void registerAnalyseBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("trade_is_master");
		getActivity().registerReceiver(receiver, myIntentFilter);
		// onDestroy checks this flag before unregistering, so it must be set right after a
		// successful registration.
		receiver.setIsRegister(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering happens in onDestroy, which pairs with registering in onActivityCreated. A
		// null activity at that point leaves the receiver registered.
		if (getActivity() != null && receiver != null && receiver.isRegister()) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断是否是企业主服,是的话显示右上角的公司按钮
		if (intent.getAction().equals("trade_is_master")) {
			int isMaster = intent.getIntExtra("trade_is_master", -1);
			if (isMaster == 1) {
				title_right_iv.setVisibility(View.VISIBLE);
				title_right_iv.setBackgroundResource(R.drawable.front_page_title_department);
			}
		}
	}

}
