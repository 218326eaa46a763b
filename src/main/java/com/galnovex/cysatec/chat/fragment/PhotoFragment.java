package com.galnovex.cysatec.chat.fragment;

import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.chat.entity.IPhotoSeclectListener;
import com.galnovex.cysatec.chat.entity.YYPhotoItem;

/**
 * Base for photo tabs that share a selection flag and a listener; subclasses only supply how to
 * react when an item changes.
 */
public abstract class PhotoFragment extends AbsBaseFragment {
    private boolean isSelect;
    private IPhotoSeclectListener photoSelectListener;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public IPhotoSeclectListener getPhotoSelectListener() {
        return photoSelectListener;
    }

    public void setPhotoSelectListener(IPhotoSeclectListener photoSelectListener) {
        this.photoSelectListener = photoSelectListener;
    }

    /**
     * Called with the item whose state changed, so each subclass can refresh its own view of it.
     */
    public abstract void dataChange(YYPhotoItem item);
}
