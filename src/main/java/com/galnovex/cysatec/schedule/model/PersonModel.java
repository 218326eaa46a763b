package com.galnovex.cysatec.schedule.model;

import java.util.List;

/**
 * 保存日程人员（参与人、知会人、共享人）的请求体（以 JSON 放在 param 里）：日程 id 和全部人员 id。
 */
public class PersonModel {

    private String id;
    private List<Integer> userId;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(List<Integer> userId) {
        this.userId = userId;
    }
}
