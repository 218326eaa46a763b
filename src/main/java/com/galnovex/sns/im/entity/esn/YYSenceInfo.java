/*
 * Answer bean for scene info. The token details sit in the nested Result, which stays null until
 * set.
 */
package com.galnovex.sns.im.entity.esn;


/**
 * 轻应用场景信息
 */
public class YYSenceInfo {

	private int flag;
	private String msg;
	private Result result;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * 场景的访问令牌
	 */
	public static class Result {
		private String token;
		private String url;
		/**
		 * Kept as a raw number. Nothing here turns it into a deadline or checks expiry.
		 */
		private long tokenExpireSec;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public long getTokenExpireSec() {
			return tokenExpireSec;
		}

		public void setTokenExpireSec(long tokenExpireSec) {
			this.tokenExpireSec = tokenExpireSec;
		}
	}
}
