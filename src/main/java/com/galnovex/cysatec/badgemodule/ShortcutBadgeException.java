/*
 * Checked exception that carries only a message, thrown by Badger.executeBadge on failure.
 */
package com.galnovex.cysatec.badgemodule;

/**
 * 设置桌面图标角标失败。
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
