/*
 * Base for per-launcher badge writers. Each subclass names the launcher packages it supports and
 * sets the unread count on an app's icon, throwing ShortcutBadgeException when it cannot.
 */
package com.galnovex.cysatec.badgemodule;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 桌面图标角标：每种桌面（launcher）一个实现，给应用图标标上未读数。
 * resolveInfo 为当前的桌面应用。
 */
public abstract class Badger {

    /**
     * Stays null when the object is built with the no-argument constructor.
     */
    protected ResolveInfo resolveInfo;

    public Badger() {
    }

    public Badger(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    /** 把 componentName 所指的应用图标的角标设为 badgeCount */
    public abstract void executeBadge(Context context, ComponentName componentName, int badgeCount)
            throws ShortcutBadgeException;

    /** 此实现支持的桌面的包名 */
    public abstract List<String> getSupportLaunchers();
}
