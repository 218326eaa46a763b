package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsProfessionalListActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.adapter.SendScopeAdapter;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.view.SideBar;
import com.galnovex.cysatec.view.Topbar;

import java.util.List;

/**
 * Lists the members of a send scope with a letter index bar; tapping an entry opens that person's
 * detail screen.
 */
public class SendScopeListActivity extends AbsProfessionalListActivity<SendScopeAdapter> implements YYCallback<List<MailObject>>{
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterDialog;
	private String scope;
	private ContactService contactService = new ContactService();
	@Override
	public int getLayoutId() {
		return R.layout.base_list_sidebar;
	}
	
	@Override protected void setUpView(View view) {
		super.setUpView(view);
		// Scope "7" is passed with feedID in every list request from this screen.
		scope = "7";
		sideBar.setTextView(letterDialog);
		//设置SideBar右边的触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = getAdapter().getPositionForSection(s.charAt(0));
				if (position != -1) {
					// The +1 skips the refresh header row, the same offset that onItemClick
					// removes.
					getAdapterView().getRefreshableView().setSelection(position + 1);
				}
			}
		});
	}
	
	@Override
	public SendScopeAdapter createAdapter() {
		return  new SendScopeAdapter(context);
	}

	@Override
	public void configTopbar(Topbar topbar) {
		topbar.setTitle(R.string.sendscope);
	}

	@Override
	protected void configAdapterList() {
		getAdapterView().setOnItemClickListener(this);
		getAdapterView().setOnRefreshListener(this);
	}

	@Override
	protected void requestData(boolean loadMore) {
		// Both first load and load-more go through the same pull-down refresh, so the whole list
		// is fetched again each time and loadMore has no effect.
		postRefresh((PullToRefreshBase<ListView>) getAdapterView());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		MailObject object = getAdapter().getItem(position - 1);
		Intent intent = new Intent(this,PersonelDetailActivity.class);
		// The detail screen expects the user id as a String, so the numeric id is converted.
		intent.putExtra("userId", String.valueOf(object.id));
		startActivity(intent);
	}

	@Override
	public void invoke(List<MailObject> result, Throwable error, String errMsg) {
		getAdapterView().onRefreshComplete();
		// On a null result the old rows and the empty-view state stay as they were.
		if (result == null) {
			if (errMsg != null)
				showToast(errMsg);
		} else {
			// Receives true when there are rows.
			showEmptyView(result.size() > 0 ? true : false);
			getAdapter().updateList(result);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		contactService.getSendScopeList(this, scope,feedID);
	}

}
