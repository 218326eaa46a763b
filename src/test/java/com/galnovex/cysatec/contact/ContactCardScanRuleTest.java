package com.galnovex.cysatec.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.MediaStore;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A business card photographed on the "scan a card" add screen is not read when the enterprise has no card-scan
 * allowance (seed.json sets none): the screen says the user has no right to scan, and sends nothing to the OCR.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCardScanRuleTest {

    @Test
    public void aCardIsNotReadWithoutAnAllowance() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab3;click:crm_contact;click:topbar_button#2;dialog:2");
        Intent asked = phone.systemIntents().get(phone.systemIntents().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        phone.run("answer:photo");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_have_no_right_to_scan), ShadowToast.getTextOfLatestToast());
    }
}
