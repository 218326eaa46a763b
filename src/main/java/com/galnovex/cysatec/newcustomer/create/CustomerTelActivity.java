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
 *客户主界面页面修改默认地址，默认电话
 */
public class CustomerTelActivity extends AbsBaseFragmentActivity{
	private ListView lv; //默认电话listview
	private ImageView btn_back; //返回按钮
	private List<AddressOrPhoneObject> listItems;
	private DisrictAdapter listItemAdapter;
	/**
	 * phoneIndex is the adapter position of the row whose label matches phoneType. It is set in
	 * getView and used on click to clear that row's mark. addressType and tel hold the tapped
	 * row's values for submitConf.
	 */
	private int phoneIndex=0,addressType=0;
	private String customerId,tel,phoneType;
	private ImageView img_img87;//空视图
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_tel);
		// Both extras are read without defaults. "type" is later compared with equals() in
		// getView, so it must be present and non-null before the list loads.
		customerId=getIntent().getExtras().getString("customerId");
		phoneType=getIntent().getExtras().getString("type");
		initListView();
	}

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewAppTheme;
	}


	@Override
	protected int getInflateLayout() {
		return 0;
	}

	@Override
	protected void setUpView(View convertView) {
		
	}

	//初始化view和listview
	private void initListView() {
		lv = (ListView) this.findViewById(R.id.activity_cus_tel);
		btn_back = (ImageView) this.findViewById(R.id.cust_tel_btn_back);
		img_img87 = (ImageView) this.findViewById(R.id.tel_img_listisnull);
		lv.setOnItemClickListener(onItemClick);
		btn_back.setOnClickListener(btnOnclick);
		// The list is fetched once per creation. Rows, the empty view and listItems all come from
		// this single request.
		getCustomList();
	}

	/**
	 * 提交选中的默认地址，上传服务器
	 */
	private void submitConf(){
		HttpUtil.request(new HttpParams() {
			@Override
			public Object getTag() {
				return null;
			}
			@Override
			public HashMap<String, String> getRequestParams() {
				// The request reads addressType at send time, so it must be assigned before
				// submitConf is called, as onItemClick does.
				return getParam(customerId,addressType);
			}
			@Override
			public String getBaseUrl() {
				return getString(R.string.set_custom_default_address);
			}
		}, new HttpAsynCallback() {
			@Override
			public void onAsynSuccess(Object o, Object tag) {
				// On success the dialog is closed, listeners are notified, and the screen
				// finishes. The progress dialog is dismissed on both success and error, so callers
				// must show it first.
				Toast.showToast(CustomerTelActivity.this,"设置成功");
				dismissProgressDialog();
				// Two bus posts go out. The generic update event comes first, then an object
				// carrying the chosen tel and addressType so receivers can show the new default
				// without refetching.
				BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
				AddressOrPhoneObject message = new AddressOrPhoneObject();
				message.setTel(tel);
				message.setAddressType(addressType);
				BusProvider.getInstance().post(message);
			    CustomerTelActivity.this.finish();
			}
			@Override
			public void onAsynError(HttpException exception, Object tag) {
				Toast.showToast(CustomerTelActivity.this,exception.showErrorMessage());
				dismissProgressDialog();
			}
			@Override
			public Object parseData(Gson gson, String data) {
				return null;
			}
		});
	}

	//提交所需参数值，给服务器传送id和电话地址类型
	private HashMap<String, String> getParam(String customerId, Integer phoneType) {
		CustomerAddress object= new CustomerAddress();
		object.setId(customerId);
		object.setAddressType(phoneType);
		object.setTypeFlag(2);
		CustomerAddressResponse customerAddressResponse = new CustomerAddressResponse();
		customerAddressResponse.data=object;
		HashMap<String, String> map = new HashMap<String, String>();
		// The whole body is one "param" field holding the JSON of a response wrapper whose data is
		// the CustomerAddress.
		map.put("param", GsonUtils.ObjectToJson(customerAddressResponse));
		return map;
	}

	//获取客户电话列表
	private void getCustomList() {
		HttpUtil.request(new HttpParamsComble() {
			@Override
			public Object getTag() {
				return getClass().getSimpleName();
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
			public String getBaseUrl() {
				return getString(R.string.get_custom_address_list);
			}
		}, new HttpAsynCallback<AddressOrPhoneREsponse>() {
			@Override
			public void onAsynSuccess(AddressOrPhoneREsponse object,
									  Object tag) {
				// Entries without a phone number are dropped before display. If none remain, the
				// empty image is shown instead of rows.
				listItems=formatData(object.list);
				if(listItems == null || listItems.size() == 0){
					img_img87.setVisibility(View.VISIBLE);
				}else {
					img_img87.setVisibility(View.GONE);
				}
				listItemAdapter = new DisrictAdapter(CustomerTelActivity.this,listItems);
				lv.setAdapter(listItemAdapter);
				listItemAdapter.notifyDataSetChanged();
			}

			@Override
			public AddressOrPhoneREsponse parseData(Gson gson, String data) {
				return gson.fromJson(data, AddressOrPhoneREsponse.class);
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				// A failed fetch also shows the empty image, and the list keeps no adapter.
				img_img87.setVisibility(View.VISIBLE);
				Toast.showToast(CustomerTelActivity.this,exception.showErrorMessage());

			}
		});
	}
	
	/**
	 * @param list 原始列表，过滤掉电话为空的项
	 * @return 电话不为空的列表
	 */
	private List<AddressOrPhoneObject> formatData(
			List<AddressOrPhoneObject> list) {
		List<AddressOrPhoneObject> customObjectList = new ArrayList<AddressOrPhoneObject>();
		// Input order is kept. Each item's tel is tested with TextUtils.isEmpty, so both null and
		// "" are removed.
		for(AddressOrPhoneObject customObject:list){
			if(!TextUtils.isEmpty(customObject.getTel())){
				customObjectList.add(customObject);
			}
		}
		return customObjectList;
	}

	/**
	 * 自定义电话适配器
	 */
	public class DisrictAdapter extends BaseAdapter {
		private Context context;
		private List<AddressOrPhoneObject> list = new ArrayList<AddressOrPhoneObject>();

		public DisrictAdapter(Context context, List<AddressOrPhoneObject> list) {
			this.context = context;
			this.list = list;
		}
		public int getCount() {
			return list == null ? 0 : list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			return 0;
		}

        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call. Because of this, the selected background set
            // below cannot carry over to a recycled row at another position.
            View  view = LayoutInflater.from(context).inflate(R.layout.activity_customer_tel_lv, parent, false);
            TextView cust_tel_number = (TextView) view.findViewById(R.id.cust_tel_number);
            TextView cust_tel_title = (TextView) view.findViewById(R.id.cust_tel_title);
            ImageView img = (ImageView) view.findViewById(R.id.cust_tel_img);
            AddressOrPhoneObject item = list.get(position);
            if (item != null) {
                // The row label comes from addressType. Selection is decided by comparing that
                // label text with phoneType, so the "type" extra must hold the same label string,
                // not a numeric code.
                String phoneTitle = CustomerUtil.getNameForKey(context,item.addressType);
                cust_tel_number.setText(item.getTel());
                cust_tel_title.setText(phoneTitle);
                if (phoneType.equals(phoneTitle)) {
                    img.setBackgroundResource(R.drawable.btn_sele);
                    phoneIndex = position;
                }
            }
            return view;
        }
	}
	
	//listView的点击事件
	AdapterView.OnItemClickListener onItemClick =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The old mark is cleared on the visible child for phoneIndex, if shown, before the
			// tapped row's values are taken.
			View oldChild = lv.getChildAt(phoneIndex - lv.getFirstVisiblePosition());
			if (oldChild != null) {
				ImageView img1 = (ImageView)oldChild.findViewById(R.id.cust_tel_img);
				img1.setBackgroundResource(R.drawable.btn_sel);
			}
			addressType=listItems.get(position).getAddressType();
			tel=listItems.get(position).getTel();
			// The dialog must be shown before submitConf, because both of its callbacks dismiss
			// it.
			showProgressDialog();
			submitConf();
		}
	};
	
	//监听返回事件
	private View.OnClickListener btnOnclick = new View.OnClickListener() {
		public void onClick(View v) {
			CustomerTelActivity.this.finish();			
		}
	};

}
