package com.galnovex.cysatec.daily.custom;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.design.widget.TabLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A daily report written on the report screens (list "新建" → 日报 → the form the server gives → next → publish)
 * is saved on the stand-in server, shows in the list of the user's own reports, and opens from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCreateListTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aPublishedDailyReportShowsInMyReports() throws Exception {
        loginToMain("13800000001", "123456");

        ReportCustomListActivity list = Robolectric.buildActivity(ReportCustomListActivity.class).setup().get();
        View build = waitFor(list, R.id.tv_buld).get(0);
        build.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.create_ribao).performClick();
        Intent buildIntent = nextStarted(ReportCustomBuildActivity.class);

        ReportCustomBuildActivity form = Robolectric.buildActivity(ReportCustomBuildActivity.class, buildIntent).setup().get();
        List<View> fields = waitFor(form, -1);
        ((EditText) fields.get(0)).setText("拜访了三家星河的客户");
        form.findViewById(R.id.right).performClick();
        Intent planIntent = nextStarted(ReportCustomPlanActivity.class);

        ReportCustomPlanActivity plan = Robolectric.buildActivity(ReportCustomPlanActivity.class, planIntent).setup().get();
        for (int t = 0; t < 20; t++) idle();
        plan.findViewById(R.id.right).performClick();
        for (int t = 0; t < 100 && !plan.isFinishing(); t++) idle();
        assertTrue(plan.isFinishing());

        ReportCustomListActivity again = Robolectric.buildActivity(ReportCustomListActivity.class).setup().get();
        // The second tab, "我的": the user's own reports.
        ((TabLayout) again.findViewById(R.id.customer_detail_tl)).getTabAt(1).select();
        for (int t = 0; t < 100 && !texts(again.getWindow().getDecorView()).contains("拜访了三家星河的客户"); t++) {
            idle();
            layout(again);
        }
        assertTrue(texts(again.getWindow().getDecorView()), texts(again.getWindow().getDecorView()).contains("张伟的工作总结"));
        // A tap on the summary opens the report.
        View summary = null;
        for (View v : waitFor(again, R.id.customer_profile_value)) {
            if (((TextView) v).getText().toString().equals("拜访了三家星河的客户")) summary = v;
        }
        summary.performClick();
        Intent detailIntent = nextStarted(ReportDetailActivity.class);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, detailIntent).setup().get();
        for (int t = 0; t < 100 && !texts(detail.getWindow().getDecorView()).contains("拜访了三家星河的客户"); t++) {
            idle();
            layout(detail);
        }
        assertTrue(texts(detail.getWindow().getDecorView()), texts(detail.getWindow().getDecorView()).contains("拜访了三家星河的客户"));
    }

    /** Runs the main looper until views of the id (-1: EditTexts) show in the activity. */
    private static List<View> waitFor(Activity activity, int id) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            List<View> found = new ArrayList<>();
            findAll(activity.getWindow().getDecorView(), id, found);
            if (!found.isEmpty()) return found;
        }
        throw new AssertionError("no view " + id + " in " + texts(activity.getWindow().getDecorView()));
    }

    private static void findAll(View root, int id, List<View> found) {
        if (id == -1 ? root instanceof EditText : root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) findAll(((ViewGroup) root).getChildAt(i), id, found);
        }
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
