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
        // The constructor's index argument is stored in field i, which getI and setI read and
        // write.
        this.i = index;
    }

    int i;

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

    public int getI() {
        return i;
    }

    public void setI(int index) {
        this.i = index;
    }
}
