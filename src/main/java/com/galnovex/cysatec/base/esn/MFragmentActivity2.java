package com.galnovex.cysatec.base.esn;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * 带导航栏（R.id.nav_bar）的旧版页面基类。子类在 {@link #init(Bundle)} 中设置布局；
 * 导航栏的点击交给 {@link #onClick(View)}，左侧按钮返回。请求结束时关闭进度框。
 */
public abstract class MFragmentActivity2 extends MFragmentActivity implements View.OnClickListener,
        MAsyncTask.OnTaskListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
        if (navBar != null) {
            navBar.setOnClickListener(this);
        }
    }

    /** 设置布局并初始化页面 */
    protected abstract void init(Bundle savedInstanceState);

    /** 页面数据变化后刷新显示；子类按需覆盖 */
    public void update() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_bt) {
            onBackPressed();
        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, RequestInterface action) {
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, RequestInterface action, String result) {
        dismissProgressDialog();
    }

    /** 让嵌在滚动视图中的 ListView 显示全部行 */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        listView.getLayoutParams().height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.requestLayout();
    }
}
