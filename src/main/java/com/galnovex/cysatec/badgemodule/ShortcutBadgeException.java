package com.galnovex.cysatec.badgemodule;
//SKEL
public class ShortcutBadgeException extends Exception {
}
