package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.business.BusinessCreateListTest.business;
import static com.galnovex.cysatec.business.BusinessCreateListTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.task.TaskCreateListTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * The business's people: on a new business's 参与人 screen its owner adds 李娜 through the popup's 更换参与人 and the
 * colleague picker; the server keeps her as a participant and the screen lists her, and the business list's filter by
 * 参与人 李娜 keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessParticipantsTest {

    @Test
    public void aColleaguePickedJoinsTheBusiness() throws Exception {
        String customer = "参与人客户" + System.nanoTime(), name = "参与人商机" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(customer) + ";" + business(name, customer)
                + ";click:buss_detail_canyu;click:title_right_iv;click:tv_change_participate;click:李娜;click:okButton");
        phone.waitFor(BusinessCanYuActivity.class);
        phone.find("李娜");

        JsonObject stored = null;
        for (JsonElement e : StandIns.start().store.list("business")) {
            if (name.equals(e.getAsJsonObject().get("Name").getAsString())) stored = e.getAsJsonObject();
        }
        assertNotNull(stored);
        assertEquals("[502]", stored.get("RelUsers").toString());

        // The list's filter by 参与人 李娜 keeps this business and not a second one of the customer without her.
        String other = "无参与人商机" + System.nanoTime();
        phone.run("back;back;click:topbar_button#2;type:customer_create_value=" + other + ";scroll:recy_content#2=1"
                + ";click:customer_source;click:" + customer + ";click:title_right_text;back"
                + ";click:tv_screen;click:参与人;click:李娜;click:okButton;click:ok;wait:1500");
        assertTrue(TaskCreateListTest.shows(phone, name));
        assertFalse(TaskCreateListTest.shows(phone, other));
    }

    /** 李娜, a participant of 张伟's business, edits its 预计金额 and saves it like its owner, with no hint in between. */
    @Test
    public void aParticipantSavesHerEditOfTheBusiness() throws Exception {
        String customer = "参与编辑客户" + System.nanoTime(), name = "参与编辑商机" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + customer(customer) + ";" + business(name, customer)
                + ";click:buss_detail_canyu;click:title_right_iv;click:tv_change_participate;click:李娜;click:okButton;back;back;back;"
                + AppLauncher.logout() + ";type:et_username=13800000002;type:et_password=654321;click:btn_login"
                + ";click:main_raidobutton_tab3;click:crm_business;click:" + name + ";click:title_tab_right_iv;click:buss_detail_edit"
                + ";type:customer_create_value#2=5000;click:title_right_text;wait:1500");
        assertEquals(BusinessDetailActivity.class, phone.screen().getClass());
        for (JsonElement e : StandIns.start().store.list("business")) {
            if (name.equals(e.getAsJsonObject().get("Name").getAsString())) {
                assertEquals("5000", e.getAsJsonObject().get("AmountPlan").getAsString());
            }
        }
    }
}
