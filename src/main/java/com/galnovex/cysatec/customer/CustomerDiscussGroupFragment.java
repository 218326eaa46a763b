package com.galnovex.cysatec.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseListFragment;
import com.galnovex.cysatec.chat.entity.CKIMChatGroup;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.contact.AbsMailListActivity;
import com.galnovex.cysatec.customer.adapter.CustomerDiscussGroupAddAdapter;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;

import java.util.List;

/**
 * 讨论组列表
 */
public class CustomerDiscussGroupFragment extends
        AbsBaseListFragment<PullToRefreshListView, CustomerDiscussGroupAddAdapter> {
    private String titleStr;

    /**
     * Discussion groups shown to pick from; the title comes from the "Name" argument set in
     * getInstance.
     */
    @Override
    public int getTopbarId() {
        return R.id.topbar;
    }

    @Override
    public int getAdapterViewId() {
        return R.id.search_ListView;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.no_content_img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_add;
    }

    @Override
    public void configTopbar(Topbar topbar) {
        topbar.showConfig(titleStr);
        topbar.setmListener(new TopbarClickListenerAdapter(){
            @Override
            public void onButton1Click(View v) {
                // Back pops this fragment when it was pushed onto the back stack; otherwise it is
                // the only page and the host activity is closed.
                if(getFragmentManager().getBackStackEntryCount() > 0){
                    getFragmentManager().popBackStack() ;
                }else{
                    getMailActivity().finish();
                }
            }
        });
    }

    /**
     * The title travels in the arguments bundle under "Name", which getBundle reads back, so it
     * survives fragment recreation.
     */
    public static CustomerDiscussGroupFragment getInstance(String titleStr) {
        CustomerDiscussGroupFragment customerDiscussGroupFragment = new CustomerDiscussGroupFragment();
        Bundle bundle = new Bundle() ;
        bundle.putString("Name", titleStr) ;
        customerDiscussGroupFragment.setArguments(bundle) ;
        return customerDiscussGroupFragment ;
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
        titleStr = savedInstanceState.getString("Name");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * The fragment only works inside an AbsMailListActivity; any other host throws as soon as
     * navigation or selection is needed.
     */
    private AbsMailListActivity getMailActivity() {
        if (!(context instanceof AbsMailListActivity)) {
            throw new UnsupportedOperationException("父类不是mailListActivity");
        } else {
            return (AbsMailListActivity) context;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomerDiscussGroupAddAdapter adapter = getAdapter();
        // Pull-to-refresh adds header rows, so the click position is shifted by the header count
        // before indexing the adapter.
        CKIMChatGroup chatGroup = adapter.getItem(position - getAdapterView().getRefreshableView().getHeaderViewsCount());
        // Opening a group shows its members with the group name as title and the group id as the
        // member query key, with the mobile-number restriction off.
        getMailActivity().changeFragment(CustomerDiscussUserFragment.getInstance(chatGroup.getName(), chatGroup.getId(), false), "discuss_detail");
    }


    /**
     * Groups are read synchronously from the IM manager, so the refresh indicator is closed right
     * after the list is replaced.
     */
    private void requestDiscussions() {
        List<CKIMChatGroup> chatGroupList = IMChatManagerDecorator.getInstance().getAllChatGroup();
        getAdapter().updateData(chatGroupList);
        getAdapterView().onRefreshComplete();
    }

    @Override
    public CustomerDiscussGroupAddAdapter initAdapter() {

        return new CustomerDiscussGroupAddAdapter(context);
    }

    @Override
    protected void setAdapterToAdapterView(PullToRefreshListView pullToRefreshListView, CustomerDiscussGroupAddAdapter customerDiscussGroupAddAdapter) {
        pullToRefreshListView.setAdapter(customerDiscussGroupAddAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestDiscussions();
    }

    @Override
    protected void configAdapterList() {
        getAdapterView().setOnRefreshListener(this);
        getAdapterView().setOnItemClickListener(this);
        // Pulling is disabled; the list is filled once through requestData.
        getAdapterView().setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void requestData() {
        requestDiscussions();
    }

}
