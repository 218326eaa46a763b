package com.galnovex.cysatec.badgemodule.badgerimpl;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.annotation.DrawableRes;

import com.galnovex.cysatec.badgemodule.Badger;
import com.galnovex.cysatec.badgemodule.ShortcutBadgeException;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * @describe this file used for config MIUI badge counts.
 */
public class MIUIHomeBadger extends Badger {

    private static final String TAG = Utility.getTAG(MIUIHomeBadger.class);

    public MIUIHomeBadger() {
    }

    public MIUIHomeBadger(ResolveInfo resolveInfo) {
        super(resolveInfo);
    }

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        // Every failure in the reflective lookup is caught and logged, so a device without the
        // MIUI notification class gets no badge and no exception reaches the caller.
        try {
            Class<?> miuiNotificationClass = Class.forName("android.app.MiuiNotification");
            // Looks up the MIUI notification type by name, so the code compiles against the stock
            // platform.
            Object mNotification = miuiNotificationClass.newInstance();
            Field mField = mNotification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = mField.get(mNotification);
            Method mMethod = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            // Only the count is written onto a fresh instance, which is never posted.
            mMethod.invoke(extraNotification, badgeCount);
        } catch (Exception e2) {
            Logger.e(TAG, e2.toString());
            e2.printStackTrace();
        }
    }

    private static Notification newNotification(Context context, String title, String text, @DrawableRes int smallIcon) {
        Notification.Builder mBuilder = new Notification.Builder(context);
        return mBuilder.getNotification();
    }

    /**
     * The badge is used only for launchers whose package name is in this list.
     */
    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList("com.miui.miuilite",
                "com.miui.home",
                "com.miui.miuihome",
                "com.miui.miuihome2",
                "com.miui.mihome",
                "com.miui.mihome2");
    }
}
