package com.galnovex.cysatec.daily.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegatesManager;
import com.galnovex.cysatec.daily.delegate.ReportClickSelectDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDataSummaryDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDateDayDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDateMonthDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDateTimeDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDateWeekDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDateYearDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDetailAccessoryDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDetailCommentDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDetailTagDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDetailTitleDelegate;
import com.galnovex.cysatec.daily.delegate.ReportDetailVisibleDelegate;
import com.galnovex.cysatec.daily.delegate.ReportListIntroDelegate;
import com.galnovex.cysatec.daily.delegate.ReportMainDelegate;
import com.galnovex.cysatec.daily.delegate.ReportMoneyDelegate;
import com.galnovex.cysatec.daily.delegate.ReportMoreSelectedDelegate;
import com.galnovex.cysatec.daily.delegate.ReportMutiTextDelegate;
import com.galnovex.cysatec.daily.delegate.ReportSingleEditDelegate;
import com.galnovex.cysatec.daily.delegate.ReportTaskDelegate;
import com.galnovex.cysatec.daily.delegate.VisiblePeopleDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Recycler adapter for the report form and detail screens, showing one row per ModuleBean and
 * passing view-type choice, holder creation and binding to the delegate manager.
 */
public class ReportMainAdapter extends RecyclerView.Adapter {
    private List<ModuleBean> items;
    private Map<String, Object> customerMap;
    private AdapterDelegatesManager<List<ModuleBean>, Map<String, Object>> delegatesManager;

    /**
     * Every delegate gets the same customerMap, so values entered in one row are seen by all
     * others; the caller's items list is held as given, not copied.
     */
    public ReportMainAdapter(FragmentActivity context, Map<String, Object> customerMap, List<ModuleBean> items, int module, int todayOrTomorrow) {
        this.items = items;
        this.customerMap = customerMap;
        // Delegates are registered in a fixed order; if the manager picks by registration order,
        // that order decides which delegate claims an item more than one could handle.
        this.delegatesManager = new AdapterDelegatesManager<>();
        // The module value goes to the manager before any delegate is added, so it is set for the
        // whole delegate list.
        this.delegatesManager.setCustomModle(module);//设置module
        this.delegatesManager.addDelegate(new ReportClickSelectDelegate(context, customerMap));//单选
        this.delegatesManager.addDelegate(new ReportMutiTextDelegate(context, customerMap));//多行纯文本
        this.delegatesManager.addDelegate(new VisiblePeopleDelegate(context, customerMap)); //可见人员
        this.delegatesManager.addDelegate(new ReportMainDelegate(context, customerMap));//名字/头像
        this.delegatesManager.addDelegate(new ReportSingleEditDelegate(context, customerMap));//编辑文本类型
        // Only the task delegate takes todayOrTomorrow, to choose between today's and tomorrow's
        // task sections.
        this.delegatesManager.addDelegate(new ReportTaskDelegate(context, customerMap, todayOrTomorrow));//今日任务/明日任务
        this.delegatesManager.addDelegate(new ReportDataSummaryDelegate(context, customerMap));//数字表单/数据汇总
        this.delegatesManager.addDelegate(new ReportDateDayDelegate(context, customerMap));//日日志
        this.delegatesManager.addDelegate(new ReportDateWeekDelegate(context, customerMap));//周日志
        this.delegatesManager.addDelegate(new ReportDateMonthDelegate(context, customerMap));//月日志
        this.delegatesManager.addDelegate(new ReportDateYearDelegate(context, customerMap));//年日志
        this.delegatesManager.addDelegate(new ReportDetailTitleDelegate(context, customerMap));//详情日志标题
        this.delegatesManager.addDelegate(new ReportDetailTagDelegate(context, customerMap));//详情日志标签
        this.delegatesManager.addDelegate(new ReportDetailVisibleDelegate(context, customerMap));//详情日志可见
        this.delegatesManager.addDelegate(new ReportDetailAccessoryDelegate(context, customerMap));//详情日志附件
        this.delegatesManager.addDelegate(new ReportDetailCommentDelegate(context, customerMap));//详情日志评论
        this.delegatesManager.addDelegate(new ReportMoreSelectedDelegate(context,customerMap));//多选
        this.delegatesManager.addDelegate(new ReportDateTimeDelegate(context,customerMap));//日期时间
        this.delegatesManager.addDelegate(new ReportListIntroDelegate(context,customerMap));//列表类型设计说明
        this.delegatesManager.addDelegate(new ReportMoneyDelegate(context,customerMap));//金额/数字类型
    }

    //刷新整个列表
    public void updateList() {
        // Redraws every row; use it after items or customerMap are changed in place, since the
        // adapter keeps no separate copy.
        notifyDataSetChanged();
    }

    /**
     * Takes a type and position but changes nothing and notifies nothing.
     */
    public void notifiSingleItem(int type, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the manager, looking at items and position, so it always
        // matches a registered delegate.
        return this.delegatesManager.getItemViewType(this.items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.delegatesManager.onBindViewHolder(this.items, position, holder);
    }

    /**
     * An empty payload list means a full bind; a non-empty one goes to the payload overload so a
     * delegate can update part of a row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            this.delegatesManager.onBindViewHolder(this.items, position, holder);
        } else {
            this.delegatesManager.onBindViewHolder(this.items, position, holder, payloads);
        }

    }

    @Override
    public int getItemCount() {
        // Throws if items was null when the adapter was built.
        return this.items.size();
    }
}
