package com.galnovex.cysatec.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.adapter.BusinessAdapter;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

/**
 * 生意搜索界面.
 */
public class BusinessSearchActivity extends BaseActivity implements YYCallback<BusinessObject>,
	AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	@ViewInject(R.id.customerListView)
	private PullToRefreshListView businessListView;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	@ViewInject(R.id.textview1)
	private TextView hintShow;
	@ViewInject(R.id.customer_create)
	public LinearLayout customerCreateLayout;
	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout serchLayout;// 搜索layout
	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;// 搜索EditText
	@ViewInject(R.id.tv_tip)
	private TextView contactHint;
	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;
	/**
	 * Pages are 1-based. recordIndex equal to 1 means the first page, so invoke replaces the list
	 * instead of appending.
	 */
	private int recordIndex = 1;
	private int pageSize = 25;
	private BusinessAdapter businessAdapter;
	private String searchType;
	BusinessService businessService = new BusinessService();
	// 当前搜索字符串
	private String conds;
	private String sortAttr = "DiscoverDate";
	private String sortDir = "desc";
	private int departId;
	private int requstDeptId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fragment_search_customer);
	    businessListView.setOnRefreshListener(this);
	    businessListView.setOnItemClickListener(this);
	    hintShow.setVisibility(View.GONE);
	    customerCreateLayout.setVisibility(View.GONE);
	    contactHint.setText(R.string.no_need_business);
	    
	    searchType = getIntent().getStringExtra("serachType");
	    // searchType must be a numeric string, or parseInt throws here. For 123, the department id
	    // and the picked department's id are read.
	    if (Integer.parseInt(searchType) == 123) {
	      departId = getIntent().getIntExtra("DepartId", -1);
	      requstDeptId = ((DepartmentTypeModel)getIntent().getSerializableExtra("DepartmentTypeModel")).getID();
	    }
	    businessAdapter = new BusinessAdapter(BusinessSearchActivity.this);
	    businessListView.setAdapter(businessAdapter);
	    
	    serchLayout.setVisibility(View.VISIBLE);
	    serchEditText.setHint(R.string.search_business_hint);
	    serchEditText.addTextChangedListener(new myTextWatcher());
	    tvCancel.setVisibility(View.VISIBLE);
	    tvCancel.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v) {
	        serchEditText.setText("");
	        serchEditText.clearFocus();
	        // Hides the keyboard before finishing. Flag 2 is passed to hideSoftInputFromWindow as
	        // given.
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        boolean isOpen = imm.isActive();
	        if (isOpen) {
	          imm.hideSoftInputFromWindow(serchEditText.getWindowToken(), 
	            2);
	        }
	        BusinessSearchActivity.this.finish();
	      }
	    });
	    serchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
	    {
	      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        boolean returnBoolean = false;
	        // Other actions fall through and return false, so default handling continues.
	        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	          ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
	          String keyword = serchEditText.getText().toString().trim();
	          if (TextUtils.isEmpty(keyword))
	            Toast.showToast(BusinessSearchActivity.this, getResources()
	              .getString(R.string.please_enter_a_search_condition)); 
	          else {
	            // A single Name filter built from the trimmed keyword. An empty keyword only shows
	            // a toast, and no request is sent.
	            ServerFilterCommand condsObject = new ServerFilterCommand("Name", 19, keyword);
	            condsObjectList.add(condsObject);
	            conds = GsonUtils.ObjectToJson(condsObjectList);

	            // Clearing before the request keeps stale rows from showing while the new search
	            // loads.
	            businessAdapter.clear();
	            businessAdapter.notifyDataSetChanged();
	            searchOnline(conds);
	            returnBoolean = true;
	          }
	        }
	        return returnBoolean;
	      }
	    });
	    customerCreateLayout.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v) {
	        new SkipToBusinessCreateModle.PowerBuild()
	          .setmContext(BusinessSearchActivity.this)
	          .setBundle(null)
	          .setNeedFinish(true)
	          .setForResult(false)
	          .setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value()).build();
	      }
	    });
	  }
	
	private void searchOnline(String conds)
	{
	    showProgressDialog(BusinessSearchActivity.this, getResources().getString(R.string.loading));

	    businessService.bussList(this, searchType,recordIndex=1,pageSize, conds, departId,
	      requstDeptId, sortAttr, sortDir);
	  }
	
	private class myTextWatcher implements TextWatcher {
	    private myTextWatcher() {
	    }

	    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
	    {
	    }

	    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
	    {
	    }

	    public void afterTextChanged(Editable editable)
	    {
	    }
	  }
	
  @Override
  public void invoke(BusinessObject result,Throwable t,String errMsg){
	  if (progressDialog != null) {
	      dismissProgressDialog();
	    }
	    customerCreateLayout.setVisibility(View.VISIBLE);
	    contactHint.setText(R.string.no_need_business);

	    businessListView.onRefreshComplete();
	    // Null, missing and empty lists are treated the same. Only page 1 shows the empty image,
	    // and search type "7" keeps its existing rows.
	    if ((result == null) || (result.list == null) || (result.list.size() == 0)) {
	      if (recordIndex == 1) {
	        if (!searchType.equals("7")) {
	          businessAdapter.clear();
	          businessAdapter.notifyDataSetChanged();
	        }
	        noneImageView.setVisibility(View.VISIBLE);
	      }
	    }
	    else {
	      noneImageView.setVisibility(View.GONE);
	      if (recordIndex == 1) {
	        businessAdapter.clear();
	        businessAdapter.notifyDataSetChanged();
	      }
	      businessAdapter.addAll(result.list);
	      // A count below pageSize disables pull-up. For example, 10 results against 25 means
	      // there are no more pages.
	      if (result.count < pageSize)
	        businessListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	      else {
	        businessListView.setMode(PullToRefreshBase.Mode.BOTH);
	      }
	      businessAdapter.notifyDataSetChanged();
	    }
  }
  
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	  Intent intent = new Intent(this,
		      BusinessDetailActivity.class);
		    // The position is offset by 1 for the pull-to-refresh header row.
		    intent.putExtra("key_business_id", this.businessAdapter.getItem(position - 1).ID);
		    startActivity(intent);
		    finish();
  }
  
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	  // Refresh runs only when the box has text and a search has been made. Otherwise the pull
	  // indicator is left as is.
	  if ((!TextUtils.isEmpty(serchEditText.getText().toString())) && 
			      (!TextUtils.isEmpty(conds)))
			    {
			      PullToRefreshTool.showPullDownToRefresh(refreshView);
			      // The inline assignment resets paging to page 1 before the call.
			      businessService.bussList(this, searchType,recordIndex=1, pageSize,conds, departId,
					      requstDeptId, sortAttr, sortDir);
			    }
  }
  
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	  PullToRefreshTool.showPullUpToRefresh(refreshView);
	    // The pre-increment moves to the next page before requesting. It is not rolled back if the
	    // request fails or returns empty.
	    businessService.bussList(this, searchType,++recordIndex,pageSize, conds, departId,
	      requstDeptId, sortAttr, sortDir);
  }
}
