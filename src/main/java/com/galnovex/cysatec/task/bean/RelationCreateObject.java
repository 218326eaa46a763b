package com.galnovex.cysatec.task.bean;

import com.galnovex.cysatec.bean.task.RefObject;

import java.io.Serializable;

/**
 * 新建关联对象组装的对象列表
 */
public class RelationCreateObject implements Serializable {

    /**
     * Type code of the related object, kept alongside the object itself so each entry in the
     * created list carries both.
     */
    public int refType;
    public RefObject refObject;

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public RefObject getRefObject() {
        return refObject;
    }

    public void setRefObject(RefObject refObject) {
        this.refObject = refObject;
    }
}
