package com.galnovex.cysatec.version;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * The version check's reply: needUpdate 1 offers the update, 2 forces it.
 */
public class UpdateAppBean extends BaseObject {
    private int needUpdate;
    private String version;
    private String info;
    private String downloadURL;

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
