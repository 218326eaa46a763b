package com.galnovex.cysatec.clue;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.clue.adapter.ClueListAdapter;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueListData;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索线索
 * 
 */
public class ClueSearchActivity extends BaseActivity implements View.OnClickListener, YYCallback<String>, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ClueListAdapter.BtnClick {
	/**
	 * Request code for the assignee picker; onActivityResult matches the returned result code
	 * 1002, not this request code, to read the chosen list.
	 */
	public static int IS_G = 1002;
	@ViewInject(R.id.customer_list_none) private ImageView noneImageView;
	@ViewInject(R.id.searchClueListView) private PullToRefreshListView searchClueListView;
	private ClueListAdapter mAdapter;
	@ViewInject(R.id.tv_cancel) private TextView tvCancel;
	@ViewInject(R.id.searchEditText) private EditText serchEditText;
	@ViewInject(R.id.tv_create_clue)private TextView tv_create_clue;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	/**
	 * One-based page index; a value of 1 means the next response replaces the list instead of
	 * appending to it.
	 */
	private int recordIndex = 1;
	private int pageSize = 25;
	private int clueId; // 线索id
	/**
	 * Stays -1 until an assign button is tapped; onActivityResult skips the assignment request
	 * while it is -1.
	 */
	private int position = -1; //被选择的position
	List<MailObject> principalList = Utility.listNewInstance();
	@ViewInject(R.id.clueCreateLayout)  private LinearLayout clueCreateLayout;
	private TrackService trackService = new TrackService();
	private String conds;
	private String nameORCompany = "NameORCompany";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_clue);
		searchClueListView.setAdapter(mAdapter = new ClueListAdapter(this));
		mAdapter.setClick(this);
		searchClueListView.setMode(Mode.PULL_FROM_START);
		serchEditText.addTextChangedListener(new myTextWatcher());
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setOnClickListener(this);
		serchEditText.setHint(R.string.search_clue_hint);
		serchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action runs a query; returning false for an empty query
				// leaves the keyboard action unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ArrayList<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();

					String serchStr = serchEditText.getText().toString().trim();
					if (TextUtils.isEmpty(serchStr)) {
						Toast.showToast(ClueSearchActivity.this, getResources().getString(R.string.please_enter_a_search_condition));
						return false;
					}

					// The query is sent as a one-element JSON array of filter commands on the
					// NameORCompany field with operator code 19.
					ServerFilterCommand condsObject = new ServerFilterCommand(
							nameORCompany, 19, serchStr);
					condsObjectList.add(condsObject);
					conds = GsonUtils.ObjectToJson(condsObjectList);
					// Clearing the adapter first stops old rows from showing while the new query
					// loads.
					mAdapter.clear();

					mAdapter.notifyDataSetChanged();

					searchOnline(conds);
					return true;
				}

				return false;
			}
		});
		searchClueListView.setOnItemClickListener(this);
		searchClueListView.setOnRefreshListener(this);
		tv_create_clue.setOnClickListener(this);
		
	}

	private void searchOnline(String conds) {
		// Requests only when the box has text, and always restarts at page 1 so invoke replaces
		// the list.
		if (ConstantsStr.isNotEmty(serchEditText.getText().toString())) {
			showProgressDialog(this, getResources().getString(R.string.loading));
			recordIndex = 1;
			trackService.getClueListData(this, 3, 3, 0, recordIndex, pageSize, conds,  -1, -1);
		}
	}


	/**
	 * 
	 * @param clueId1 线索id
	 * @param position1 点击的position
	 */
	@Override
	public void assignmentBtngClick(int clueId1, int position1) {
		clueId = clueId1;
		position = position1;
		principalList.clear();
		Intent intent = new Intent(this,MyDepartUserActivity.class);
		intent.putExtra("list",(Serializable)principalList);
		intent.putExtra("type", 1002);
		startActivityForResult(intent, IS_G);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down refresh does nothing until a search has run, because conds stays null before
		// the first IME search.
		if (ConstantsStr.isNotEmty(serchEditText.getText().toString().trim()) && ConstantsStr.isNotEmty(conds)) {
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			recordIndex = 1;
			trackService.getClueListData(this, 3, 3, 0, recordIndex, pageSize, conds,  -1, -1);
		} else {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// The index is incremented before the request so invoke appends this page, not replacing
		// the list.
		recordIndex++;
		trackService.getClueListData(this, 3, 3, 0, recordIndex, pageSize, conds,  -1, -1);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		Intent intent = new Intent(ClueSearchActivity.this, ClueDetailActivity.class);
		// The pull-to-refresh list counts its header as row 0, so adapter index is i - 1; the same
		// index is passed on so the detail screen can hand it back.
		intent.putExtra("clueId", ((ClueDataObj) mAdapter.getItem(i - 1)).id);
		intent.putExtra("position", i - 1);
		startActivityForResult(intent, 2233);
	}

	// 点击搜索返回结果
	@Override
	public void invoke(String result, Throwable t, String errMsg) {
		// Refresh and progress state are reset before the null check so a failed request does not
		// leave the spinner running.
		searchClueListView.onRefreshComplete();
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		
		if (result == null) {
			// A failed later page is requested again on the next pull-up.
			if (recordIndex > 1) {
				recordIndex--;
			}
			if (errMsg != null)
				Toast.showToast(mContext, errMsg);
		} else {
			ClueListData clueListData = GsonUtils.JsonToObject(result, ClueListData.class);
			// Page 1 replaces the list; later pages are appended by setList.
			if (recordIndex == 1) {
				mAdapter.clearList();
			}
			
			mAdapter.setList(clueListData.clueDataObjs);
			setNoContentImg(clueListData.clueDataObjs.size());
			
			// 24 is pageSize minus one, so pull-up paging is enabled only when this page's count
			// exceeds 24; with 25 results the list still offers pull-up and then asks for page 2.
			if (clueListData.count > 24) {
				searchClueListView.setMode(Mode.BOTH);
			} else {
				searchClueListView.setMode(Mode.PULL_FROM_START);
			}

		}
	}
	
	/**
	 * 当有数据时不显示暂无内容
	 */ 
	public void setNoContentImg(int listSize) {
		// An empty later page keeps the existing rows; the empty image appears only when page 1 is
		// empty.
		if(listSize > 0){
			if( searchClueListView.getVisibility() != View.VISIBLE){
				searchClueListView.setVisibility(View.VISIBLE);
			}
			if(mNoContentImg.getVisibility() != View.GONE){
				mNoContentImg.setVisibility(View.GONE);
			}
		}else if(recordIndex ==1){
			searchClueListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_307);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode: 200 means the detail screen changed the row or a clue was
		// created, 300 means the clue was deleted, and 1002 means the picker returned.
		switch (resultCode) {
		case 200:
			if (requestCode == 2233) {
				int position = data.getIntExtra("position", -1);
				if (position != -1) {
					ClueDetailObj obj = (ClueDetailObj) data.getSerializableExtra("obj");
					mAdapter.updateDataState(position, obj.status,obj.haveTransed,obj.owner.name);
				}

			}
			// After a clue is created from here, this screen returns 200 to its caller and closes.
			if (requestCode == 22) {
				setResult(200);
				finish();
			}
			break;
		case 300:
			if (requestCode == 2233) {
				int position = data.getIntExtra("position", -1);
				if (position != -1) {
					mAdapter.deleClue(position);
				}

			}
			break;
		case 1002: 
			principalList = (List<MailObject>) data.getSerializableExtra("IS_G");
			// Only the first picked user is used; clueId and position must both be set by
			// assignmentBtngClick.
			if(principalList!=null&&principalList.size()>0&&clueId!=0&&position!=-1){
				requstAssingment(principalList.get(0).id,principalList.get(0).name);
			}
			break;
		}
	}
	
	public void requstAssingment(int receiverId, final String name) {
		trackService.getAssingmentData(new YYCallback<Boolean>() {

			@Override
			public void invoke(Boolean datas, Throwable t, String errMsg) {
				if (errMsg != null) {
					Toast.showToast(mContext, errMsg);
				} else {
					Toast.showToast(mContext, getResources().getString(R.string.assingment_success));
					// position is read when the callback runs, so it refers to the row chosen most
					// recently.
					mAdapter.updateData(position,name);
				}
			}

		}, clueId, receiverId);
	}
	

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
			case R.id.tv_cancel:
				serchEditText.setText("");
				serchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		        boolean isOpen = imm.isActive();
		        if (isOpen) {
		            imm.hideSoftInputFromWindow(serchEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);   
		        }
		        // The keyboard is hidden before finish so it does not stay open over the previous
		        // screen.
		        finish();
				break;
			case R.id.tv_create_clue:
				Intent intent = new Intent();
				intent.setClass(mContext, CreateClueActivity.class);
				intent.putExtra("type", "create");
				startActivityForResult(intent, 22);
				break;
		}
	}

	// 搜索框文本监听
	private class myTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			if (!charSequence.equals("")) {
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	}

}
