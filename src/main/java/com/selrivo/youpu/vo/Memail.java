package com.selrivo.youpu.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 邮件
 * 
 * 
 */

@DatabaseTable
public class Memail {

	@DatabaseField
	private String name; // 发送人

	/**
	 * The mail id is the table key, so saving a mail with an existing id replaces that row.
	 */
	@DatabaseField(id = true)
	private String id; // 邮件Id

	@DatabaseField
	private String avatar; // 头像
	@DatabaseField
	private String optiontime; // 发件时间
	@DatabaseField
	private String updatetime;
	@DatabaseField
	private String has_read; // 是否已读
	@DatabaseField
	private String has_view;
	@DatabaseField
	private String has_file; // 是否带有附件
	/**
	 * This field has no DatabaseField annotation, so it is lost on a database round trip, and the
	 * same holds for every unannotated field below.
	 */
	private String reply_num; // 回复数量
	@DatabaseField
	private String title;

	@DatabaseField
	private String send_member;
	@DatabaseField
	private String member_id; // 发送人member_id
	@DatabaseField
	private String is_draft;
	@DatabaseField
	private String message_type;

	@DatabaseField
	private String send_email; // 发件邮箱

	@DatabaseField
	private String file_num; // 附件数目

	@DatabaseField
	private String created;

	@DatabaseField
	private String is_delete;

	// 邮件内容
	private String content;

	// 企业id
	private String qz_id;

	@DatabaseField
	private String join_user;

	private String forwarding;

	private String attr;

	private String secret;

	private String isAddition;

	/**
	 * ORMLite does not store these lists, so a Memail read back from the table has them null until
	 * they are set again.
	 */
	private List<MemailAddition> addition;
	// 邮件收件人
	private List<Member> memberArr;
	// 邮件抄送人
	private List<Member> copyMemberArr;
	// 邮件附件
	private List<MemailFile> files;

	// 邮件回复列表
	private List<Rplays> reply;

	@DatabaseField
	private String to_myself; // 是否给自己发邮件

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getOptiontime() {
		return optiontime;
	}

	public void setOptiontime(String optiontime) {
		this.optiontime = optiontime;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getHas_view() {
		return has_view;
	}

	public List<MemailAddition> getAddition() {
		return addition;
	}

	public void setAddition(List<MemailAddition> addition) {
		this.addition = addition;
	}

	public void setHas_view(String has_view) {
		this.has_view = has_view;
	}

	public String getHas_read() {
		return has_read;
	}

	public void setHas_read(String has_read) {
		this.has_read = has_read;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQz_id() {
		return qz_id;
	}

	public void setQz_id(String qz_id) {
		this.qz_id = qz_id;
	}

	public String getSend_member() {
		return send_member;
	}

	public void setSend_member(String send_member) {
		this.send_member = send_member;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJoin_user() {
		return join_user;
	}

	public void setJoin_user(String join_user) {
		this.join_user = join_user;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHas_file() {
		return has_file;
	}

	public void setHas_file(String has_file) {
		this.has_file = has_file;
	}

	public String getFile_num() {
		return file_num;
	}

	public void setFile_num(String file_num) {
		this.file_num = file_num;
	}

	public String getReply_num() {
		return reply_num;
	}

	public void setReply_num(String reply_num) {
		this.reply_num = reply_num;
	}

	public String getSend_email() {
		return send_email;
	}

	public void setSend_email(String send_email) {
		this.send_email = send_email;
	}

	public String getIs_draft() {
		return is_draft;
	}

	public void setIs_draft(String is_draft) {
		this.is_draft = is_draft;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public String getForwarding() {
		return forwarding;
	}

	public void setForwarding(String forwarding) {
		this.forwarding = forwarding;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * The accessors are named getnNum and setnNum, so bean property name mapping treats this field
	 * as nNum.
	 */
	private String nNum;

	public String getnNum() {
		return nNum;
	}

	public void setnNum(String nNum) {
		this.nNum = nNum;
	}

	public String getIsAddition() {
		return isAddition;
	}

	public void setIsAddition(String isAddition) {
		this.isAddition = isAddition;
	}

	public List<Member> getMemberArr() {
		return memberArr;
	}

	public void setMemberArr(List<Member> memberArr) {
		this.memberArr = memberArr;
	}

	public List<Member> getCopyMemberArr() {
		return copyMemberArr;
	}

	public void setCopyMemberArr(List<Member> copyMemberArr) {
		this.copyMemberArr = copyMemberArr;
	}

	public List<MemailFile> getFiles() {
		return files;
	}

	public void setFiles(List<MemailFile> files) {
		this.files = files;
	}

	public List<Rplays> getReply() {
		return reply;
	}

	public void setReply(List<Rplays> reply) {
		this.reply = reply;
	}

	public String getTo_myself() {
		return to_myself;
	}

	public void setTo_myself(String to_myself) {
		this.to_myself = to_myself;
	}

}
