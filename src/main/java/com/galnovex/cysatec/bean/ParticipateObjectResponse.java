package com.galnovex.cysatec.bean;

/**
 * Wraps the participant data under "data".
 */
public class ParticipateObjectResponse extends BaseObject {
    /** 负责人及相关人信息以及头像 **/
    public ParticipateObject data;
}
