package com.galnovex.cysatec.customer;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.util.Log;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerObjectResponse;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbsBaseCustomerListFragment extends AbsBaseFragment {

	private CustomerListParams customerListParams;

	public static final String CUSTOMER_LIST_HTTP_TAG = "customer_list";

	@CallSuper
	@Override
	protected void getBundle(Bundle bundle) {
		customerListParams = (CustomerListParams) bundle
				.getSerializable("key_customer_request_param");
	}

	public void setCustomerListParams(CustomerListParams customerListParams) {
		this.customerListParams = customerListParams;
	}

	/**
	 * Builds the customer-list request. customerListParams must be set first, through the bundle
	 * or the setter, or createParamsMap throws.
	 */
	public void request(final int pageNum, final int pageSize) {
		HttpUtil.request(new HttpParamsComble() {
			@Override
			public String getBaseUrl() {
				return getString(R.string.customer_list);
			}

			@Override
			public HashMap<String, String> createParamsMap() {
				HashMap<String, String> dataMap = new HashMap<>();
				dataMap.put("listMode", customerListParams.getViewMode());
				dataMap.put("concern", customerListParams.getIsConcern() + "");
				dataMap.put("scope", customerListParams.getScope() + "");
				dataMap.put("page", pageNum + "");
				dataMap.put("isShow", "1");
				// Sorting and page size are sent only when pageSize is positive. Otherwise the
				// server uses its own defaults.
				if (pageSize > 0) {

					dataMap.put("sortDir", "desc");
					dataMap.put("rowsPerPage", String.valueOf(pageSize));
				}
				// getCommands never returns null, so filter conditions are serialized to JSON only
				// when at least one exists.
				if (!CollectionsUtil.isEmpty(customerListParams.getCommands())) {
					dataMap.put("conds", GsonUtils.ObjectToJson(customerListParams.getCommands()));
				}
				Log.e("yy", "createParamsMap: toString = " + dataMap.toString());
				return dataMap;

			}

			@Override
			public Object getTag() {
				return CUSTOMER_LIST_HTTP_TAG;
			}
		}, new HttpAsynCallback<CustomerObjectResponse.Data>() {
			@Override
			public CustomerObjectResponse.Data parseData(Gson gson, String data) {
				return gson.fromJson(data, CustomerObjectResponse.Data.class);
			}

			@Override
			public void onAsynSuccess(CustomerObjectResponse.Data data, Object tag) {
				// The event reads data's fields, so it is posted only when data is present.
				if (data != null) {
					CustomerEvent customerEvent = new CustomerEvent(CustomerEvent.ACTION_SEA_STRING);
					customerEvent.setIsShow(data.isShowButton);
					customerEvent.setSeaCount(data.overNum);
					customerEvent.setIsLink(data.isLink);
					BusProvider.getInstance().post(customerEvent);
				}

				if (data != null && data.list != null) {
					onRequestComplete(data.list);
				} else {
					onRequestComplete(CollectionsUtil.<CustomerObject>createEmptyCollection());
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				// On failure, an empty list is delivered first so the subclass can finish its
				// loading state, and only then is the error shown.
				onRequestComplete(CollectionsUtil.<CustomerObject>createEmptyCollection());
				handleHttpException(exception);
			}
		});
	}

	public void handleHttpException(HttpException e) {
		// Error code 0 shows no toast.
		if (e.getError_code() != 0) {
			Toast.showToast(context, e.showErrorMessage());
		}
	}

	protected abstract void onRequestComplete(List<CustomerObject> data);

	public static class CustomerListParams extends BaseObject {
		private String viewMode;
		private int scope;
		private List<ServerFilterCommand> commands;
		private int isConcern;
		private String titleKey;

		public String getViewMode() {
			return viewMode;
		}

		public void setViewMode(String viewMode) {
			this.viewMode = viewMode;
		}

		public int getScope() {
			return scope;
		}

		public void setScope(int scope) {
			this.scope = scope;
		}

		/**
		 * Returns a fresh empty list when unset, so items added to it are not stored.
		 */
		public List<ServerFilterCommand> getCommands() {
			return commands == null ? new ArrayList<ServerFilterCommand>() : commands;
		}

		public void setCommands(List<ServerFilterCommand> commands) {
			this.commands = commands;
		}

		public int getIsConcern() {
			return isConcern;
		}

		public void setIsConcern(int isConcern) {
			this.isConcern = isConcern;
		}

		public String getTitleKey() {
			return titleKey;
		}

		public void setTitleKey(String titleKey) {
			this.titleKey = titleKey;
		}
	}
}
