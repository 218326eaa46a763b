package com.galnovex.cysatec.schedule.model;

/**
 * 保存日程共享人的请求体。
 */
public class ShareModel extends PersonModel {
}
