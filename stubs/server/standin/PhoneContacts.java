/*
 * Stands in for the phone's contacts provider (com.android.contacts), which Robolectric does not have: the
 * contacts, their raw contacts and data rows (names and phone numbers) in an in-memory SQLite database, answering
 * the URIs the app queries and inserts into (contacts, contacts/#, raw_contacts, data, data/phones, phone_lookup).
 * The launcher's "contact:" step and the tests put contacts in it as the phone's owner would.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhoneContacts extends ContentProvider {

    private static PhoneContacts installed;
    private SQLiteDatabase db;

    /** Registers the provider under the contacts authority (once per test's application). */
    public static void install() {
        installed = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** A contact with one mobile number, as the phone's owner saves it. */
    public static Uri add(String name, String number) {
        ContentValues raw = new ContentValues();
        long id = ContentUris.parseId(installed.insert(ContactsContract.RawContacts.CONTENT_URI, raw));
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        v.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        installed.insert(ContactsContract.Data.CONTENT_URI, v);
        v.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        v.put(Phone.NUMBER, number);
        v.put(Phone.TYPE, Phone.TYPE_MOBILE);
        return installed.insert(ContactsContract.Data.CONTENT_URI, v);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, sort_key TEXT, "
                + "has_phone_number INTEGER DEFAULT 0, name_raw_contact_id INTEGER, photo_id INTEGER, photo_uri TEXT, photo_thumb_uri TEXT, lookup TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, "
                + "data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, is_primary INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW data_v AS SELECT d.*, c.display_name, c.sort_key, c.has_phone_number, c.photo_id, c.photo_uri, "
                + "c.photo_thumb_uri, d.data1 AS number FROM data d JOIN contacts c ON d.contact_id = c._id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<String> values = new ArrayList<>(args == null ? Collections.<String>emptyList() : Arrays.asList(args));
        String table = "contacts", where = selection;
        if ("data".equals(path.get(0)) || "phone_lookup".equals(path.get(0))) {
            table = "data_v";
            boolean phones = path.size() > 1 && "phones".equals(path.get(1));
            if (phones || "phone_lookup".equals(path.get(0))) {
                where = and(where, "mimetype = ?");
                values.add(Phone.CONTENT_ITEM_TYPE);
            }
            if ("phone_lookup".equals(path.get(0))) {
                where = and(where, "data4 = ?");
                values.add(digits(path.get(1)));
            }
        }
        String last = path.get(path.size() - 1);
        if (path.size() > 1 && last.matches("\\d+") && !"phone_lookup".equals(path.get(0))) {
            where = and(where, "_id = ?");
            values.add(last);
        }
        return db.query(table, projection, where, values.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        // A raw contact here makes its own contact with the same id, so data rows take
        // raw_contact_id as contact_id; the real provider stores raw contacts apart and aggregates
        // them, so the ids can differ.
        if ("raw_contacts".equals(uri.getPathSegments().get(0))) {
            ContentValues contact = new ContentValues();
            long id = db.insert("contacts", "display_name", contact);
            contact.put("name_raw_contact_id", id);
            db.update("contacts", contact, "_id = ?", new String[]{String.valueOf(id)});
            return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        }
        long contact = v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
        v.put("contact_id", contact);
        ContentValues change = new ContentValues();
        if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) {
            change.put("display_name", v.getAsString(StructuredName.DISPLAY_NAME));
            change.put("sort_key", v.getAsString(StructuredName.DISPLAY_NAME));
        } else if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) {
            // Unlike the real provider's E.164 form, the normalized number here only strips all
            // but digits and +.
            v.put(Phone.NORMALIZED_NUMBER, digits(v.getAsString(Phone.NUMBER)));
            change.put("has_phone_number", 1);
        }
        if (change.size() > 0) db.update("contacts", change, "_id = ?", new String[]{String.valueOf(contact)});
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, db.insert("data", null, v));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes nothing and reports 0 here; the real provider updates rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes nothing here, unlike the real provider.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String and(String a, String b) {
        return a == null || a.isEmpty() ? b : "(" + a + ") AND " + b;
    }

    private static String digits(String number) {
        return number == null ? null : number.replaceAll("[^0-9+]", "");
    }
}
