package com.galnovex.cysatec.clue;

import static com.galnovex.cysatec.clue.ClueCreateStateTest.clue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * A clue searched and turned into a customer: of two clues, the search by part of a company's name finds the one;
 * processed, its 更多 → 转为客户 opens the customer form with the company's name, and the saved customer marks the
 * clue converted (the server's clue and the detail's state), so a second conversion is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueSearchConvertTest {

    @Test
    public void aFoundClueBecomesACustomerOnce() throws Exception {
        String stamp = String.valueOf(System.nanoTime());
        String company = "明日光电" + stamp;
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + clue("王晓明", company) + ";back;"
                + clue("李强", "远山贸易" + stamp) + ";click:topbar_button#3;type:searchEditText=光电" + stamp
                + ";key:searchEditText=search");
        assertEquals(ClueSearchActivity.class, phone.screen().getClass());
        assertEquals(company, ((TextView) phone.find("clue_item_company_name")).getText().toString());
        assertFalse(shows(phone, "远山贸易" + stamp));

        phone.run("click:" + company + ";click:clue_detail_state;click:已处理;click:title_right_text;"
                + "click:customer_more;click:tv_menu_customer");
        assertEquals(company, ((TextView) phone.find("customer_create_value")).getText().toString());
        phone.run("click:btn_ok");
        assertEquals(ClueDetailActivity.class, phone.screen().getClass());
        assertEquals("已转为客户", ((TextView) phone.find("clue_detail_state")).getText().toString());
        JsonObject clue = stored("clue", "Company", company);
        assertEquals(1, clue.get("HaveTransed").getAsInt());
        assertEquals(clue.get("ID").getAsString(), stored("customer", "Name", company).get("LeadID").getAsString());

        phone.run("click:customer_more;click:tv_menu_customer");
        assertEquals("该线索已转为客户", phone.toast("该线索已转为客户"));
        assertEquals(ClueDetailActivity.class, phone.screen().getClass());
    }

    /** The search list pulled down before any search ends its refresh at once (there is nothing to ask). */
    @Test
    public void aPullDownBeforeASearchEndsItsRefresh() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_clue;"
                + "click:topbar_button#3;pull:searchClueListView=down");
        assertEquals(ClueSearchActivity.class, phone.screen().getClass());
        assertFalse(((PullToRefreshListView) phone.find("searchClueListView")).isRefreshing());
    }

    private static boolean shows(AppLauncher phone, String text) {
        try {
            phone.find(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JsonObject stored(String kind, String field, String value) throws Exception {
        for (JsonElement e : StandIns.start().store.list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        throw new AssertionError("no " + kind + " " + value);
    }
}
