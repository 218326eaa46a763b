package com.galnovex.cysatec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandIns;

/**
 * The Work tab's tiles of the outside web apps: "微超客" and "工商查询" open their screens, each with its title and
 * the page the server serves for it; "超客红人" asks the phone's camera for a photo and uploads the one taken.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTilesTest {

    @Test
    public void theWebAppTilesOpenTheirPages() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab2;click:rel_wck_work");
        assertPage(app, WCkActivity.class, "微超客", "/app/wck");
        // back returns to the Work tab, so the second tile is clicked from the same place as the
        // first.
        app.run("back;click:rel_business_inquiry_work");
        assertPage(app, GscxActivity.class, "工商查询", "/app/gscx");
    }

    @Test
    public void theRedSkinTileUploadsThePhotoTaken() throws Exception {
        // Counted first, so the check is for exactly one more record whatever the store already
        // held.
        int kept = StandIns.start().store.list("ckhr_photo").size();
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab2;click:rel_ckhr_work");
        // The camera request is taken as the latest intent the app sent to the system.
        Intent asked = app.systemIntents().get(app.systemIntents().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        app.run("answer:photo");
        String uploaded = app.screen().getString(R.string.coreA2_upload_success);
        assertEquals(uploaded, app.toast(uploaded));
        // After the upload the app is expected back on MainActivity before the store is counted
        // again.
        app.waitFor(MainActivity.class);
        assertEquals(kept + 1, StandIns.start().store.list("ckhr_photo").size());
    }

    private static void assertPage(AppLauncher app, Class<? extends CommonActivity> screen, String title, String path) throws Exception {
        app.waitFor(screen);
        assertEquals(title, String.valueOf(((TextView) app.find("title")).getText()));
        String url = shadowOf((WebView) app.screen().findViewById(com.galnovex.cysatec.R.id.common_webview)).getLastLoadedUrl();
        // endsWith lets the host and port of the server vary; the URL itself is the failure
        // message.
        assertTrue(url, url.endsWith(path));
        try (InputStream page = new URL(url).openStream()) {
            // The page must carry the tile's title as its h1, which ties the page the server sent
            // to the tile that was opened.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
        }
    }
}
