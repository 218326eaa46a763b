package com.galnovex.cysatec.contact;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.galnovex.cysatec.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A business card photographed on the "scan a card" add screen is not read when the enterprise has no card-scan
 * allowance (seed.json sets none): the screen says the user has no right to scan, and sends nothing to the OCR.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCardScanRuleTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        // a camera app that takes the photo
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    @Test
    public void aCardIsNotReadWithoutAnAllowance() throws Exception {
        loginToMain("13800000001", "123456");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ContactAddActivity.class);
        add.putExtra("type", "new");
        add.putExtra("create_way", "scanCard");
        ContactAddActivity screen = Robolectric.buildActivity(ContactAddActivity.class, add).setup().get();
        Intent camera = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) camera = next.intent;
        }
        assertNotNull(camera);
        ShadowToast.reset();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        String refused = screen.getString(R.string.you_have_no_right_to_scan);
        for (int t = 0; t < 100 && !refused.equals(ShadowToast.getTextOfLatestToast()); t++) idle();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    /** The media store, which the system asks for a photo's content address when a camera is to write a file. */
    public static class MediaScanner extends ContentProvider {
        private int scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + (++scanned)));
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
