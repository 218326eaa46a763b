package com.galnovex.cysatec.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.galnovex.cysatec.bean.PhoneContact;

public class PhoneBookUtil {

  public static String TAG = PhoneContact.class.getName();

  private static final String[] PHONES_PROJECTION = new String[]{
    ContactsContract.Data.MIMETYPE,
    ContactsContract.Data.DATA1,
    ContactsContract.CommonDataKinds.Phone.TYPE};

  /**
   * 得到手机通讯录联系人信息
   */
  public static PhoneContact getPhoneContact(Context context, Uri phoneUri) {
    PhoneContact phoneContact;

    ContentResolver resolver = context.getContentResolver();
    // 获取手机联系人
    Cursor phoneCursor = resolver.query(phoneUri,
      new String[]{
        ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
        ContactsContract.CommonDataKinds.Photo.PHOTO_URI},
      null, null, null);
    // Only the first row of phoneUri is used. A null or empty cursor yields null.
    if (phoneCursor != null && phoneCursor.getCount() != 0) {
      phoneCursor.moveToNext();
      // 得到联系人ID
      phoneContact = new PhoneContact();
      String contactid = phoneCursor.getString(0);
      phoneContact.photoUrl = phoneCursor.getString(1);
      Cursor contactCur = resolver.query(
        ContactsContract.Data.CONTENT_URI,
        PHONES_PROJECTION,
        ContactsContract.Data.RAW_CONTACT_ID + "=?",
        new String[]{contactid},
        null);

      // A failed detail query closes phoneCursor and returns null.
      if (contactCur == null) {
        phoneCursor.close();
        return null;
      }
      while (contactCur.moveToNext()) {
        String mimetype = contactCur.getString(0);
        String data1 = contactCur.getString(1);
        String data2 = contactCur.getString(2);
        switch (mimetype) {
          case "vnd.android.cursor.item/name":
            phoneContact.name = data1;
            break;
          case "vnd.android.cursor.item/phone_v2":
            // Phone type 2 is mobile. Several mobile numbers, and several emails, are joined with
            // ";". Home, work and other numbers go into phone.
            if (data2.equals("2")) {
              phoneContact.mobile = TextUtils.isEmpty(phoneContact.mobile) ?
                data1 : phoneContact.mobile + ";" + data1;
            } else if (data2.equals("1") || data2.equals("3") || data2.equals("7")) {// 住宅 工作 其他
              phoneContact.phone = TextUtils.isEmpty(phoneContact.phone) ?
                data1 : phoneContact.phone + ";" + data1;
            }
            break;
          case "vnd.android.cursor.item/im":
            phoneContact.qq = data1;
            break;
          case "vnd.android.cursor.item/organization":
            phoneContact.company = data1;
            break;
          case "vnd.android.cursor.item/contact_event":
            phoneContact.birthday = data1;
            break;
          case "vnd.android.cursor.item/email_v2":
            phoneContact.email = TextUtils.isEmpty(phoneContact.email) ?
              data1 : phoneContact.email + ";" + data1;
            break;
          case "vnd.android.cursor.item/postal-address_v2":
            // Only postal addresses of type 2 are kept, and a later one overwrites an earlier one.
            if (data2.equals("2")) {
              phoneContact.address = data1;
            }
            break;
          default:
            break;
        }
      }

      // Both cursors are closed only on this path.
      phoneCursor.close();
      contactCur.close();
    } else {
      phoneContact = null;
    }
    return phoneContact;
  }
}
