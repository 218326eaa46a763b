package com.galnovex.cysatec.base.esn.vo;

import java.util.List;

/**
 * Description: 任务对象
 */
public class CTask {

    private String task_id;
    private String title;
    /**
     * Stored as the string "0" or "1".
     */
    private String is_important;//0=否,1=是
    private String finish_text;
    private String task_desc;
    private String start_time;
    private String end_time;
    private User manager;
    private List<User> joiner_list;
    private List<User> knower_list;
    /**
     * remind_time, remind_unit, notify and remind_type are plain strings with no checks or
     * conversion.
     */
    private String remind_time;
    private String remind_unit;
    private String notify;
    private String remind_type;
    private Files attachs;

    public String getRemind_type()
    {
        return remind_type;
    }

    public void setRemind_type(String remind_type)
    {
        this.remind_type = remind_type;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only the exact string "1" counts as important; null or any other value is false.
     */
    public boolean isImportant() {
        return "1".equals(is_important);
    }

    public void setIs_important(String is_important) {
        this.is_important = is_important;
    }

    public String getFinish_text() {
        return finish_text;
    }

    public void setFinish_text(String finish_text) {
        this.finish_text = finish_text;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public User getManager() {
        return manager;
    }

    public void setManager(User manager) {
        this.manager = manager;
    }

    public List<User> getJoiner_list() {
        return joiner_list;
    }

    public void setJoiner_list(List<User> joiner_list) {
        this.joiner_list = joiner_list;
    }

    public List<User> getKnower_list() {
        return knower_list;
    }

    public void setKnower_list(List<User> knower_list) {
        this.knower_list = knower_list;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getRemind_unit() {
        return remind_unit;
    }

    public void setRemind_unit(String remind_unit) {
        this.remind_unit = remind_unit;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public Files getAttachs() {
        return attachs;
    }

    public void setAttachs(Files attachs) {
        this.attachs = attachs;
    }
}
