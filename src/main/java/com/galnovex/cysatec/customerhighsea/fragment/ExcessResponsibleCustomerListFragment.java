package com.galnovex.cysatec.customerhighsea.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.TurnHighSeaActivity;
import com.galnovex.cysatec.customerhighsea.adapter.ExcessResponsibleCustomerListFragmentAdapter;
import com.galnovex.cysatec.customerhighsea.bean.ExcessResponsCustomerBean;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 客户公海  ExcessResponsibleCustomerListFragment   转移列表
 */
@SuppressWarnings("unchecked")
public class ExcessResponsibleCustomerListFragment extends AbsBaseFragment {
	private ExcessResponsibleCustomerListFragmentAdapter adapter;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	private LinearLayoutManager layoutManager;
	private final static String EXCESS_RESPONS_CUSTMOER_LIST = "excess_respons_customer_list";

	@Override
	protected void setUpView(View view) {
		// Registers with the bus here and unregisters in unRegisterComponent, so the two must stay
		// paired.
		BusProvider.register(this);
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
	protected void requestData() {
		adapter.resetPageNum();
		onPullDownToRefresh();
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.fragment_customer_sea;
	}

	/**
	 * Unlike CustomerHighSeaFragment, the spinner is posted but the request starts at once,
	 * without waiting for the post to run.
	 */
	public void onPullDownToRefresh() {
		postRefresh();
		request();
	}

	private void postRefresh() {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
	}

	public void onPullUpToRefresh() {
		request();
	}

	private void request() {
		HttpUtil.request(new HttpParamsComble() {

			@Override
			public HashMap<String, String> createParamsMap() {
				HashMap<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("page", String.valueOf(adapter.pageNum));
				dataMap.put("rowsPerPage", String.valueOf(adapter.pageSize));
				return dataMap;
			}

			@Override
			public String getBaseUrl() {
				return getString(R.string.excess_customer_list);
			}

			@Override
			public Object getTag() {
				return EXCESS_RESPONS_CUSTMOER_LIST;
			}
		}, new HttpAsynCallback<ExcessResponsCustomerBean>() {
			@Override
			public ExcessResponsCustomerBean parseData(Gson gson, String data) {
				ExcessResponsCustomerBean bean = null;
				if (!TextUtils.isEmpty(data)) {
					bean = gson.fromJson(data, ExcessResponsCustomerBean.class);
				}
				return bean;
			}

			@Override
			public void onAsynSuccess(ExcessResponsCustomerBean result, Object tag) {
				swipeRefreshLayout.setRefreshing(false);
				if (result == null) {
					return;
				}
				if (adapter.isFirstPage()) {
					adapter.setNewData(result.getExcessResponsCustomerObjs());
				} else {
					adapter.addMoreDataList(result.getExcessResponsCustomerObjs());
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				swipeRefreshLayout.setRefreshing(false);
				if (!adapter.isFirstPage()) {
					adapter.pageNum--;
				}
				handleHttpException(exception);
			}
		});
	}

	public void handleHttpException(HttpException exception) {
		if (exception.getError_code() != 0) {
			Logger.e("wangning", exception.showErrorMessage());
			showToast(exception.getError_description());
		}
	}

	private void initAdapter() {
		adapter = new ExcessResponsibleCustomerListFragmentAdapter(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		/**
		 * 进入转移 客户
		 */
		adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(), TurnHighSeaActivity.class);
				// The owner id and the over value go to TurnHighSeaActivity under the keys
				// "userId" and "over".
				intent.putExtra("userId",adapter.getItem(position).getOwner().id);
				intent.putExtra("over",adapter.getItem(position).getOver());
				startActivity(intent);
			}
		});

		adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				adapter.increasePageNum();
				onPullUpToRefresh();
			}
		});
	}

	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}

	@Subscribe
	public void selfFinish(String message) {
		// Any message ending with the refresh string reloads the list from page 1.
		if (message != null && message.endsWith(getString(R.string.reflash_data_excess_customer))) {
			adapter.resetPageNum();
			onPullDownToRefresh();
		}
	}

}
