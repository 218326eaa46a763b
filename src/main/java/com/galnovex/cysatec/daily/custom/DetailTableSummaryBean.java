package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.daily.HashDelayKey;

/**
 * Wraps a single HashDelayKey. The field shares its type's name, so inside this class the bare
 * name refers to the field.
 */
public class DetailTableSummaryBean extends BaseObject {
    private HashDelayKey HashDelayKey;

    public HashDelayKey getHashDelayKey() {
        return HashDelayKey;
    }

    public void setHashDelayKey(HashDelayKey HashDelayKey) {
        this.HashDelayKey = HashDelayKey;
    }
}
