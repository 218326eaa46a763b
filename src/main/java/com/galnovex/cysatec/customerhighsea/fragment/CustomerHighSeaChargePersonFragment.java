package com.galnovex.cysatec.customerhighsea.fragment;

import android.content.DialogInterface;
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
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.base.esn.util.DialogUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.clue.MyDepartUserActivity;
import com.galnovex.cysatec.customerhighsea.adapter.CustomerHighSeaChargePersionFragmentAdapter;
import com.galnovex.cysatec.customerhighsea.bean.CustomerHighSeaBean;
import com.galnovex.cysatec.customerhighsea.bean.CustomerHighSeaObj;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists high-sea customers page by page and lets the user pick a new owner for one of them; a
 * successful assignment removes that customer from the list.
 */
public class CustomerHighSeaChargePersonFragment extends AbsBaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CustomerHighSeaChargePersionFragmentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private static final String CHARGE_PERSON = "charge_person";
    private static final String CHARGE_PERSON_ASSIGNMENT = "charge_person_assignment";
    private CustomerHighSeaObj customerHighSeaObj;
    private List<MailObject> cList = new ArrayList<>();

    @Override
    protected void setUpView(View pView) {

        // Created before initAdapter, which attaches this manager to the RecyclerView; creating it
        // later would leave the list with no layout manager.
        layoutManager = new LinearLayoutManager(getActivity());
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1, so the success callback replaces
                // the data instead of appending to it.
                adapter.resetPageNum();
                onPullDownToRefresh();
            }
        });
        // Must run before requestData, which dereferences adapter.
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

    @Override
    public void onPullDownToRefresh() {
        postRefresh();
        request();
    }

    /**
     * Posted rather than set directly, so the spinner is shown after the layout has been attached
     * and measured.
     */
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

    /**
     * Shared by refresh and load-more; the adapter's current pageNum decides both the request and
     * whether the result replaces or extends the list.
     */
    private void request() {

        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<String, String>();
                // isOpen is 1 only for the first page and 0 for every later page.
                if (adapter.pageNum == 1) {
                    dataMap.put("isOpen", String.valueOf(1));

                } else {
                    dataMap.put("isOpen", String.valueOf(0));
                }
                dataMap.put("isChange", String.valueOf(1));

                dataMap.put("page", String.valueOf(adapter.pageNum));
                dataMap.put("rowsPerPage", String.valueOf(adapter.pageSize));
                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.customer_high_sea_list);
            }

            @Override
            public Object getTag() {
                return CHARGE_PERSON;
            }
        }, new HttpAsynCallback<CustomerHighSeaBean>() {

            @Override
            public CustomerHighSeaBean parseData(Gson gson, String data) {
                return TextUtils.isEmpty(data) ? null : gson.fromJson(data, CustomerHighSeaBean.class);
            }

            @Override
            public void onAsynSuccess(final CustomerHighSeaBean result, Object tag) {
                swipeRefreshLayout.setRefreshing(false);
                if (result == null)
                    return;
                // Reads pageNum when the response arrives, not when it was sent, so a page change
                // in between decides replace versus append.
                if (adapter.isFirstPage())
                    adapter.setNewData(result.getBeans());
                else
                    adapter.addMoreDataList(result.getBeans());
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                swipeRefreshLayout.setRefreshing(false);
                if (!adapter.isFirstPage())
                    adapter.pageNum--;
                handleHttpException(exception);
            }
        });
    }

    /**
     * An error code of 0 is treated as no error, and nothing is shown or logged.
     */
    public void handleHttpException(HttpException exception) {
        if (exception.getError_code() != 0) {
            Logger.e("devuser", exception.showErrorMessage());
            showToast(exception.getError_description());
        }
    }

    private void initAdapter() {
        adapter = new CustomerHighSeaChargePersionFragmentAdapter(getActivity(), new CustomerHighSeaChargePersionFragmentAdapter.ItemClickListener() {
            @Override
            public void itemClick(BaseRecyclerViewHolder holder, CustomerHighSeaObj item) {
                // Remembers the clicked customer; the assignment request after the picker returns
                // reads its id from this field.
                customerHighSeaObj = item;
                Intent intent = new Intent(getActivity(), MyDepartUserActivity.class);
                intent.putExtra("type", 1002);
                // Passes the users chosen last time so the picker can start from them; on the
                // first click the list is empty.
                intent.putExtra("list", (Serializable) cList);
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before requesting, so the load-more request asks for the
                // next page and its result is appended.
                adapter.increasePageNum();
                onPullUpToRefresh();
            }
        });
    }


    /**
     * Checks neither requestCode nor resultCode; any non-null result carrying a non-empty "IS_G"
     * list opens the confirmation dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // the chosen users come back under "IS_G"; the first one becomes the new owner
            cList = (List<MailObject>) data.getSerializableExtra("IS_G");
            if (cList != null && !cList.isEmpty()) {
                final MailObject item = cList.get(0);
                showDialog(item);

            }
        }
    }

    private void showDialog(final MailObject item) {
        DialogUtil.showCustomDialog(getActivity(), getString(R.string.sure), String.format(getString(R.string.sure_customer_charge), item.getName()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs only when the dialog is confirmed; cancelling leaves the owner unchanged.
                requestChargePeron(item);
            }
        }, false);
    }

    public void requestChargePeron(final MailObject item) {

        swipeRefreshLayout.setRefreshing(true);
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("owner", String.valueOf(item.getId()));
                // customerHighSeaObj is the row clicked before the picker opened.
                dataMap.put("accountId", String.valueOf(customerHighSeaObj.getId()));
                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.charge_person_assignment);
            }

            @Override
            public Object getTag() {
                return CHARGE_PERSON_ASSIGNMENT;
            }
        }, new HttpAsynCallback<String>() {

            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(final String result, Object tag) {
                showToast("分派成功!");
                swipeRefreshLayout.setRefreshing(false);
                // Removes the first row whose id matches, then breaks, which also avoids modifying
                // the list while iterating over it further. A bus event named with the customer id
                // lets other screens refresh.
                final List<CustomerHighSeaObj> list = adapter.getData();
                for (CustomerHighSeaObj obj : list) {
                    if (obj.getId() == customerHighSeaObj.getId()) {
                        BusProvider.getInstance().post(getString(R.string.reflash_customer_high_sea) + ":" + obj.getId());
                        adapter.getData().remove(obj);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                swipeRefreshLayout.setRefreshing(false);
                handleHttpException(exception);
            }
        });
    }

}
