package com.galnovex.cysatec.business;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.clue.CreateClueActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * The forms' own checks before anything is sent: a business needs its required customer (its 预计金额 takes a
 * decimal number), a clue a name or a company (seed user 张伟, the forms opened from their lists' "+").
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    @Test
    public void aBusinessWithoutItsCustomerIsNotSaved() throws Exception {
        // Counted before the app boots, so the last assertion shows the rejected form added no
        // record to the shared store.
        int businesses = StandIns.start().store.list("business").size();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_business;"
                + "click:topbar_button#2;type:customer_create_value=无客户的商机;click:title_right_text");
        // The toast is the only sign of the refused save, so its exact text is checked.
        assertEquals("客户名称必填", ShadowToast.getTextOfLatestToast());
        // Staying on BusinessBuildActivity shows that saving did not go on to another screen.
        assertEquals(BusinessBuildActivity.class, phone.screen().getClass());
        assertEquals(businesses, StandIns.start().store.list("business").size());
        // 预计金额 takes the number keyboard
        TextView amount = ((View) phone.find("预计金额").getParent()).findViewById(R.id.customer_create_value);
        // The amount field is found through the parent of its 预计金额 label. Its input type must
        // equal the DECIMAL constant shared with BusinessCreateListTest.
        assertEquals(BusinessCreateListTest.DECIMAL, amount.getInputType());
    }

    @Test
    public void aClueWithNeitherNameNorCompanyIsNotSaved() throws Exception {
        // Same before-and-after count as in the business test, here on the store's "clue" list.
        int clues = StandIns.start().store.list("clue").size();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_clue;"
                + "click:topbar_button#2;click:clueNewCreate;type:copanyPhone=01088886666;click:btn_ok");
        assertEquals("请输入姓名或公司名称", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateClueActivity.class, phone.screen().getClass());
        assertEquals(clues, StandIns.start().store.list("clue").size());
    }
}
