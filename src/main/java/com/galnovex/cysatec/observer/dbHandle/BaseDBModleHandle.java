package com.galnovex.cysatec.observer.dbHandle;

import android.content.Context;

import com.galnovex.cysatec.observer.dbcolumn.BaseCursorColumn;

public abstract class BaseDBModleHandle implements DBModleHandleInterface {

    protected Context context;

    public BaseDBModleHandle(Context context){
        this.context = context;
    }

    @Override
    public void transactionInsert(int type, int enterpriseId, int userId, String json) {
        insert(type, enterpriseId, userId, json);
    }

    protected String getClauseCurrentForUserId() {
        return getClause(BaseCursorColumn.TYPE, BaseCursorColumn.ENTERPRISE_ID, BaseCursorColumn.USER_ID);
    }

    protected String getClauseCurrentForCity() {
        return getClause(BaseCursorColumn.CITY_VERSION);
    }

    protected String getClauseCurrentForContactId() {
        return getClause(BaseCursorColumn.TYPE, BaseCursorColumn.ENTERPRISE_ID, BaseCursorColumn.CONTACT_ID);
    }

    protected String getClauseCurrentForCustomerId() {
        return getClause(BaseCursorColumn.TYPE, BaseCursorColumn.ENTERPRISE_ID, BaseCursorColumn.CUSTOMER_ID);
    }

    protected String getClauseCurrentForBusinessId() {
        return getClause(BaseCursorColumn.TYPE, BaseCursorColumn.ENTERPRISE_ID, BaseCursorColumn.BUSINESS_ID);
    }

    /**
     * Builds a selection string with one "col = ?" placeholder per column, joined by "and". For
     * (type, enterprise_id, user_id) it gives "type = ? and enterprise_id = ? and user_id = ?", so
     * the bind args must come in the same order. A null or empty array gives "".
     */
    protected String getClause(String... param) {
        String clause = "";
        if (param == null) return clause;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < param.length; i++) {
            if (i == 0) {
                sb.append(param[i]).append(" = ? ");
            } else {
                sb.append(" and ").append(param[i]).append(" = ? ");
            }
        }
        clause = sb.toString().trim();
        return clause;
    }

    protected abstract void insert(int type, int enterpriseId, int userId, String json);
}
