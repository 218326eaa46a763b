package com.galnovex.cysatec.clue;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12 from the first start: a clue made on the create screen (the clue list's "+" menu, 新建线索) shows in the
 * clue list as untreated; its owner opens it and sets it processed on the state picker: seed user 张伟.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueCreateStateTest {

    /** From the CRM tab: a clue made on the clue list's "+" menu; the list shows it. */
    public static String clue(String name, String company) {
        return "click:main_raidobutton_tab3;click:crm_clue;click:topbar_button#2;click:clueNewCreate;type:relatedName=" + name
                + ";type:copanyName=" + company + ";click:btn_ok";
    }

    @Test
    public void aCreatedClueShowsInTheListAndItsOwnerSetsItProcessed() throws Exception {
        // The name field takes up to five Chinese characters' width (EditTextCount): three and four digits.
        String name = "王晓明" + System.nanoTime() / 1000 % 10000;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + clue(name, "明日光电"));
        assertEquals(ClueListActivity.class, phone.screen().getClass());
        phone.run("click:" + name);
        assertEquals(ClueDetailActivity.class, phone.screen().getClass());
        assertEquals("未处理", ((TextView) phone.find("clue_detail_state")).getText().toString());

        phone.run("click:clue_detail_state;click:已处理;click:title_right_text");
        assertEquals(ClueDetailActivity.class, phone.screen().getClass());
        assertEquals("已处理", ((TextView) phone.find("clue_detail_state")).getText().toString());
    }

    /** 已处理 tapped twice on the state picker is no choice: the clue stays untreated. */
    @Test
    public void aStateTappedTwiceLeavesTheClueUntreated() throws Exception {
        String name = "李晓明" + System.nanoTime() / 1000 % 10000;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + clue(name, "明日光电") + ";click:" + name
                + ";click:clue_detail_state;click:已处理;click:已处理;click:title_right_text");
        assertEquals(ClueDetailActivity.class, phone.screen().getClass());
        assertEquals("未处理", ((TextView) phone.find("clue_detail_state")).getText().toString());
    }

    /** A source tapped twice on the source picker is no choice: the create form shows none. */
    @Test
    public void aSourceTappedTwiceIsNotKeptOnTheForm() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_clue;"
                + "click:topbar_button#2;click:clueNewCreate;click:clue_from_rel;click:clue_from_type2;"
                + "click:clue_from_type2;click:title_right_text");
        assertEquals(CreateClueActivity.class, phone.screen().getClass());
        assertEquals("", ((TextView) phone.find("clueFrom")).getText().toString());
    }

    /** A new enterprise, whose clues no other test lists, with n clues; the clue list (a first page of 25) pulled up. */
    private static ListView pulledUp(AppLauncher app, int n) throws Exception {
        String phone = newPhone();
        StringBuilder steps = new StringBuilder("click:tv_jump;" + register(phone, "李雷", "abc123") + ";"
                + createEnterprise("线索翻页" + phone) + ";" + clue("末页1", "翻页光电"));
        for (int i = 2; i <= n; i++) steps.append(";click:topbar_button#2;click:clueNewCreate;type:relatedName=末页" + i + ";click:btn_ok");
        app.run(steps.toString());
        ListView list = ((PullToRefreshListView) app.find("clueListView")).getRefreshableView();
        app.run("pull:clueListView=up");
        return list;
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void twentySixCluesArePulledUpOnceAndTheListStays() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        // pulled up: the 26th; a further pull up loads nothing and the list stays
        ListView list = pulledUp(app, 26);
        assertEquals(26, rows(list));
        app.run("pull:clueListView=up");
        assertEquals(26, rows(list));
        assertTrue(list.isShown());
    }

    @Test
    public void twentyFiveCluesPulledUpKeepTheirRows() throws Exception {
        // a full page offers a pull up, whose empty page 2 leaves the 25 rows shown
        ListView list = pulledUp(new AppLauncher().boot(), 25);
        assertEquals(25, rows(list));
        assertTrue(list.isShown());
    }
}
