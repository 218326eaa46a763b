package com.selrivo.youpu.library.utilties;

/**
 * 选择文件页面共用的常量。
 */
public class MediaChooserConstants {

    /** 拍照、录像保存在图片目录下的这个文件夹 */
    public static String folderName = "youpu";
}
