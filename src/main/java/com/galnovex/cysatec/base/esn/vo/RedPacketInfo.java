/*
 * Holds one red packet's details as a plain bean that Gson fills from JSON and that can also go
 * through Java serialization. Fields marked with SerializedName take their values from snake_case
 * keys such as send_time or total_amount. Every other field is matched by its own name, so
 * renaming one of those fields stops it from being filled. No method does more than read or write
 * a single field.
 */
package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 红包具体信息
 */
public class RedPacketInfo implements Serializable
{
    private int    id;                // 红包发送人id

    private int    style;            // 企业红包

    private String typeText;        // 拼手气

    private int    state;            // 红包状态

    private int    mystate;

    private String mystateText;

    /**
     * Gson turns the send_time value into a Date, and the text format it accepts is set by the
     * Gson instance doing the parsing, not by this class.
     */
    @SerializedName("send_time")
    private Date   sendTime;

    @SerializedName("check_time")
    private Date   checkTime;

    private String organization;

    @SerializedName("member_id")
    private int    memberId;

    private String name;

    private String avatar;

    /**
     * isReply and isShare are int flags read from is_reply and is_share; this class gives no
     * meaning to any particular value.
     */
    @SerializedName("is_reply")
    private int    isReply;            // 是否支持回复

    @SerializedName("is_share")
    private int    isShare;            // 是否支持分享

    private String payment;            // 红包口令

    /**
     * amount and totalAmount are float, so decimal money values keep float rounding; for example,
     * 0.1 is stored as the nearest float, not exactly.
     */
    private float  amount;

    @SerializedName("total_amount")
    private float  totalAmount;

    @SerializedName("receive_state")
    private String receiveState;

    private String message;

    private String paymentText;

    /**
     * payid has no SerializedName, so it is filled only from a JSON key spelled exactly "payid".
     * The getPayId/setPayId pair and the getPayid/setPayid pair both reach this same field.
     */
    private int    payid;

    @SerializedName("qz_id")
    private int    qzId;

    private int    type;

    /**
     * payment_id keeps its underscore in the field name, so Gson reads it from the key payment_id
     * without an annotation, and its accessors carry the underscore too.
     */
    private int    payment_id;

    /**
     * hasTake and count have no annotation and are matched to the JSON keys hasTake and count by
     * name.
     */
    private int    hasTake;            // 抢到的金额

    private int    count;              // 已抢红包个数

    public int getPayment_id()
    {
        return payment_id;
    }

    public void setPayment_id(int payment_id)
    {
        this.payment_id = payment_id;
    }

    /**
     * Reads the same payid field as getPayid further down, so either spelling returns the same
     * value.
     */
    public int getPayId()
    {
        return payid;
    }

    public void setPayId(int id)
    {
        this.payid = id;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getQzId()
    {
        return qzId;
    }

    public void setQzId(int qzId)
    {
        this.qzId = qzId;
    }

    public int getStyle()
    {
        return style;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public String getTypeText()
    {
        return typeText;
    }

    public void setTypeText(String typeText)
    {
        this.typeText = typeText;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getMystate()
    {
        return mystate;
    }

    public void setMystate(int mystate)
    {
        this.mystate = mystate;
    }

    public String getMystateText()
    {
        return mystateText;
    }

    public void setMystateText(String mystateText)
    {
        this.mystateText = mystateText;
    }

    public Date getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(Date sendTime)
    {
        this.sendTime = sendTime;
    }

    public Date getCheckTime()
    {
        return checkTime;
    }

    public void setCheckTime(Date checkTime)
    {
        this.checkTime = checkTime;
    }

    public String getOrganization()
    {
        return organization;
    }

    public void setOrganization(String organization)
    {
        this.organization = organization;
    }

    public int getMemberId()
    {
        return memberId;
    }

    public void setMemberId(int memberId)
    {
        this.memberId = memberId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public int getIsReply()
    {
        return isReply;
    }

    public void setIsReply(int isReply)
    {
        this.isReply = isReply;
    }

    public int getIsShare()
    {
        return isShare;
    }

    public void setIsShare(int isShare)
    {
        this.isShare = isShare;
    }

    public String getPayment()
    {
        return payment;
    }

    public void setPayment(String payment)
    {
        this.payment = payment;
    }

    public float getAmount()
    {
        return amount;
    }

    public void setAmount(float amount)
    {
        this.amount = amount;
    }

    public float getTotalAmount()
    {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public String getReceiveState()
    {
        return receiveState;
    }

    public void setReceiveState(String receiveState)
    {
        this.receiveState = receiveState;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getPaymentText()
    {
        return paymentText;
    }

    public void setPaymentText(String paymentText)
    {
        this.paymentText = paymentText;
    }

    /**
     * Second accessor pair over payid; a value stored through setPayId is returned here, and a
     * value stored through setPayid is returned by getPayId.
     */
    public int getPayid()
    {
        return payid;
    }

    public void setPayid(int payid)
    {
        this.payid = payid;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getHasTake()
    {
        return hasTake;
    }

    public void setHasTake(int hasTake)
    {
        this.hasTake = hasTake;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
