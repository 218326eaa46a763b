package com.galnovex.cysatec.observer.dbHandle;

import android.content.Context;

public class BusinessDBModleHandle extends BaseDBModleHandle {
    public BusinessDBModleHandle(Context context) {
        super(context);
    }

    @Override
    protected void insert(int type, int enterpriseId, int userId, String json) {
        delete(type, enterpriseId, userId);
    }

    @Override
    public String query(int type, int enterpriseId, int userId) {
        return "";
    }

    @Override
    public void delete(int type, int enterpriseId, int userId) {

    }

}
