package com.galnovex.cysatec.filter.config;

import android.os.Bundle;

import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.basic.ParticipantFilterCommand;
import com.galnovex.cysatec.filter.basic.PrincipalFilterCommand;
import com.galnovex.cysatec.filter.buisiness.AmountDoneFilerCommand;
import com.galnovex.cysatec.filter.buisiness.AmountPlanFilerCommand;
import com.galnovex.cysatec.filter.buisiness.DiscoverDateFilterCommand;
import com.galnovex.cysatec.filter.buisiness.EndDateFilterCommand;
import com.galnovex.cysatec.filter.buisiness.ExpectedCloseDateFilterCommand;
import com.galnovex.cysatec.filter.buisiness.StageFilterCommand;
import com.galnovex.cysatec.filter.commandBean.FilterAmountOperationObject;
import com.galnovex.cysatec.filter.commandBean.FilterCheckOptionObject;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.commandBean.FilterInputOperationObject;
import com.galnovex.cysatec.filter.customer.CustomerConcernFilterCommand;
import com.galnovex.cysatec.filter.customer.CustomerCreatedTimeFilerCommand;
import com.galnovex.cysatec.filter.customer.CustomerFilterCommand;
import com.galnovex.cysatec.filter.customer.CustomerFocusFilterCommand;
import com.galnovex.cysatec.filter.customer.CustomerNameCommand;
import com.galnovex.cysatec.filter.customer.CustomerShortNameCommand;
import com.galnovex.cysatec.filter.schedule.ScheduleCreatorFilterCommand;
import com.galnovex.cysatec.filter.schedule.ScheduleDateFilterCommand;
import com.galnovex.cysatec.filter.schedule.ScheduleLevelFilterCommand;
import com.galnovex.cysatec.filter.schedule.ScheduleNameCommand;
import com.galnovex.cysatec.filter.schedule.ScheduleParticipantFilterCommand;
import com.galnovex.cysatec.filter.task.TaskCreatorFilterCommand;
import com.galnovex.cysatec.filter.task.TaskDateFilterCommand;
import com.galnovex.cysatec.filter.task.TaskLevelFilterCommand;
import com.galnovex.cysatec.filter.task.TaskNameCommand;
import com.galnovex.cysatec.filter.task.TaskOwnerFilterCommand;
import com.galnovex.cysatec.filter.task.TaskOwnerTypeFilterCommand;
import com.galnovex.cysatec.filter.task.TaskParticipantFilterCommand;
import com.galnovex.cysatec.filter.task.TaskStatusFilterCommand;
import com.galnovex.cysatec.filter.task.TaskTypeFilterCommand;

import java.util.ArrayList;
import java.util.List;

public class FilterCommandFactory {
    /**
     * The order in which items are added is the order the filter screen shows them. The same
     * command class gets different labels in each list.
     */
    public static List<AbsFilterCommand> createCustomerFilterItemList(){
        List<AbsFilterCommand> items = new ArrayList<>();

        AbsFilterCommand<FilterDateOperationObject> createdTime = new CustomerCreatedTimeFilerCommand();
        createdTime.setName("创建时间");
        createdTime.setHint("选择时间");
        createdTime.setType(AbsFilterCommand.TYPE.TYPE_CUSTOMER_DATE);
        items.add(createdTime);

        AbsFilterCommand<FilterInputOperationObject> shortName = new CustomerShortNameCommand();
        shortName.setName("客户简称");
        shortName.setHint("点击填写");
        shortName.setType(AbsFilterCommand.TYPE.TYPE_INPUT);
        items.add(shortName);

        AbsFilterCommand<FilterInputOperationObject> name = new CustomerNameCommand();
        name.setName("客户名称");
        name.setHint("点击填写");
        name.setType(AbsFilterCommand.TYPE.TYPE_INPUT);
        items.add(name);

        AbsFilterCommand<ArrayList<MailObject>> principal = new PrincipalFilterCommand();
        principal.setName("负责人");
        principal.setHint("选择负责人");
        // The apply condition is the quick-choice text offered for this item, apart from picking
        // people by hand.
        principal.setApplyCondition("我负责的");
        principal.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(principal);


        AbsFilterCommand<ArrayList<MailObject>> participant = new ParticipantFilterCommand();
        participant.setName("参与人");
        participant.setHint("选择参与人");
        participant.setApplyCondition("我参与的");
        participant.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(participant);

        AbsFilterCommand<FilterCheckOptionObject> focus = new CustomerFocusFilterCommand();
        focus.setName("是否标记为重点客户");
        focus.setApplyCondition("重点的");
        focus.setType(AbsFilterCommand.TYPE.TYPE_CHECK);
        items.add(focus);

        AbsFilterCommand<FilterCheckOptionObject> concern = new CustomerConcernFilterCommand();
        concern.setName("是否关注该客户");
        concern.setApplyCondition("我关注的");
        concern.setType(AbsFilterCommand.TYPE.TYPE_CHECK);
        items.add(concern);
        return items;
    }

