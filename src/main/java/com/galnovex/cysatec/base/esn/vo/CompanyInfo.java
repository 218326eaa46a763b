package com.galnovex.cysatec.base.esn.vo;

/**
 * Plain holder for company details.
 */
public class CompanyInfo {
    private int companyId;
    private int enableJoin;
    private int type;
    private String reg_time;
    private String reg_numbers;
    private String iconUrl;
    private String companyName;
    private String founder;

    /**
     * This constructor leaves enableJoin, type and iconUrl at their defaults of 0 or null.
     */
    public CompanyInfo(int companyId,String companyName,String founder,String reg_numbers,String reg_time){
        this.companyId = companyId;
        this.companyName = companyName;
        this.founder = founder;
        this.reg_numbers = reg_numbers;
        this.reg_time = reg_time;
    }

    /**
     * No-argument constructor for deserialization; every field starts at 0 or null.
     */
    public CompanyInfo(){

    }

    /**
     * type has no setter, so it is set only by deserialization.
     */
    public int getType() {
        return type;
    }

    /**
     * reg_numbers and reg_time are kept as raw strings with no parsing.
     */
    public String getReg_numbers() {
        return reg_numbers;
    }

    public void setReg_numbers(String reg_numbers) {
        this.reg_numbers = reg_numbers;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getCompanyId() {
        return companyId;
    }
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getEnableJoin() {
        return enableJoin;
    }
    public void setEnableJoin(int enableJoin) {
        this.enableJoin = enableJoin;
    }


    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

}
