package com.galnovex.uap.sns.protocol.packet.vcard;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardEntity;

import java.util.List;

/**
 * Only used from protocol version 2.3 on.
 */
@SupportVersion(start = 2.3f)
public class VcardVersionResultPacket extends BasicIQPacket {

  private static final long serialVersionUID = -6731682256591861628L;

  /**
   * Starts at 200 unless it is set.
   */
  private int code = 200;

  private VCardEntity vcard;

  private List<String> enableFields;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public VCardEntity getVcard() {
    return vcard;
  }

  public void setVcard(VCardEntity vcard) {
    this.vcard = vcard;
  }

  public List<String> getEnableFields() {
    return enableFields;
  }

  public void setEnableFields(List<String> enableFields) {
    this.enableFields = enableFields;
  }

  @Override
  public int hashCode() {
    // Same fields as equals: parent fields, code, enableFields and vcard.
    int result = super.hashCode();
    result = 31 * result + code;
    result = 31 * result + (enableFields == null ? 0 : enableFields.hashCode());
    result = 31 * result + (vcard != null ? vcard.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    // Exact class match, so subclasses never compare equal to this class.
    if (getClass() != obj.getClass()) {
      return false;
    }
    VcardVersionResultPacket other = (VcardVersionResultPacket) obj;
    if (code != other.code) {
      return false;
    }
    if (enableFields == null) {
      if (other.enableFields != null) {
        return false;
      }
    } else if (!enableFields.equals(other.enableFields)) {
      return false;
    }
    if (vcard == null) {
      if (other.vcard != null) {
        return false;
      }
    } else if (!vcard.equals(other.vcard)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "VcardVersionResultPacket [code=" + code + ", vcard=" + vcard + ", enableFields="
        + enableFields + "]";
  }

}
