package com.galnovex.cysatec.newcustomer.create.custom;

import android.content.Context;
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
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户来源
 * 
 */
public class CustomerSourceActivity extends BaseAppcompatActivity {
	@ViewInject(R.id.titleTextView)
	TextView titleTextView;
	private ImageView emptyImageView;
	private ImageView btn_back;
	private TextView tv_check_source;
	private ListView lv_source;
	private DisrictAdapter listItemAdapter;
	private List<SourceEnumBean> listItems;
	private String sourceIsChecked = "";
	private int sourceIsCheckedKey = 0;
	private String tagName;
	private ModuleBean sourceModule;

	@Override
	protected void initView() {
		// Preselects the enum whose key equals this extra; with no extra it defaults to 0.
		sourceIsCheckedKey = getIntent().getIntExtra("selectSourceIndex",0);
		sourceModule = (ModuleBean) getIntent().getSerializableExtra("customer_source_value");
		sourceIsChecked = getIntent().getStringExtra("selectSource");
		// Reads the module before setAdapterData's null check, so a missing extra fails here.
		titleTextView.setText(sourceModule.getLabel());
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

	private void initRadio() {
		emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
		tv_check_source = (TextView) findViewById(R.id.check_source_ok);
		btn_back = (ImageView) findViewById(R.id.cust_btn_back);
		lv_source = (ListView) findViewById(R.id.source_list);
		lv_source.setOnItemClickListener(onItemClick);
		tv_check_source.setOnClickListener(listener);
		btn_back.setOnClickListener(listener);
		setAdapterData(sourceModule);
	}

	private void setAdapterData(ModuleBean sourceModule) {
		if(sourceModule!=null){
		emptyImageView.setVisibility(View.GONE);
		List<SourceEnumBean> sourceList=sourceModule.getEnums();
		listItems=formatData((sourceList));
		if (listItems.isEmpty()) {
			emptyImageView.setVisibility(View.VISIBLE);
		} else {
			emptyImageView.setVisibility(View.GONE);
		}
		listItemAdapter = new DisrictAdapter(CustomerSourceActivity.this, listItems);
		lv_source.setAdapter(listItemAdapter);
		}else {
			emptyImageView.setVisibility(View.VISIBLE);
		}
	}

	private void getCustomList() {

		HttpUtil.request(new HttpParamsComble() {
			@Override
			public String getBaseUrl() {
				return CustomerSourceActivity.this.getString(R.string.get_custom_list);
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
					object.getAttrList();
					// listItems is not rebuilt from the response, so this only redraws the
					// existing list.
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
			public void onAsynError(HttpException e, Object tag) {
				emptyImageView.setVisibility(View.VISIBLE);
				Toast.showToast(CustomerSourceActivity.this, e.showErrorMessage());
			}
		});
	}

	private List<SourceEnumBean> formatData(List<SourceEnumBean> sourceList) {
		List<SourceEnumBean> customObjectList = new ArrayList<>();
		if (sourceList != null && !sourceList.isEmpty()) {
			for (SourceEnumBean cObj : sourceList) {
				// Marks the item whose key matches the preselected key; the others keep the flag
				// they already had.
				if(sourceIsCheckedKey == cObj.getK()){
					Logger.d("已经选中的index------------->>>>>>>",sourceIsCheckedKey);
					cObj.setChecked(true);
				}

				customObjectList.add(cObj);
			}

		}
		return customObjectList;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cust_btn_back:
				finish();
				break;
			case R.id.check_source_ok:

				CustomWidgetEvent customWidgetEvent = new CustomWidgetEvent(CustomWidgetEvent.ACTION_SOURCE_STRING);
				customWidgetEvent.setSourceKey(sourceIsCheckedKey);
				customWidgetEvent.setSourceName(sourceModule.getName());
				customWidgetEvent.setSourceValue(sourceIsChecked);
				BusProvider.getInstance().post(customWidgetEvent);
				finish();
				break;
			default:
				break;
			}

		}
	};

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The loop below overrides this toggle: the clicked row always ends up checked and all
			// others unchecked.
			listItems.get(position).setChecked(!listItems.get(position).isChecked());
			for (int i = 0; i < listItems.size(); i++) {
				if (i != position) {
					listItems.get(i).setChecked(false);
				} else {
					listItems.get(i).setChecked(true);
					// Only a row click updates the value; without one, confirming posts the
					// original extras.
					sourceIsChecked = listItems.get(i).getV();
					sourceIsCheckedKey = listItems.get(i).getK();
				}
			}
			listItemAdapter.notifyDataSetChanged();
		}
	};

	public class DisrictAdapter extends BaseAdapter {

		private List<SourceEnumBean> list = new ArrayList<>();
		private Context context;

		public DisrictAdapter(Context context, List<SourceEnumBean> list) {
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

			// Inflates a new row on every call and never reuses convertView.
			View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_source_lv, parent, false);
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.cust_source_iv_img);
			TextView tv = (TextView) view.findViewById(R.id.cust_source_tv);
			SourceEnumBean item = list.get(position);
			if (item != null) {
				tv.setText(item.getV());
				checkbox.setChecked(item.isChecked());
			}
			return view;
		}
	}
}
