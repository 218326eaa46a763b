package com.galnovex.cysatec.bean.analyse;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.ArrayList;

/**
 * templateID has no accessor, unlike list and isMaster, so it is read as a public field.
 */
public class AnalyseTradeDeptListEnty extends BaseObject {

    public int templateID;          //当前阶段模板ID
    public ArrayList<AnalyseTradeListEnty> list; //当前阶段模板列表
    /**
     * Kept as an int flag exactly as the server sends it.
     */
    public int isMaster;            //是否管理员

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public ArrayList<AnalyseTradeListEnty> getList() {
        return list;
    }

    public void setList(ArrayList<AnalyseTradeListEnty> list) {
        this.list = list;
    }
}
