package com.galnovex.cysatec.base.esn.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.download.DownloadManager;
import com.hjy.http.download.FileDownloadTask;
import com.hjy.http.download.listener.OnDownloadingListener;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.manager.VoiceManager;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.NetWorkUtils;
import com.galnovex.cysatec.base.esn.util.ToastUtil;
import com.galnovex.cysatec.base.esn.view.VoicePlayView;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Plays one voice clip, either from a local path or from a web URL, which is downloaded into a
 * cache file first and then played.
 */
public class VoicePlayHelper {

    private String mUrl;
    private Context mContext;
    private ImageView mVoiceContent;
    private ImageView mIvNoRead;
    private VoicePlayView.VoiceControl.PlayStatusCallback mPlayCallback;
    private String mPlayId;
    private int mPlayIconResId;

    /**
     * ivNoRead may be null; the other views and the callback are passed straight to VoiceControl.
     */
    public VoicePlayHelper(String url, Context ctx, ImageView voiceContent, ImageView ivNoRead, VoicePlayView.VoiceControl.PlayStatusCallback playCallback, int playIconResId, String playId) {
        this.mUrl = url;
        this.mContext = ctx;
        this.mVoiceContent = voiceContent;
        this.mIvNoRead = ivNoRead;
        this.mPlayCallback  = playCallback;
        this.mPlayIconResId = playIconResId;
        this.mPlayId = playId;
    }

    public void playVoice() {
        // Anything that is not a web URL is treated as a local file path.
        if (NetWorkUtils.isWebUrl(mUrl)) {
            playWebVoice(mUrl, mPlayId);
        } else {
            playLocalVoice(mUrl, mPlayId);
        }
    }

    private void playLocalVoice(String name, String playId) {
        // The unread marker is hidden once playback starts, whether the source is local or
        // downloaded.
        if (mIvNoRead != null) {
            mIvNoRead.setVisibility(View.GONE);
        }
        VoicePlayView.VoiceControl.getInstance().startVoice(mVoiceContent, name, mPlayIconResId, playId, mPlayCallback);
    }

    private void playWebVoice(String url, final String playId) {
        final File cacheFile = VoiceManager.getCacheFileByWebUrl(url);
        // A cached copy from an earlier download is played at once, with no network request.
        if (cacheFile.exists()) {
            String filename = cacheFile.getAbsolutePath();
            playLocalVoice(filename, playId);
        } else {
            int category = 0;

            // A fresh dash-free UUID serves as the download task id, so each call starts its own
            // task even for the same URL.
            String id = UUID.randomUUID().toString().replaceAll("-", "");
            DownLoadData data = new DownLoadData(cacheFile.getName(), 0, 0, url,
                    DateUtil.getTimeStamp(new Date()), 0, 1, category, id);
            data.setIsPause(false);

            // Callbacks only show a toast or start playback; a failed download leaves no partial
            // retry state here.
            OnDownloadingListener listener = new OnDownloadingListener() {

                @Override
                public void onDownloadFailed(FileDownloadTask downloadTask, int httpState, String msg) {
                    ToastUtil.showShortToast(mContext, msg);
                }

                @Override
                public void onDownloadSucc(FileDownloadTask downloadTask, File mFile) {
                    // A successful download can still report no file; that case is shown to the
                    // user as missing rather than played.
                    if (mFile == null) {
                        ToastUtil.showShortToast(mContext, R.string.file_not_exists);
                        return;
                    }

                    String filename = mFile.getAbsolutePath();
                    playLocalVoice(filename, playId);
                }
            };
            DownloadManager.getInstance(mContext).downloadFile(category, cacheFile, id, data.getUrl(), null, listener, null, data);
        }
    }
}
