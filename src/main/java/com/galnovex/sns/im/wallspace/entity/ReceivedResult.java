package com.galnovex.sns.im.wallspace.entity;

/**
 * 
 */
public class ReceivedResult {

}
