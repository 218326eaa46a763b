package com.galnovex.cysatec.sdk;

/**
 * Request kinds, each with a readable Chinese label that toString returns.
 */
@Deprecated
public enum RequestStatus {

	NONE("无"),
    RECORD_LIST("记录列表"),
    DYNAMIC_LIST("动态列表"),
    FRONT_PAGE("首页"),
    MOST_VALUE_BUSINESS_LIST("最有价值生意列表"),
    CUSTOMER_LIST("客户列表"),
    NOTICE_COUNTS("通知数量"),
    NOTICE_UNREAD("通知未读"),
    COMPANY_LIST("企业列表"),
    COMPANY_REVOKE("撤销企业申请"),
    ANALYSE_TRADE_MONTH("生意光合分析月"),
    ANALYSE_TRADE_JI("生意光合分析季"),
    ANALYSE_TRADE_YEAR("生意光合分析年"),
    ANALYSE_TRADE_ALL("生意光合分析全部"),
    ANALYSE_TRADE("生意光合分析"),
    EARLY_CONTACT("光合分析初期沟通"),
    SALES_FOLLOW("光合分析销售跟进"),
    PLAN_OFFER("光合分析方案/报价"),
    BUSINESS_NEGOTITATION("光合分析商务谈判"),
    BUSINESS_TRADELIST("光合分析生意列表"),
    CUSTOMER_RELATIVE_CONTACT("客户相关联系人"),
    BUSINESS_RELATIVE_CONTACT("生意关联联系人"),
    BUSINESS_ADD_CONTACT("生意添加联系人"),
    BUSINESS_DETAIL("生意详情页"),
    BUSINESS_LIST_NUM("生意列表数量"),

    BUSINESS_PAYMENT_LIST("生意回款列表"),
    BUSINESS_PAYMENT_ADD_EDIT("生意增加/编辑回款"),
    BUSINESS_PAYMENT_STAGE("当前可用的回款期号"),
    BUSINESS_PAYMENT_INFO("回款详情"),
    BUSINESS_PAYMENT_DELETE("回款删除"),
    DAILY_DATA_SUMMARY("简报数据汇总"),
    FEED_LIST("feed列表"),
    FEED_COLLECTION("feed收藏"),
    MY_COLLECTION("我的收藏"),
    DAILY_SPEAK("简报-发言"),
    FEED_LIKE("feed喜欢"),
    FEED_LIKE_LIST("feed喜欢人列表"),
    FEED_REPLY_LIST("feed评论列表"),
    FEED_SHARE_LIST("feed转发列表"),
    FEED_RECEIPT_LIST("feed回执列表"),
    FEED_READ("设置已读"),
    FEED_READ_ALL("全部设置已读"),
    FEED_DELETE("feed删除"),
    FEED_DELETE_REPLY("feed删除评论"),
    FEED_PRAISE_REPLY("feed评论点赞"),
    FEED_DETAIL("feed详情"),
    SPEAK_POST("发言"),
    SPEAK_SEND_SCOPE("发言发送范围"),
    SPEAK_FORWARD("转发发言"),
    SPEAK_REPLY("回复发言"),
    SPEAK_COMMENT("评论发言"),
    UN_READ_LIST("未读列表"),
    COMPANY_SWITCH("切换企业"),
    VERSION_UPDATE("升级"),
    /**
     * The labels "STAGE1" to "STAGE8" follow the constant numbering.
     */
    ARRAY1("STAGE1"),
    ARRAY2("STAGE2"),
    ARRAY3("STAGE3"),
    ARRAY4("STAGE4"),
    ARRAY5("STAGE5"),
    ARRAY6("STAGE6"),
    ARRAY7("STAGE7"),
    ARRAY8("STAGE8");

	private String name;

	private RequestStatus(String name) { this.name = name; }
    /**
     * Returns the label, not the constant name, so do not use toString output for valueOf.
     */
    @Override
    public String toString() {
        return this.name ;
    }
	/**
	 * Changes the label of the shared constant for every user of it, process-wide, until it is set
	 * again.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
