package com.galnovex.cysatec.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseListFragment;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.MailResponse;
import com.galnovex.cysatec.bean.customer.DepartmentSelectModel;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.AbsMailListActivity;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentAddAdapter;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新建/修改  -- 所属  当前部门Fragment
 */
public class CustomerDepartmentAddFragment extends AbsBaseListFragment<PullToRefreshListView,CustomerDepartmentAddAdapter>
														implements YYCallback<String>{
	private String titleStr;
	private int departmentId;//部门ID
	private int type;
	private TrackService service = new TrackService();
	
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
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		titleStr = bundle.getString("Name","--");
		departmentId = bundle.getInt("departmentId", -1);
		type = bundle.getInt("type", -1);
	}
	
	/**
	 * Builds the page for one department; type is not set, so it reads as -1.
	 */
	public static CustomerDepartmentAddFragment getInstance(String title,int id){
		CustomerDepartmentAddFragment customerDepartmentAddFragment = new CustomerDepartmentAddFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Name", title);
		bundle.putInt("departmentId", id);
		customerDepartmentAddFragment.setArguments(bundle);
		return customerDepartmentAddFragment;
	}
	
	/**
	 * Builds the current-user department page; no department ID is passed, so it is looked up on
	 * refresh when type is 1.
	 */
	public static CustomerDepartmentAddFragment getInstanceMyDepart(String title,int type){
		CustomerDepartmentAddFragment customerDepartmentAddFragment = new CustomerDepartmentAddFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("Name", title);
		customerDepartmentAddFragment.setArguments(bundle);
		return customerDepartmentAddFragment;
	}
	@Override
	public void invoke(String response, Throwable error, String msg) {
		getAdapterView().onRefreshComplete();
		dismissProgressDialog();
		// A null response means the request failed; the message is shown when there is one and the
		// empty image is always shown.
		if (response == null) {
			if (msg != null) {
				Toast.showToast(context, msg);
			}
			getEmptyImage().setVisibility(View.VISIBLE);
		} else {
			DepartmentSelectModel departmentModel = GsonUtils.JsonToObject(response, DepartmentSelectModel.class);
			formatData(departmentModel);
		}
	}

	@Override
	protected void requestData() {
		postRefresh(getAdapterView());
	}
	/**
	 * 从通讯录接口获取当前用户的部门ID，再请求部门列表
	 */
	public void requestDepartIdFromNet(){
		HttpParams params = new HttpParams() {
			
			@Override
			public HashMap<String, String> getRequestParams() {
				
				return null;
			}
			
			@Override
			public String getBaseUrl() {
				return CustomerDepartmentAddFragment.this.getString(R.string.mail_list);
			}
			
			@Override
			public Object getTag() {
				return null;
			}
		};
		
		HttpAsynCallback<MailResponse.Data> callBack = new HttpAsynCallback<MailResponse.Data>() {
			
			@Override
			public void onAsynSuccess(MailResponse.Data data, Object tag) {
				// Only a positive department ID is stored and used; it is also saved to SpConfig
				// so later screens can read it without this request.
				if (data != null && data.deptID > 0) {
					SpConfig.setMyDepartmentId(data.deptID);
					departmentId = data.deptID;
					service.getDeptmentList(CustomerDepartmentAddFragment.this,departmentId);
				}else {
					getAdapterView().onRefreshComplete();
					dismissProgressDialog();
					showToast("没有获取到部门ID");
				}
				
        	}
			
			@Override
			public void onAsynError(HttpException exception, Object tag) {

				getAdapterView().onRefreshComplete();
				dismissProgressDialog();
				showToast(exception.getMessage());
			}
			
			@Override
			public MailResponse.Data parseData(Gson gson, String data) {
				
				return gson.fromJson(data, MailResponse.Data.class);
			}
		};
		
		HttpUtil.request(params, callBack);
	}
	
	@Override
	public void configTopbar(Topbar topbar) {
		topbar.showConfig(titleStr);
		topbar.setmListener(new TopbarClickListenerAdapter(){
			@Override
			public void onButton1Click(View view) {
				// The back button pops back to the parent department page when one is on the
				// stack, otherwise it closes the host activity.
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				}else {
					getMailActivity().finish();
				}
				
			}
		});
	}
	
	@Override
	protected void configAdapterList() {
		getAdapterView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		getAdapterView().setOnRefreshListener(this);
		getAdapterView().setOnItemClickListener(this);
	}

	/**
	 * Handles the event posted when a member is unchecked elsewhere, so this page's checkbox and
	 * select-all row stay in step.
	 */
	@Subscribe
	public void unCheckMail(CustomerEvent customerEvent){
		if("un_check_mail_object".equals(customerEvent.getAction())){
			deleteMailObj(customerEvent.getIntValue());
		}
	}
	
	@Override
	public void registerComponent() {
		BusProvider.register(this);
	}
	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}

	private void deleteMailObj(int mailobj){
		//要删除的MailObject id 为　mailobj
		List<DepartmentTypeModel> data = getAdapter().getData();
		boolean isFind = false;
		for (DepartmentTypeModel ddt : data){
			if (ddt.getID() == mailobj){
				ddt.isCheck = false;
				isFind = true;
				break;
			}
		}
		// The select-all row is cleared only when the unchecked member is on this page, since one
		// unchecked member means not all are selected.
		if(isFind){
			// 1: 全选项
			for (DepartmentTypeModel ddt : data){
				if(ddt.getAdapter_type() == 1){
					ddt.isCheck = false;
					break;
				}
			}
			getAdapter().notifyDataSetChanged();
		}
	}
	
	//一些不能被修改的成员集合
	private HashSet<Integer> getCantModifySet() {
		return getMailActivity().getCantModifySet();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		if(type == 1){
			// In "my department" mode a missing or non-positive department ID is first fetched
			// from the address-book service, which then loads the list itself.
			if(departmentId <= 0){
				requestDepartIdFromNet();
			}else {
				service.getDeptmentList(this,departmentId);
			}
		}else {
			// Without a type, the -1 default from getBundle means no department was passed, so the
			// top-level assignable users are loaded instead of a department list.
			if(departmentId == -1){
				service.getUsersForAssign(this);
			} else {
				service.getDeptmentList(this,departmentId);
			}
		}
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// The pull-to-refresh list can carry header views, so the click position is shifted by
		// their count before indexing the adapter data.
		int itemIndex = position - getAdapterView().getRefreshableView().getHeaderViewsCount();
		DepartmentTypeModel ddt = getAdapter().getItem(itemIndex);
		// 1: 全选项, 2: 部门, 3: 人员
		switch (ddt.getAdapter_type()) {
		case 1:
			setAllCheck(!ddt.isCheck);
			break;
		case 2:
			enterDepartment(ddt);
			break;
		case 3:
			onUserClick(ddt);
			break;
		}
	}

	protected AbsMailListActivity getMailActivity(){
		// This fragment only works inside an AbsMailListActivity; any other host throws as soon as
		// selection state is needed.
		if(!(context instanceof AbsMailListActivity)){
			throw new UnsupportedOperationException("父类不是maillistActivity");
		}
		return (AbsMailListActivity)context;
	}

	//设置全选部分
	private void setAllCheck(boolean flag) {
		getAdapter().setAllCheck(flag);
		getAdapter().notifyDataSetChanged();
		// Only user rows outside the can't-modify set are added to or removed from the activity's
		// selection; department rows are left alone.
		for (DepartmentTypeModel ddt : getAdapter().getData()) {
			if(ddt.getAdapter_type() == 3){
				//不再指定范围内加入到ＢＯＸ中
				if(!getMailActivity().getCantModifySet().contains(ddt.getID())){
					if(flag){
						getMailActivity().addSelect(parseToMailObject(ddt));
					}else{
						getMailActivity().removeSelect(parseToMailObject(ddt));
					}
				}
			}
		}
	}
	
	public void onUserClick(DepartmentTypeModel ddt) {
		if(getCantModifySet().contains(ddt.getID())){
			return;
		}
		MailObject moj = parseToMailObject(ddt);
		// Members reported by isFromDaily cannot be toggled here, the same as those in the
		// can't-modify set.
		if(getMailActivity().isFromDaily(moj.getId())){			
			return;
		}
		if(!ddt.isCheck){
			if(getMailActivity().isSingleSelect()){
				getMailActivity().singleSelect(moj);
			}else{
				getMailActivity().addSelect(moj);
			}
		}else{
			getMailActivity().removeSelect(moj);
		}
		
		//status change
		ddt.isCheck = !ddt.isCheck;
		if(!ddt.isCheck){
			//如果有一个没有，去掉全选按钮
			for(DepartmentTypeModel ddt1 : getAdapter().getData()){
				if(ddt1.getAdapter_type() == 1){
					ddt1.isCheck = false;
					break;
				}
			}
		}else{
			// Members in the can't-modify set are skipped here, so "select all" can turn on even
			// though those rows never change.
			boolean isAllSelect = true;
			for(DepartmentTypeModel ddt2 : getAdapter().getData()){
				if(ddt2.getAdapter_type() == 3
					&& !getCantModifySet().contains(ddt2.getID())){
					if(!ddt2.isCheck){
						isAllSelect = false;
						break;
					}
				}
			}
			for(DepartmentTypeModel ddt3 : getAdapter().getData()){
				if(ddt3.getAdapter_type() == 1){
					ddt3.isCheck = isAllSelect;
					break;
				}
			}
		}
		// In single-select mode every other row is cleared, including the select-all row, so at
		// most one row stays checked.
		if(ddt.isCheck && getMailActivity().isSingleSelect()){
			//其他的都去掉。
			for(DepartmentTypeModel ddt4 : getAdapter().getData()){
				if(ddt4.getID() != ddt.getID()){
					ddt4.isCheck = false;
				}
			}
		}
		getAdapter().notifyDataSetChanged();
		
		
		
	}
	
	//查看部门详情
	public void enterDepartment(DepartmentTypeModel ddt)
	{
		// Opening a sub-department pushes a new instance of this fragment with no type set, so it
		// loads that department's list.
		CustomerDepartmentAddFragment cdaf = getInstance(ddt.getName(), ddt.getID());
		getMailActivity().changeFragment(cdaf,getString(R.string.all_department));
	}
	
	private MailObject parseToMailObject(DepartmentTypeModel ddt) {
		MailObject moj = new MailObject();
		moj.avatar = ddt.getAvatar();
		moj.id = ddt.getID();
		moj.dept = ddt.getDept();
		moj.isCheck = ddt.isCheck;
		moj.IsMaster = ddt.getIsMaster();
		moj.mobile = ddt.getMobile();
		moj.name = ddt.getName();
		moj.selection = ddt.selection;
		return moj;
	}
	
	private boolean isShowAllSelect() {
		return getMailActivity().isShowSelectAll();
	}
	
	private void formatData(DepartmentSelectModel departmentModel) {
		List<DepartmentTypeModel> models = new ArrayList<DepartmentTypeModel>();
		List<DepartmentSelectModel.DeptsEntity> depts = departmentModel.getDepts();
		if (!CollectionsUtil.isEmpty(depts)) {
			// Departments come first, then the optional select-all row, then users; adapter type 1
			// is select-all, 2 a department and 3 a user.
			for (int i = 0; i < depts.size(); i++) {
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setAdapter_type(2);
				departmentTypeModel.setName(depts.get(i).getName());
				departmentTypeModel.setID(depts.get(i).getID());
				models.add(departmentTypeModel);
			}
		}
		
		// The select-all row is built even when it is not shown, so the isAllSelect result below
		// can be written to it without a null check.
		DepartmentTypeModel allSelect = new DepartmentTypeModel();
		if (isShowAllSelect()) {// 带全选按钮
			allSelect.setSpartTag("全选");
			allSelect.setAdapter_type(1);
			models.add(allSelect);
		}
		
		List<MailObject> users = departmentModel.getUsers();
		boolean isAllSelect = true;
		if (CollectionsUtil.isNotEmpty(users)) {
			for (int i = 0; i < users.size(); i++) {
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setAdapter_type(3);
				departmentTypeModel.setID(users.get(i).id);
				departmentTypeModel.setName(users.get(i).name);
				departmentTypeModel.setAvatar(users.get(i).avatar);
				departmentTypeModel.setDept(users.get(i).dept);
				departmentTypeModel.setPhone(users.get(i).phone);
				departmentTypeModel.setMobile(users.get(i).mobile);
				departmentTypeModel.setIsMaster(users.get(i).IsMaster);
				//已选中或不可修改的成员直接显示为选中

				if (getMailActivity().getSelectIds().contains(users.get(i).id) || getMailActivity().getCantModifySet().contains(users.get(i).getId())) {
					departmentTypeModel.isCheck = true;
				} else {
					departmentTypeModel.isCheck = users.get(i).isCheck;
					isAllSelect = false;
				}
				models.add(departmentTypeModel);
			}
		}
		// With no user rows isAllSelect stays true, so a shown select-all row starts checked for a
		// list that holds only departments.
		if (isAllSelect) {
			allSelect.isCheck = true;
		}
		getAdapter().updateList(models);
	}
	
	@Override
	public CustomerDepartmentAddAdapter initAdapter() {
		
		return new CustomerDepartmentAddAdapter(context,getCantModifySet());
	}

	@Override
	protected void setAdapterToAdapterView(PullToRefreshListView adapterView,
			CustomerDepartmentAddAdapter adapter) {
		adapterView.setAdapter(adapter);
	}
}
