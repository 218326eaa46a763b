package com.galnovex.cysatec.customerhighsea.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.CustomerHighSeaSearchActivity;
import com.galnovex.cysatec.customerhighsea.adapter.CustomerHighSeaAdapter;
import com.galnovex.cysatec.customerhighsea.bean.CustomerHighSeaBean;
import com.galnovex.cysatec.customerhighsea.bean.CustomerHighSeaObj;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 客户公海  CustomerHighSeaFragment
 */
@SuppressWarnings("unchecked")
public class CustomerHighSeaFragment extends AbsBaseFragment{
	/**
	 * type  区分 CustomerHighSeaActivity / CustomerHighSeaSearchActivity
	 */
	private String type;
	private CustomerHighSeaAdapter adapter;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	
	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	
	private LinearLayoutManager layoutManager;
	private String searchStr;
	private final static String CUSTOMER_HIGH_SEA_LIST ="customerHighSeaList";

	
	/**
	 * Builds the fragment with its mode in the arguments; getBundle reads "type" back, so the key
	 * string must match there.
	 */
	public static CustomerHighSeaFragment getInstance(String type) {
		CustomerHighSeaFragment customerCommonListFragment = new CustomerHighSeaFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		customerCommonListFragment.setArguments(bundle);
		return customerCommonListFragment;
	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		// A missing "type" becomes "", which every check below treats as the list mode rather than
		// the search mode.
		type = bundle.getString("type", "");
	}

