/*
 * ORMLite entity for one conference call. A record and its members are loaded together through an
 * eager foreign collection. Only the session id, caller number and member collection have setters;
 * every other column is filled when the record is read.
 */
package com.galnovex.cysatec.base.esn.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

/**
 * 一次电话会议（嘟嘟）记录：会话、主叫号码、参与成员、创建时间（秒）与通话时长（秒）。
 * 保存在 MailDb 的 talk_record 表，成员在 talk_member 表中以 record_id 关联。
 */
@DatabaseTable(tableName = "talk_record")
public class TalkRecord implements Serializable {

    /**
     * The primary key comes from the data and is not generated, so it must be set before the
     * record is saved.
     */
    @DatabaseField(id = true)
    private int id;

    /**
     * Stored apart from id, so a maintainer must not assume the two are equal.
     */
    @DatabaseField
    private int talk_id;

    @DatabaseField
    private String session_id;

    /** 主叫号码 */
    @DatabaseField
    private String tel;

    /**
     * Kept in a separate column next to tel; callers read both.
     */
    @DatabaseField
    private String tel_value;

    /**
     * Seconds as an int, so it must be multiplied by 1000L before it becomes a Date.
     */
    @DatabaseField
    private int created;

    @DatabaseField
    private int total_time;

    /**
     * A stored count that can differ from members.size() if the member rows are incomplete.
     */
    @DatabaseField
    private int member_count;

    /** 1 表示当前用户是主叫 */
    @DatabaseField
    private int is_caller;

    /**
     * Because eager is true, ORMLite loads every linked TalkMember each time a record is queried.
     * That needs a foreign field in TalkMember that points back to this record.
     */
    @ForeignCollectionField(eager = true)
    private Collection<TalkMember> members;

    public int getId() {
        return id;
    }

    public int getTalkId() {
        return talk_id;
    }

    public String getSessionId() {
        return session_id;
    }

    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelValue() {
        return tel_value;
    }

    public int getCreated() {
        return created;
    }

    public int getTotalTime() {
        return total_time;
    }

    public int getMemberCount() {
        return member_count;
    }

    /**
     * True only when is_caller is exactly 1; 0 or any other value reads as not the caller.
     */
    public boolean isCaller() {
        return is_caller == 1;
    }

    public Collection<TalkMember> getMembers() {
        return members;
    }

    /**
     * Replaces the collection object; it does not save anything to the talk_member table.
     */
    public void setMembers(Collection<TalkMember> members) {
        this.members = members;
    }
}
