package com.galnovex.cysatec.chat.view;

/**
 * Callbacks for picking an emoji or deleting backwards in input.
 */
public interface EventListener {
    void onEmojiSelected(String emojicon);
    void onBackspace();
}
