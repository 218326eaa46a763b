package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 话题下的一个子话题（由话题 JSON 填入）：id 与名称。
 */
public class TopicSimpleInfo implements Serializable {

    private int id;
    private String name;
}
