// Stand-in for Fresco's drawee (com.facebook.drawee): the served AARs are not on the class path and need the native
// image pipeline, so this plain version is an ImageView: it shows the hierarchy's placeholder, then the
// controller's image, loaded by the served Universal-Image-Loader when it is set up, else read from a file:// URI.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

    private GenericDraweeHierarchy hierarchy;
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        if (hierarchy.getActualImageScaleType() != null) {
            setScaleType(hierarchy.getActualImageScaleType().imageViewScaleType);
        }
        if (getDrawable() == null && hierarchy.getPlaceholderImage() != null) {
            setImageDrawable(hierarchy.getPlaceholderImage());
        }
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (hierarchy != null && hierarchy.getPlaceholderImage() != null) {
            setImageDrawable(hierarchy.getPlaceholderImage());
        }
        final String uri = controller == null ? null : controller.getUri();
        if (uri == null) {
            return;
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(uri, this);
            return;
        }
        if (uri.startsWith("file://")) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    return BitmapFactory.decodeFile(Uri.parse(uri).getPath());
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null && SimpleDraweeView.this.controller != null
                            && uri.equals(SimpleDraweeView.this.controller.getUri())) {
                        setImageBitmap(bitmap);
                    }
                }
            }.execute();
        }
    }
}
