package com.galnovex.cysatec.daily.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * The forms' required fields: a report whose required field (工作总结) holds only blanks does not go on to its second
 * screen; a schedule without a name, or without an importance, is not saved and the create screen says which is
 * missing.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFormRulesTest {

    private static final String LOGIN = AppLauncher.login("13800000001", "123456") + ";wait:2000;click:main_raidobutton_tab2";

    @Test
    public void anEmptyRequiredReportFieldStopsNext() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(LOGIN + ";click:简报;click:tv_buld;click:create_ribao;type:customer_profile_value=   ;click:right");
        assertEquals("工作总结必填", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen() instanceof ReportCustomBuildActivity);
    }

    @Test
    public void aScheduleNeedsANameAndAnImportance() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        int before = StandIns.start().store.list("schedule").size();
        phone.run(LOGIN + ";click:日程;click:menu_right;click:schedule_create_ok");
        assertEquals("请输入日程名称", ShadowToast.getTextOfLatestToast());

        phone.run("type:schedule_name_value=没有重要程度的日程;click:schedule_create_ok");
        assertEquals("请选择日程级别", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen() instanceof ScheduleCreateActivity);
        assertEquals(before, StandIns.start().store.list("schedule").size());
    }
}
