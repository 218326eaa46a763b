package com.galnovex.cysatec.chat.task;

import android.content.Context;

import com.galnovex.cysatec.R;

/**
 * Fluent builder for AvatarManager. A zero or negative setting falls back to a default when
 * build() runs.
 */
public class AvatarBuild {

    private final Context context;

    private int centerInBitmapResId;


    private int avatarRadius;


    private int preShowBitmap;


    /**
     * 是否 是长方形的 头像
     */
    private boolean showRectangle = false;

    /**
     * build() does not use this constant; an unset radius falls back to R.dimen.size_50.
     */
    public static final int DEFAULT_AVATARRADIUS = 40;

    public AvatarBuild(Context context) {
        this.context = context;
    }

    public int getCenterInBitmap() {
        return centerInBitmapResId;
    }

    public AvatarBuild setCenterInBitmap(int centerInBitmap) {
        this.centerInBitmapResId = centerInBitmap;
        return this;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public AvatarBuild setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
        return this;
    }

    public int getPreShowBitmap() {
        return preShowBitmap;
    }

    public AvatarBuild setPreShowBitmap(int preShowBitmap) {
        this.preShowBitmap = preShowBitmap;
        return this;
    }

    public AvatarBuild setDefaultUserIcon(){
        this.preShowBitmap = R.drawable.avatar_default;
        return this;
    }

    public boolean isShowRectangle() {
        return showRectangle;
    }

    public AvatarBuild setShowRectangle(boolean showRectangle) {
        this.showRectangle = showRectangle;
        return this;
    }

    public AvatarManager build() {

        AvatarManager avatarBuilder = new AvatarManager(context);

        // A radius of 0 means unset and is replaced by size_50, converted from a dimension to
        // whole pixels.
        if (avatarRadius > 0) {
            avatarBuilder.setAvatarRadius(getAvatarRadius());
        } else {
            avatarBuilder.setAvatarRadius((int) context.getResources().getDimension(R.dimen.size_50));
        }

        // With no positive resource id, no pre-show bitmap is passed on and the manager keeps its
        // 0.
        if (preShowBitmap > 0) {
            avatarBuilder.setPreShowBitmap(preShowBitmap);
        }

        if (centerInBitmapResId > 0) {
            avatarBuilder.setCenterInBitmapResId(centerInBitmapResId);

        } else {
            // The center bitmap defaults to icon_default_user whenever no positive id was given.
            avatarBuilder.setCenterInBitmapResId(R.drawable.icon_default_user);
        }
        avatarBuilder.setShowRectangle(showRectangle);
        return avatarBuilder;
    }

}
