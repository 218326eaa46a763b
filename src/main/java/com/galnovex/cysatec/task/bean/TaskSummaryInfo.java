package com.galnovex.cysatec.task.bean;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 任务统计实体对象
 */
public class TaskSummaryInfo extends BaseObject {
}
