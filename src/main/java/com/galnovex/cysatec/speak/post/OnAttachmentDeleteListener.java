package com.galnovex.cysatec.speak.post;

import android.view.View;

public interface OnAttachmentDeleteListener {

    /**
     * Called when an attachment is deleted, with its message id, row position and the view that
     * was tapped.
     */
    void onAttachmentDelete(int msgId, int position, View view);
}
