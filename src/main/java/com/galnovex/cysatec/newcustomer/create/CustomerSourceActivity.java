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
 * Single-choice picker for a customer source. It returns the chosen text and key with result code
 * 1005, and returns nothing when closed through back.
 */
public class CustomerSourceActivity extends BaseAppcompatActivity {
	private ImageView btn_back;
	private ImageView emptyImageView;
	private ListView lv_source;
	private TextView tv_check_source;
	private List<CustomObject> listItems;
	private DisrictAdapter listItemAdapter;

	/**
	 * 客户来源
	 */
	private String sourceIsChecked = "";
	/**
	 * The selection is matched by this key, not by text. It defaults to 0 when the caller passes
	 * no index, so a source whose key is 0 starts out checked.
	 */
	private int sourceIsCheckedKey = 0;

	@Override
	protected void initView() {
		// The initial values are returned unchanged if the user confirms without tapping a row.
		sourceIsCheckedKey = getIntent().getIntExtra("selectSourceIndex", 0);
		sourceIsChecked = getIntent().getStringExtra("selectSource");
		initRadio();

	}

	@Override
	protected int getInflateLayout() {
		return R.layout.activity_customer_source;
	}

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewAppTheme;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.cust_btn_back:
				finish();
				break;
			case R.id.check_source_ok:
				Intent in = new Intent();
				in.putExtra("selectSource", sourceIsChecked);
				in.putExtra("selectSourceIndex", sourceIsCheckedKey);
				// The caller must check for 1005 rather than RESULT_OK to receive the selection.
				setResult(1005, in);
				finish();
				break;
			default:
				break;
			}
		}
	};


	private void initRadio() {
		emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
		tv_check_source = (TextView) findViewById(R.id.check_source_ok);
		btn_back = (ImageView) findViewById(R.id.cust_btn_back);
		lv_source = (ListView) findViewById(R.id.source_list);
		lv_source.setOnItemClickListener(onItemClick);
		tv_check_source.setOnClickListener(listener);
		btn_back.setOnClickListener(listener);
		getCustomList();
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Has no lasting effect, because the loop below sets every item, including this one.
			// Tapping a checked row leaves it checked, so the choice can never be cleared.
			listItems.get(position).setChecked(!listItems.get(position).isChecked());

			for (int i = 0; i < listItems.size(); i++) {
				if (i == position) {
					listItems.get(i).setChecked(true);
					sourceIsChecked = listItems.get(i).getVal();
					sourceIsCheckedKey = listItems.get(i).getKey();
				} else {
					listItems.get(i).setChecked(false);
				}
			}
			listItemAdapter.notifyDataSetChanged();
		}

	};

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
						// Asks for the attribute lists of the Account object. The sources are
						// taken from its source list.
						put("objName", "Account");
					}
				};
			}

			@Override
			public Object getTag() {
				return getClass().getSimpleName();
			}

		}, new HttpAsynCallback<CustomListObject>() {
			@Override
			public CustomListObject parseData(Gson gson, String data) {
				return gson.fromJson(data, CustomListObject.class);
			}

			@Override
			public void onAsynSuccess(CustomListObject object, Object tag) {
				if (object != null) {
					emptyImageView.setVisibility(View.GONE);

					// A null attribute list or a null source list just yields an empty list.
					CustomList customObject = object.getAttrList();
					listItems = formatData(customObject == null ? null : customObject.getSourceList());
					if (listItems.isEmpty()) {
						emptyImageView.setVisibility(View.VISIBLE);
					} else {
						emptyImageView.setVisibility(View.GONE);
					}
					listItemAdapter = new DisrictAdapter(CustomerSourceActivity.this, listItems);
					lv_source.setAdapter(listItemAdapter);
				} else {
					emptyImageView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				emptyImageView.setVisibility(View.VISIBLE);
				Toast.showToast(CustomerSourceActivity.this, exception.showErrorMessage());
			}
		});
	}

	/**
	 * 过滤已删除或已停用的来源，并标记已选中的来源
	 *
	 * @param sourceList
	 */
	private List<CustomObject> formatData(List<CustomObject> sourceList) {
		List<CustomObject> customObjectList = new ArrayList<>();
		if (sourceList != null && !sourceList.isEmpty()) {
			for (CustomObject customObject : sourceList) {
				// Only entries with both flags at exactly 0 are kept. Other values such as 1 hide
				// the entry.
				if (customObject.getIsDeleted() == 0 && customObject.getIsStop() == 0) {
					// Items are only ever set to checked here and never cleared. This relies on
					// each fetch producing fresh objects from the parser.
					if (sourceIsCheckedKey == customObject.getKey()) {
						customObject.setChecked(true);
					}
					customObjectList.add(customObject);
				}
			}
		}
		return customObjectList;
	}

	public class DisrictAdapter extends BaseAdapter {
		private List<CustomObject> list = new ArrayList<CustomObject>();
		private Context context;

		public DisrictAdapter(Context context, List<CustomObject> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return null == list ? 0 : list.size();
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
			// Rows are rebuilt on each call without recycling, and the checkbox shows the model's
			// checked flag. Row taps go through the list's item click, which updates the model and
			// redraws.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_customer_source_lv, parent, false);
			CheckBox img = (CheckBox) convertView.findViewById(R.id.cust_source_iv_img);
			TextView tv = (TextView) convertView.findViewById(R.id.cust_source_tv);

			CustomObject item = list.get(position);
			if (null != item) {
				tv.setText(item.getVal());
				img.setChecked(item.isChecked());
			}
			return convertView;
		}
	}
}
