package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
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
 * popup, whose task entry opens the task form and closes the popup; the home tab scrolls, and is pulled down for
 * new records and up for the next page.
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

    @Test
    public void theHomeTabScrollsAndIsPulledForNewRecordsAndTheNextPage() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        // a new enterprise, whose feed no other test reads: a sign at No. 1, 24 at No. 2, then, after the home tab
        // showed them, a clue from the quick create
        StringBuilder steps = new StringBuilder("click:tv_jump;" + register(phone, "韩梅", "abc123") + ";"
                + createEnterprise("翻页贸易" + phone) + ";gps:31.230416,121.473701,上海市黄浦区人民大道1号;"
                + "click:main_raidobutton_tab2;click:外勤人员;click:map_sign;back;gps:31.230416,121.473701,上海市黄浦区人民大道2号;click:map_location");
        for (int i = 0; i < 24; i++) steps.append(";click:map_sign;back");
        app.run(steps + ";back;click:main_raidobutton_tab1;click:title_add;click:home_create_clue;type:relatedName=翻页线索;click:btn_ok");

        // pulled down: the first page, with the clue; the seventh row is scrolled to
        app.run("pull:home_pull_scroll=down");
        app.find("韩梅新建线索：翻页线索");
        ListView list = (ListView) app.find("list_view_for_scroll");
        assertFalse(list.getChildAt(7).getGlobalVisibleRect(new Rect()));
        app.run("scroll:list_view_for_scroll=7");
        assertTrue(list.getChildAt(7).getGlobalVisibleRect(new Rect()));

        // a record made meanwhile, then pulled up: the 26th record, and no row twice (the next page continues the
        // list shown); then no further page is offered (another pull up loads nothing)
        int firstPage = list.getAdapter().getCount();
        app.run("click:title_add;click:home_create_clue;type:relatedName=翻页之后;click:btn_ok;pull:list_view_for_scroll=up");
        app.find("韩梅外勤签到：上海市黄浦区人民大道1号");
        assertEquals(firstPage + 1, list.getAdapter().getCount());
        app.run("pull:home_pull_scroll=up");
        assertEquals(firstPage + 1, list.getAdapter().getCount());
        assertTrue(app.find("韩梅外勤签到：上海市黄浦区人民大道1号").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void anEndedServiceShowsTheRenewalStripUntilItIsClosed() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        // 海鸥贸易's service has ended: the strip shows after the log-in and after a pull down, not once closed
        app.run(AppLauncher.login("13900000001", "112233"));
        View strip = app.find("您的企业服务已到期");
        app.run("pull:home_pull_scroll=down");
        assertTrue(strip.isShown());
        app.run("click:iv_notice_stop;pull:home_pull_scroll=down");
        assertFalse(strip.isShown());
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
