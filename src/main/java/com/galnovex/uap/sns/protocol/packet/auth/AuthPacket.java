/*
 * Login request carrying an account, a token and a resource. The no-argument constructor leaves
 * all three null for setters or deserialization to fill in.
 */
package com.galnovex.uap.sns.protocol.packet.auth;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 认证包:账号(完整id)、token和资源;服务端以同id的认证包应答,to为绑定后的完整id
 */
public class AuthPacket extends BasicJumpPacket {

	private static final long serialVersionUID = -3563140958519853540L;

	private String username;

	private String token;

	private String resource;

	public AuthPacket() {
	}

	/**
	 * Sets only the three credentials; inherited fields keep whatever the base class's implicit
	 * no-argument constructor gives them.
	 */
	public AuthPacket(String username, String token, String resource) {
		this.username = username;
		this.token = token;
		this.resource = resource;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
}
