package com.galnovex.cysatec.customer;

import static com.galnovex.cysatec.newcustomer.CrmScreens.findText;
import static org.junit.Assert.assertNull;

import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The places near where the user stands (the field screen's place list, its location bubble tapped) are the places
 * the server knows within 2 km: a place signed at shows 1 km away from it, not 3 km away.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchRulesTest {

    /** From the main page: the Work tab's 外勤, its location bubble (the place list). */
    private static final String PLACES = "click:main_raidobutton_tab2;click:rel_field_personnel_work;click:addressName";

    @Test
    public void aPlaceIsNearbyWithinTwoKilometres() throws Exception {
        String address = "哈尔滨市南岗区西大直街" + (System.nanoTime() % 1000) + "号";
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";gps:on;gps:45.75,126.65," + address
                + ";click:main_raidobutton_tab2;click:rel_field_personnel_work;click:map_sign;back");
        phone.find(address);

        // About 1 km north of it, the place list offers the place signed at.
        phone.run("back;gps:45.759,126.65,黑龙江省哈尔滨市;" + PLACES);
        phone.waitFor(PositionListActivity.class);
        phone.find(address);

        // About 3 km north of it, not.
        phone.run("back;back;gps:45.777,126.65,黑龙江省哈尔滨市;" + PLACES + ";wait:3000");
        phone.waitFor(PositionListActivity.class);
        assertNull(findText(phone.screen().getWindow().getDecorView(), address));
    }
}
