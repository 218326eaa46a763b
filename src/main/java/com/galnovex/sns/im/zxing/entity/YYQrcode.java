/*
 * Holder for a group QR code: its id, uri and decoded bitmap.
 */
package com.galnovex.sns.im.zxing.entity;

import android.graphics.Bitmap;

/**
 * 群二维码
 */
public class YYQrcode {

	private String mucqr_id;
	private String uri;
	private Bitmap qrcode;

	public String getMucqr_id() {
		return mucqr_id;
	}

	public void setMucqr_id(String mucqr_id) {
		this.mucqr_id = mucqr_id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Bitmap getQrcode() {
		return qrcode;
	}

	public void setQrcode(Bitmap qrcode) {
		this.qrcode = qrcode;
	}
}
