package com.galnovex.cysatec.filter.basic;

import android.os.Bundle;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.wiget.AmountFilterDialogActivity;
import com.galnovex.cysatec.filter.wiget.CustomerDateFilterDialogActivity;
import com.galnovex.cysatec.filter.wiget.DateFilterDialogActivity;
import com.galnovex.cysatec.filter.wiget.ScheduleDateFilterDialogActivity;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.selectItem.CustomerSelectActivity;
import com.galnovex.cysatec.selectItem.SelectScheduleLevelActivity;
import com.galnovex.cysatec.selectItem.SelectStageListActivity;
import com.galnovex.cysatec.selectItem.SelectTaskLevelActivity;
import com.galnovex.cysatec.selectItem.SelectTaskTypeActivity;
import com.galnovex.cysatec.task.create.ReportTaskOwnerTypeActivity;
import com.galnovex.cysatec.task.create.ReportTaskStatusActivity;

import java.io.Serializable;

/**
 * Base for one filter entry. It holds the display name, the kind of entry, the chosen value T, and
 * UI flags. Subclasses turn T into display text and a server command.
 */
public abstract class AbsFilterCommand<T extends Serializable> extends BaseObject {
    private String name;
    private TYPE type;
    private T data;
    private String hint;
    private boolean focusable;
    private String applyCondition;// 应用筛选条件
    private boolean showForwardIcon;// 是否显示跳转到下一层的图标,true显示，false不现实
    private Bundle bundle;// 跳转的activity中要携带的bundle
    /**
     * Each kind carries the activity that edits its value. TYPE_CHECK and TYPE_INPUT are edited in
     * place and have no activity, so getTargetClassName returns null for them.
     */
    public static enum  TYPE{
        TYPE_DATE(DateFilterDialogActivity.class),// 日期
        TYPE_SUM(AmountFilterDialogActivity.class),// 金额
        TYPE_CONTACT(CommonMailListActivity.class), // 联系人
        TYPE_CUSTOMER(CustomerSelectActivity.class), // 客户
        TYPE_STAGE(SelectStageListActivity.class), // 阶段
        TYPE_TASK_TYPE(SelectTaskTypeActivity.class), // 任务类型
        TYPE_TASK_LEVEL(SelectTaskLevelActivity.class), // 任务级别
        TYPE_SCHEDULE_LEVEL(SelectScheduleLevelActivity.class), // 日程级别
        TYPE_CHECK(null), // 复选项
        TYPE_INPUT(null), // 输入项
        TYPE_CUSTOMER_DATE(CustomerDateFilterDialogActivity.class), // 客户的自定义日期
        TYPE_SCHEDULE_DATE(ScheduleDateFilterDialogActivity.class),// 日程的自定义日期
        TYPE_TASK_DATE (TaskDateFilterDialogActivity.class), //任务的自定义日期
        TYPE_REPORT_TASK_OWNER_TYPE(ReportTaskOwnerTypeActivity.class),
        TYPE_REPORT_TASK_STATUS(ReportTaskStatusActivity.class)
        ;
        private final Class targetClassName;

        TYPE(Class className){
            targetClassName = className;
        }

        public Class getTargetClassName(){
            return targetClassName;
        }
    }

    public AbsFilterCommand() {

    }

    public AbsFilterCommand(String name) {
        this.name = name;
    }

    /**
     * Resets the chosen value and the inherited selection flag. It always returns true.
     */
    public boolean clear(){
        this.data = null;
        this.selection = false;
        return true;
    }

    public abstract String getFilterResultDescription();

    /**
     * The title defaults to the display name. Subclasses may override it.
     */
    public String getFilterResultTitle(){
        return name;
    }

    /**
     * Returns null when this entry adds no condition.
     */
    public abstract ServerFilterCommand getFilterResultToNet();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public String getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public boolean isShowForwardIcon() {
        return showForwardIcon;
    }

    public void setShowForwardIcon(boolean showForwardIcon) {
        this.showForwardIcon = showForwardIcon;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
