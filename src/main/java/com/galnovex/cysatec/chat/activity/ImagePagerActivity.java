package com.galnovex.cysatec.chat.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.chat.util.CustomDialog;
import com.galnovex.cysatec.chat.view.PhotoViewPager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.LocalBigImageUtil;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.common.YMStorageUtil;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ImagePager，显示图片原图(大图)的界面
 */
public class ImagePagerActivity extends BaseAppcompatActivity {
    public static final String EXTRA_IMAGE_CHATS = "EXTRA_IMAGE_CHATS";
    public static final String EXTRA_IMAGE_CURID = "EXTRA_IMAGE_CURID";
    // 当前查看图片的id
    private Integer curId;
    // 图片消息列表
    private List<YYMessage> imageChats;
    // 显示图片dialog
    private Dialog imageDialog;
    private PhotoViewPager viewPager;
    // 图片加载线程池
    private ExecutorService updateImageTask = Executors.newFixedThreadPool(5);

    @Override
    protected void initView() {
        viewPager = (PhotoViewPager) findViewById(R.id.image_pager);
        // The list must be present in the intent, because initView calls size() on it without a
        // null check.
        imageChats = (List<YYMessage>) getIntent().getSerializableExtra(EXTRA_IMAGE_CHATS);
        // -1 is the default when no id was passed. No message id is expected to match it, so
        // paging starts at the first image.
        curId = getIntent().getIntExtra(EXTRA_IMAGE_CURID, -1);
        int curIndex = -1;
        for (int i = 0; i < imageChats.size(); i++) {
            YYMessage entity = imageChats.get(i);
            if (curId.equals(entity.get_id())) {
                curIndex = i;
                break;
            }
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        // If the id is not found, the pager falls back to the first image. false turns off the
        // scroll animation for this first jump.
        viewPager.setCurrentItem(curIndex < 0 ? 0 : curIndex, false);

        initshowImageDialog();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_imagepager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateImageTask.shutdownNow();
    }

    // 图片浏览
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageChats.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // A cached view is reused only while its soft reference still holds it; once it has
            // been cleared, by destroyItem or by the garbage collector, the page is inflated again
            // and re-added to the container.
            if (viewCache.get(position) == null) {
                view = null;
            } else {
                view = viewCache.get(position).get();
            }
            if (view == null) {
                view = initview(position);
                container.addView(view);
                viewCache.put(position, new SoftReference<View>(view));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = null;
            if (viewCache.get(position) == null) {
                view = null;
            } else {
                view = viewCache.get(position).get();
            }
            if (view != null) {
                container.removeView(view);
                // Clearing the reference makes the next instantiateItem for this position inflate
                // a fresh view and add it again, so a removed view is never returned unattached.
                viewCache.get(position).clear();
            }
        }
    }

    // 页面视图缓存
    SparseArray<SoftReference<View>> viewCache = new SparseArray<SoftReference<View>>();

