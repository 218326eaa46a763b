package com.galnovex.cysatec.bean.speak;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle.
 */
public class LikeObject implements Serializable {
    public String avatar;
    public int fid;
    public String muid;
    public String name;
    public String uid;
}
