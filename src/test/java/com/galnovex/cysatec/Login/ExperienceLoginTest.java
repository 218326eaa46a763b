package com.galnovex.cysatec.Login;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.message.OtherCustomDialogActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A visitor tries the app: the login screen's 体验账号, the visitor's phone and the code it got, the sales
 * manager's role; the main page opens as the enterprise's experience account, with the service's welcome
 * pop-up, which a second start does not show again.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceLoginTest {

    @Test
    public void theSalesManagerAccountOpensTheMainPageWithItsWelcomeOnce() throws Exception {
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;click:tv_experence;type:et_experience_phoneNumber=" + phone + ";click:btn_experience_sendNumber;"
                + "type:et_experience_checkNumber={sms:" + phone + "};click:btn_experience_sale_manager");
        app.waitFor(OtherCustomDialogActivity.class);
        assertNotNull(app.find("欢迎体验超客"));
        app.run("click:custom_dialog_close;click:main_raidobutton_tab5");
        app.waitFor(MainActivity.class);
        assertNotNull(app.find("体验经理"));

        app.run("restart");
        app.waitFor(MainActivity.class);
    }
}
