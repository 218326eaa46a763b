package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.utils.Utility;

import java.util.List;

/**
 * One business-list category (scope, label and filter conditions) shown as a selectable entry.
 */
public class BusinessClassObject extends BaseObject {

    public String scope;
    public String label;
    public List<ServerFilterCommand> conds;
    /**
     * Selection state kept on the object; it starts false for every new instance.
     */
    public boolean isTrue = false;
    public int num;
    /**
     * Callers branch on this to choose which screen to open.
     */
    public int redirectType;//0表示原来的跳法，1表示客户跳法

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }

    public List<ServerFilterCommand> getConds() {
        return conds;
    }

    public void setConds(List<ServerFilterCommand> conds) {
        this.conds = conds;
    }

    {
        conds = Utility.listNewInstance();
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }
}
