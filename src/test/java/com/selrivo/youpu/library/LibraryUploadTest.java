package com.selrivo.youpu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.DownloadUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandIns;

/**
 * The file library (工作 → 销售资料库): a document on the phone, uploaded from the 上传 sheet (all files), shows in the
 * list with its size; opened, 下载 saves its bytes on the phone, and 删除 (confirmed on the bottom sheet) takes it out
 * of the library.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryUploadTest {

    @Test
    public void aDocumentIsUploadedDownloadedWithItsBytesAndDeleted() throws Exception {
        String name = "报价单" + System.nanoTime();
        String text = "%PDF-1.4 报价 " + name;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("file:" + name + ".pdf=" + text + ";" + AppLauncher.login("13800000001", "123456")
                + ";click:main_raidobutton_tab2;click:销售资料库;click:nav_right_tv;click:all;click:" + name + ".pdf;click:upload;wait:1500");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The size label is read from the row that holds the name, the parent of the view whose
        // text matches.
        View row = (View) phone.find(name + ".pdf").getParent();
        TextView size = (TextView) row.findViewById(R.id.size);
        // The expected size counts UTF-8 bytes, not characters: each Chinese character in the text
        // takes three bytes.
        assertEquals(FileUtil.formatFileSize(bytes.length), size.getText().toString());

        phone.run("click:" + name + ".pdf;click:download");
        assertEquals("下载成功", phone.toast("下载成功"));
        File saved = new File(DownloadUtil.getDownloadPath(), name + ".pdf");
        assertTrue("nothing saved", saved.exists());
        // Decoding the saved file as UTF-8 and matching the whole text shows that the content came
        // back, not only its length.
        assertEquals(text, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        phone.run("click:delete;click:删除");
        assertEquals("删除成功", phone.toast("删除成功"));
        assertTrue(phone.screen() instanceof LibraryListActivity);
        // Every doc left in the store is checked, so an empty store passes too.
        for (JsonElement doc : StandIns.start().store.list("doc")) {
            assertTrue(!doc.getAsJsonObject().get("filename").getAsString().equals(name));
        }
    }

    @Test
    public void deletingAFileInMyFolderKeepsTheFoldersOfMyDocuments() throws Exception {
        String name = "合同" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run("file:" + name + ".pdf=%PDF-1.4 " + name + ";" + AppLauncher.login("13800000001", "123456")
                + ";click:main_raidobutton_tab2;click:销售资料库;click:nav_right_tv;click:all;click:" + name + ".pdf;click:upload;wait:1500"
                + ";click:nav_tv;click:我的文档;click:我的文件夹;click:" + name + ".pdf;click:delete;click:删除;back");
        assertEquals("删除成功", phone.toast("删除成功"));
        phone.find("我的文件夹");
        phone.find("我下载的");
    }
}
