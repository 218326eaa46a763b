package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * A business's stage changed to the enterprise's newest sales process: a business found (发现日期) before the
 * administrator revised the process (seed.json's version 2, in force from 2025-07-01) is on version 1; its detail
 * asks to adjust the stage, ChangeBusinessStageActivity shows both versions, and the stage picked in the new one is
 * the business's stage there; the business list it was made from shows the new stage.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessStageTest {

    @Test
    public void aBusinessOnTheOldProcessMovesToAStageOfTheNewOne() throws Exception {
        String customer = "阶段客户" + System.nanoTime(), name = "老流程商机" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(customer)
                + ";click:crm_business;click:topbar_button#2;type:customer_create_value=" + name
                + ";scroll:recy_content#2=1;click:customer_source;click:" + customer
                + ";scroll:recy_content#2=3;click:发现日期;date:2024-06-01;click:确定;click:title_right_text");
        assertEquals(BusinessDetailActivity.class, phone.screen().getClass());
        assertEquals(1, business(name).get("StageTemplateID").getAsInt());

        phone.run("dialog:ok");
        assertEquals(ChangeBusinessStageActivity.class, phone.screen().getClass());
        phone.run("click:需求分析;click:rightimg");
        assertEquals(BusinessDetailActivity.class, phone.screen().getClass());
        JsonObject stored = business(name);
        assertEquals(2, stored.get("StageTemplateID").getAsInt());
        assertEquals("2", stored.get("Stage").getAsString());
        // The detail's stage strip is the new process's.
        phone.find("商务谈判");

        phone.run("back");
        assertEquals(BusinessListActivity.class, phone.screen().getClass());
        assertEquals(name, ((TextView) phone.find("bussName#1")).getText().toString());
        assertEquals("| 需求分析", ((TextView) phone.find("bussStage#1")).getText().toString());
    }

    private static JsonObject business(String name) throws Exception {
        JsonObject found = null;
        for (JsonElement e : StandIns.start().store.list("business")) {
            if (name.equals(e.getAsJsonObject().get("Name").getAsString())) found = e.getAsJsonObject();
        }
        assertNotNull(name, found);
        return found;
    }
}
