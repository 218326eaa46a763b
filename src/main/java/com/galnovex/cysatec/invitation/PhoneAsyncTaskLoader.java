package com.galnovex.cysatec.invitation;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.utils.CharacterParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Loads phone contacts one page at a time as UserData rows: a numeric key matches phone numbers,
 * any other key matches display names, and an empty key loads every named contact that has a
 * number.
 */
public class PhoneAsyncTaskLoader extends MAsyncTaskLoader<List<UserData>> {

    private final Context mContext;
    private String mSearchKey;
    private final String PHONE_NUMBER_COLUM;
    
	
    private  final String[] CONTACTS_SUMMARY_PROJECTION;
	private  final String[] CONTACTS_PHONE_PROJECTION;
	 private  final String DISPLAY_NAME_COLUMN;

	/**
	 * Row offset for SQL paging, sent as "LIMIT offset,pageCount".
	 */
	private long mOffset;
	/**
	 * Instantiates a new Task loader.
	 *
	 * @param context the context
	 */
	public PhoneAsyncTaskLoader(Context context,String searchKey,long offset) {
		super(context);
		mContext = context;
		mSearchKey = searchKey;
		mOffset = offset;
		PHONE_NUMBER_COLUM =Phone.NUMBER;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    }
	     DISPLAY_NAME_COLUMN = Contacts.DISPLAY_NAME;
	    CONTACTS_SUMMARY_PROJECTION = new String[] {
	    	   	Contacts._ID,
	    		DISPLAY_NAME_COLUMN,
	            Contacts.SORT_KEY_PRIMARY
	    };
		CONTACTS_PHONE_PROJECTION = new String[] {
    		   Phone._ID ,
    		   Phone.NORMALIZED_NUMBER,
    		  Phone.NUMBER,
    		  Phone.CONTACT_ID

    };
	}

	public long getOffset(){
		return mOffset;
	}
	@Override
	public List<UserData> loadInBackground() {

		   Uri baseUri = Contacts.CONTENT_URI;
	      String select;
	      
		// The LIKE placeholder exists only when there is a key; the empty-key filter takes no
		// selection args.
		if (TextUtils.isEmpty(mSearchKey)) {
			select =
	              "((" + Contacts.DISPLAY_NAME + " NOTNULL) AND (" +
	                      DISPLAY_NAME_COLUMN + " != '' ) AND (" +
	                      Contacts.HAS_PHONE_NUMBER + "=1))";
		} else {
			select = "(("+Phone.HAS_PHONE_NUMBER+ "=1) AND ("+DISPLAY_NAME_COLUMN+" LIKE ?" + "))";
		}
		List<UserData> records = new ArrayList<UserData>();
		
		Cursor regCursor = null;
		Cursor phoneCursor = null;
		try {
			// a numeric key searches by phone number, anything else by name
			Long.parseLong(mSearchKey);
			
			try {
				//手机号
				phoneCursor = getContext().getContentResolver().query(
						Phone.CONTENT_URI, CONTACTS_PHONE_PROJECTION, Phone.NORMALIZED_NUMBER +" like ?", new String[]{"%"+mSearchKey+"%"},  CONTACTS_PHONE_PROJECTION[0]+" ASC LIMIT "+mOffset +","+pageCount);
				if (phoneCursor != null) {
					while (phoneCursor.moveToNext()) {
						long cid = phoneCursor.getLong(phoneCursor.getColumnIndex(Phone.CONTACT_ID));
						String phoneNo = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NORMALIZED_NUMBER));
						if (!TextUtils.isEmpty(phoneNo)) {
							phoneNo = phoneNo.replaceAll(" |-", "");
							// Separators and the +86 prefix are removed so Util.isMobileNum sees
							// the bare digits.
							phoneNo = phoneNo.replace("+86", "");

							if (Util.isMobileNum(phoneNo)) {
								 // The previous cursor is closed before each new assignment;
								 // the last one is closed in finally.
								 if (regCursor != null) {
									 regCursor.close();
								 }
								 regCursor = getContext().getContentResolver().query(
										 baseUri,
								                CONTACTS_SUMMARY_PROJECTION, Contacts._ID + " = ?", new String[]{cid+""}, 
								                		Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
								 if(regCursor!=null){
									 while (regCursor.moveToNext()) {
											String name = "";
											String sort = null;
											long contactId = regCursor.getLong(regCursor.getColumnIndex(Contacts._ID));
											name = regCursor.getString(regCursor.getColumnIndex(DISPLAY_NAME_COLUMN));
											if ("\u561f\u561f".equals(name))
												continue;

											sort = regCursor.getString(regCursor.getColumnIndex(Contacts.SORT_KEY_PRIMARY));
											if (!TextUtils.isEmpty(sort)) {
												sort = new CharacterParser().getSelling(sort).toLowerCase();
											}
											UserData member = UserData.newInstance(
													((int)cid), 0, name,
													new String[]{ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId).toString()},
													 sort, 0, phoneNo, 0, null,null, null, null, null, "0");
											member.setMemberType(1);
											records.add(member);
										}
								 }
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if(phoneCursor!=null){
					phoneCursor.close();
				}
				if (regCursor != null) {
					regCursor.close();
				}
			}
		} catch (NumberFormatException e) {
			try {
				regCursor = getContext().getContentResolver().query(
							baseUri, CONTACTS_SUMMARY_PROJECTION, select,
							TextUtils.isEmpty(mSearchKey) ? null : new String[]{
								"%"+mSearchKey+"%"
					}, 
					 Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC LIMIT "+ mOffset +","+ pageCount);

			if (regCursor != null) {
				// Every phone row sorted by contact id; it is rescanned for each contact on the
				// page.
				phoneCursor = getContext().getContentResolver().query(Phone.CONTENT_URI,
						CONTACTS_PHONE_PROJECTION,
						null, null, 
						Phone.CONTACT_ID+" asc");
				
				while (regCursor.moveToNext()) {
					String name = "";
					String sort = null;
					long cid = regCursor.getLong(regCursor.getColumnIndex(Contacts._ID));
					name = regCursor.getString(regCursor.getColumnIndex(DISPLAY_NAME_COLUMN));
					if ("\u561f\u561f".equals(name))
						continue;
					
					sort = regCursor.getString(regCursor.getColumnIndex(Contacts.SORT_KEY_PRIMARY));
					if (!TextUtils.isEmpty(sort)) {
						sort = new CharacterParser().getSelling(sort).toLowerCase();
					}
					
					// stop scanning a few rows after the last matching phone row
					int count = 0;
					boolean seek = false;
					if(phoneCursor != null){
						while (phoneCursor.moveToNext()) {
							if (cid == phoneCursor.getLong(phoneCursor.getColumnIndex(Phone.CONTACT_ID))) {
								
								seek = true;
								count = 0;
								// Reads a column index from regCursor and applies it to
								// phoneCursor; position 0 in both projections is the id.
								long i = phoneCursor.getLong(regCursor.getColumnIndex(Phone._ID));
								String n = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NORMALIZED_NUMBER));
								if (TextUtils.isEmpty(n)) {
									n = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_NUMBER_COLUM));
									if (TextUtils.isEmpty(n)) {
										continue;
									}
								}
								n = n.replaceAll(" |-", "");
								n = n.replace("+86", "");
								if (!Util.isMobileNum(n))
									continue;
								
								UserData member = UserData.newInstance(
										((int)i), 0, name,
										new String[]{ContentUris.withAppendedId(Contacts.CONTENT_URI, cid).toString()},
										 sort, 0, n, 0, null,null, null, null, null, "0");
								member.setMemberType(1);
								records.add(member);
								
								
							}
							if (seek){
								count++;
							}
							if (count == 9) {
								break;
							}						
						}
						// Rewinds so the next contact scans from the first phone row again.
						phoneCursor.moveToPosition(-1);	
					}
	
				}
			}
			} catch (JSONException je) {
				je.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			}
			finally {
				if (regCursor != null) {
					regCursor.close();
				}
				if (phoneCursor!=null) {
					phoneCursor.close();
				}
			}
		}
		// Only a full unfiltered load is cached in DataManager, as a copy of the list.
		if (TextUtils.isEmpty(mSearchKey)) {
			DataManager.getInstance().setPhoneContacts(new ArrayList<UserData>(records));
		}
		return  records;
	}

	public void setPage(int end){
		this.pageCount = end;
	}
	public int getPageCount(){
		return pageCount;
	}
	/**
	 * Page size, 20 by default; setPage replaces it for later loads.
	 */
	private int pageCount=20;

}
