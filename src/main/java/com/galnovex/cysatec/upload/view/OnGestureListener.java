package com.galnovex.cysatec.upload.view;

/**
 * 操作监听回调接口
 */
public interface OnGestureListener {

    /**
     * Drag deltas are in pixels since the previous event.
     */
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
