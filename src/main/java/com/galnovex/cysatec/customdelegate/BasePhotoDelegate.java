package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerModuleEnum;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.record.PhotoChooseActivity;

import java.util.List;
import java.util.Map;

/**
 * Row delegate for the single photo widget. It holds one holder and one receiver, so it assumes
 * only one photo row exists.
 */
public class BasePhotoDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {

    private LayoutInflater inflater;
    private Activity activity;
    private ModuleBean item;
    private PhotoViewHolder viewHolder;
    private Map<String, Object> customerDetail;
    /**
     * Detail-map key for the photo path, also read directly in onBindViewHolder.
     */
    public static final String PHOTO_KEY = "ThumbPath";

    public BasePhotoDelegate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.customerDetail = customerMap;

    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        this.customerDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：17", (items.get(position).getAttrType() == 17) + "");
        // Claims only rows of the photo widget type; the log line beside it hardcodes 17 for that
        // check.
        return items.get(position).getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_PHOTO.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerNameDelegate create");
        viewHolder = new PhotoViewHolder(inflater.inflate(R.layout.customer_photo_widget, parent, false));
        // The receiver is registered once per delegate; later holders reuse it.
        registerBoradcastReceiver();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        item = items.get(position);
        viewHolder.customer_photo_label.setText(item.getLabel());
        // A missing entry becomes an empty string, so the image loader shows its empty placeholder.
        Object thumbValue = customerDetail.get("ThumbPath");
        String thumbPath = thumbValue == null ? "" : String.valueOf(thumbValue);
        if (thumbPath.contains("storage")) {
            ImageLoader.getInstance().displayImage("file://" + thumbPath, viewHolder.photoImageView,
                    BaseApplication.getInstance().options_persion);
        } else {
            ImageLoader.getInstance().displayImage(thumbPath, viewHolder.photoImageView,
                    BaseApplication.getInstance().options_persion);
        }
        // Only editable items open the picker. Other items clear any listener set by an earlier
        // bind.
        if (item.getIsEdited() == 1) {
            viewHolder.photoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Limits the picker to a single image through a static field, which affects
                    // every later use of that activity.
                    ImageFolderActivity.MAXNUM = 1;
                    Intent photoIntent = new Intent(activity, PhotoChooseActivity.class);
                    photoIntent.putExtra("IS_ADD_CUSTOMER", "IS_ADD_CUSTOMER");
                    activity.startActivityForResult(photoIntent, 1001);
                }
            });
        } else {
            viewHolder.photoImageView.setOnClickListener(null);
        }
        // The asterisk is only updated outside the detail view, so in detail mode it keeps its
        // layout default.
        if (type != CustomerModuleEnum.CUSTOM_MODULE_DETAIL.value()) {
            // 不等于客户详情显示星号
            if (item.getIsRequired() == 1) {
                viewHolder.customer_photo_xing.setVisibility(View.VISIBLE);
            } else {
                viewHolder.customer_photo_xing.setVisibility(View.INVISIBLE);
            }
        }
        Log.d("Scroll", "DogAdapterDelegate bind  " + position);
    }

    private String filePath = null;
    private boolean receiverRegistered;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Throws NullPointerException for an intent with no action; the filter only admits
            // "IS_PHOTO".
            if (intent.getAction().equals("IS_PHOTO")) {
                filePath = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(filePath)) {
                    // The preview is decoded in full size on the main thread before the path is
                    // stored.
                    viewHolder.photoImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    if (!isTextEmpty(filePath)) {
                        customerDetail.put(PHOTO_KEY, filePath);
                    }
                }
            }
        }

    };


    private void registerBoradcastReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("IS_PHOTO");
        // 注册广播
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(receiver, myIntentFilter);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout photoLayout;
        ImageView photoImageView;
        TextView customer_photo_label;
        TextView customer_photo_xing;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoLayout = (RelativeLayout) itemView.findViewById(R.id.customer_add_image_layout);
            photoImageView = (ImageView) itemView.findViewById(R.id.customer_add_image_content);
            customer_photo_xing = (TextView) itemView.findViewById(R.id.customer_photo_xing);
            customer_photo_label = (TextView) itemView.findViewById(R.id.customer_photo_label);
        }
    }
}
