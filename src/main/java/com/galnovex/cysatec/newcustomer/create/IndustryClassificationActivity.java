package com.galnovex.cysatec.newcustomer.create;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-choice picker for the customer industry. It works like the district picker but reads
 * getIndustryList() and replies with result code 1008.
 */
public class IndustryClassificationActivity extends
		BaseAppcompatActivity {

	private ListView lv_industry;
	private List<CustomObject> listItems;
	private IndustryAdapter listItemAdapter;

	private TextView industryOk;
	private ImageView btn_back;
	private ImageView emptyImageView;

	/**
	 * Seeded from the "selectIndustry" and "selectIndustryIndex" extras. A missing string extra
	 * leaves this null.
	 */
	private String industryChecked = "";
	private int industryCheckedKey = 0;

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewAppTheme;
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.industry_classification;
	}

	@Override
	protected void initView() {
		// The default key 0 pre-checks any item whose key is 0.
		industryCheckedKey = getIntent().getIntExtra(
				"selectIndustryIndex", 0);
		industryChecked = getIntent().getStringExtra("selectIndustry");
		initListView();
	}

	private void initListView() {
		emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
		lv_industry = (ListView) findViewById(R.id.industry_classification_lv);
		industryOk = (TextView) findViewById(R.id.industry_classification_ok);
		btn_back = (ImageView) findViewById(R.id.industry_btn_back);
		lv_industry.setOnItemClickListener(onItemClick);
		industryOk.setOnClickListener(listener);
		btn_back.setOnClickListener(listener);

		getCustomList();

	}

	// 获取自定义维度
	private void getCustomList() {
		HttpUtil.request(new HttpParamsComble() {
			@Override
			public String getBaseUrl() {
				return getString(R.string.get_custom_list);
			}

			@Override
			public HashMap<String, String> createParamsMap() {
				return new HashMap<String, String>() {
					{
						put("objName", "Account");
					}
				};
			}

			@Override
			public Object getTag() {
				return this.getClass().getSimpleName();
			}
		}, new HttpAsynCallback<CustomListObject>() {
			@Override
			public CustomListObject parseData(Gson gson, String data) {
				return gson.fromJson(data, CustomListObject.class);
			}

			@Override
			public void onAsynSuccess(CustomListObject object, Object tag) {
				// Only a null response shows the empty image. A null getAttrList() inside a
				// non-null response is treated as an empty list.
				if (object != null) {
					// This is superseded immediately by the empty check below.
					emptyImageView.setVisibility(View.GONE);
					CustomList customObject = object.getAttrList();
					listItems = formatData(customObject == null ? null : customObject.getIndustryList());
					if (listItems.isEmpty()) {
						emptyImageView.setVisibility(View.VISIBLE);
					} else {
						emptyImageView.setVisibility(View.GONE);
					}
					listItemAdapter = new IndustryAdapter(IndustryClassificationActivity.this,
							listItems);
					lv_industry.setAdapter(listItemAdapter);
				} else {
					emptyImageView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				emptyImageView.setVisibility(View.VISIBLE);
				Toast.showToast(IndustryClassificationActivity.this,
						exception.showErrorMessage());
			}
		});
	}

	/**
	 * Drops deleted or stopped items and marks the one whose key equals industryCheckedKey. It
	 * returns an empty list, not null, for a null or empty source.
	 */
	private List<CustomObject> formatData(List<CustomObject> sourceList) {
		List<CustomObject> customObjectList = new ArrayList<>();
		if (sourceList != null && !sourceList.isEmpty()) {
			for (CustomObject customObject : sourceList) {
				if (customObject.getIsDeleted() == 0
						&& customObject.getIsStop() == 0) {
					if (industryCheckedKey == customObject.getKey()) {
						customObject.setChecked(true);
					}
					customObjectList.add(customObject);
				}
			}
		}
		return customObjectList;
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent in = null;
			switch (v.getId()) {
				case R.id.industry_btn_back:
					finish();
					break;

				case R.id.industry_classification_ok:
					in = new Intent();
					in.putExtra("selectIndustry", industryChecked);
					in.putExtra("selectIndustryIndex", industryCheckedKey);
					// 1008 is the result code the caller must check for an industry pick.
					setResult(1008, in);
					finish();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Creates a fresh row view on each getView call, and getItemId is always 0.
	 */
	public class IndustryAdapter extends BaseAdapter {
		private List<CustomObject> list = new ArrayList<>();
		private Context context;

		public IndustryAdapter(Context context, List<CustomObject> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);

		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.activity_customer_source_lv, parent, false);
			CheckBox checkbox = (CheckBox) view
					.findViewById(R.id.cust_source_iv_img);
			TextView tv = (TextView) view.findViewById(R.id.cust_source_tv);
			CustomObject item = list.get(position);
			if (item != null) {
				tv.setText(item.getVal());
				checkbox.setChecked(item.isChecked());
			}
			return view;
		}
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Overridden by the loop. The tapped row always ends up checked, so a selection cannot
			// be cleared by tapping again.
			listItems.get(position).setChecked(!listItems.get(position).isChecked());
			// Single selection: the tapped row's val and key become the pending result, and every
			// other row is unchecked.
			for (int i = 0; i < listItems.size(); i++) {
				if (i == position) {// 判断是否是点击的position
					listItems.get(i).setChecked(true);
					industryChecked = listItems.get(i).getVal();
					industryCheckedKey = listItems.get(i).getKey();
				} else {
					listItems.get(i).setChecked(false);
				}
			}
			listItemAdapter.notifyDataSetChanged();
		}
	};

}
