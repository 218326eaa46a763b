package com.galnovex.cysatec.bean;

/**
 * 签到配置
 */

public class SignConfigEnty extends BaseObject{
    /**
     * 允许外出打卡
     */
    private int isOutside;
    /**
     * 签到地点的数量（all：那么获取了全部的地点，single：仅仅获取了一个地点）
     */
    private int multiAddress;
    /**
     * 签到的范围
     */
    private int signScope;
    /**
     * 0自动定位 1手动选择
     */
    private int checkMode;

    /**
     * Setters and getters here use mixed casing, so callers must use the exact names shown.
     */
    public void setMultiAddress(int multiAddress){
        this.multiAddress = multiAddress;
    }

    public int getMultiAddress(){
        return multiAddress;
    }

    /**
     * The setter and getter use the name outside while the field is isOutside.
     */
    public void setOutside(int isOutside){
        this.isOutside = isOutside;
    }

    public void setcheckMode(int checkMode){
        this.checkMode = checkMode;
    }

    public void setsignScope(int signScope){
        this.signScope = signScope;
    }

    public int getOutside(){
        return isOutside;
    }

    public int getcheckMode(){
        return checkMode;
    }

    public int getsignScope(){
        return signScope;
    }
}
