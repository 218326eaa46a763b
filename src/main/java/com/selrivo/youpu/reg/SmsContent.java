/*
 * Watches the SMS store and, on each change, takes the body of the newest unread inbox message,
 * pulls the first run of 4 to 6 digits out of it, and writes that run into the code field with the
 * caret at its end.
 */
package com.selrivo.youpu.reg;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信库有变化时读最新一条未读的收件短信，把其中的数字验证码填进输入框。
 */
public class SmsContent extends ContentObserver {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	/**
	 * The pattern is greedy and unanchored: "码 482913，5分钟" gives 482913, and an 8-digit run gives
	 * its first six digits.
	 */
	private static final Pattern CODE = Pattern.compile("(\\d{4,6})");

	private final Activity activity;
	private final EditText verifyCodeEt;

	public SmsContent(Activity activity, Handler handler, EditText verifyCodeEt) {
		// onChange is dispatched on this handler's thread, which has to be the UI thread for
		// setText to work.
		super(handler);
		this.activity = activity;
		this.verifyCodeEt = verifyCodeEt;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (activity == null || verifyCodeEt == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(SMS_INBOX,
					new String[] { "body" }, "read = ?", new String[] { "0" }, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				if (body != null) {
					Matcher matcher = CODE.matcher(body);
					if (matcher.find()) {
						verifyCodeEt.setText(matcher.group(1));
						verifyCodeEt.setSelection(verifyCodeEt.getText().length());
					}
				}
			}
		} catch (SecurityException e) {
			// 没有读短信的权限时由用户自己输入
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
