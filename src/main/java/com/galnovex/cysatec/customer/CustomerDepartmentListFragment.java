package com.galnovex.cysatec.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentListAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentModel;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * A nested level of the department picker, run inside CustomerDepartmentListActivity. It finishes
 * that host activity with the chosen result.
 */
public class CustomerDepartmentListFragment extends YYFragment implements
		View.OnClickListener, VerifyBroadcastReceiver.OnReceiveListener, AdapterView.OnItemClickListener,
		YYCallback<String>, PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.search_ListView)
	private PullToRefreshListView mListView;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.fl_customer_content)
	private FrameLayout fl_customer_content;

	private Context context;
	private TrackService service = new TrackService();
	private CustomerDepartmentListAdapter mAdapter;
	private int deptId;
	private int onlyDepts;
	private boolean isOnlyDisplayDepartment = false;
	private boolean isSaleAbility = false;
	private ArrayList<DepartmentTypeModel> models;
	private String isFilter;

	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = getActivity();
		Bundle bundle = getArguments();
		registerCustomerBroadcastReceiver();
		// key_only_department is stored by the activity as an int. It is also read here as a
		// boolean, and a type mismatch makes getBoolean return false.
		this.deptId = bundle.getInt("key_department_id");
		this.onlyDepts = bundle.getInt("key_only_department", 0);
		String deptName = bundle.getString("myDeptName");
		isFilter = bundle.getString("key_report_filter_depart_user");
		// While this flag is true, requestData sends no request, so the list stays empty.
		this.isOnlyDisplayDepartment = bundle
				.getBoolean("key_only_department");
		this.isSaleAbility = bundle.getBoolean("isSaleAbility");
		if (!TextUtils.isEmpty(deptName)) {
			title.setText(deptName);
		} else {
			title.setText("部门");
		}
		initView();
		onRefresh(mListView);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_department_list;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(context,
				getResources().getString(R.string.loading));
		// setList appends, so the old rows must be cleared before each request.
		models.clear();
		requestData();
	}

	private void requestData() {
		// Only a plain department list is requested; isFilter is passed down through each
		// drill-down bundle.
		if (!this.isOnlyDisplayDepartment) {
			service.getCustomerDeptmentList(this, this.deptId, this.onlyDepts,isFilter);
		}

	}

	private void initView() {
		models = new ArrayList<DepartmentTypeModel>();
		backBtn.setOnClickListener(this);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		// A null second argument, unlike the activity, which passes itself.
		this.mAdapter = new CustomerDepartmentListAdapter(context, null,
				getActivity().getSupportFragmentManager());
		mAdapter.isSaleAbilityValue(isSaleAbility);
		mListView.setAdapter(this.mAdapter);
		mListView.setOnItemClickListener(this);
		View vTitle = findViewById(R.id.title_layout);
		vTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CustomerDepartmentListFragment.this.mAdapter != null
						&& CustomerDepartmentListFragment.this.mListView
								.getVisibility() == View.VISIBLE
						&& CustomerDepartmentListFragment.this.mAdapter
								.getCount() > 0) {
					CustomerDepartmentListFragment.this.mListView
							.getRefreshableView().setSelection(1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_linear:
			// Pops this level off the host's back stack rather than finishing the activity.
			getActivity().getSupportFragmentManager().popBackStack();
			break;

		default:
			break;
		}
	}

	@Override
	public void invoke(String result, Throwable error, String msg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (result == null) {
			if (msg != null) {
				Toast.showToast(context, msg);
			}
			setNoContentImg(0);
		} else {
			DepartmentModel departmentModel = GsonUtils.JsonToObject(result,
					DepartmentModel.class);
			setList(departmentModel);
		}
	}

	/**
	 * 注册客户清除选中广播
	 */
	private void registerCustomerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("customer_clear_check");
		getActivity().registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// getActivity() may already be null by onDestroy; then the receiver is not unregistered
		// here.
		if (getActivity() != null && this.receiver != null
				&& this.receiver.isRegister()) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips the refresh header row at position 0.
		DepartmentTypeModel model = (DepartmentTypeModel) this.mAdapter
				.getItem(position - 1);
		if (model.getType().equals("one")) {
			// A leaf department picked in sale-ability mode ends the host with result code 101.
			if (model.getHasSubDepts() == 0 && isSaleAbility) {
				Intent intent = new Intent();
				intent.putExtra("CUSTOMER_DEPT", model);
				intent.putExtra("CUSTOMER_DEPTID", 1);
				intent.putExtra("myDeptName", model.getName());
				getActivity().setResult(101, intent);
				getActivity().finish();
			} else {

				mAdapter.setCheckedButton(position);
				Bundle bundle = new Bundle();
				bundle.putInt("key_department_id", model.getID());
				bundle.putString("myDeptName", model.getName());
				bundle.putBoolean("isSaleAbility", isSaleAbility);
				bundle.putInt("key_only_department", onlyDepts);
				bundle.putString("key_report_filter_depart_user", isFilter);
				// Unlike the activity, which adds on top, this replaces the current fragment (with
				// back stack true), and the next level's bundle carries isFilter.
				this.replaceFragment(
						new CustomerDepartmentListFragment(), true,
						R.anim.fragment_up_in, R.anim.fragment_up_out, bundle);
			}
		} else {
			// User rows only return a result outside sale-ability mode.
			if (isSaleAbility == false) {
				Intent intent = new Intent();
				intent.putExtra("CUSTOMER_DEPT", model);
				intent.putExtra("CUSTOMER_DEPTID", 1);
				intent.putExtra("myDeptName", model.getName());
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
	}

	/**
	 * Same flattening as the activity: departments tagged "one", then users tagged "two".
	 */
	private void setList(DepartmentModel departmentModel) {

		if (departmentModel.getDepts() != null
				&& departmentModel.getDepts().size() > 0) {
			List<DepartmentModel.DeptsEntity> ddeList = departmentModel.getDepts();
			for (int i = 0; i < ddeList.size(); i++) {
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setType("one");
				departmentTypeModel.setName(departmentModel.getDepts().get(i)
						.getName());
				departmentTypeModel.setID(departmentModel.getDepts().get(i)
						.getID());
				departmentTypeModel.setHasSubDepts(departmentModel.getDepts()
						.get(i).getHasSubDepts());
				models.add(departmentTypeModel);
			}
		}
		if (departmentModel.getUsers() != null
				&& departmentModel.getUsers().size() > 0) {
			for (int i = 0; i < departmentModel.getUsers().size(); i++) {
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setType("two");
				departmentTypeModel.setID(departmentModel.getUsers().get(i)
						.getID());
				departmentTypeModel.setName(departmentModel.getUsers().get(i)
						.getName());
				departmentTypeModel.setAvatar(departmentModel.getUsers().get(i)
						.getAvatar());
				departmentTypeModel.setDept(departmentModel.getUsers().get(i)
						.getDept());
				departmentTypeModel.setPhone(departmentModel.getUsers().get(i)
						.getPhone());
				departmentTypeModel.setMobile(departmentModel.getUsers().get(i)
						.getMobile());
				departmentTypeModel.setIsMaster(departmentModel.getUsers()
						.get(i).getIsMaster());
				models.add(departmentTypeModel);
			}
		}
		if (models != null) {
			mAdapter.setList(models);
		}
		setNoContentImg(models.size());
	}

	/**
	 * A count of zero or less swaps the list for the empty-state image.
	 */
	private void setNoContentImg(int count) {
		if (count > 0) {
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
