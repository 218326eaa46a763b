package com.galnovex.cysatec.chat.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.activity.ImagePagerActivity;
import com.galnovex.cysatec.chat.message.BaseMessageRow;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base row for image messages: shows the local thumbnail, opens the image pager on click once the
 * file exists, and otherwise starts one download per message pid.
 */
public abstract class ImageMessageRow extends BaseMessageRow {

    /**
     * Keyed by message pid; a true value means a download is running, so repeated clicks do not
     * start a second one. Entries are removed on success or failure, so a failed download can be
     * retried.
     */
    private HashMap<String, Boolean> downLoadWorkMap = new HashMap<String, Boolean>();
    private BitmapCacheManager bitmapCacheManager;
    public ImageMessageRow(Context context) {
        super(context);

        // Each row instance owns its own thumbnail cache, built once here rather than per bind.
        bitmapCacheManager = new BitmapCacheManager(context, false, 0, 120);
        bitmapCacheManager.setDefaultImage(R.drawable.icon_default_image);
        bitmapCacheManager.generateBitmapCacheWork();
    }

    @Override
    public View bindView(View convertView, final YYMessage yyMessage) {
        Object tag = convertView.getTag();
       if (tag instanceof ImageRowViewHolder) {
            final ImageRowViewHolder holder = (ImageRowViewHolder) tag;
            holder.imageImage.setVisibility(View.VISIBLE);
            // The view tag holds the path last shown; the placeholder is reset only when a
            // recycled view held a different image, so rebinding the same message does not
            // flicker.
            if (holder.imageImage.getTag() == null || !holder.imageImage.getTag().equals(yyMessage.getRes_thumb_local())) {
                holder.imageImage.setImageResource(R.drawable.icon_default_image);
            }
            bitmapCacheManager.loadFormCache(yyMessage.getRes_thumb_local(), holder.imageImage);
            holder.imageImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (FileUtils.isFileExist(yyMessage.getRes_thumb_local())) {
                        Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                        String userId;
                        // direction 1: sent by this user, so the chat partner is the recipient
                        if(yyMessage.getDirection() == 1){
                            userId = yyMessage.getToId();
                        }else{
                            userId = yyMessage.getFromId();
                        }
                        // Passes every image message of this conversation so the pager can swipe
                        // through them, with the clicked message id marking the start position.
                        intent.putExtra("EXTRA_IMAGE_CHATS", (Serializable)YYIMChatManager.getInstance().getImageMessage(userId));
                        intent.putExtra("EXTRA_IMAGE_CURID", yyMessage.get_id());
                        getContext().startActivity(intent);
                    } else {
                        synchronized (ImageMessageRow.this) {
                            if (downLoadWorkMap.get(yyMessage.getPid()) == null || !downLoadWorkMap.get(yyMessage.getPid()).booleanValue()) {
                                download(holder, yyMessage);
                            }
                        }
                    }
                }
            });

            holder.imageImage.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press so it does not reach the click handling path.
                    showOpMessageDialog(yyMessage, true, false, true);
                    return true;
                }
            });
        }

        return convertView;
    }

    /**
     * Synchronized around marking the pid busy and starting the thread; the callbacks take the
     * same lock when they later modify the map from other threads.
     */
    private synchronized void download(final ImageRowViewHolder holder, final YYMessage message) {
        downLoadWorkMap.put(message.getPid(), true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                MessageResDownloadTask task = new MessageResDownloadTask();
                task.downLoad(getContext(), message, 2,
                        new ResHttpCallBack.ResDownloadCallBack() {

                            @Override
                            public void onSuccess(String path) {
                                synchronized (ImageMessageRow.this) {
                                    downLoadWorkMap.remove(message.getPid());
                                }
                                // Clearing the tag makes the next bind treat the view as showing a
                                // different image, so the placeholder is reset.
                                holder.imageImage.setTag("");
                                // Reloads the thumbnail into whatever view the holder now has; if
                                // the view was recycled for another message meanwhile, this image
                                // lands there.
                                bitmapCacheManager.loadFormCache(message.getRes_thumb_local(), holder.imageImage);
                            }

                            @Override
                            public void onProgress(int progress, int total) {

                            }

                            @Override
                            public void onFailure(Request request, Throwable throwable) {
                                // Dropping the busy mark lets the next click start the download
                                // again.
                                synchronized (ImageMessageRow.this) {
                                    downLoadWorkMap.remove(message.getPid());
                                }
                            }
                        });
            }
        }).start();
    }
}
