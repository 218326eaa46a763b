package com.galnovex.uap.sns.protocol.packet.sip;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

import java.util.ArrayList;
import java.util.List;

public class SIPInitiatePacket extends BasicJumpPacket {

  private static final long serialVersionUID = -675885675029275163L;

  private List<String> invitees;

  private int type;

  public SIPInitiatePacket() {
  }

  /**
   * Null or empty varargs leave the list null rather than empty; null elements are still added one
   * by one.
   */
  public SIPInitiatePacket(String... invitees) {
    this();
    if (invitees != null && invitees.length > 0) {
      for (String inv : invitees) {
        addInvitee(inv);
      }
    }
  }

  /**
   * Copies the given list into a fresh ArrayList, so later changes to the caller's list are not
   * seen here.
   */
  public SIPInitiatePacket(List<String> invitees) {
    this();
    if (invitees != null && invitees.size() > 0) {
      if (this.invitees == null) {
        this.invitees = new ArrayList<String>();
      }
      this.invitees.addAll(invitees);
    }
  }

  public List<String> getInvitees() {
    return invitees;
  }

  /**
   * Stores the caller's list itself, unlike the list constructor which copies it.
   */
  public void setInvitees(List<String> invitees) {
    this.invitees = invitees;
  }

  /**
   * Creates the list on first use; duplicates and null are accepted.
   */
  public boolean addInvitee(String jid) {
    if (this.invitees == null) {
      this.invitees = new ArrayList<String>();
    }
    return this.invitees.add(jid);
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }


}
