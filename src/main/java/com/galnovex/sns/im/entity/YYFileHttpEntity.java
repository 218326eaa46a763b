package com.galnovex.sns.im.entity;

/**
 * 
 */
public class YYFileHttpEntity {

}
