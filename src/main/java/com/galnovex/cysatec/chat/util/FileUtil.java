package com.galnovex.cysatec.chat.util;

import android.text.TextUtils;

import com.galnovex.cysatec.R;

import java.util.Locale;

/**
 * Picks an icon by case-insensitive extension, using the root locale for lowercasing.
 */
public class FileUtil {
    public static final String[] words = { ".docx", ".doc", ".wps" };

    public static final String[] excels = { ".xlsx", ".xls" };

    public static final String[] ppts = { ".ppt", ".pptx" };

    public static final String[] pdfs = { ".pdf" };

    public static final String[] txts = { ".txt" };

    public static final String[] images = { ".bmp", ".jpg", ".jpeg", ".png", ".gif" };

    public static final String[] medias = { ".avi", ".rmvb", ".rm", ".asf", ".divx", ".mpg", ".mpeg", ".mpe", ".wmv",
            ".mp4", ".mkv", ".vob" };

    /**
     * ".rm" and ".wmv" appear in both musics and medias; musics is checked first, so those files
     * get the music icon.
     */
    public static final String[] musics = { ".wav", ".mp3", ".aif", ".rm", ".wmv", ".mpg4" };

    /**
     * 返回对应图标
     */
    public static int getFileIcon(String name) {
        // Order matters: the first list with a matching suffix wins, e.g. ".docx" ends with
        // neither ".doc" nor any other earlier suffix.
        if (checkExtendsOfFile(name, words)) {
            return R.drawable.local_file_word_icon;
        } else if (checkExtendsOfFile(name, excels)) {
            return R.drawable.local_file_excel;
        } else if (checkExtendsOfFile(name, ppts)) {
            return R.drawable.local_file_ppt;
        } else if (checkExtendsOfFile(name, pdfs)) {
            return R.drawable.local_file_pdf;
        } else if (checkExtendsOfFile(name, txts)) {
            return R.drawable.local_file_txt_file;
        } else if (checkExtendsOfFile(name, images)) {
            return R.drawable.local_file_image_file;
        } else if(checkExtendsOfFile(name, musics)) {
            return R.drawable.local_file_music_file;
        } else if (checkExtendsOfFile(name, medias)) {
            return R.drawable.local_file_video_file;
        } else{
            return R.drawable.local_file_other;
        }
    }

    public static boolean checkExtendsOfFile(String filename, String[] extendses) {
        // Null or empty names never match, so they get the generic icon.
        if (!TextUtils.isEmpty(filename)) {
            filename = filename.toLowerCase(Locale.ROOT);
            for (String str : extendses) {
                if (filename.endsWith(str)) {
                    return true;
                }
            }

        }
        return false;
    }

}
