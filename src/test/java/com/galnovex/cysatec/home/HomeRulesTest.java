package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * The main page's rules: a notice shows only in its own box, and the home title's "+" opens the quick-create
 * popup, whose task entry opens the task form and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void aNoticeShowsOnlyInItsBox() throws Exception {
        String phone = newPhone();
        apply(register(store, phone, "林峰", "abc123"), "星河");
        TestSession.loginToMain("13800000001", "123456");

        NotificationAllActivity other = notices(4);
        ListView rows = rows(other);
        ListAdapter items = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        for (int t = 0; t < 100 && items.getCount() == 0; t++) idle();
        boolean found = false;
        for (int i = 0; i < items.getCount(); i++) {
            View row = items.getView(i, null, rows);
            found |= ((TextView) row.findViewById(R.id.notice_content)).getText().toString().equals("林峰申请加入星河科技");
        }
        assertTrue(found);

        // The report box holds no application (other tests may have put reminders in it).
        NotificationAllActivity briefs = notices(1);
        ListView briefRows = rows(briefs);
        ListAdapter briefItems = ((HeaderViewListAdapter) briefRows.getAdapter()).getWrappedAdapter();
        for (int t = 0; t < 100 && briefItems.getCount() == 0
                && briefs.findViewById(R.id.no_content_img).getVisibility() != View.VISIBLE; t++) idle();
        for (int i = 0; i < briefItems.getCount(); i++) {
            View row = briefItems.getView(i, null, briefRows);
            assertNotEquals("林峰申请加入星河科技", ((TextView) row.findViewById(R.id.notice_content)).getText().toString());
        }
    }

    @Test
    public void theQuickCreatePopupOpensTheTaskForm() throws Exception {
        TestSession.login("13800000002", "654321");
        Intent main = nextStarted(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.title_add).performClick();
        Intent popupIntent = nextStarted(HomeRightActivity.class);
        Activity popup = Robolectric.buildActivity(HomeRightActivity.class, popupIntent).setup().get();
        popup.findViewById(R.id.home_create_task).performClick();
        nextStarted(TaskCreateActivity.class);
        assertTrue(popup.isFinishing());
    }

    private static NotificationAllActivity notices(int box) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationAllActivity.class).putExtra("box", box);
        return Robolectric.buildActivity(NotificationAllActivity.class, intent).setup().get();
    }

    private static ListView rows(Activity notices) {
        return ((PullToRefreshListView) notices.findViewById(R.id.dynamicListView)).getRefreshableView();
    }
}
