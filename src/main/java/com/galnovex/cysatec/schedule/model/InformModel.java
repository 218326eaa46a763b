package com.galnovex.cysatec.schedule.model;

/**
 * 保存日程知会人的请求体。
 */
public class InformModel extends PersonModel {
}
