package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Attachment record. The upper-case field names match the keys Gson reads and writes, so renaming
 * a field changes the JSON mapping.
 */
public class RefFile  extends BaseObject{

    private String Name;
    private String Storage;
    private String ID;
    private String FileExt;
    private String Path;
    private String ThumbPath;
    private String ForeignID;

    private String ImgPath;

    /**
     * A plain boolean, so it is false when the key is absent from the JSON.
     */
    private boolean ImgFlag;


    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }


    public boolean isImgFlag() {
        return ImgFlag;
    }

    public void setImgFlag(boolean imgFlag) {
        ImgFlag = imgFlag;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStorage() {
        return Storage;
    }

    public void setStorage(String Storage) {
        this.Storage = Storage;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFileExt() {
        return FileExt;
    }

    public void setFileExt(String FileExt) {
        this.FileExt = FileExt;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public void setThumbPath(String ThumbPath) {
        this.ThumbPath = ThumbPath;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getForeignID() {
        return ForeignID;
    }

    public void setForeignID(String ForeignID) {
        this.ForeignID = ForeignID;
    }
}
