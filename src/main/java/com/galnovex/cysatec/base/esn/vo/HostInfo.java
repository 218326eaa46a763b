/*
 * Holds a topic host's member id, display name and avatar.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 话题主人的信息（由话题 JSON 填入）。
 */
public class HostInfo implements Serializable {

    private int muid;
    private String name;
    private String avatar;
}
