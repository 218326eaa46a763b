package com.galnovex.cysatec.task.activity;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.business.BusinessCustomerReportActivity;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.task.fragment.AbsBaseTaskListFragment;
import com.galnovex.cysatec.task.fragment.VisitPlanCalendarListFragment;
import com.galnovex.cysatec.task.fragment.VisitPlanCommonListFragment;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.workField.BusRotationPlanActivity;
import com.galnovex.cysatec.workField.view.NavigationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 拜访计划
 */
public class VisitPlanListActivity extends TaskListActivity{
    private PopupWindow mPopupWindow;
    
    @Override
    protected void initRequestObj() {
        taskListParams = new AbsBaseTaskListFragment.TaskListParams();
        // Marks the shared task list parameters as visit plans, so fragments and searches built
        // from them use this mode.
        taskListParams.isVisitPlan = true;
    }
    
    //专属默认条件 Type=1
    @Override
    protected List<ServerFilterCommand> getDefaultConditions() {
        // Replaces the parent's Type filter with Type 1, so visit plans only ever carry one Type
        // condition.
        List<ServerFilterCommand> defaultConditions =
                super.getDefaultConditions();
        //先移除父默认条件中的Type
        if(CollectionsUtil.isNotEmpty(defaultConditions)){
            for (ServerFilterCommand conditionBean : defaultConditions) {
                if("Type".equals(conditionBean.getName())){
                    // Removing inside the for-each is allowed here only because the loop breaks at
                    // once; continuing would throw ConcurrentModificationException. Only the first
                    // Type entry is removed.
                    defaultConditions.remove(conditionBean);
                    break;
                }
            }
        }
        
        // The parent may return null, so a fresh list is made before adding.
        if(defaultConditions == null){
            defaultConditions = new ArrayList<ServerFilterCommand>();
        }
        //添加 Type == 1
        defaultConditions.add(new ServerFilterCommand("Type",
                                3, "1"));
        return defaultConditions;
    }
    
    @Override
    public List<View> getTitleTabCustomViews() {
        int isMaster = Preferences.getInstance().getIsMaster();
        // Users who are not masters get only their own tab, tagged -1; masters get own (0) and
        // subordinates (2) tabs.
        if(isMaster <= 0){
            return Collections.singletonList(createTitleTabView("我的拜访", -1));
        }else{
            return Arrays.asList(
                    createTitleTabView("我的拜访", 0),
                    createTitleTabView("下属拜访", 2)
                    );
        }
    }
    
    @Override
    public AbsBaseTaskListFragment createChildFragment(String index) {
        AbsBaseTaskListFragment fragment;
        // View mode "1" is the plain list and must not keep a day filter, so day is cleared; any
        // other index gets the calendar list.
        if("1".equals(index)){
            taskListParams.day = "";
            fragment = VisitPlanCommonListFragment.getInstance(taskListParams, false);
        }else{
            fragment = VisitPlanCalendarListFragment.getInstance(taskListParams, false);
        }
        return fragment;
    }
    
    //PopWindow弹出框
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        if(mPopupWindow==null){
            mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        }
        // Settings are reapplied every call, but the window object is kept and reused once
        // created.
        mPopupWindow.setFocusable(true);  
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));  
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        // A new content view is inflated each time, so click listeners always point at the current
        // window.
        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }
    
    private View getPopupView() {
        return getPopupCustomerPortrayalContenView();
    }

    /** 获取PopupWindow内部View */
    private View getPopupCustomerPortrayalContenView() {
        final View view = View.inflate(mContext, R.layout.popup_visitplan_top, null);
        
        $(view, R.id.tv_create_visitplan).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //新建拜访计划
                Intent intent = new Intent(context,TaskCreateActivity.class);
                intent.putExtra("key_create_task_by_type_int", 1);
                startActivity(intent);
                dismissPopupWindow(mPopupWindow);
            }
        });
        $(view, R.id.tv_bus_search).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //路线规划
                startActivity(new Intent(context,BusRotationPlanActivity.class));
                dismissPopupWindow(mPopupWindow);
            }
        });

        $(view, R.id.tv_road_navigator).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //线路导航
                startActivity(new Intent(context,NavigationActivity.class));
                dismissPopupWindow(mPopupWindow);
            }
        });
        
        $(view, R.id.iv_close_pop_visitplan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(mPopupWindow);
            }
        });

        // Partial transparency lets the list show through behind the menu.
        view.setAlpha((float) 0.9);
        return view;
    }

    
    /**
     * Safe to call with null or a window that is already hidden.
     */
    public void dismissPopupWindow(PopupWindow mPopupWindow) {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
    
    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_visit_plan;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        
        case R.id.menu_add:
          // The first tap builds and shows the window; later taps only show it again with the view
          // made the first time.
          if(mPopupWindow==null){
              createPopWindowView(parentCoordinatorLayout);
          }else{
              mPopupWindow.showAtLocation(parentCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
          }
          break;
        
        case R.id.menu_chart:// 拜访统计
            // Counts the statistics menu tap before opening the report with type 2.
            StatService.trackCustomKVEvent(mContext, "gongzuo_baifang_0002", null);
            Intent intent_report = new Intent(context, BusinessCustomerReportActivity.class);
            intent_report.putExtra("type", 2);
            startActivity(intent_report);
            break;

         default:
             break;
      }
      return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_search){
            Intent searchIntent = new Intent(context, VisitPlanListSearchActivity.class);
            // Params are refreshed before being passed so the search starts from the current
            // filters.
            changeListParams();
            searchIntent.putExtra("key_task_request_param", taskListParams);
            startActivity(searchIntent);
        }else{
            super.onClick(v);
        }
    }
}
