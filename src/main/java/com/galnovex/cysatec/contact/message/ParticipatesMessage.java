package com.galnovex.cysatec.contact.message;

import com.galnovex.cysatec.bean.MailObject;

import java.util.List;

/**
 * Holds the list reference as given, so changes made through it show here.
 */
public class ParticipatesMessage {
    private List<MailObject> relUsers;

    public List<MailObject> getRelUsers() {
        return relUsers;
    }

    public void setRelUsers(List<MailObject> relUsers) {
        this.relUsers = relUsers;
    }
}
