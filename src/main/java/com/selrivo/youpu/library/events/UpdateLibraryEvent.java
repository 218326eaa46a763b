package com.selrivo.youpu.library.events;

import com.selrivo.youpu.library.model.FileModel;

/**
 * Event describing a change to one library file: whether it is attended to, whether it was
 * deleted, the FileModel, and a list index.
 */
public class UpdateLibraryEvent {

    boolean isAttention;
    boolean isDelete;
    FileModel mFileModel;

    public UpdateLibraryEvent(boolean isAttention, boolean isDelete, FileModel mFileModel, int index) {
        this.isAttention = isAttention;
        this.isDelete = isDelete;
        this.mFileModel = mFileModel;
        this.index = index;
    }

    int index;

    public boolean isAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public FileModel getmFileModel() {
        return mFileModel;
    }

    public void setmFileModel(FileModel mFileModel) {
        this.mFileModel = mFileModel;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
