package com.galnovex.cysatec.observer.dbHandle;

public interface DBModleHandleInterface {

    /**
     * Implementations key rows by type, enterprise and user; insert for an existing key replaces
     * it in the handles shown.
     */
    void transactionInsert(int type, int enterpriseId, int userId, String json);
    String query(int type, int enterpriseId, int userId);
    void delete(int type, int enterpriseId, int userId);
}
