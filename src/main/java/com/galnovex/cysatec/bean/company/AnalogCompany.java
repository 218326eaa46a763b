package com.galnovex.cysatec.bean.company;

import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.bean.BaseModel;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

/**
 * 通过改装InListEntity和ApplyListEntity
 * 来达到模拟公司的效果
 */
public class AnalogCompany extends BaseModel {
    public CompanyStatus status;
    public BaseModel baseModel;

    /**
     * Merges joined and pending companies into one list: joined ones come first, then
     * applications.
     */
    public static ArrayList<AnalogCompany> build(QzListEntity dataEntity) {
        ArrayList<AnalogCompany> mList = Utility.listNewInstance();
        AnalogCompany analogCompany;
        // A null or empty inList is skipped; dataEntity itself must not be null.
        if (dataEntity.inList != null && dataEntity.inList.size() > 0) {
            for (InListEntity inListEntity : dataEntity.inList) {
                // Only joined companies with inScrm 1 are listed; any other value is dropped.
                if (inListEntity.inScrm == 1) {
                    analogCompany = new AnalogCompany();
                    analogCompany.status = CompanyStatus.COMPLETE;
                    analogCompany.baseModel = inListEntity;
                    mList.add(analogCompany);
                }
            }
        }
        if (dataEntity.applyList != null && dataEntity.applyList.size() > 0) {
            for (ApplyListEntity applyListEntity : dataEntity.applyList) {
                // Every application is kept, with no filter, and marked APPLYING.
                analogCompany = new AnalogCompany();
                analogCompany.status = CompanyStatus.APPLYING;
                analogCompany.baseModel = applyListEntity;
                mList.add(analogCompany);
            }
        }
        return mList;

    }
}
