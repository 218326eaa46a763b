package com.selrivo.youpu.library;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.library.model.FileModel;
import com.selrivo.youpu.library.model.MediaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A document on the phone, uploaded from the library's "上传" sheet (all files) by the seed user 13800000001,
 * is stored by the stand-in server and then shows in the library's list ("全部文档").
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryUploadTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void anUploadedDocumentShowsInTheLibrary() throws Exception {
        loginToMain("13800000001", "123456");
        // A phone whose storage is mounted, with the document on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = "报价单" + System.nanoTime();
        File doc = new File(Environment.getExternalStorageDirectory(), name + ".pdf");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 报价".getBytes("UTF-8"));
        }

        // The Work tile starts the library with a plain intent.
        LibraryListActivity library = Robolectric.buildActivity(LibraryListActivity.class).setup().get();
        idle();
        library.findViewById(R.id.nav_right_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.all).performClick();
        Intent galleryIntent = nextStarted(GalleryActivity.class);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        ListView files = (ListView) gallery.findViewById(R.id.list);
        int onPhone = -1;
        for (int t = 0; t < 100 && onPhone < 0; t++) {
            idle();
            for (int i = 0; files.getAdapter() != null && i < files.getAdapter().getCount(); i++) {
                if (doc.getPath().equals(((MediaModel) files.getAdapter().getItem(i)).getUrl())) onPhone = i;
            }
        }
        assertTrue("the document on the phone is listed", onPhone >= 0);
        files.performItemClick(null, onPhone, onPhone);
        assertEquals("上传(1)", ((TextView) gallery.findViewById(R.id.upload)).getText().toString());
        gallery.findViewById(R.id.upload).performClick();
        assertTrue(gallery.isFinishing());

        // The finished upload refreshes the library's list ("全部文档"): the row shows the name and the size.
        ListView list = ((PullToRefreshListView) library.findViewById(R.id.list)).getRefreshableView();
        View row = null;
        for (int t = 0; t < 150 && row == null; t++) {
            idle();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof FileModel) {
                    View view = list.getAdapter().getView(i, null, list);
                    if (((TextView) view.findViewById(R.id.name)).getText().toString().equals(name + ".pdf")) row = view;
                }
            }
        }
        assertNotNull("the uploaded document is listed", row);
        assertEquals(FileUtil.formatFileSize(doc.length()), ((TextView) row.findViewById(R.id.size)).getText().toString());
    }
}
