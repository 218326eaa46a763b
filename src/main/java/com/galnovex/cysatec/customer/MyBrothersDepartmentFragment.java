package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.SelectDepartmentBean;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.SelectDepartmentAdapter;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listing departments; tapping one stacks a ChooseCustomerFragment over
 * fl_customer_content, and a "customer_clear_check" broadcast redraws the list.
 */
public class MyBrothersDepartmentFragment extends YYFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, YYCallback<String>, VerifyBroadcastReceiver.OnReceiveListener {
	
	private boolean isSaleAbility;
    private Context mContext;
    private FragmentManager fragmentmanager;
    private SelectDepartmentAdapter mAdapter;
    private int deptID;
    
    @ViewInject(R.id.search_ListView)private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)private ImageView mNoContentImg;
	@ViewInject(R.id.fl_customer_content)private FrameLayout fl_customer_content;
	
    private TrackService service = new TrackService();
    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);
    private List<SelectDepartmentBean> selectdepartmentBeans;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_my_brothers_department;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.mContext = getActivity();
		// Missing extras fall back to department id 0 and isSaleAbility false; both are handed to
		// the adapter and to the child fragment.
		this.deptID = getActivity().getIntent().getIntExtra("key_department_id", 0);
		this.isSaleAbility = getActivity().getIntent().getBooleanExtra("isSaleAbility", false);
		this.fragmentmanager = getActivity().getSupportFragmentManager();
		// 注册广播
		registerCustomerBoradcastReceiver();
		
		initView();
		// The first load is started directly rather than by a pull gesture, so the list fills as
		// soon as the view exists.
		onRefresh(mListView);
	}
	
	/**
	 * 注册广播用来接收是否点击了清除
	 */
	private void registerCustomerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("customer_clear_check");
		// Registered on the activity context, so onDestroy must unregister through the same
		// mContext.
		mContext.registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The isRegister flag keeps unregisterReceiver from running for a receiver that was never
		// registered, which would throw.
		if(receiver != null && receiver.isRegister()){
			mContext.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//接收到广播之后，更新数据
		mAdapter.notifyDataSetChanged();;
	}
	
	private void initView() {
		// 加载数据
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		selectdepartmentBeans = new ArrayList<SelectDepartmentBean>();
		// The adapter starts with the same list instance the fragment holds, so clearing that list
		// in onRefresh empties the adapter too until setData is called.
		mAdapter = new SelectDepartmentAdapter(mContext,getActivity().getSupportFragmentManager(),isSaleAbility,selectdepartmentBeans, deptID);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the fragment's list by row position less the header views; this matches the rows
		// only while the adapter's data and this list are the same content.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= selectdepartmentBeans.size()) {
			return;
		}
		SelectDepartmentBean mSelectDept = selectdepartmentBeans.get(index);
		if(mSelectDept != null){
			// Stored in a static shared field before the child fragment is opened.
			ActionData.pressRadioCustomerId = mSelectDept.getID();
			FragmentTransaction transaction = fragmentmanager.beginTransaction();
			ChooseCustomerFragment ccf = new ChooseCustomerFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("MyDept", mSelectDept);
			bundle.putBoolean("isSaleAbility", isSaleAbility);
			ccf.setArguments(bundle);
			// add rather than replace keeps this list underneath; addToBackStack lets Back return
			// to it.
			transaction.add(R.id.fl_customer_content, ccf);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(mContext, getResources().getString(R.string.loading));
		// The list is emptied before the request, so a failed load leaves no stale rows.
		selectdepartmentBeans.clear();
		requestData();
	}
	
	private void requestData(){
		// Always requests with argument 0 and this fragment as callback; the result arrives in
		// invoke.
		service.getCustomerDeptmentBeanList(this, 0);
	}

	@Override
	public void invoke(String result, Throwable ex, String strMsg) {
		// Refresh indicator and progress dialog are closed first so they never stay up on either
		// branch.
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if(result == null) {
			if(strMsg != null){
				Toast.showToast(mContext,  strMsg);
			}
			setNoContentImg(0);
		} else {
			parserResult(result);
		}
	}

	private void parserResult(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray mDeptsJsonObject = obj.getJSONArray("depts");
			if (mDeptsJsonObject != null) {
				// Replaces the field with a new list, so later onRefresh clears this list and not
				// the adapter's first one.
				selectdepartmentBeans = GsonUtils.JsonToObject(
						mDeptsJsonObject.toString(),
						new TypeToken<List<SelectDepartmentBean>>() {
		                }.getType());
				// 如果集合为空 则不adapter去刷新
				if (selectdepartmentBeans.size()>0) {
					mAdapter.setData(selectdepartmentBeans);
				}
				setNoContentImg(selectdepartmentBeans.size());
			}
		} catch (Exception e) {
			setNoContentImg(0);
		}
	}

	/**
	 * size > 0 shows the list; 0 hides it and shows the empty image.
	 */
	private void setNoContentImg(int size) {
		if (size > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}
}
