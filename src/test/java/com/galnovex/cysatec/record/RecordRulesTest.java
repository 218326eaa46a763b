package com.galnovex.cysatec.record;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The record screen keeps its rule: a record with neither text nor photo is not sent. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    @Test
    public void anEmptyRecordIsNotSent() throws Exception {
        Application app = TestSession.start();
        loginToMain("13800000001", "123456");
        int records = StandIns.start().store.list("record").size();
        RecordAddActivity add = Robolectric.buildActivity(RecordAddActivity.class,
                new Intent().putExtra("customerId", "7").putExtra("type", 1)).setup().get();
        idle();
        add.findViewById(R.id.record_add_send).performClick();
        for (int t = 0; t < 10; t++) idle();
        assertEquals(app.getString(R.string.contentString), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(records, StandIns.start().store.list("record").size());
    }
}
