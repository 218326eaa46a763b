package com.galnovex.cysatec.bean;

import com.galnovex.cysatec.bean.analyse.AnalyseChildListEnty;
import com.galnovex.cysatec.bean.analyse.AnalyseTradeListEnty;

import java.util.List;

/**
 * Pairs one group with its child rows for an expandable list.
 */
public class ExpandEnty extends BaseObject {
    public AnalyseTradeListEnty group;
    public List<AnalyseChildListEnty.AnalyseChildEntity> childs;

    /**
     * Returns the list as stored; it is not copied.
     */
    public AnalyseTradeListEnty getGroup() {
        return group;
    }

    public void setGroup(AnalyseTradeListEnty group) {
        this.group = group;
    }

    public List<AnalyseChildListEnty.AnalyseChildEntity> getChilds() {
        return childs;
    }

    public void setChilds(List<AnalyseChildListEnty.AnalyseChildEntity> childs) {
        this.childs = childs;
    }
}