	@Override
	protected void setUpView(View view) {
		layoutManager = new LinearLayoutManager(getActivity());
		SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				adapter.resetPageNum();
				onPullDownToRefresh();
			}
		});
		
		initAdapter();
	}
	
	@Override
	public void registerComponent() {
		BusProvider.register(this);
	}
	
	protected void requestData() {
		adapter.resetPageNum();
		// In search mode nothing loads on entry; the list stays empty until onSearchOk supplies a
		// non-empty key.
		if(TextUtils.isEmpty(type)||!type.equals(CustomerHighSeaSearchActivity.activity_name)){
			onPullDownToRefresh();
		}
	}

	/**
	 * 搜索事件
	 * @param searchKey
	 */
	public boolean  onSearchOk(String searchKey) {
		boolean realOk = true;
		if (TextUtils.isEmpty(searchKey)) {
			realOk = false;
			showToast(context.getString(R.string.enter_filter_text));
		} else {
			adapter.clear();
			searchStr = searchKey;
			adapter.resetPageNum();
			postRefresh();
		}
		return realOk;
	}

	/**
	 * 清空 已开启 相关 数据
	 */
	public void clearData() {
		searchStr="";
		adapter.clear();
	}
	
	@Override
	protected int getInflateLayout() {
		return R.layout.fragment_customer_sea;
	}
	
	public void onPullDownToRefresh() {
			postRefresh();
	}
	
	private void postRefresh() {
		// In search mode an empty searchStr stops the request and only clears the spinner, so a
		// pull-down with no key shows a toast instead of fetching everything.
		if(!TextUtils.isEmpty(type)&&type.equals(CustomerHighSeaSearchActivity.activity_name)){/** 搜索 */
			if(!TextUtils.isEmpty(searchStr)){
				// Posting runs the spinner start and the request after the view is attached, so
				// setRefreshing takes effect even when called during setup.
				swipeRefreshLayout.post(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(true);
						request();
					}
				});
			}else{
				if(swipeRefreshLayout.isRefreshing()){
					swipeRefreshLayout.setRefreshing(false);
				}
				showToast(context.getString(R.string.enter_filter_text));
			}
		}else{/**  待开启  */
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
					request();
				}
			});
		}
	}

	/**
	 * Load-more in search mode with no key does nothing, while the page number has already been
	 * raised by onLoadMore.
	 */
	public void onPullUpToRefresh() {
		if(!TextUtils.isEmpty(type)&&type.equals(CustomerHighSeaSearchActivity.activity_name)){/** 搜索 */
			if(!TextUtils.isEmpty(searchStr)){
				request();
			}
		}else{/** 待开启 */
			request();
		}
	}
	
	private void request() {
		HttpUtil.request(new HttpParamsComble() {

			@Override
			public HashMap<String, String> createParamsMap() {
				HashMap<String, String> dataMap = new HashMap<String, String>();
				// Only the first page sends isOpen=1, asking the server to report whether the
				// public pool is enabled; later pages send 0.
				if (adapter.pageNum ==1) {					
					dataMap.put("isOpen", String.valueOf(1));// 是否开启公海  0 未开启，1开启(默认)
				} else {
					dataMap.put("isOpen", String.valueOf(0)); // 是否开启公海  0 未开启
				}
				dataMap.put("isChange", String.valueOf(0));// 是否换条件过滤
				dataMap.put("page", String.valueOf(adapter.pageNum));
				dataMap.put("rowsPerPage", String.valueOf(adapter.pageSize));
				// The search key is sent only when non-empty, so the list mode (searchStr null or
				// "") requests the unfiltered list.
				if(!TextUtils.isEmpty(searchStr)){
					dataMap.put("searchName", searchStr);
				}
				return dataMap;
			}

			@Override
			public String getBaseUrl() {
				return getString(R.string.customer_high_sea_list);
			}

			@Override
			public Object getTag() {
				return CUSTOMER_HIGH_SEA_LIST;
			}
		}, new HttpAsynCallback<CustomerHighSeaBean>() {
			@Override
			public CustomerHighSeaBean parseData(Gson gson, String data){
				CustomerHighSeaBean bean = null;
				if (!TextUtils.isEmpty(data)) {
					bean = gson.fromJson(data, CustomerHighSeaBean.class);
					// On the first page a bean whose open status is not 1 is turned into null,
					// which onAsynSuccess reads as "pool not enabled". Empty data also yields null
					// and so leads to the same exit.
					if(adapter.isFirstPage()){ // 第一页时校验公海是否开启
						if(bean.getOpenStatus() != 1){
							bean = null;
						}					
					}	
				}
				return bean;
			}

			@Override
			public void onAsynSuccess(CustomerHighSeaBean result, Object tag) {
				swipeRefreshLayout.setRefreshing(false);
				// A null result closes the host activity, on any page, not just the first.
				if(result == null){
					showToast("未开启客户公海功能！");
					getActivity().finish();
					return;
				}
				if(adapter != null){
					// The rob flag from the server decides whether rows open the detail screen;
					// see the item click below.
					adapter.setRob(result.getIsrob() == 1 ? true : false);
				}
				// Page 1 replaces the rows, later pages append to them.
				if (adapter.isFirstPage()) {
					adapter.setNewData(result.getBeans());
				} else {
					adapter.addMoreDataList(result.getBeans());
				}
			}
			
			@Override
			public void onAsynError(HttpException exception, Object tag) {
				swipeRefreshLayout.setRefreshing(false);
				handleHttpException(exception);
			}
		});
	}
	
	public void handleHttpException(HttpException exception) {
		// Errors with code 0 are dropped silently, without a log or a toast.
		if (exception.getError_code() != 0) {
			Logger.e("wangning", exception.showErrorMessage());
			showToast(exception.getError_description());
		}
	}
	
	private void initAdapter() {
		adapter = new CustomerHighSeaAdapter(getActivity(), new CustomerHighSeaAdapter.RobClickListener() {
			
			@Override
			public void onRobClickListener(BaseRecyclerViewHolder holder,CustomerHighSeaObj item) {
				requestrRob(holder, item);
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Rows open the customer detail only when rob mode is off.
				if(!adapter.isRob()){
				CustomerHighSeaObj obj = adapter.getItem(position);
					Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
					intent.putExtra("customerId", String.valueOf(obj.getId()));
					intent.putExtra("customerName", obj.getName());
					getActivity().startActivity(intent);
				}

			}
		});

		adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page number is raised before the request, so createParamsMap sends the next
				// page.
				adapter.increasePageNum();
				onPullUpToRefresh();
			}
		});
	}

	/**
	 * 抢夺 客户
	 */
	private void requestrRob( final BaseRecyclerViewHolder holder ,final CustomerHighSeaObj item) {
		swipeRefreshLayout.setRefreshing(true);
		HttpUtil.request(new HttpParamsComble() {

			@Override
			public HashMap<String, String> createParamsMap() {
				HashMap<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("ID", String.valueOf(item.getId()));
				return dataMap;
			}

			@Override
			public String getBaseUrl() {
				return context.getString(R.string.rob_customer);
			}

			@Override
			public Object getTag() {
				// The customer name serves as the request tag instead of a fixed constant.
				return item.getName();
			}
		}, new HttpAsynCallback<String>() {

			@Override
			public String parseData(Gson gson, String data) {
				return data;
			}

			@Override
			public void onAsynSuccess(String result, Object tag) {
				swipeRefreshLayout.setRefreshing(false);
				DialogUtil.showRobDialog(getActivity(), getString(R.string.sure),
						getString(R.string.rob_customer_success), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The row is dropped only after the user confirms the success
								// dialog; other screens are then told to refresh through the bus.
								adapter.getData().remove(item);
								adapter.notifyDataSetChanged();
								//  刷新 分析和 客户列表
								BusProvider.getInstance().post("anysisDataReflash");
							}
						},false);
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				swipeRefreshLayout.setRefreshing(false);
				// Re-enables the row's button on failure so the user can try again.
				holder.setClickable(R.id.selected, true);
				showToast(exception.getError_description());
			}
		});
	}
	
	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}
	
	@Subscribe
	public void selfFinish(String message) {
		// Expects a message of the form prefix + ":" + id. Only the part after the first ':' is
		// compared with the ids; a message ending in ':' has no second part and split[1] throws.
		if (message != null && message.startsWith(getString(R.string.reflash_customer_high_sea))&&message.contains(":")) {
			String[] split = message.split(":");
			String result = split[1];
			// The break right after remove keeps the for-each loop from touching the changed list
			// again, which would otherwise throw ConcurrentModificationException.
			for(final CustomerHighSeaObj obj : adapter.getData()){
				if(String.valueOf(obj.getId()).equals(result)){
					adapter.getData().remove(obj);
					adapter.notifyDataSetChanged();
					BusProvider.getInstance().post(getString(R.string.anysis_data_reflash));
					break;
				}
			}
		}
	}
	
}
