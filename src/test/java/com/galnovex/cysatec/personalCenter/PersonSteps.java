package com.galnovex.cysatec.personalCenter;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.start.AppLauncher;

import standin.RegisterHandlers;
import standin.StandIns;

/** The launcher steps by which a user reaches a person's details, and leaves the app for the next user. */
public final class PersonSteps {

    private PersonSteps() {
    }

    /**
     * A colleague (LOGIN) writes TEXT; the messages tab's row opens the chat, its settings, and the colleague's
     * avatar there opens the colleague's details.
     */
    public static String colleagueDetails(String colleagueLogin, String me, String text) {
        return "im:" + colleagueLogin + ">" + me + "=" + text + ";click:main_raidobutton_tab4;click:" + text
                + ";click:chat_right_img;click:chatgroup_info_grid_item_icon";
    }

    /** A customer made from the CRM tab: its 参与人 tab shows the user as the owner, whose avatar opens the own details. */
    public static String ownDetails(String customerName) {
        return "click:main_raidobutton_tab3;click:crm_customer;menu:新建客户;type:customer_create_value=" + customerName
                + ";click:btn_ok;select:detail_tab_layout=2;click:participate_avatar";
    }

    /** Back to the main page, then 我 → 设置 → 退出登录, confirmed: the login screen shows for the next user. */
    public static void logOut(AppLauncher phone) throws Exception {
        for (int i = 0; i < 10 && !(phone.screen() instanceof MainActivity); i++) phone.run("back");
        phone.run(AppLauncher.logout());
    }

    /**
     * From a first start: a new user (mobile, name) registers and makes an enterprise of his own, his current one; the
     * console adds him to 星河科技 (1001) too; he logs out.
     */
    public static void memberOfOwnEnterprise(AppLauncher phone, String mobile, String name) throws Exception {
        phone.run("click:tv_jump;" + RegisterEnterpriseTest.register(mobile, name, "abc123") + ";"
                + RegisterEnterpriseTest.createEnterprise("青石科技" + mobile));
        RegisterHandlers.addMember(StandIns.start().store, mobile, 1001);
        logOut(phone);
    }

    /** The login screen's steps (after a log-out; a first start's are AppLauncher.login). */
    public static String logIn(String name, String password) {
        return "type:et_username=" + name + ";type:et_password=" + password + ";click:btn_login";
    }
}
