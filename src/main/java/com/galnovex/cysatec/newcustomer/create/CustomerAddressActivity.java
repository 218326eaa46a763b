package com.galnovex.cysatec.newcustomer.create;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.bean.CustomerAddress;
import com.galnovex.cysatec.bean.CustomerAddressResponse;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneREsponse;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that lists a customer's non-empty addresses and, on tap, makes the tapped one the
 * customer's default address. On success it posts events and closes.
 */
public class CustomerAddressActivity extends AbsBaseFragmentActivity {
	private ListView lv;
	private ImageView img_img87;
	private List<AddressOrPhoneObject> listItems;
	private AddressAdapter listItemAdapter;
	private TextView btn_back;
	private String customerId;
	private String addressType;
	/**
	 * Position of the row whose title matched the "type" extra. It is set by getView as rows are
	 * drawn and starts at 0.
	 */
	private int addressIndex = 0;
	private String address = null;
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);

		initListView();
	}

	@Override
	protected void setUpView(View view) {

	}

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewAppTheme;
	}

	@Override
	protected int getInflateLayout() {
		return 0;
	}

	private void initListView() {
		lv = (ListView) findViewById(R.id.activity_customer_address);
		btn_back = (TextView) findViewById(R.id.activity_address_btn_back);
		img_img87 = (ImageView) findViewById(R.id.address_img_listisnull);

		lv.setOnItemClickListener(onItemClick);
		btn_back.setOnClickListener(btnOnclick);

		// Both extras are read here. addressType is later compared with equals() in getView, so a
		// missing "type" extra throws once rows are drawn.
		customerId = getIntent().getStringExtra("customerId");
		addressType = getIntent().getStringExtra("type");

		getCustomList();
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getChildAt indexes visible child views, not adapter positions, so addressIndex is
			// shifted by the first visible position and an off-screen row is skipped. The row is
			// restyled before the request is sent, so it stays restyled even if the request fails.
			View defaultRow = lv.getChildAt(addressIndex - lv.getFirstVisiblePosition());
			if (defaultRow != null) {
				ImageView btn_iv = (ImageView) defaultRow.findViewById(R.id.cust_iv_img);
				btn_iv.setBackgroundResource(R.drawable.btn_sel);
			}
			// Copied into fields because the async success callback reads them later, after this
			// method has returned.
			type = listItems.get(position).getAddressType();
			address =listItems.get(position).getAddress();
			showProgressDialog();
			submitConf();
		}

	};

	private View.OnClickListener btnOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	private void submitConf() {
		HttpUtil.request(new HttpParams() {
			@Override
			public String getBaseUrl() {
				return getString(R.string.set_custom_default_address);
			}

			@Override
			public HashMap<String, String> getRequestParams() {
				// Sends the type of the tapped item, not the "type" extra from the intent.
				return getParam(customerId, type);
			}

			@Override
			public Object getTag() {
				return getClass().getSimpleName();
			}
		}, new HttpAsynCallback() {

			@Override
			public void onAsynSuccess(Object o, Object tag) {
				Toast.showToast(CustomerAddressActivity.this, "设置成功");
				dismissProgressDialog();
				// Two separate bus posts follow: a generic update event, then the chosen address
				// and type for listeners that take the value directly.
				BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
				AddressOrPhoneObject message = new AddressOrPhoneObject();
				message.setAddress(address);
				message.setAddressType(type);
				BusProvider.getInstance().post(message);
				finish();
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				Toast.showToast(CustomerAddressActivity.this, exception.showErrorMessage());
				dismissProgressDialog();
			}

			@Override
			public Object parseData(Gson gson, String data) {
				// The response body is ignored, and onAsynSuccess gets null here.
				return null;
			}
		});
	}

	/**
	 * Wraps the request in a response-shaped object, so the server receives a single "param" field
	 * holding JSON whose data member has id, addressType and typeFlag 1.
	 */
	private HashMap<String, String> getParam(String customerId, int addressType) {
		CustomerAddress object = new CustomerAddress();
		object.setId(customerId);
		object.setAddressType(addressType);
		object.setTypeFlag(1);

		CustomerAddressResponse customerAddressResponse = new CustomerAddressResponse();
		customerAddressResponse.data = object;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", GsonUtils.ObjectToJson(customerAddressResponse));
		return map;
	}

	private void getCustomList() {
		HttpUtil.request(new HttpParamsComble() {

			@Override
			public String getBaseUrl() {
				return getString(R.string.get_custom_address_list);
			}

			@Override
			public HashMap<String, String> createParamsMap() {
				return new HashMap<String, String>() {
					{
						put("ID", customerId);
					}
				};
			}

			@Override
			public Object getTag() {
				return getClass().getSimpleName();
			}

		}, new HttpAsynCallback<AddressOrPhoneREsponse>() {
			@Override
			public AddressOrPhoneREsponse parseData(Gson gson, String data) {
				return gson.fromJson(data, AddressOrPhoneREsponse.class);
			}

			@Override
			public void onAsynSuccess(AddressOrPhoneREsponse object, Object tag) {
				// The result is never null, but formatData iterates object.list directly, so a
				// response without a list throws here.
				listItems = formatData(object.list);

				if (listItems != null && listItems.size() != 0) {
					img_img87.setVisibility(View.GONE);
				} else {
					img_img87.setVisibility(View.VISIBLE);
				}

				listItemAdapter = new AddressAdapter(CustomerAddressActivity.this, listItems);

				lv.setAdapter(listItemAdapter);
				listItemAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				img_img87.setVisibility(View.VISIBLE);
				Toast.showToast(CustomerAddressActivity.this, exception.showErrorMessage());
			}
		});
	}

	/**
	 * Keeps only entries with a non-null, non-empty address. Order is preserved, and the result is
	 * a new list even when nothing is dropped.
	 */
	private List<AddressOrPhoneObject> formatData(List<AddressOrPhoneObject> list) {
		List<AddressOrPhoneObject> customObjectList = new ArrayList<>();
		for (AddressOrPhoneObject addressOrPhoneObject : list) {
			if(!TextUtils.isEmpty(addressOrPhoneObject.getAddress())){
				customObjectList.add(addressOrPhoneObject);				
			}
		}
		return customObjectList;
	}

	public class AddressAdapter extends BaseAdapter {
		private List<AddressOrPhoneObject> list = new ArrayList<AddressOrPhoneObject>();
		private Context context;

		public AddressAdapter(Context context, List<AddressOrPhoneObject> list) {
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
			// Inflates a new row on every call and ignores convertView. Each row is rebuilt from
			// scratch, so no selected state carries over from a recycled row.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_customer_lv, parent, false);
			TextView title = (TextView) convertView.findViewById(R.id.cust_tv_title);
			TextView address = (TextView) convertView.findViewById(R.id.cust_tv_address);
			ImageView img = (ImageView) convertView.findViewById(R.id.cust_iv_img);

			AddressOrPhoneObject item = list.get(position);
			if (null != item) {

				String addressTitle = CustomerUtil.getAddressNameForKey(context, item.getAddressType());
				title.setText(addressTitle);
				address.setText(item.getAddress());
				// Compares the display name for the item's type with the "type" extra. This marks
				// the current default and records its position as a side effect of drawing.
				if (addressType.equals(addressTitle)) {
					img.setBackgroundResource(R.drawable.btn_sele);
					addressIndex = position;
				}
			}
			return convertView;
		}
	}
}
