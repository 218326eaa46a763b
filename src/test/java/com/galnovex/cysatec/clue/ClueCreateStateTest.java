package com.galnovex.cysatec.clue;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;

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
}
