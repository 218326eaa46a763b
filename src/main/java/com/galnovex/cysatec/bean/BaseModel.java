package com.galnovex.cysatec.bean;

/**
 * An empty marker type under BaseObject.
 */
public class BaseModel extends BaseObject {
}
