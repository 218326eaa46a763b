/*
 * Single-method contract for a message that callers can show without knowing how it is displayed.
 */
package com.galnovex.cysatec.common;

/**
 * 一条可显示的提示消息。
 */
public interface IMessageInterface {
    void show();
}
