package com.galnovex.cysatec.newcustomer.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BasePresenter;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.newcustomer.model.CustomerDetailModel;
import com.galnovex.cysatec.newcustomer.view.CustomerDetailView;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * Presenter for the customer detail screen; every network callback checks the view before touching
 * it, and errors go to showMessage with the server's description and code.
 */
public class CustomerDetailPresenter implements BasePresenter {
	private final CustomerDetailView view;
	private final CustomerDetailModel model;
	private final Context mContext;

	public CustomerDetailPresenter(CustomerDetailView view) {
		// Holds the application context, not the view's, so string lookups outlive the screen.
		this.mContext = BaseApplication.getInstance();
		this.view = view;
		// The view gets its presenter back during construction, so the view must be non-null here
		// even though callbacks later check for null.
		this.view.setPresenter(this);
		this.model = new CustomerDetailModel();
	}


	public void requestCustomerDetailInfo(String customerId) {
		// An empty or null id sends no request, so the view gets neither success nor error.
		if(!TextUtils.isEmpty(customerId)){
			model.requestCustomerDetailInfo(customerId, new HttpAsynCallback<CustomerSummaryInfo>() {

				@Override
				public void onAsynSuccess(CustomerSummaryInfo t, Object obj) {
					if(viewIsNotNull()){
						view.initHeader(t);
					}
				}

				@Override
				public void onAsynError(HttpException e, Object obj) {
					if(viewIsNotNull()){
						view.showMessage(e.getError_description(), e.getError_code());
					}
				}

				@Override
				public CustomerSummaryInfo parseData(Gson gson, String json) {
					return gson.fromJson(json, CustomerSummaryInfo.class);
				}
			});
		}
	}

	public void concernCustomer(String customerId, int current) {
		if(!TextUtils.isEmpty(customerId)){
			// The success result is ignored; only the callback matters, so parseData returns an
			// empty string.
			model.concernCustomer(customerId, current, new HttpAsynCallback<String>() {

				@Override
				public void onAsynSuccess(String t, Object obj) {
					if(viewIsNotNull()){
						view.concernOrCancelCustomerSuccess();
					}
				}

				@Override
				public void onAsynError(HttpException e, Object obj) {
					if(viewIsNotNull()){
						view.showMessage(e.getError_description(), e.getError_code());
					}
				}

				@Override
				public String parseData(Gson gson, String json) {
					return "";
				}
			});
		}
	}

	public void requestConfig() {
		model.requestConfig(new HttpAsynCallback<UserDefineTabConfigObject>() {

			@Override
			public UserDefineTabConfigObject parseData(Gson gson, String json) {
				return gson.fromJson(json, UserDefineTabConfigObject.class);
			}

			@Override
			public void onAsynSuccess(UserDefineTabConfigObject config, Object obj) {
				if(viewIsNotNull()){
					// Assumes a non-null config; a null parse result would throw here.
					view.setConfig(config.getTabsDisplay());
				}
			}

			@Override
			public void onAsynError(HttpException e, Object obj) {
				if(viewIsNotNull()){
					view.showMessage(e.getError_description(), e.getError_code());
				}
			}
		});
	}
	public void requestSignConfig(){
		model.requestSignConfig(new HttpAsynCallback<SignConfigEnty>(){

			@Override
			public SignConfigEnty parseData(Gson gson, String json) {
				// An empty body yields null, which onAsynSuccess turns into the "no sign config"
				// message with code 0.
				return TextUtils.isEmpty(json) ? null : gson.fromJson(json, SignConfigEnty.class);
			}

			@Override
			public void onAsynSuccess(SignConfigEnty config, Object obj) {
				if(config == null){
					if(viewIsNotNull()){
						view.showMessage(mContext.getString(R.string.no_sign_config_info), 0);
					}
				}else{
					if(viewIsNotNull()){
						view.signIn(config);
					}
				}
			}

			@Override
			public void onAsynError(HttpException e, Object obj) {
				if(viewIsNotNull()){
					view.showMessage(e.getError_description(), e.getError_code());
				}
			}
			
		});
	}
	public String getDefaultAddress(CustomerDetail customer) {
		return model.getDefaultAddress(customer);
	}

	public String[] getPhoneList(CustomerDetail customer) {
		return model.getPhoneList(customer);
	}

	/**
	 * Always true after construction, since view is final and dereferenced in the constructor.
	 */
	private final boolean viewIsNotNull() {
		return view != null;
	}
}