    /**
     * 初始化单页视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private View initview(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_lazyimage, null);
        View downLoadContainer = view.findViewById(R.id.loading_image_layout);
        // This listener consumes every touch, so while the loading overlay is visible it blocks
        // zoom and tap gestures on the image underneath.
        downLoadContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Button originalViewBtn = (Button) view.findViewById(R.id.image_view_original_btn);
        originalViewBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDownLoadView(position);
                // false asks for the original image (type 1). showDownLoadView also hides this
                // button while the download runs.
                new ResourceDownloadTask().execute(imageChats.get(position), position, false);
            }
        });
        final PhotoView zoomImage = (PhotoView) view.findViewById(R.id.zoom_image_view);
        zoomImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Checking isShowing stops a second long press from showing the dialog again while
                // it is already open.
                if (!imageDialog.isShowing()) {
                    imageDialog.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        zoomImage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap on the photo closes the viewer.
                finish();
            }
        });
        // When the sender sent the original (1), the button is offered only while no local copy of
        // the original exists. The compressed image is fetched automatically if it is missing too.
        if (imageChats.get(position).getChatContent().getOriginal() == 1) {
            if (TextUtils.isEmpty(imageChats.get(position).getRes_original_local())) {
                originalViewBtn.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(imageChats.get(position).getRes_local())) {
                    // 显示缩略图
                    showImage(imageChats.get(position).getRes_thumb_local(), zoomImage, false);
                    showDownLoadView(position);
                    // true asks for the compressed image (type 0). The thumbnail stays on screen
                    // until the download finishes.
                    new ResourceDownloadTask().execute(imageChats.get(position), position, true);
                } else {
                    showImage(imageChats.get(position).getRes_local(), zoomImage, false);
                }
            } else {
                originalViewBtn.setVisibility(View.GONE);
                // 显示原图
                showImage(imageChats.get(position).getRes_original_local(), zoomImage, true);
            }
        } else {
            originalViewBtn.setVisibility(View.GONE);
            if (TextUtils.isEmpty(imageChats.get(position).getRes_local())) {
                // 显示缩略图
                showImage(imageChats.get(position).getRes_thumb_local(), zoomImage, false);
                showDownLoadView(position);
                new ResourceDownloadTask().execute(imageChats.get(position), position, true);
            } else {
                showImage(imageChats.get(position).getRes_local(), zoomImage, false);
            }
        }
        return view;
    }

    /**
     * 加载图片
     */
    private void showImage(final String path, final PhotoView zoomImage, final boolean isOriginal) {
        final int screenWidth = DensityUtils.getScreenWidth(this);
        final int screenHeight = DensityUtils.getScreenHeight(this);
        // The default picture is set at once, scaled to the screen size, so the page is never
        // blank while the real file decodes in the background.
        zoomImage.setImageBitmap(LocalBigImageUtil.getBitmapFromResource(getResources(), R.drawable.album_photo_default,
                screenWidth, screenHeight));
        // Decoding runs on the pool instead of the UI thread. The pool caps parallel decodes at
        // five.
        updateImageTask.submit(new Runnable() {
            public void run() {
                final Bitmap imgbitmap;
                if (TextUtils.isEmpty(path)) {
                    imgbitmap = null;
                } else {
                    imgbitmap = LocalBigImageUtil.getBitmapFromFile(path, screenWidth, screenHeight);
                }
                if (imgbitmap != null && (!isOriginal || LocalBigImageUtil.readPictureDegree(path) <= 0)) {
                    // Views may only be touched on the UI thread, so the bitmap is handed back
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            zoomImage.setImageBitmap(imgbitmap);
                        }
                    });
                } else if (imgbitmap != null) {
                    int degree = LocalBigImageUtil.readPictureDegree(path);
                    if (degree > 0) {
                        final Bitmap originalImg = LocalBigImageUtil.rotateBitmap(imgbitmap, degree);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                zoomImage.setImageBitmap(originalImg);
                            }
                        });
                    }
                }
            }
        });
    }

    // 资源下载任务
    class ResourceDownloadTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            final YYMessage entity = (YYMessage) params[0];
            final int position = (Integer) params[1];
            final boolean isCompress = (Boolean) params[2];
            YYMessageContent content = entity.getChatContent();
            final int fileSize = (int) content.getFileSize();
            MessageResDownloadTask downloadTask = new MessageResDownloadTask();
            downloadTask.setCallBack(new ResHttpCallBack.ResDownloadCallBack() {

                @Override
                public void onSuccess(final String path) {
                    YYIMLogger.d("下载成功！");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDownLoadView(position);
                            if (isCompress) {
                                // Storing the path on the message means a page inflated again
                                // later goes straight to the local file and does not download a
                                // second time.
                                imageChats.get(position).setRes_local(path);
                            } else {
                                imageChats.get(position).setRes_original_local(path);
                            }
                            // The downloaded file decides the isOriginal flag here: a compressed
                            // download (isCompress true) passes false, and an original download
                            // passes true.
                            changeToOriginalImage(path, position, !isCompress);
                        }
                    });
                }

                @Override
                public void onProgress(final int bytesWritten, final int totalSize) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A size of zero or less shows no percentage, which also avoids
                            // dividing by zero.
                            if (fileSize > 0) {
                                // The percentage uses the file size from the message content, not
                                // totalSize. For example, 512 bytes written of 2048 gives 25%.
                                long downloadPercent = bytesWritten * 100L / fileSize;
                                changeProgress(downloadPercent + "%", position);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(Request request, Throwable throwable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDownLoadView(position);
                            // On failure the progress text is cleared and the button is shown again
                            // after a failed original download.
                            changeProgress("", position);
                            if (!isCompress) {
                                showOriginalBtn(position);
                            }
                        }
                    });
                    YYIMLogger.d(throwable);
                }
            });
            // 0：压缩图，1：原图
            downloadTask.syncDownLoad(ImagePagerActivity.this, entity, isCompress ? 0 : 1);
            return null;
        }
    }

    /**
     * If the page view is not cached or has been collected, this does nothing, because the
     * download may finish after the page was destroyed.
     */
    private void showDownLoadView(int position) {
        View view = null;
        if (viewCache.get(position) == null) {
            view = null;
        } else {
            view = viewCache.get(position).get();
        }
        if (view != null) {
            view.findViewById(R.id.loading_image_layout).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.loading_image_process)).setText("");
            ((Button) view.findViewById(R.id.image_view_original_btn)).setVisibility(View.GONE);
        }
    }

    private void showOriginalBtn(int position) {
        View view = null;
        if (viewCache.get(position) != null) {
            view = viewCache.get(position).get();
        }
        if (view != null) {
            view.findViewById(R.id.image_view_original_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on both success and failure, so the overlay never stays up after a download ends.
     */
    private void hideDownLoadView(int position) {
        View view = null;
        if (viewCache.get(position) == null) {
            view = null;
        } else {
            view = viewCache.get(position).get();
        }
        if (view != null) {
            view.findViewById(R.id.loading_image_layout).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.loading_image_process)).setText("");
        }
    }

    /**
     * 切换到原图
     */
    private void changeToOriginalImage(final String path, final int position, final boolean isOriginal) {
        // If the page is no longer cached, only the path saved on the message is kept. The image
        // is shown when the page is inflated again.
        View view = null;
        if (viewCache.get(position) == null) {
            view = null;
        } else {
            view = viewCache.get(position).get();
        }
        if (view != null && !updateImageTask.isShutdown()) {
            final PhotoView zoomImage = (PhotoView) view.findViewById(R.id.zoom_image_view);
            updateImageTask.submit(new Runnable() {
                public void run() {
                    final int screenWidth = DensityUtils.getScreenWidth(ImagePagerActivity.this);
                    final int screenHeight = DensityUtils.getScreenHeight(ImagePagerActivity.this);
                    final Bitmap imgbitmap;
                    if (TextUtils.isEmpty(path)) {
                        imgbitmap = null;
                    } else {
                        imgbitmap = LocalBigImageUtil.getBitmapFromFile(path, screenWidth, screenHeight);
                    }
                    if (imgbitmap != null && (!isOriginal || LocalBigImageUtil.readPictureDegree(path) <= 0)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                zoomImage.setImageBitmap(imgbitmap);
                            }
                        });
                    } else if (imgbitmap != null) {
                        int degree = LocalBigImageUtil.readPictureDegree(path);
                        if (degree > 0) {
                            final Bitmap originalImg = LocalBigImageUtil.rotateBitmap(imgbitmap, degree);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    zoomImage.setImageBitmap(originalImg);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 改变进度
     */
    private void changeProgress(String num, int position) {
        // Progress updates for a page that has been destroyed are dropped.
        View view = null;
        if (viewCache.get(position) == null) {
            view = null;
        } else {
            view = viewCache.get(position).get();
        }
        if (view != null) {
            TextView textProcess = (TextView) view.findViewById(R.id.loading_image_process);
            textProcess.setText(num);
        }
    }

    /**
     * 初始化图片操作dialog
     */
    private void initshowImageDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("图片操作");
        builder.setMessage("保存到手机");
        builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog always acts on the page showing when OK is pressed, not on the page
                // that was long-pressed.
                YYMessage entity = imageChats.get(viewPager.getCurrentItem());
                String sdPath = YMStorageUtil.getExternalDir().getPath() + File.separator + "galnovexIM" + File.separator
                        + "image";
                String res_original_local;
                // The original is saved when it exists locally. Otherwise the compressed file is
                // used, and the thumbnail is never saved.
                if (!TextUtils.isEmpty(entity.getRes_original_local())) {
                    res_original_local = entity.getRes_original_local();
                } else {
                    res_original_local = entity.getRes_local();
                }
                // Nothing is copied when there is no local file or when the target directory check
                // fails. No message is shown in either case.
                if (!TextUtils.isEmpty(res_original_local) && YMStorageUtil.checkDirPath(sdPath)) {
                    File file = new File(res_original_local);
                    // The copy keeps the source file name, so saving the same image twice writes
                    // to the same target path.
                    final String newPath = sdPath + File.separator + file.getName();
                    if (FileUtils.copyFile(res_original_local, newPath)) {
                        // After a successful copy, the broadcast asks the media scanner to add the
                        // new file to the gallery.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(ImagePagerActivity.this, "图片已保存到：" + newPath);
                                // 更新相册
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                                        + newPath)));
                            }
                        });
                    }
                }
            }
        });
        // Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog is built once per activity and reused for every page.
        imageDialog = builder.create();
    }
}
