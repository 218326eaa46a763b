package com.galnovex.cysatec.daily.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * A report's writer deletes it from its detail (更多 → 删除 → 确认): the detail closes onto the report list and the
 * server no longer holds it. A year report of 张伟's, opened from 我的.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDeleteRulesTest {

    @Test
    public void theWriterDeletesHisReport() throws Exception {
        String summary = "年度总结" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(ReportCreateListTest.write("13800000001", "123456", "create_nian", summary)
                + ";click:我的;wait:1000;row:recyclerView=0/customer_profile_value;wait:1000");
        assertTrue(StandIns.start().store.list("report").toString().contains(summary));

        phone.run("click:detail_more;click:report_delete;dialog:ok;wait:1000");
        assertTrue(phone.screen() instanceof ReportCustomListActivity);
        assertFalse("report still stored", StandIns.start().store.list("report").toString().contains(summary));
    }
}
