package com.galnovex.cysatec.schedule.model;

/**
 * 保存日程参与人的请求体。
 */
public class ParticipateModel extends PersonModel {
}
