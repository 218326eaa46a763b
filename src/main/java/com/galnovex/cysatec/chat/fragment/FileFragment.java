package com.galnovex.cysatec.chat.fragment;

import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.chat.entity.IFileSelectListener;

/**
 * 获取类型文件的基类
 */
public abstract class FileFragment extends AbsBaseFragment {

    /**
     * Whether the subclass runs in selection mode; false by default.
     */
    private boolean isSelect;

    /**
     * True reads from external storage; set false for local files.
     */
    private boolean isExternal = true;//默认从外部存储器读取，本地文件的时候false

    private IFileSelectListener fileSelectListener;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    public IFileSelectListener getFileSelectListener() {
        return fileSelectListener;
    }

    public void setFileSelectListener(IFileSelectListener fileSelectListener) {
        this.fileSelectListener = fileSelectListener;
    }

    /**
     * Subclasses reload or refresh their file list when notified.
     */
    public abstract void dataChanged();
}
