package com.galnovex.cysatec.base.esn.manager;

import android.util.SparseArray;

import com.galnovex.cysatec.base.esn.data.InitData;

/** 按空间id缓存最近的InitData */
public class BaseDataManager {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile BaseDataManager mInstance;

    private SparseArray<InitData> mRecentlies = new SparseArray<InitData>();

    private BaseDataManager() {}

    public static BaseDataManager getInstance() {
        if (mInstance == null) {
            synchronized (BaseDataManager.class) {
                if (mInstance == null) {
                    mInstance = new BaseDataManager();
                }
            }
        }

        return mInstance;
    }

    /** 保存 */
    public void putRecently(InitData data) {
        // A later entry with the same qzId replaces the earlier one, so each space keeps only its
        // most recent data.
        mRecentlies.put(data.getQzId(), data);
    }

    public InitData getRecently(int qzId) {
        return mRecentlies.get(qzId);
    }

}
