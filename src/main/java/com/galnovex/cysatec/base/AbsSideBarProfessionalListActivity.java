package com.galnovex.cysatec.base;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.SideBar;

/**
 * description： 带字母索引侧边栏的列表
 */
public abstract class AbsSideBarProfessionalListActivity<A extends AbsBaseSectionAdapter> extends AbsProfessionalListActivity<A>  {

	@ViewInject(R.id.sidrbar)
    private SideBar sideBar;
	@ViewInject(R.id.dialog)
    private TextView letterDialog;


    @Override
    public int getLayoutId() {
        return R.layout.base_list_sidebar;
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
		// Hooks the letter popup to the side bar before touch events can arrive.
		sideBar.setTextView(letterDialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				 AbsBaseSectionAdapter adapter = (AbsBaseSectionAdapter) getAdapter();
		         // Only the first character of the touched letter is used to look up its section.
		         int position = adapter.getPositionForSection(s.charAt(0));
		         // -1 means no item starts with this letter, so the list is left where it is.
		         if (position != -1) {
		        	 // The +1 offsets past the refresh header row that PullToRefreshListView
		        	 // places at position 0.
		        	 getAdapterView().getRefreshableView().setSelection(position+1);
		         }
			}
		});
    }

    @Override
    protected void configAdapterList() {
        getAdapterView().setOnItemClickListener(this);
        (getAdapterView()).setOnRefreshListener(this);
    }

    @Override
    protected void requestData(boolean isInitData) {
        // Every load, first or not, goes through a programmatic pull-down refresh.
        postRefresh(getAdapterView());
    }
}
