package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.home.frontpage.NewHomeWorkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Work tab's tiles of the outside web apps: "微超客" and "工商查询" open their screens, each with its title and
 * its page (seed user 13800000001, logged in on the login screen).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTilesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
    }

    @Test
    public void theWebAppTilesOpenTheirPages() throws Exception {
        TestSession.login("13800000001", "123456");
        Intent main = nextStarted(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((RadioButton) activity.findViewById(R.id.main_raidobutton_tab2)).setChecked(true);
        for (int t = 0; t < 10; t++) idle();
        View tiles = workTiles(activity);

        tiles.findViewById(R.id.rel_wck_work).performClick();
        assertPage(nextStarted(WCkActivity.class), WCkActivity.class, "微超客", "/app/wck");
        tiles.findViewById(R.id.rel_business_inquiry_work).performClick();
        assertPage(nextStarted(GscxActivity.class), GscxActivity.class, "工商查询", "/app/gscx");
    }

    /** The first row of the Work tab's list: the fixed tiles. */
    private static View workTiles(MainActivity activity) {
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : content.getChildFragmentManager().getFragments()) {
            if (f instanceof NewHomeWorkFragment) {
                ListView list = (ListView) f.getView().findViewById(R.id.listview);
                return list.getAdapter().getView(0, null, list);
            }
        }
        throw new AssertionError("no Work tab");
    }

    private void assertPage(Intent intent, Class<? extends CommonActivity> screen, String title, String path) {
        CommonActivity page = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.common_webview);
        assertEquals(app.getString(R.string.host_name_production) + path, shadowOf(web).getLastLoadedUrl());
    }
}
