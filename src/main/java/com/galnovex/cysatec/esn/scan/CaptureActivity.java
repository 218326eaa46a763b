/*
 * Shows the scan screen and supplies the base capture class with the crop rectangle and the decode
 * handler. A decoded string goes to ScanResult; an empty result sends restart_preview so scanning
 * continues.
 */
package com.galnovex.cysatec.esn.scan;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.zbar.lib.decode.CaptureActivityHandler;

/**
 * 二维码扫描界面：中间是取景框，ZBar 识别出的内容交给 ScanResult 处理（加入空间、打开链接，
 * 或交给 CKZbarConfig 设置的监听）；没识别出内容时继续扫描。
 */
public class CaptureActivity extends BaseCaptureActivity {

    private CaptureActivityHandler handler;
    private View cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esn_capture_layout);
        cropView = findViewById(R.id.capture_crop_view);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created after the layout, so cropView exists before any decode result arrives.
        handler = new CaptureActivityHandler(this, R.id.decode);
    }

    @Override
    public void handleDecode(String result) {
        if (TextUtils.isEmpty(result)) {
            handler.sendEmptyMessage(R.id.restart_preview);
            return;
        }
        ScanResult.INSTANCE.jumpScan(result, handler, this);
    }

    @Override
    public int getX() {
        // getX, getY, getCropWidth and getCropHeight report the crop view's bounds inside its
        // parent; they are zero until it has been laid out.
        return cropView.getLeft();
    }

    @Override
    public int getY() {
        return cropView.getTop();
    }

    @Override
    public int getCropWidth() {
        return cropView.getWidth();
    }

    @Override
    public int getCropHeight() {
        return cropView.getHeight();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean isNeedCapture() {
        return true;
    }
}