    public static List<AbsFilterCommand> createBusinessFilterItemList(){
       List<AbsFilterCommand> items = new ArrayList<>();

       AbsFilterCommand<ArrayList<MailObject>> principal = new PrincipalFilterCommand();
       principal.setName("负责人");
       principal.setHint("选择负责人");
       // Same PrincipalFilterCommand as in the customer list, but with its own condition text for
       // business records.
       principal.setApplyCondition("我负责的生意");
       principal.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
       items.add(principal);

       AbsFilterCommand<ArrayList<MailObject>> participant = new ParticipantFilterCommand();
       participant.setName("参与人");
       participant.setApplyCondition("我参与的生意");
       participant.setHint("选择参与人");
       participant.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
       items.add(participant);

       AbsFilterCommand<ArrayList<CustomerObject>> customer = new CustomerFilterCommand();
       customer.setHint("选择客户");
       customer.setName("所属客户");
       customer.setType(AbsFilterCommand.TYPE.TYPE_CUSTOMER);
       items.add(customer);

       AbsFilterCommand<FilterAmountOperationObject> planAmount = new AmountPlanFilerCommand();
       planAmount.setHint("选择金额");
       //预计销售金额
       planAmount.setName("预计销售金额");
       planAmount.setType(AbsFilterCommand.TYPE.TYPE_SUM);
       items.add(planAmount);

       // The business date items use TYPE_DATE, while customer creation time uses
       // TYPE_CUSTOMER_DATE. The type decides which editor opens.
       AbsFilterCommand<FilterDateOperationObject> classDate = new ExpectedCloseDateFilterCommand();
       classDate.setHint("选择日期");
       //预计成交日期
       classDate.setName("预计成交日期");
       classDate.setType(AbsFilterCommand.TYPE.TYPE_DATE);
       items.add(classDate);

       AbsFilterCommand<FilterAmountOperationObject> amount = new AmountDoneFilerCommand();
       amount.setHint("选择金额");
       amount.setName("成交金额");
       amount.setType(AbsFilterCommand.TYPE.TYPE_SUM);
       items.add(amount);

       AbsFilterCommand<FilterDateOperationObject> endDate = new EndDateFilterCommand();
       endDate.setName("成交日期");
       endDate.setHint("选择日期");
       endDate.setType(AbsFilterCommand.TYPE.TYPE_DATE);
       items.add(endDate);

       AbsFilterCommand<FilterDateOperationObject> discoverDate= new DiscoverDateFilterCommand();
       discoverDate.setName("发现日期");
       discoverDate.setHint("选择日期");
       discoverDate.setType(AbsFilterCommand.TYPE.TYPE_DATE);
       items.add(discoverDate);

       AbsFilterCommand<ArrayList<StageObject>> stage = new StageFilterCommand();
       stage.setName("销售阶段");
       stage.setHint("选择阶段");
       stage.setType(AbsFilterCommand.TYPE.TYPE_STAGE);
       items.add(stage);

       return items;
    }

    public static List<AbsFilterCommand> createTaskFilterItemList(){
        List<AbsFilterCommand> items = new ArrayList<>();

        AbsFilterCommand<FilterInputOperationObject> name = new TaskNameCommand();
        name.setName("任务名称");
        name.setHint("点击填写");
        name.setType(AbsFilterCommand.TYPE.TYPE_INPUT);
        items.add(name);


        AbsFilterCommand<CustomObject> taskType = new TaskTypeFilterCommand();
        taskType.setName("任务类型");
        taskType.setHint("选择任务类型");
        taskType.setType(AbsFilterCommand.TYPE.TYPE_TASK_TYPE);
        items.add(taskType);

        AbsFilterCommand<FilterDateOperationObject> date = new TaskDateFilterCommand();
        date.setName("任务日期");
        date.setHint("选择日期");
        // CONDITION_CALENDAR marks the item that is set from the calendar, instead of a fixed text
        // shortcut.
        date.setApplyCondition(CONDITION_CALENDAR);
        date.setType(AbsFilterCommand.TYPE.TYPE_TASK_DATE);
        items.add(date);

        AbsFilterCommand<ArrayList<MailObject>> owner = new TaskOwnerFilterCommand();
        owner.setName("负责人");
        owner.setHint("选择负责人");
        owner.setApplyCondition("我负责的");
        owner.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(owner);

        AbsFilterCommand<ArrayList<MailObject>> participant = new TaskParticipantFilterCommand();
        participant.setName("参与人");
        participant.setHint("选择参与人");
        participant.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(participant);

        AbsFilterCommand<ArrayList<MailObject>> creator = new TaskCreatorFilterCommand();
        creator.setName("创建人");
        creator.setHint("选择创建人");
        creator.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(creator);

        AbsFilterCommand<CustomObject> taskLevel = new TaskLevelFilterCommand();
        taskLevel.setName("任务等级");
        taskLevel.setHint("选择任务等级");
        taskLevel.setType(AbsFilterCommand.TYPE.TYPE_TASK_LEVEL);
        items.add(taskLevel);

        return items;
    }

