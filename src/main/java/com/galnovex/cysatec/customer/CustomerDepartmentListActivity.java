package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentListAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentModel;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists one department's sub-departments and users, and returns the picked entry to
 * its caller through setResult. Deeper levels are shown as CustomerDepartmentListFragment
 * instances stacked over fl_customer_content.
 */
public class CustomerDepartmentListActivity extends BaseActivity implements
		VerifyBroadcastReceiver.OnReceiveListener, AdapterView.OnItemClickListener, YYCallback<String>,
		PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.search_ListView)
	private PullToRefreshListView mListView;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.fl_customer_content)
	private FrameLayout fl_customer_content;

	@ViewInject(R.id.title)
	private TextView title;

	private Context context;
	private TrackService service = new TrackService();
	private CustomerDepartmentListAdapter mAdapter;
	private int departmentId;
	private int onlyDepts;
	private String titleStr = "";
	private ArrayList<DepartmentTypeModel> models;

	private boolean isSaleAbility;
	
	private String isFilter;
	
	public static final String ISFILTER = "1";
	public static final String NOFILTER = "0";

	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_list);
		context = this;
		this.onlyDepts = getIntent().getIntExtra("key_only_department", 0);
		this.departmentId = getIntent().getIntExtra("key_department_id", 0);
		isSaleAbility = getIntent().getBooleanExtra("isSaleAbility", false);
        // May be null; it is passed to the service as is and forwarded to child fragments.
        isFilter = getIntent().getStringExtra("key_report_filter_depart_user");
		registerCustomerBroadcastReceiver();
		initView();
		// The first load reuses the pull-to-refresh path so the spinner and progress dialog appear
		// at once.
		onRefresh(mListView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(context,
				getResources().getString(R.string.loading));
		// The list is emptied before the request, because setList only appends; without this a
		// refresh would show every row twice.
		models.clear();
		requestData();
	}

	private void requestData() {
		this.service.getCustomerDeptmentList(this, this.departmentId,
				this.onlyDepts,isFilter);
	}

	private void initView() {
		title.setText("部门");
		models = new ArrayList<DepartmentTypeModel>();
		backBtn.setOnClickListener(this);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		this.mAdapter = new CustomerDepartmentListAdapter(mContext, this,
				getSupportFragmentManager());
		mAdapter.isSaleAbilityValue(isSaleAbility);
		mListView.setAdapter(this.mAdapter);
		mListView.setOnItemClickListener(this);
		View vTitle = findViewById(R.id.title_layout);
		vTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSelection(1) jumps to the first data row, skipping the refresh header at
				// index 0.
				if (CustomerDepartmentListActivity.this.mAdapter != null
						&& CustomerDepartmentListActivity.this.mListView
								.getVisibility() == View.VISIBLE
						&& CustomerDepartmentListActivity.this.mAdapter
								.getCount() > 0) {
					CustomerDepartmentListActivity.this.mListView
							.getRefreshableView().setSelection(1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_linear:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 注册客户清除选中广播
	 */
	private void registerCustomerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("customer_clear_check");
		this.registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag guards against unregistering a receiver that was never registered, which would
		// throw IllegalArgumentException.
		if (this.receiver != null && this.receiver.isRegister()) {
			this.unregisterReceiver(receiver);
		}
	}

	/**
	 * Service callback. A null result means failure: show the message if there is one, then show
	 * the empty image.
	 */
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
			parserResult(result);
		}
	}

	private void parserResult(String result) {
		DepartmentModel departmentModel = GsonUtils.JsonToObject(result,
				DepartmentModel.class);
		setList(departmentModel);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pull-to-refresh list puts a header row at position 0, so the adapter index is
		// position - 1.
		DepartmentTypeModel model = (DepartmentTypeModel) this.mAdapter
				.getItem(position - 1);
		// "one" rows are departments and "two" rows are users; setList assigns these tags.
		if (model.getType().equals("one")) {
			// A leaf department (no sub-departments) can only be chosen directly in sale-ability
			// mode, and its result code is 101 rather than RESULT_OK.
			if (model.getHasSubDepts() == 0 && isSaleAbility) {
				Intent intent = new Intent();
				intent.putExtra("CUSTOMER_DEPT", model);
				intent.putExtra("CUSTOMER_DEPTID", 1);
				intent.putExtra("myDeptName", model.getName());
				setResult(101, intent);
				finish();
			} else {
				// Any other department is drilled into: the same extras this activity read in
				// onCreate are passed on to the child fragment.
				mAdapter.setCheckedButton(position);
				Bundle bundle = new Bundle();
				bundle.putInt("key_department_id", model.getID());
				bundle.putString("myDeptName", model.getName());
				bundle.putInt("key_only_department", onlyDepts);
				bundle.putBoolean("isSaleAbility", isSaleAbility);
				bundle.putString("key_report_filter_depart_user", isFilter);
				this.addtoSecondFragment(
						new CustomerDepartmentListFragment(), bundle);
			}
		} else {
			// In sale-ability mode a user row is ignored, so only departments can be picked.
			if (isSaleAbility == false) {
				// The chosen id is stored in the shared ActionData field before finishing, so
				// other screens can read the last selection.
				ActionData.pressRadioCustomerId = model.getID();
				mAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("CUSTOMER_DEPT", model);
				intent.putExtra("CUSTOMER_DEPTID", 1);
				intent.putExtra("myDeptName", model.getName());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}



	/**
	 * Adds the fragment on top of the current content and puts it on the back stack, so Back
	 * returns to this level.
	 */
	public void addtoSecondFragment(Fragment fragment, Bundle bul) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_up_in,
				R.anim.fragment_up_out, R.anim.fragment_up_in,
				R.anim.fragment_up_out);
		fragment.setArguments(bul);
		transaction.add(R.id.fl_customer_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Turns the response into one flat list: departments first, then users, appended to models and
	 * handed to the adapter. An empty result shows the no-content image.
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
	 * Like setList, but it does not copy hasSubDepts, so every department row it builds keeps the
	 * model's default value for that field.
	 */
	public void processList(DepartmentModel departmentModel) {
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
	 * A count above zero shows the list and hides the image; zero or less hides the list and shows
	 * the empty image.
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
