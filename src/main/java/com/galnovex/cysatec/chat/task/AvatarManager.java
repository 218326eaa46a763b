package com.galnovex.cysatec.chat.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.vo.avatar.IGroupUser;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.cysatec.chat.enums.AvatarType;
import com.galnovex.cysatec.chat.util.ImageLoaderUtil;

public class AvatarManager {

    private int avatarRadius;

    private int preShowBitmap;

    private int centerInBitmapResId;

    private boolean isShowRectangle = false;


    private Context context;

    /**
     * The default interceptor only turns null into "" and passes every other URL through
     * unchanged.
     */
    private AvatarUrlIntercept avatarUrlIntercept=new AvatarUrlIntercept() {
        @Override
        public String process(String avatarUrl) {
            return TextUtils.isEmpty(avatarUrl) ? "" : avatarUrl;
        }
    };

    /**
     * Package-private, so managers are built through AvatarBuild.
     */
    AvatarManager(Context ctx) {
        this.context = ctx;

    }

    public void release() {



    }

    /**
     * A null user does nothing. The pubaccount and team types are accepted but load nothing.
     */
    public void loadAvatarOnRoute(@Nullable IUser user, @NonNull AvatarType avatarType,
                                  @NonNull ImageView imageView) {
        if (user == null) return;
        if (avatarType.equals(AvatarType.user)) {//用户头像
            String iconUrl = user.getIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
				// Swaps the thumbnail for the mid-size image, e.g. "a.thumb.jpg" becomes
				// "a.middle.jpg" and "a" becomes "a.middle.jpg".
				if (iconUrl.endsWith("thumb.jpg")) {
					iconUrl = iconUrl.replace("thumb.jpg", "middle.jpg");
				} else {
					iconUrl = iconUrl + ".middle.jpg";
				}
            }

            loadAvatar(user.getName(), iconUrl, imageView);
        } else if (avatarType.equals(AvatarType.muc)) {//多人
            // The muc type requires the user to implement IGroupUser, or this cast throws
            // ClassCastException.
            IGroupUser iGroupUser = (IGroupUser) user;
            loadMucAvatar(iGroupUser, imageView);

        } else if (avatarType.equals(AvatarType.pubaccount)) {//公共服务号
        } else if (avatarType.equals(AvatarType.image)) {//图片
        	loadImage(user.getIcon(), imageView);
        } else if (avatarType.equals(AvatarType.team)) {

        }

    }

    public boolean isShowRectangle() {
        return isShowRectangle;
    }

    public void setShowRectangle(boolean showRectangle) {
        isShowRectangle = showRectangle;
    }



    public void setCenterInBitmapResId(int centerInBitmapResId) {
        this.centerInBitmapResId = centerInBitmapResId;
    }

    public void setAvatarUrlIntercept(AvatarUrlIntercept avatarUrlIntercept) {
        this.avatarUrlIntercept = avatarUrlIntercept;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
    }

    public int getPreShowBitmap() {
        return preShowBitmap;
    }

    public void setPreShowBitmap(int preShowBitmap) {
        this.preShowBitmap = preShowBitmap;
    }


	private void loadImage(String icon, ImageView imageView) {
		if(TextUtils.isEmpty(icon)){
			icon = "";
		}
		if (!icon.startsWith("http")&&!icon.startsWith("https")) {//本地
			icon = "file://" + icon;
		}
		DisplayImageOptions optionsImg =
				ImageLoaderUtil.getStretchedDisplayImageOptions();
		ImageLoader.getInstance().displayImage(avatarUrlIntercept.process(icon), imageView, optionsImg);
	}

    private void loadMucAvatar(IGroupUser mucBean, ImageView imageView) {
        // Each view keeps its current task in a tag. The old task is cancelled first so a late
        // result cannot overwrite the new avatar.
        Object avatarTask = imageView.getTag(R.id.base_avatar_muc);
        if (avatarTask != null) {
            if (avatarTask instanceof MultiAvatarNewTask) {
                MultiAvatarNewTask multiUserAvatarNewTask = (MultiAvatarNewTask) avatarTask;
                multiUserAvatarNewTask.cancel();
            }
        }

        MultiAvatarNewTask multiUserAvatarNewTask = new MultiAvatarNewTask(mucBean,avatarRadius,preShowBitmap,avatarUrlIntercept);
        imageView.setTag(R.id.base_avatar_muc, multiUserAvatarNewTask);
        multiUserAvatarNewTask.executeTask(imageView);
    }

    public void loadAvatar(String name, String url, ImageView imageView) {
        // Uses a different tag key from muc loads, so user and group tasks on one view are tracked
        // separately.
        Object mucTask = imageView.getTag(R.id.base_avatar_muc);
        if (mucTask instanceof MultiAvatarNewTask) {
            ((MultiAvatarNewTask) mucTask).cancel();
            imageView.setTag(R.id.base_avatar_muc, null);
        }
        Object object = imageView.getTag(R.id.base_avatar_user);
        if (object != null && object instanceof AvatarTask) {
            AvatarTask avatarTask = (AvatarTask) object;
            avatarTask.cancel();
        }
        AvatarTask avatarTask = new AvatarTask(url, name, avatarRadius);
        imageView.setTag(R.id.base_avatar_user, avatarTask);
        avatarTask.executeTask(imageView);
    }


    /**
     * Always appends ".thumb.jpg", even when the URL already ends with it.
     */
    public static String getAvatarThumbUrl(String avatarUrl) {
       return avatarUrl+".thumb.jpg";

    }
    /**
     * Adds ".thumb.jpg" only when the URL does not already end in "thumb.jpg"; e.g. "x" becomes
     * "x.thumb.jpg". Null becomes "null.thumb.jpg".
     */
    public static String getAvatarUrl(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)){
            int index = avatarUrl.lastIndexOf(".");
            // need at least "thumb" before the last dot
            if (index >= 5) {
                String sub= avatarUrl.substring(index-5,avatarUrl.length());
                if ("thumb.jpg".equals(sub)){
                    return avatarUrl;
                }
            }
        }
        return avatarUrl+".thumb.jpg";
    }
}
