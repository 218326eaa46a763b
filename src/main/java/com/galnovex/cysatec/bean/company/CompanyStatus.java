package com.galnovex.cysatec.bean.company;

/**
 * 公司状态: COMPLETE 已加入, APPLYING 申请中
 *
 * @see InListEntity
 * @see ApplyListEntity
 */
public enum CompanyStatus {
    /**
     * COMPLETE is set for InListEntity entries and APPLYING for ApplyListEntity entries.
     */
    COMPLETE,
    APPLYING
}
