package com.galnovex.cysatec.workField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.ProgressBarUtils;
import com.galnovex.cysatec.workField.model.CustomerSign;
import com.galnovex.cysatec.workField.model.MultiAddrSignModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lists a customer's addresses and signs in at the chosen one; the selection lives in
 * index, which stays -1 until a default address is drawn or a row is tapped.
 */
public class SignDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
											CustomerSign.OnProgressShowListener{
	//data
	private int index = -1;
	/**
	 * Stays true until the user taps a row, so a default address only claims the selection before
	 * any manual choice.
	 */
	private boolean isDefault = true;
    private AddressOrPhoneObject selectAddressEnty;
    private List<AddressOrPhoneObject> addressOrPhoneObjects;
	private CustomerDetail mCustomerDetail;
	private SignParamEnty signParamEnty;
	private SignConfigEnty signConfigEnty;
	private AddressObject addressObject;
	private String sign_content;
	private ArrayList<String> sign_img;
	
	//view
	private ListView mylist;
	private TextView title;
	private CustomerAdapter customerAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_normal_layout, null, false);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		title = (TextView) view.findViewById(R.id.title);
		
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		mylist = (ListView) view.findViewById(R.id.ls_more_address);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared on every open so a label from an earlier dialog is not carried into this
		// sign-in.
		KeyConstant.KEY_MUTILE_SIGN_STRING = "";
		mCustomerDetail = (CustomerDetail) getArguments().getSerializable("sign_more_address");
		signParamEnty = (SignParamEnty)getArguments().getSerializable("sign_more_address_location"); 
		signConfigEnty = (SignConfigEnty)getArguments().getSerializable("sign_more_configenty"); 
		addressObject = (AddressObject)getArguments().getSerializable("key_customer_sign_addr");
		sign_content = getArguments().getString("key_customer_sign_content");
		sign_img = getArguments().getStringArrayList("key_customer_sign_img");
		
		// Without a customer detail no adapter is set and the list stays empty; the positive
		// button would then toast because index remains -1.
		if (mCustomerDetail != null) {
			title.setText(mCustomerDetail.getName());
			addressOrPhoneObjects = mCustomerDetail.getAddressList();
			customerAdapter = new CustomerAdapter(addressOrPhoneObjects);
			mylist.setAdapter(customerAdapter);
			mylist.setOnItemClickListener(this);
		}
	}
	/**
	 * 设置默认选择的地址
	 */
	class CustomerAdapter extends BaseAdapter {

		/**
		 * Rows are inflated with the application context, not the activity, so they take no
		 * activity theme.
		 */
		private Context context = BaseApplication.getInstance();
		private List<AddressOrPhoneObject> data;

		CustomerAdapter(List<AddressOrPhoneObject> message) {
			data = message;
		}

		@Override
		public int getCount() {
			// The list comes straight from getAddressList and is not copied; a null list throws
			// here.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final AddressOrPhoneObject moreAddressEnty = data.get(position);
	 		CustomerHoder customerHoder;
			if (convertView == null) {
				customerHoder = new CustomerHoder();
				convertView = View.inflate(context, R.layout.dialog_item_moreaddress, null);
				customerHoder.cb_text = (RadioButton) convertView.findViewById(R.id.ctv_more_adress);
				customerHoder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				customerHoder.iv_hasbiao = (ImageView) convertView.findViewById(R.id.iv_hasbiao);
				convertView.setTag(customerHoder);
			} else {
				customerHoder = (CustomerHoder) convertView.getTag();
			}

			//判断是否有经纬度
			if(TextUtils.isEmpty(moreAddressEnty.getLat()) 
					|| TextUtils.isEmpty(moreAddressEnty.getLng()) 
					|| moreAddressEnty.getLat().equals("0.0")
					|| moreAddressEnty.getLng().equals("0.0")){
				customerHoder.iv_hasbiao.setImageResource(R.drawable.icon_location_gray);
			}else{
				customerHoder.iv_hasbiao.setImageResource(R.drawable.icon_location);
			}
			
			//设置地址类型
			int addtypes = moreAddressEnty.addressType;
			String nameType = CommonUtils.getAddrType(getActivity(), addtypes);
			//设置地址内容
			if(TextUtils.isEmpty(moreAddressEnty.getAddress())){
				customerHoder.tv_address.setText(nameType+":无地址");
			}else{
				customerHoder.tv_address.setText(nameType+":"+moreAddressEnty.getAddress());
			}
			// The row's view id carries the address type so onItemClick can read it back from the
			// clicked view.
			convertView.setId(moreAddressEnty.addressType);
			//默认选中默认地址
			int isDefaultIndex = moreAddressEnty.isDefaultAddress;//判断是否是默认地址
			// Selection by default happens while rows are drawn, so a default address that is
			// never scrolled into view is never selected; with several defaults, the last one
			// drawn wins.
			if(isDefaultIndex == 1 && isDefault){
				index = position;
				isDefault = true;
				convertView.setPressed(true);
			}
			//判断选择
			if(index == position){
				customerHoder.cb_text.setChecked(true);
			}else{
				customerHoder.cb_text.setChecked(false);
			}
			return convertView;
		}

		class CustomerHoder {
			TextView tv_address;
			RadioButton cb_text;
			ImageView iv_hasbiao;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap turns off default selection so a later redraw cannot move the choice back to the
		// default row.
		index = position;
		isDefault = false;
		int addressTypeId = view.getId();
		String addType = CommonUtils.getAddrType(getActivity(), addressTypeId);
		KeyConstant.KEY_MUTILE_SIGN_STRING = addType;
		// The selected row is noted here, but the positive button reads the address again from
		// index.
		selectAddressEnty = addressOrPhoneObjects.get(position);
		customerAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.negativeButton:
			//点击取消按钮时关闭对话框
			dismiss();
			break;
		case R.id.positiveButton:
			//选择了地址则按该地址签到，没有选择地址则提示
				if(index != -1){
					//保存地点的地址
					selectAddressEnty =  addressOrPhoneObjects.get(index);
					String addType = CommonUtils.getAddrType(getActivity(), selectAddressEnty.getAddressType());
					KeyConstant.KEY_MUTILE_SIGN_STRING = addType;
					mCustomerDetail.setLat(selectAddressEnty.getLat());
					mCustomerDetail.setLng(selectAddressEnty.getLng());
					MultiAddrSignModel multiAddrSignModel = new MultiAddrSignModel(getActivity(), mCustomerDetail);
					multiAddrSignModel.setProgressShowListener(this);
					multiAddrSignModel.sign(signConfigEnty, addressObject, sign_content, sign_img);
				}else{
					Toast.showToast(getActivity(), "请选择签到地址");
				}
			break;
		}
	}
	
	@Override
	public void showMoreAddrSign(SignConfigEnty signConfigEnty, CustomerDetail mCustomerDetail, AddressObject addressObject) {
	}
	@Override
	public void showProgressGps() {
		// The dialog closes as soon as the progress bar shows, so both callbacks dismiss it.
		dismiss();
		ProgressBarUtils.getInstance().showProgressBar(getActivity());
	}
	@Override
	public void dismissProgressGps() {
		ProgressBarUtils.getInstance().dismissProgressBar();
		dismiss();
	}
}
