/*
 * Stands in for the phone's media store (MediaStore.AUTHORITY), which Robolectric does not have: Android asks it
 * for a photo's content address (scan_file) when an app hands a camera a file to write; the address given is the
 * file itself. The launcher installs it at boot, with a camera app that takes ACTION_IMAGE_CAPTURE.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

public class PhoneMedia extends ContentProvider {

    /** Registers the provider under the media store's authority (once per test's application). */
    public static void install() {
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() { return true; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // scan_file: the photo's address is the file the camera is to write (arg)
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    // The store lists no pictures and keeps no changes.
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) { return null; }
}
