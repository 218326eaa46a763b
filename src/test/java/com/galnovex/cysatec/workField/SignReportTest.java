package com.galnovex.cysatec.workField;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The attendance report of this month lists the signs of the person it is about, and only theirs. */
@RunWith(RobolectricTestRunner.class)
public class SignReportTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        loginToMain("13800000001", "123456");
    }

    @Test
    public void theReportListsOnlyThePersonsSignsOfTheMonth() throws Exception {
        String mine = page(null);
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        int signs = 0;
        for (JsonElement e : standin.StandIns.start().store.list("sign")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("UserID").getAsInt() == 501 && s.getAsJsonObject("Time").get("Date").getAsString().startsWith(month)) signs++;
        }
        assertEquals(signs, mine.split("<td>张伟</td>", -1).length - 1);
        assertFalse(page("502").contains("<td>张伟</td>"));
    }

    /** The page the report screen (all signs) loads, for the user or the colleague userId. */
    private static String page(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignStatementActivity.class);
        intent.putExtra("sign_statement_type", 3);
        if (userId != null) intent.putExtra("userId", userId);
        SignStatementActivity screen = Robolectric.buildActivity(SignStatementActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.life_cycle_webview);
        String url = null;
        for (int t = 0; t < 100 && (url == null || !url.startsWith("data:")); t++) {
            idle();
            url = shadowOf(web).getLastLoadedUrl();
        }
        assertNotNull(url);
        return URLDecoder.decode(url.substring(url.indexOf(',') + 1), "UTF-8");
    }
}
