/*
 * Public account search request holding a keyword; the keyword constructor also gets a generated
 * id through the implicit super call.
 */
package com.galnovex.uap.sns.protocol.packet.IQ.search.request;

import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;

/**
 * 搜索公众号
 */
public class PubaccountSearchRequestPacket extends BasicIQPacket {

	private static final long serialVersionUID = 1L;

	private String keyword;

	public PubaccountSearchRequestPacket() {
	}

	public PubaccountSearchRequestPacket(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
