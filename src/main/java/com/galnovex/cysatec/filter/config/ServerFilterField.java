package com.galnovex.cysatec.filter.config;

/**
 * These are server field names, sent as they are. Spelling and case must match the server, and the
 * schedule fields are lower case.
 */
public interface ServerFilterField {
    /**
     * Has the same value as the deprecated FILED_CUSTOMER_NAME, so either constant produces the
     * same request.
     */
    String FILED_NAME = "Name";
    /**
     * 负责人
     */
    String FILED_PRINCIPAL = "OwnerID";
    /**
     * 参与人
     */
    String FILED_PARTICIPANT = "RelUsers";

    /**
     * 重点标记
     */
    String FILED_CUSTOMER_IS_FOCUS = "IsFocus";
    /**
     * 关注标记
     */
    String FILED_CUSTOMER_CONCERN = "concern";
    /**
     * 创建时间
     */
    String FILED_CUSTOMER_CREATED_TIME = "CreatedTime";

    @Deprecated
    String FILED_CUSTOMER_NAME = "Name";

    String FILED_CUSTOMER_SHORT_NAME = "ShortName";

    String FILED_CUSTOMER_ISPOOL = "IsPool";

    /**
     * 商机对应客户
     */
    String FILED_BUSINESS_CUSTOMER = "AccountID";
    /**
     * 预计销售金额
     */
    String FILED_BUSINESS_AMOUNT_PLAN = "AmountPlan";
    /**
     * 成交金额
     */
    String FILED_BUSINESS_AMOUNT_DONE = "Amount";
    /**
     * 预计成交日期
     */
    String FILED_BUSINESS_EXPECT_CLOSE_DATE = "ExpectedCloseDate";

    /**
     * 成交日期
     */
    String FILED_BUSINESS_END_DATE = "EndDate";

    /**
     * 发现日期
     */
    String FILED_BUSINESS_DISCOVER_DATE = "DiscoverDate";

    /**
     * 销售阶段
     */
    String FILED_BUSINESS_STAGE = "Stage";

    /*key_task key_task key_task key_task key_task key_task key_task key_task*/
    /**
     * 创建人
     */
    String FILED_TASK_CREATOR = "CreatedByID";
    /**
     * 提醒
     */
    String FILED_TASK_NOTIFY = "RefNotify";
    /**
     * 参与人
     */
    String FILED_TASK_PARTICIPANT = "RefParticipant";
    /**
     * 负责人
     */
    String FILED_TASK_OWNER = "OwnerID";
    /**
     * 任务状态
     */
    String FILED_TASK_STATUS = "Task_Status";
    /**
     * 任务类型
     */
    String FILED_TASK_TYPE = "Type";
    /**
     * 任务负责人类型
     */
    String FILED_TASK_OWNER_TYPE = "Task_Owner_Type";

    /**
     * 任务日期筛选
     */
    String FILED_TASK_DATE = "Date";
    /**
     * 任务级别
     */
    String FILED_TASK_LEVEL = "Level";

    /**
     * 任务结束时间
     */
    String FILED_TASK_END_TIME = "EndTime";

    /**
     * 任务开始时间
     */
    String FILED_TASK_START_TIME = "StartTime";

    /**
     * 报告/任务 分析 默认的状态
     */
    String FILED_REPORT_TASK_DEFAULT_STATUS = "Status";
    /*key_task key_task key_task key_task key_task key_task key_task key_task*/

    /*key_schedule key_schedule key_schedule key_schedule key_schedule*/
    /**
     *日程/会议 主题
     */
    String SCHEDULE_NAME = "name";
    /**
     * 日程：时间
     */
    String SCHEDULE_DATE = "date";
    /**
     * 日程：重要程度
     */
    String SCHEDULE_LEVEL = "level";
    /**
     * 日程：创建人
     */
    String SCHEDULE_CREATE_IDS = "createdID";
    /**
     * 日程：参与人
     */
    String SCHEDULE_PARTICIPANT_IDS = "participant";
    /*key_schedule key_schedule key_schedule key_schedule key_schedule*/

}
