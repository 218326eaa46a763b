package com.selrivo.youpu.reg;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SMSUtil
{

	public static String queryIdByAddress(Context context, String address)
	{
		final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,address);
		final ContentResolver cr = context.getContentResolver();
		// Only the first matching contact is used when several share the number; an empty match
		// returns null.
		final Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
		String id = null;
		if(cursor.getCount() == 0)
		{
			cursor.close();
		}
		else
		{
			cursor.moveToNext();
			id = cursor.getString(0);
			cursor.close();
		}
		return id;
	}
	

	/**
	 * Same lookup as queryIdByAddress but returns the display name, or null when no contact
	 * matches.
	 */
	public static String queryContectByAddress(Context context, String address)
	{
		final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,address);
		final ContentResolver cr = context.getContentResolver();
		final Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		String contect = null;
		if(cursor.getCount() == 0)
		{
			cursor.close();
		}
		else
		{
			cursor.moveToNext();
			contect = cursor.getString(0);
			cursor.close();
		}
		return contect;
	}
	
	public static Bitmap queryIconById(Context context, String id)
	{
		Bitmap bp = null;
		Uri iconUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
		// A contact without a photo yields a null stream, and the method then returns null.
		InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), iconUri);
		if(is != null)
		{
			try
			{
				bp = NBSBitmapFactoryInstrumentation.decodeStream(is);
			}
			finally
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return bp;
	}
	
	public static void sendMsg(Context context,String msgContent,String address,int dropType)
	{
		// Dashes are stripped so the same bare number is both sent to and stored in the message
		// record.
		String smsReceiver = address.replace("-", "");
		SmsManager smsManager = SmsManager.getDefault();
		//将长字符串按照字符串分割成若干个短信
		Intent sentIntent = new Intent();
		sentIntent.setAction("cn.itcast.sms.send.success");//定义了一个意图，成功发送短信之后，所需做的事情
		PendingIntent sentPendingIntent = //PendingIntent表示定义了一个即将要执行的事情，但是这件事情不会立即执行
			PendingIntent.getBroadcast(context,99,sentIntent, PendingIntent.FLAG_ONE_SHOT);
		
		// divideMessage splits text longer than one SMS into parts; every part reuses the same
		// sent PendingIntent, so with FLAG_ONE_SHOT only the first part's result can fire it.
		List<String> contentList = smsManager.divideMessage(msgContent);
		for(String content:contentList)
		{
			smsManager.sendTextMessage(smsReceiver, null, content, sentPendingIntent, null);
		}
		// The full undivided text is stored once, after all parts are handed to SmsManager,
		// whether or not sending succeeds.
		insertMsg2DB(context, smsReceiver, msgContent, dropType);
	}
	
	public static void insertMsg2DB(Context context,String msgReceiver,String msgContent,int dropType)
	{
		ContentValues values = new ContentValues();
		values.put("body", msgContent);
		values.put("address", msgReceiver);
		values.put("type", dropType);
		context.getContentResolver().insert(ESNConstants.SMS_URI, values);
	}
	
	/**
	 * Consumes the cursor from its current position to the end and does not close it.
	 */
	public static void printCursor(Cursor cursor)
	{
		int count = cursor.getColumnCount();
		while(cursor.moveToNext())
		{
			System.out.println("==========================================");
			for(int i=0 ; i < count ; ++i)
			{
				String columnName = cursor.getColumnName(i);
				String columnValue = cursor.getString(i);
				System.out.println( columnName + " : " + columnValue);
			}
		}
	}
	
	
	
}
