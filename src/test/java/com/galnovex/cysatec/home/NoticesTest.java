package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * An enterprise's administrator is told of an application to join: the notice shows, unread, among the
 * "other" notices that the Messages tab opens, and opens the applicant's card.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void theAdministratorSeesTheApplicationAmongTheNotices() throws Exception {
        String adminPhone = newPhone();
        String name = "启明教育" + adminPhone;
        Intent main = createEnterprise(register(store, adminPhone, "陈静", "abc123"), name);
        String phone = newPhone();
        apply(register(store, phone, "刘洋", "abc123"), name);
        String applicant = store.userByLogin(phone).get("user_id").getAsString();
        TestSession.login(adminPhone, "abc123");
        main = nextStarted(MainActivity.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((RadioButton) activity.findViewById(R.id.main_raidobutton_tab4)).setChecked(true);
        idle();
        activity.findViewById(R.id.other_layout).performClick();
        Intent noticesIntent = nextStarted(NotificationAllActivity.class);
        assertEquals(4, noticesIntent.getIntExtra("box", 0));
        NotificationAllActivity notices = Robolectric.buildActivity(NotificationAllActivity.class, noticesIntent).setup().get();
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.dynamicListView)).getRefreshableView();
        ListAdapter items = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        for (int t = 0; t < 100 && items.getCount() == 0; t++) idle();
        assertEquals(1, items.getCount());
        View row = items.getView(0, null, rows);
        assertEquals("刘洋申请加入" + name, ((TextView) row.findViewById(R.id.notice_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.notice_unread).getVisibility());

        // The list's first position is the pull header of the library's list.
        rows.performItemClick(row, 1, 0);
        Intent card = shadowOf(notices).getNextStartedActivityForResult().intent;
        assertEquals(PersonelDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(applicant, card.getStringExtra("userId"));
    }
}
