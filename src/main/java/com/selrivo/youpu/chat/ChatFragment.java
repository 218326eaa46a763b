package com.selrivo.youpu.chat;

/**
 * Empty class.
 */
public class ChatFragment {
}
