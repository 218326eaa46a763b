package com.galnovex.cysatec.Login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.utils.Logger;

public class LoginRouter {

    public static final String TAG = "login";

    /**
     * The constructor is public although every method is static.
     */
    public LoginRouter() {

    }

    public static void goLogin(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goLogin context is null!!!");
            return;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void goExperenceLogin(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goLogin context is null!!!");
            return;
        }
        context.startActivity(new Intent(context, ExperienceLoginActivity.class));
    }

    public static void goPhoneCheck(Context context, String verifyType) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goLogin goPhoneCheck is null!!!");
            return;
        }
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        intent.putExtra("key_verify_type_string", verifyType);
        context.startActivity(intent);
    }

    /**
     * Starts RobotLoginActivity with NEW_TASK and CLEAR_TASK, which clears the back stack; it also
     * works from a non-activity context.
     */
    public static void goLoginAndReg(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goLoginAndReg context is null!!!");
            return;
        }
        Intent intent = new Intent(context, RobotLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showGuide(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "showGuide context is null!!!");
            return;
        }
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    public static void goMainPage(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goMainPage context is null!!!");
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void goEnterpriseList(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goEnterpriseList context is null!!!");
            return;
        }
        // Opens EnterprisesListActivity; LoginMethod.goEnterList opens EnterpriseListActivity, a
        // different class.
        context.startActivity(new Intent(context, EnterprisesListActivity.class));
    }

    public static void goRequestAuditAct(Context context, String userName) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goRequestAuditAct context is null!!!");
            return;
        }
        Intent intent = new Intent(context, RequestAuditInfoActivity.class);
        if (!TextUtils.isEmpty(userName))
            intent.putExtra("key_username_string", userName);
        context.startActivity(intent);
    }

    public static void goNoPermissionAct(Context context) {
        if (invalidArgs(context)) {
            Logger.e(TAG, "goNoPermissionAct context is null!!!");
            return;
        }
        context.startActivity(new Intent(context, NoPermissionActivity.class));
    }

    /**
     * Only checks for null; each router logs and returns without navigating when this is true.
     */
    public static boolean invalidArgs(Context context) {
        return context == null;
    }
}
