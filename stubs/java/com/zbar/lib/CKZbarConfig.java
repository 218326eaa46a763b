// Stand-in for the app-bundled ZBar scanner module's settings (com.zbar.lib; not published anywhere): holds the
// listener told of a scanned code.
package com.zbar.lib;

import android.content.Context;

import com.zbar.lib.decode.CaptureActivityHandler;

public class CKZbarConfig {

    public interface ScanListener {
        void scanResult(Context context, String result, CaptureActivityHandler handler);
    }

    private static final CKZbarConfig INSTANCE = new CKZbarConfig();

    private ScanListener scanListener;

    private CKZbarConfig() {
    }

    public static CKZbarConfig getInstance() {
        return INSTANCE;
    }

    public ScanListener getScanListener() {
        return scanListener;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }
}
