package com.galnovex.cysatec.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A business card photographed on the "scan a card" add screen is not read when the enterprise has no card-scan
 * allowance (seed.json sets none): the screen says the user has no right to scan, and sends nothing to the OCR.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCardScanRuleTest {

    @Test
    public void aCardIsNotReadWithoutAnAllowance() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        // the phone has a camera app, and a media store that gives a photo its content address
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_contact;click:topbar_button#2;dialog:2");
        Intent asked = phone.systemIntents().get(phone.systemIntents().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        phone.run("answer:photo");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_have_no_right_to_scan), ShadowToast.getTextOfLatestToast());
    }

    /** The media store, which the system asks for a photo's address when a camera is to write a file. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // scan_file: the photo's address is the file the camera is to write (arg)
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
