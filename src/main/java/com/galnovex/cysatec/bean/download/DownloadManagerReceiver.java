package com.galnovex.cysatec.bean.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DownloadManagerReceiver extends BroadcastReceiver {
    private static final String TAG = "VerUpdate";
	public static final Uri CONTENT_URI =
            Uri.parse("content://downloads/my_downloads");
	
	/**
	 * Static and not synchronized; onReceive runs on the main thread, so writers on other threads
	 * can race with it.
	 */
	public static Map<Long, DownloadComplete> fileDownloadKey = new HashMap<Long, DownloadComplete>();
	
    /**
     * Created with a null Handler and never registered here, so onChange is not called.
     */
    DownloadChangeObserver downloadObserver = new DownloadChangeObserver(null);

	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "[DownloadManagerReceiver] - onReceive() - "+intent.getAction());
		if (intent.getAction().equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// -1 is the default when the extra is missing, and it matches no registered id.
			long completeDownloadId = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
			//下载完成，回调进行更新操作
            if(fileDownloadKey.containsKey(completeDownloadId)){
            	DownloadComplete mIXKDownloadComplete = fileDownloadKey.get(completeDownloadId);
                String file = null;
                try {
                	Log.i(TAG, "[DownloadManagerReceiver] - getDownloadIdLocal:"+completeDownloadId);
					file = DownloadManager.getInstance(context).getDownloadIdLocal(context, completeDownloadId);
					Log.i(TAG, "[DownloadManagerReceiver] - getDownloadIdLocal end - "+file);
				} catch (DownloadManager.ApiVersionException e) {
					Log.i(TAG, "[DownloadManagerReceiver] - ApiVersionException e");
					e.printStackTrace();
					// file is still null here, so the listener receives null as the file name.
					mIXKDownloadComplete.downloadFailed(file);
					fileDownloadKey.remove(completeDownloadId);
					return;
				}
                if(file == null){
                	Log.i(TAG, "[DownloadManagerReceiver] file is null!");
                	mIXKDownloadComplete.downloadFailed(file);
					fileDownloadKey.remove(completeDownloadId);
                	return;
                }
            	mIXKDownloadComplete.downloadComplete(Uri.decode(file));
            }
            // Removed even when no listener was registered; each id is notified at most once.
            fileDownloadKey.remove(completeDownloadId);

		} else if (intent.getAction().equals(android.app.DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
		}
	}
    
    class DownloadChangeObserver extends ContentObserver {
		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
		}

    }
}
