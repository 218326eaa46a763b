package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.ContantObjectResponse;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.customer.adapter.NewCustomerContactAdapter;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CharacterParser;
import com.galnovex.cysatec.utils.PinyinComparator;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.view.ContactSideBar;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *客户详情内联系人列表
 */

public class CustomerContactListFragment extends BaseCustomerFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ContactSideBar.OnTouchingLetterChangedListener {

    @Bind(R.id.mListview)
    RecyclerView mListview;
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.dialog)
    TextView letterDialog;
    @Bind(R.id.sidrbar)
    ContactSideBar sideBar;
    @Bind(R.id.empty_view)
    ImageView emptyImage;

    private Gson gson = new Gson();
    private String customerId;
    private NewCustomerContactAdapter mAdapter;
    PopupWindow mPopupWindow;

    /**
     * The customer id is passed as an argument so it survives fragment recreation, and
     * handleArguments reads it back under the same key.
     */
    public static CustomerContactListFragment newInstance(String customerIds) {
        CustomerContactListFragment customerContactListFragment = new CustomerContactListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerIds);
        customerContactListFragment.setArguments(bundle);
        return customerContactListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_contact_list;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        customerId = bundle.getString("customerId");
    }

    @Override
    public void onRefresh() {
        // The host activity is notified first so it can reload its own data alongside this list.
        if (iRefreshListenerIsNotNull()) {
            mIRefreshListener.onRefreshRelativeActivity();
        }
        onPullDownToRefresh();
    }

    @Override
    protected void onPullDownToRefresh() {
        getRequstData();
    }

    @Override
    public void setRefresh(final boolean refresh) {
        // Loads only when a refresh is asked for and none is running, so repeated calls do not
        // queue duplicate requests.
        if (swipeRefreshLayout != null && refresh && !swipeRefreshLayout.isRefreshing()) {
            onPullDownToRefresh();
            // The spinner is switched on through post so it runs after layout; setting it before
            // the layout is measured may not show the indicator.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refresh);
                }
            });
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is used; -1 means no contact has that
        // section, so the list stays where it is.
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mListview.smoothScrollToPosition(position);
        }
    }

    public void getRequstData() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ID", customerId);
                return map;
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_customer_contacts);
            }

            @Override
            public Object getTag() {
                // The simple class name is used as the request tag, tying all requests from this
                // fragment to one tag.
                return CustomerContactListFragment.this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(final Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String object, Object tag) {
                List<ContactObject> listData = formatData(object);

                // The adapter is replaced with the whole sorted list, so each load fully
                // overwrites earlier results.
                mAdapter.setNewData(listData);
                mAdapter.notifyDataSetChanged();
                // The spinner is stopped on both success and error, so a failed load never leaves
                // it running.
                if (iRefreshListenerIsNotNull()) {
                    mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.showToast(getHostActivity(), exception.showErrorMessage());
                if (iRefreshListenerIsNotNull()) {
                    mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                }
            }
        });

    }

    /**
     * True hides the empty image, false shows it.
     */
    public final void showEmptyView(boolean hide) {
        emptyImage.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public List<ContactObject> formatData(String data) {
        List contactList = new ArrayList<ContactObject>();
        ContantObjectResponse.Data object;
        // A null response leaves the list empty, so the adapter is cleared rather than left with
        // stale rows.
        if (data != null) {
            object = gson.fromJson(data, ContantObjectResponse.Data.class);
            contactList = object.list;
            //节点容错
            for(int i=0;i<contactList.size();){
                ContactObject contactObject = (ContactObject) contactList.get(i);
                if(contactObject==null){
                    contactList.remove(i);
                    continue;
                }
                i++;
            }
            CharacterParser characterParser = CharacterParser.getInstance();
            PinyinComparator pinyinComparator = new PinyinComparator();

            for (Object aContactList : contactList) {

                ContactObject sortModel = (ContactObject) aContactList;

                //汉字转换成拼音
                String pinyin = characterParser.getSelling(sortModel.name);
                // Only the first letter of the pinyin decides the section, e.g. a name whose
                // pinyin starts with "zhang" becomes "Z".
                String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.section = sortString.toUpperCase();
                } else {
                    // Names whose first pinyin character is not A to Z (digits, symbols) are
                    // grouped under "#".
                    sortModel.section = "#";
                }
            }
            // 根据a-z进行排序源数据
            Collections.sort(contactList, pinyinComparator);
        }
        return contactList;
    }

    @Override
    protected void initView() {
        // Registers for contact detail events before loading, so changes made elsewhere trigger a
        // reload; unregistered in onDestroy.
        BusProvider.register(this);
        getInitView();
        getRequstData();
    }

    public void getInitView() {
        // The adapter must exist before the first request is sent, because the success callback
        // writes into it.
        mAdapter = new NewCustomerContactAdapter(getHostActivity());
        sideBar.setTextView(letterDialog);
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);

        mListview.setAdapter(mAdapter);
        mListview.setLayoutManager(getLinearLayoutManager());
        mListview.setHasFixedSize(false);
        mAdapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0026", null);

                Intent intent = new Intent();
                intent.setClass(getHostActivity(), ContactDetailActivity.class);
                intent.putExtra("contactId", mAdapter.getItem(position).id);
                startActivity(intent);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(this);
        //添加下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置下拉进度的主题颜色
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        // Starts the first load together with the spinner; initView then calls getRequstData as
        // well.
        setRefresh(true);
    }

    @Override
    public void scrollTop() {
        mListview.smoothScrollToPosition(0);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // The popup is created once and reused; its content view is rebuilt on every show.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        // 背景全透明的颜色
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // Clipping is off and size is match parent so the translucent layer covers the whole
        // screen.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    public View getPopupView() {
        View view = getPopupContactContenView();

        return view;
    }


    private View getPopupContactContenView() {
        View view = View.inflate(mContext, R.layout.popup_create_contact, null);
        $(view, R.id.create_contact_by_manually_tv).setOnClickListener(this);
        $(view, R.id.create_contact_by_address_tv).setOnClickListener(this);
        $(view, R.id.create_contact_by_scan_card_tv).setOnClickListener(this);
        view.setAlpha(0.8F);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the overlay closes it, and returning true keeps the touch from
                // reaching views beneath.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissPopupWindow(mPopupWindow);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.create_contact_by_manually_tv:	//手工创建联系人
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0025", null);
                dismissPopupWindow(mPopupWindow);
                // An empty way means manual entry, and no create_way extra is added.
                goCreateContact("");
                break;

            case R.id.create_contact_by_address_tv:	//从通讯录
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0025", null);
                dismissPopupWindow(mPopupWindow);
                goCreateContact("phoneBook");
                break;

            case R.id.create_contact_by_scan_card_tv:	//扫描名片创建联系人
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0025", null);
                dismissPopupWindow(mPopupWindow);
                goCreateContact("scanCard");
                break;

            default:
                break;
        }
    }

    private void goCreateContact(String create_way) {

        // The host activity must implement IFetchDetailSummary and return a CustomerSummaryInfo,
        // or this cast fails.
        CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) ((IFetchDetailSummary) getHostActivity()).getSummaryInfo();
        CustomerDetail customerDetail = summaryInfo.customerDetail;
        Intent createContactIntent = new Intent(getHostActivity(), ContactAddActivity.class);
        createContactIntent.putExtra("type", "new");
        createContactIntent.putExtra(CustomerDetail.class.getName(), customerDetail);
        // The extra is only set for the phone book and card scan paths.
        if(!TextUtils.isEmpty(create_way))
        {
            createContactIntent.putExtra("create_way", create_way);
        }

        startActivity(createContactIntent);
    }

    @Subscribe
    public void refreshContactDetail(ContactDetailMessage message) {
        // Reloads only when the event carries a contact detail; empty messages are ignored.
        if (message != null && message.getContactDetail() != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
    }
}