    public static List<AbsFilterCommand> createScheduleFilterItemList() {
        List<AbsFilterCommand> items = new ArrayList<>();

        AbsFilterCommand<FilterInputOperationObject> name = new ScheduleNameCommand();
        name.setName("日程主题");
        name.setHint("点击填写");
        name.setType(AbsFilterCommand.TYPE.TYPE_INPUT);
        items.add(name);

        AbsFilterCommand<FilterDateOperationObject> date = new ScheduleDateFilterCommand();
        date.setName("日期选择");
        date.setHint("选择日期");
        date.setApplyCondition(CONDITION_CALENDAR);
        date.setType(AbsFilterCommand.TYPE.TYPE_SCHEDULE_DATE);
        items.add(date);

        AbsFilterCommand<ArrayList<MailObject>> creator = new ScheduleCreatorFilterCommand();
        creator.setName("创建人");
        creator.setHint("选择创建人");
        creator.setApplyCondition("我创建的");
        creator.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(creator);

        AbsFilterCommand<ArrayList<MailObject>> participant = new ScheduleParticipantFilterCommand();
        participant.setName("参与人");
        participant.setHint("选择参与人");
        participant.setType(AbsFilterCommand.TYPE.TYPE_CONTACT);
        items.add(participant);

        AbsFilterCommand<CustomObject> scheduleLevel = new ScheduleLevelFilterCommand();
        scheduleLevel.setName("重要程度");
        scheduleLevel.setHint("选择重要程度");
        scheduleLevel.setType(AbsFilterCommand.TYPE.TYPE_SCHEDULE_LEVEL);
        items.add(scheduleLevel);

        return items;
    }


    /**
     * These are shared condition texts. Anything comparing them against applyCondition must use
     * these constants.
     */
    public static String CONDITION_CALENDAR = "日历";
    public static String CONDITION_MY_PARTICIPANT = "我参与的";
    /**
     * 任务筛选项
     */
    public static List<AbsFilterCommand> createReportTaskFilterItemList(int fromType) {
        List<AbsFilterCommand> items = new ArrayList<>();

        AbsFilterCommand<CustomObject> dutyPersonFilter = new TaskOwnerTypeFilterCommand();
        dutyPersonFilter.setName("负责人");
        // "全部" is the hint shown before anything is chosen in the report filters.
        dutyPersonFilter.setHint("全部");
        dutyPersonFilter.setType(AbsFilterCommand.TYPE.TYPE_REPORT_TASK_OWNER_TYPE);
        items.add(dutyPersonFilter);

        AbsFilterCommand<CustomObject> taskStatusFilter = new TaskStatusFilterCommand();
        taskStatusFilter.setName("任务状态");
        taskStatusFilter.setHint("全部");
        taskStatusFilter.setType(AbsFilterCommand.TYPE.TYPE_REPORT_TASK_STATUS);

        if(fromType >0){
            Bundle bundle = new Bundle();
            // This key is a bare literal. Whatever reads the Bundle must use the same string.
            bundle.putInt("key_report_task_select_from_type_int", fromType);
            taskStatusFilter.setBundle(bundle);
        }
        items.add(taskStatusFilter);

        // The report list reuses TaskTypeFilterCommand with the same TYPE_TASK_TYPE. Only the hint
        // differs from the task list.
        AbsFilterCommand<CustomObject> taskTypeFilter = new TaskTypeFilterCommand();
        taskTypeFilter.setName("任务类型");
        taskTypeFilter.setHint("全部");
        taskTypeFilter.setType(AbsFilterCommand.TYPE.TYPE_TASK_TYPE);
        items.add(taskTypeFilter);

        return items;
    }
}
