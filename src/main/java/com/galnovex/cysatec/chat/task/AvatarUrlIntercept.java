package com.galnovex.cysatec.chat.task;

/**
 * Rewrites an avatar URL just before it is loaded.
 */
public interface AvatarUrlIntercept {
    String process(String avatarUrl);
}
