package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.customer.adapter.BaseCustomerRecyclerAdapter;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment that pages customer records into a RecyclerView. It shows a keyword search bar
 * when the bundle flag key_open_search_mode is set.
 */
public abstract class AbsCustomerListFragment extends AbsBaseCustomerListFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.searchEditText)
    EditText searchEditText;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.customerSearchLayout)
    LinearLayout searchLayout;
    @Bind(R.id.customer_create)
    LinearLayout createCustomerLayout;
    @Bind(R.id.tv_tip)
    TextView contactHint;
    private BaseCustomerRecyclerAdapter adapter;
    /**
     * Set once from the bundle. When true, no request is made until the user enters a keyword.
     */
    private boolean openSearchMode;
    private AbsBaseCustomerListFragment.CustomerListParams customerListParams;
    private LinearLayoutManager layoutManager;
    /**
     * Set by a search submit and cleared by cancel. While true, each completed request shows the
     * create-customer entry.
     */
    private boolean isInSearchMode;

    @Override
    protected void setUpView(View rootView) {
        // The layout manager is created here, so this call has to run before initAdapter attaches
        // it to the RecyclerView.
        initializeView();

        initAdapter();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Read here, before setUpView runs, because initializeView and requestData both branch on
        // it.
        openSearchMode = bundle.getBoolean("key_open_search_mode", false);
        customerListParams = (AbsBaseCustomerListFragment.CustomerListParams) bundle.getSerializable("key_customer_request_param");
    }

    @Override
    protected void requestData() {
        // In search mode the list stays empty until a keyword is submitted.
        if (!openSearchMode) {
            onPullDownToRefresh();
        }
    }

    public void initializeView() {
        if (openSearchMode) {
            configSearchView();
        }

        layoutManager = new LinearLayoutManager(getActivity());
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullDownToRefresh();
            }
        });
        changeRefreshLayoutProgressColor();
    }

    private void changeRefreshLayoutProgressColor() {
        // Runs after setSwipeRefreshLayoutColor, so the theme's colorPrimary replaces whatever
        // colours that call set.
        int resId = getAttrByTheme(context, R.attr.colorPrimary);
        swipeRefreshLayout.setColorSchemeResources(resId);
    }

    private void postRefresh() {
        if (swipeRefreshLayout != null) {
            // Posted rather than set directly, so the spinner still shows when this is called
            // before the layout has been measured.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }


    public abstract BaseCustomerRecyclerAdapter createAdapter();

    /**
     * Returns null before initAdapter has run.
     */
    public List<CustomerObject> getAdapterData() {
        return adapter != null ? adapter.getData() : null;
    }

    private void initAdapter() {
        // Subclasses must return a non-null adapter; it is dereferenced right away.
        adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomerObject customerObject = adapter.getItem(position);
                Intent intent = new Intent(context, NewCustomerDetailActivity.class);
                intent.putExtra("customerId", String.valueOf(customerObject.id));
                intent.putExtra("customerName",customerObject.name);
                getActivity().startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onPullUpToRefresh();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void setCustomerListParams(AbsBaseCustomerListFragment.CustomerListParams customerListParams) {
        super.setCustomerListParams(customerListParams);
        this.customerListParams = customerListParams;
    }

    @Override
    public void onPullDownToRefresh() {
        // Skips the request when the search box is empty in search mode and only stops the
        // spinner, so a pull gesture never lists all customers.
        if (openSearchMode && TextUtils.isEmpty(searchEditText.getText())) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            postRefresh();
            // resetPageNum makes the adapter treat the response as a first page, so
            // onRequestComplete replaces the data instead of appending.
            request(adapter.resetPageNum(), adapter.getPageSize());
        }
    }

    /**
     * Moves to the next page before requesting, so a page of size 20 at page 1 asks for page 2.
     */
    public void onPullUpToRefresh() {
        request(adapter.increasePageNum(), adapter.getPageSize());
    }

    @Override
    public void onRequestComplete(List<CustomerObject> result) {
        // The create-customer entry appears after every search result, including an empty one.
        swipeRefreshLayout.setRefreshing(false);
        if (isInSearchMode) {
            createCustomerLayout.setVisibility(View.VISIBLE);
            contactHint.setText(R.string.no_need_customer);
        }
        // A null result becomes an empty list, so page one is cleared rather than kept stale.
        if (result == null) {
            result = new ArrayList<>();
        }
        if (adapter.isFirstPage()) {
            adapter.setNewData(result);
        } else {
            adapter.addMoreDataList(result);
        }
    }

    public void sendRequest(AbsBaseCustomerListFragment.CustomerListParams customerListParams) {
        setCustomerListParams(customerListParams);
        postRefresh();
        request(adapter.resetPageNum(), adapter.getPageSize());
    }

    private void configSearchView() {
        searchLayout.setVisibility(View.VISIBLE);
        searchEditText.addTextChangedListener(new myTextWatcher());
        createCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerAddPermissionModel.PowerBuild()
                        .setmContext(getActivity())
                        .setForResult(false)
                        .setNeedFinish(false)
                        .build();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTvCancelClick();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return onSearchOk();
                }
                return false;
            }
        });
    }

    /**
     * Returning true consumes the IME search action. An empty or whitespace-only keyword returns
     * false and only shows a toast.
     */
    private boolean onSearchOk() {
        isInSearchMode = true;
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(context.getString(R.string.enter_filter_text));
            return false;
        } else {
            // Cleared before the request so old rows do not stay visible while the search runs.
            adapter.clear();
            addOrReplaceFilterCommand(keyword);
            request(adapter.resetPageNum(), adapter.getPageSize());
            return true;
        }
    }

    /**
     * Keeps at most one "Name" command in the params. Any earlier one is removed before the new
     * keyword command is appended.
     */
    private void addOrReplaceFilterCommand(String keyword) {
        ServerFilterCommand serverFilterCommand = new ServerFilterCommand("Name", 19, keyword, "");
        if (customerListParams == null) {
            customerListParams = new AbsBaseCustomerListFragment.CustomerListParams();
        }
        List<ServerFilterCommand> commands = customerListParams.getCommands();
        if (!CollectionsUtil.isEmpty(commands)) {
            for (ServerFilterCommand command : commands) {
                if (command.getName().equals("Name")) {
                    // Removing during a for-each is only safe because of the break right after it;
                    // iterating on would throw ConcurrentModificationException.
                    commands.remove(command);
                    break;
                }
            }
        }
        // Assumes getCommands() returns a mutable list even when it is empty.
        commands.add(serverFilterCommand);
        customerListParams.setCommands(commands);
        setCustomerListParams(customerListParams);
    }


    private class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This only ever shows the cancel button; clearing the text does not hide it. Only
            // onTvCancelClick hides it.
            if (!TextUtils.isEmpty(s)) {
                tvCancel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void onTvCancelClick() {
        // Clearing the text fires the watcher with an empty string, which leaves tvCancel as it
        // is, so it is hidden explicitly below.
        searchEditText.setText("");
        isInSearchMode = false;
        searchEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        tvCancel.setVisibility(View.GONE);
        createCustomerLayout.setVisibility(View.GONE);
    }
}
