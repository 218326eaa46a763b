package com.galnovex.cysatec.base.esn.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Memail_Type {
    @DatabaseField(id = true)
    private String _id;
    @DatabaseField
    private String email_id;
    @DatabaseField
    private int memail_type;
    @DatabaseField
    private String updatetime;
    /**
     * Both the column default and the field default are "-1", so rows and new objects agree.
     */
    @DatabaseField(defaultValue = "-1")
    private String moreid = "-1";

    public Memail_Type() {

    }

    public Memail_Type(String email_id, String updatetime, String moreid,
                       int memail_type) {
        // Primary key joins id and type, e.g. mail "42" of type 3 gives "42_3", so saving the same
        // pair again overwrites that row.
        this._id = email_id + "_" + memail_type;
        this.email_id = email_id;
        this.updatetime = updatetime;
        this.moreid = moreid;
        this.memail_type = memail_type;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public int getMemail_type() {
        return memail_type;
    }

    public void setMemail_type(int memail_type) {
        this.memail_type = memail_type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getMoreid() {
        return moreid;
    }

    public void setMoreid(String moreid) {
        this.moreid = moreid;
    }
}
