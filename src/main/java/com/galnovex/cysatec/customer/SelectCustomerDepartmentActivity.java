package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.SelectDepartmentBean;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.SelectDepartmentAdapter;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver.OnReceiveListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟进记录-选择客户-部门
 *
 */
public class SelectCustomerDepartmentActivity extends BaseActivity implements OnRefreshListener<ListView>, OnItemClickListener, YYCallback<String>, OnReceiveListener {
	
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.search_ListView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	@ViewInject(R.id.fl_customer_content)
	private FrameLayout fl_customer_content;
	
	private FragmentManager fragmentmanager;
	private SelectDepartmentAdapter mAdapter;
	private List<SelectDepartmentBean> selectdepartmentBeans;
	private TrackService service = new TrackService();
	private Context mContext;
	private boolean isSaleAbility;
	private int deptID;
	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_customer_department);
		mContext = this;
		// Department id defaults to 0 when the caller passes none; it is given to the adapter.
		deptID = getIntent().getIntExtra("key_department_id", 0);
		isSaleAbility = getIntent().getBooleanExtra("isSaleAbility", false);
		fragmentmanager = getSupportFragmentManager();
		registerCustomerBoradcastReceiver();
		initView();
		onRefresh(mListView);
	}

	/**
	 * Listens for "customer_clear_check" so the rows redraw their checked state; the flag lets
	 * onDestroy unregister only what was registered.
	 */
	private void registerCustomerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("customer_clear_check");
		registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mAdapter.notifyDataSetChanged();
	}
	
	private void initView() {
		title.setText("选择部门");
		backBtn.setOnClickListener(this);
		// Pull-down only, because the whole department list comes back in one request.
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		selectdepartmentBeans = new ArrayList<SelectDepartmentBean>();
		// The adapter gets this list; parserResult later replaces the field with a new list and
		// passes it with setData, so the field and the adapter may hold different lists.
		mAdapter = new SelectDepartmentAdapter(mContext, getSupportFragmentManager(), isSaleAbility, selectdepartmentBeans, deptID);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		View view = findViewById(R.id.title_layout);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title scrolls to the first data row, which sits at 1 after the
				// header row.
				if ((mAdapter != null) && (mListView.getVisibility() == View.VISIBLE) && (mAdapter.getCount() > 0)) {
					mListView.getRefreshableView().setSelection(1);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if((receiver != null) && (receiver.isRegister())) {
			unregisterReceiver(receiver);
		}
	}
	
	/** 下拉刷新 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(mContext, getResources().getString(R.string.loading));
		// Clears the list before the request, so on failure the old rows are gone from the field.
		selectdepartmentBeans.clear();
		requestData();
	}

	/** 列表点击监听 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Index into the field list after subtracting the header row offset; the header itself is ignored.
		int index = position - mListView.getRefreshableView().getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		SelectDepartmentBean bean = selectdepartmentBeans.get(index);
		if(bean != null){
			// Stores the chosen department id in shared static state read elsewhere.
			ActionData.pressRadioCustomerId = bean.getID();
			FragmentTransaction transaction = fragmentmanager.beginTransaction();
			ChooseCustomerFragment ccf = new ChooseCustomerFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("MyDept", bean);
			bundle.putBoolean("isSaleAbility", isSaleAbility);
			ccf.setArguments(bundle);
			transaction.add(R.id.fl_customer_content, ccf);
			// On the back stack, so Back pops the customer fragment and returns to this list.
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	private void requestData() {
		service.getCustomerDeptmentBeanList(this, 0);
	}
	
	@Override
	public void invoke(String result, Throwable t, String msg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		// Null result means failure; the message, when present, is shown and the placeholder image
		// replaces the list.
		if (result == null) {
			if(msg != null) {
				Toast.showToast(mContext, msg);
			}
			setNoContentImg(0);
		} else {
			parserResult(result);
		}
	}
	
	private void parserResult(String result) {
		try {
			// Expects an object whose "depts" array holds the departments; any parse error is
			// printed and the placeholder image replaces the list.
			JSONArray array = new JSONObject(result).getJSONArray("depts");
			selectdepartmentBeans = (List<SelectDepartmentBean>) GsonUtils.JsonToObject(array.toString(), new TypeToken<List<SelectDepartmentBean>>() {}.getType());
			// An empty list is not passed to the adapter, so it keeps its previous rows while the
			// placeholder covers them.
			if(selectdepartmentBeans.size() > 0) {
				mAdapter.setData(selectdepartmentBeans);
			}
			setNoContentImg(selectdepartmentBeans.size());
		} catch (Exception e) {
			e.printStackTrace();
			setNoContentImg(0);
		}
	}
	
	private void setNoContentImg(int x) {
		if(x > 0) {
			if(mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if(mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}

}
