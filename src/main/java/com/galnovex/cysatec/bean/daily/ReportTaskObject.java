package com.galnovex.cysatec.bean.daily;

import java.io.Serializable;

/**
 * 任务关联的当前任务或日程任务的概要。
 */
public class ReportTaskObject implements Serializable {

}
