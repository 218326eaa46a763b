package com.galnovex.cysatec.speak.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrivo.youpu.library.LibraryContentActivity;
import com.selrivo.youpu.library.LibraryListActivity;
import com.selrivo.youpu.library.model.FileModel;

import java.io.Serializable;
import java.util.List;

/**
 * Eagerly created singleton with no state, used to open the file-library screens.
 */
public class FileLibraryUtils {
    private static FileLibraryUtils instance = new FileLibraryUtils();

    private FileLibraryUtils() {
    }

    public static FileLibraryUtils getInstance() {
        return instance;
    }

    public void jumpToLibraryContentActivity(Context context, String fid) {
        Intent intent = new Intent(context, LibraryContentActivity.class);
        Bundle bundle = new Bundle();
        // The single id is passed under the plural key "fids", which is presumably the key the
        // content screen reads.
        bundle.putString("fids", fid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void jumpToLibraryListActivityForResult(Activity activity,
                                                   List<FileModel> list, int requestCode) {
        Intent intent = new Intent(activity, LibraryListActivity.class);
        intent.putExtra("show_checked", true);
        // The list is cast to Serializable for the extra, so the list implementation passed in
        // must be serializable or the cast throws at runtime.
        intent.putExtra("models", (Serializable) list);
        activity.startActivityForResult(intent, requestCode);
    }

}
