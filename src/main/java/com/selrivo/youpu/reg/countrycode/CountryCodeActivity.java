package com.selrivo.youpu.reg.countrycode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.data.CountryCodeInfo;
import com.selrivo.youpu.reg.sortlistview.CharacterParser;
import com.selrivo.youpu.reg.sortlistview.PinyinComparator;
import com.selrivo.youpu.reg.sortlistview.SideBar;
import com.selrivo.youpu.reg.sortlistview.SortAdapter;
import com.selrivo.youpu.reg.sortlistview.SortModel;
import com.selrivo.youpu.util.CountryCodeUtil;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家码选择页
 * 
 */
public class CountryCodeActivity extends MFragmentActivity implements
		TextWatcher, View.OnClickListener ,AdapterView.OnItemClickListener {

	/**
	 * Result code handed to setResult when a country is picked; the picked name and code travel in
	 * a Bundle under BUNDLE, keyed by COUNTRY_NAME and COUNTRY_CODE.
	 */
	public static final int COUNTRY_CODE_RESULT_CODE = 0;
	public static final String COUNTRY_NAME = "countryName";
	public static final String COUNTRY_CODE = "countryCode";
	public static final String EXTRA_NAV_TITLE = "nav_title";
	public static final String BUNDLE = "bundle";
	public static final String EXTRA_NAV_BG = "nav_bg";

	private static final String TAG = CountryCodeActivity.class
			.getSimpleName();
	ListView lvCountryCode;
	SortModel model;
	private ListView lvCommonCode;
	SortAdapter mCountryCodeAdapter;
	private SortAdapter mCommonCodeAdapter;
	private List<SortModel> commonDataList;
	private List<CountryCodeInfo> mCountryCodeList;
	private List<SortModel> countryDataList;
	private List<CountryCodeInfo> commonCodeList;

	private List<SortModel> filterDateList;

	private NavBar navBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private SideBar sideBar;
	private EditText etSearch;
	private TextView dialog;

	private CountryCodeInfo clickInfo = new CountryCodeInfo();

	private WindowManager mWindowManager;

	/**
	 * Layout must be set before initViews, because every findViewById there reads views from
	 * activity_country_code.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_code);
		initViews();
	}

	private String nav_title;

	private void initViews() {
		// The extras are read with the literal keys "nav_title" and "nav_bg", which equal
		// EXTRA_NAV_TITLE and EXTRA_NAV_BG; a missing title leaves the layout's title, and a
		// background of 0 counts as absent.
		nav_title = getIntent().getStringExtra("nav_title");
		int resId = getIntent().getIntExtra("nav_bg", 0);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		if (!TextUtils.isEmpty(nav_title)) {
			navBar.setTitle(nav_title);
		}

		if (resId != 0) {
			navBar.setBackgroundColor(resId);
		}

		// Same view as fetched above; the click listener routes the nav_left_bt click through
		// onClick.
		navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);

		// 搜索输入框
		etSearch = (EditText) findViewById(R.id.et_search);
		etSearch.addTextChangedListener(this);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.side_bar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mCountryCodeAdapter.getPositionForSection(s
						.charAt(0));
				if (position != -1) {
					lvCountryCode.setSelection(position);
				}

			}
		});

		lvCountryCode = (ListView) findViewById(R.id.lv_country_code);
		lvCommonCode = (ListView) findViewById(R.id.lv_common_country);
		lvCountryCode.setOnItemClickListener(this);
		lvCommonCode.setOnItemClickListener(this);
		// Both lists are loaded and sorted once here; filtering only narrows countryDataList and
		// never reloads from CountryCodeUtil.
		mCountryCodeList = CountryCodeUtil.queryAllCountryCode(this);
		commonCodeList = CountryCodeUtil.queryCommonCountryCode(this);

		countryDataList = filledData(mCountryCodeList);
		commonDataList = filledData(commonCodeList);
		// Sorting must happen before the adapters are built so section positions match the letter
		// groups the side bar jumps to.
		Collections.sort(countryDataList, pinyinComparator);
		Collections.sort(commonDataList, pinyinComparator);
		mCountryCodeAdapter = new SortAdapter(this, countryDataList);
		mCommonCodeAdapter = new SortAdapter(this, commonDataList, 1);
		lvCountryCode.setAdapter(mCountryCodeAdapter);
		lvCommonCode.setAdapter(mCommonCodeAdapter);
	}

	/**
	 * 为listView填充数据
	 * 
	 * @param date
	 */
	private List<SortModel> filledData(List<CountryCodeInfo> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			CountryCodeInfo info = date.get(i);
			sortModel.setCountryName(info.getCountry());
			sortModel.setCountryCode(info.getMobile_prefix());
			sortModel.setCount_selected(info.getCount_selected());
			sortModel.setId(info.getId());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(info.getCountry());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			lvCommonCode.setVisibility(View.VISIBLE);
			// Here filterDateList is the same list object as countryDataList, so the sort below
			// reorders the master list in place.
			filterDateList = countryDataList;
		} else {
			lvCommonCode.setVisibility(View.GONE);
			filterDateList.clear();
			for (SortModel sortModel : countryDataList) {
				String name = sortModel.getCountryName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mCountryCodeAdapter.updateListView(filterDateList);
	}

	/**
	 * The clicked row is looked up in the adapter of whichever list fired, since both lists share
	 * this listener. The stored selection count is raised by one before the result is returned and
	 * the page closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.lv_common_country) {
			model = (SortModel) mCommonCodeAdapter.getDataList().get(position);
		} else if (parent.getId() == R.id.lv_country_code) {
			model = (SortModel) mCountryCodeAdapter.getDataList().get(position);
		}

		String mCountryName = model.getCountryName();
		String mCountryCode = model.getCountryCode();

		// clickInfo is one reused object; only count and id are set, so the update relies on those
		// two fields alone.
		clickInfo.setCount_selected(model.getCount_selected() + 1);
		clickInfo.setId(model.getId());
		CountryCodeUtil.updateSelectCount(CountryCodeActivity.this, clickInfo);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(COUNTRY_NAME, mCountryName);
		bundle.putString(COUNTRY_CODE, mCountryCode);
		intent.putExtra("bundle", bundle);
		setResult(COUNTRY_CODE_RESULT_CODE, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 过滤数据进行显示
		filterData(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
