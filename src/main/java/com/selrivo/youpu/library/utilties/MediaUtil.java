package com.selrivo.youpu.library.utilties;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selrivo.youpu.library.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 读本机媒体库。
 */
public class MediaUtil {

    /** 本机的音乐文件（按标题排序），大小为 0 的不列 */
    public static List<MediaModel> getMp3Infos(Context context) {
        List<MediaModel> list = new ArrayList<MediaModel>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.SIZE },
                null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // A null cursor yields an empty list rather than an exception.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // The indexes follow the projection order, 0 for the path through 4 for the size,
                // so reordering the projection means changing every getter; a 0-byte file is
                // skipped.
                long size = cursor.getLong(4);
                if (size > 0) {
                    list.add(new MediaModel(cursor.getString(0), false, false, cursor.getString(1),
                            cursor.getString(2), cursor.getLong(3), size, "audio/*"));
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
