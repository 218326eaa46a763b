package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's rules: a notice shows only in its own box, and the home title's "+" opens the quick-create
 * popup, whose task entry opens the task form and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void aNoticeShowsOnlyInItsBox() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "林峰", "abc123") + ";" + apply("星河") + ";click:退出登录;"
                + "type:et_username=13800000001;type:et_password=123456;click:btn_login;click:main_raidobutton_tab4;click:other_layout");
        assertTrue(notices(app).contains("林峰申请加入星河科技"));

        // The report box holds no application (other tests may have put reminders in it).
        app.run("back;click:brief_layout");
        assertEquals(1, app.waitFor(NotificationAllActivity.class).getIntent().getIntExtra("box", 0));
        assertFalse(notices(app).contains("林峰申请加入星河科技"));
    }

    @Test
    public void theQuickCreatePopupOpensTheTaskForm() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000002", "654321") + ";click:title_add");
        Activity popup = app.waitFor(HomeRightActivity.class);
        app.run("click:home_create_task");
        app.waitFor(TaskCreateActivity.class);
        assertTrue(popup.isFinishing());
    }

    /** The contents of the notices the notice screen lists (none when it shows its empty picture instead). */
    private static List<String> notices(AppLauncher app) {
        PullToRefreshListView list = (PullToRefreshListView) app.screen().findViewById(R.id.dynamicListView);
        ListView rows = list.getRefreshableView();
        ListAdapter items = rows.getAdapter();
        List<String> out = new ArrayList<>();
        if (!list.isShown()) return out;
        for (int i = rows.getHeaderViewsCount(); i < items.getCount() - rows.getFooterViewsCount(); i++) {
            out.add(String.valueOf(((TextView) items.getView(i, null, rows).findViewById(R.id.notice_content)).getText()));
        }
        return out;
    }
}
