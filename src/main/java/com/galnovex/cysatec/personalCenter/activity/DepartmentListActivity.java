package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.personalCenter.adapter.DepartmentListAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentModel;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

/**
 * Tree browser for the org chart: sub-departments open another instance of this screen, people
 * open their detail page.
 */
public class DepartmentListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, YYCallback<String>,
	OnRefreshListener<ListView>{

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.search_ListView)
	private PullToRefreshListView mListView;
	private DepartmentListAdapter mAdapter;
	private Context context;
	private TrackService service = new TrackService();
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private String titleStr = "";
	/**
	 * -1 when the intent omits "departmentId"; still passed to the request as is.
	 */
	private int departmentId;
	/**
	 * Backing list rebuilt on every refresh and passed whole to the adapter.
	 */
	private ArrayList<DepartmentTypeModel> models;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_list);
		getIntentData();
		context = this;
		// initView must run before onRefresh, because it creates models, which onRefresh clears.
		initView();
		onRefresh(mListView);
	}
	
	public void getIntentData(){
		titleStr = this.getIntent().getStringExtra("name");
		departmentId = this.getIntent().getIntExtra("departmentId", -1);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(context, getResources().getString(R.string.loading));
		// Cleared before the request so a refresh replaces rows instead of appending duplicates.
		models.clear();
		service.getDeptmentList(DepartmentListActivity.this,departmentId);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		if(ConstantsStr.isNotEmty(titleStr)){
			title.setText(titleStr);
		}else{
			title.setText("--");
		}
		models = new ArrayList<DepartmentTypeModel>();
		backBtn.setOnClickListener(this);
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		mAdapter = new DepartmentListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		View view = findViewById(R.id.title_layout);
		// Tapping the title bar scrolls the list back to the top
		view.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if (DepartmentListActivity.this.mAdapter != null && DepartmentListActivity.this.mListView.getVisibility() == View.VISIBLE && DepartmentListActivity.this.mAdapter.getCount() > 0) {
					DepartmentListActivity.this.mListView.getRefreshableView().setSelection(1);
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
	public void invoke(String result, Throwable t, String msg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (result == null) {
			// Any server message is shown before the empty placeholder.
			if (msg != null) {
				Toast.showToast(context, msg);
			}
			setNoContentImg(0);
		} else {
			Log.e("", "=====depart===>"+result);
			DepartmentModel departmentModel = GsonUtils.JsonToObject(result, DepartmentModel.class);
			setList(departmentModel);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long l) {
		// Position is offset by the pull-to-refresh header
		DepartmentTypeModel model = mAdapter.getItem(position - 1);
		// "one" marks a department row set in setList; every other type is treated as a person.
		if (model.getType().equals("one")) {
			Intent intent = new Intent();
			intent.setClass(mContext, DepartmentListActivity.class);
			intent.putExtra("name", model.getName());
			intent.putExtra("departmentId", model.getID());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, PersonelDetailActivity.class);
			// The user id travels as a string while the department id goes as an int.
			intent.putExtra("userId", String.valueOf(model.getID()));
			startActivity(intent);
		}
	}
	
	/**
	 * Flattens the response into one list: departments first, then users, in server order.
	 */
	public void setList(DepartmentModel departmentModel){
		if(departmentModel.getDepts() != null && departmentModel.getDepts().size() >0){
			for(int i = 0;i<departmentModel.getDepts().size();i++){
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setType("one");
				departmentTypeModel.setName(departmentModel.getDepts().get(i).getName());
				departmentTypeModel.setID(departmentModel.getDepts().get(i).getID());
				models.add(departmentTypeModel);
			}
		}
		if(departmentModel.getUsers() != null &&departmentModel.getUsers().size() >0){
			for(int i = 0;i < departmentModel.getUsers().size(); i++){
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setType("two");
				departmentTypeModel.setID(departmentModel.getUsers().get(i).getID());
				departmentTypeModel.setName(departmentModel.getUsers().get(i).getName());
				departmentTypeModel.setAvatar(departmentModel.getUsers().get(i).getAvatar());
				departmentTypeModel.setDept(departmentModel.getUsers().get(i).getDept());
				departmentTypeModel.setPhone(departmentModel.getUsers().get(i).getPhone());
				departmentTypeModel.setMobile(departmentModel.getUsers().get(i).getMobile());
				departmentTypeModel.setIsMaster(departmentModel.getUsers().get(i).getIsMaster());			
				models.add(departmentTypeModel);
			}
		}
		// models is created in initView, so this is always true after onCreate.
		if(models !=null){
			mAdapter.updateData(models);
		}
		
		setNoContentImg(models.size());
	}
	
	public void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			
			// Unlike the payment list, there is no paging here, so an empty result always hides
			// the list.
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}

}
