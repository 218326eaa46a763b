/*
 * A profile ListView whose header is inflated from a layout with a background image, an avatar,
 * text fields and two buttons. init wires the header's clicks to an ImgClick callback that is set
 * later. It also registers this view as its own scroll listener, so a caller's listener is stored
 * and forwarded instead of replacing it. setPersonelDeatail, changeGender and changePicture fill
 * in the header's avatar and text. onTouchEvent grows the header container's height while the list
 * is at its top and the finger moves down, up to MAX_ZOOM times the base height, and restores the
 * base height when the touch ends.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.personalCenter.baen.PersonelDetailModel;
import com.galnovex.cysatec.personalCenter.baen.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人资料页的列表：列表头是一张背景图，上面是头像、姓名、性别、职位部门、签名和“打电话”“发消息”按钮；
 * 列表在顶端时往下拉，背景图跟着拉高放大，松手后弹回。点头像、职位、打电话、发消息交给 ImgClick。
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    public interface ImgClick {
        void headImgClick();

        void clickInformation();

        void clickPhone();

        void clickTitie();
    }

    /** 下拉时背景图最多拉高到原高度的倍数 */
    private static final float MAX_ZOOM = 1.8f;
    /** 手指移动距离换算成拉高距离的比例 */
    private static final float PULL_RATIO = 0.5f;

    /**
     * Its layout-params height is the value the zoom changes.
     */
    private FrameLayout headerContainer;
    private ImageView headerImage;
    private ImageView avatarView;
    private TextView nameView;
    private TextView genderView;
    private TextView titleView;
    private TextView signatureView;
    private LinearLayout phoneAndInformation;
    private ImgClick imgClick;
    private OnScrollListener outerScrollListener;
    /**
     * Read once in init from the inflated layout params, so it is the height declared in the
     * header layout; every zoom is clamped to at least this value.
     */
    private int headerHeight;
    /**
     * Y of the previous touch event; -1 means no gesture is in progress.
     */
    private float lastY = -1;

    public PullToZoomListView(Context context) {
        super(context);
        init(context);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this list as parent but not attaching keeps the XML layout params;
        // addHeaderView then attaches the header as row 0.
        View header = LayoutInflater.from(context).inflate(R.layout.pull_to_zoom_header, this, false);
        headerContainer = (FrameLayout) header.findViewById(R.id.pzl_header_container);
        headerImage = (ImageView) header.findViewById(R.id.pzl_header_image);
        avatarView = (ImageView) header.findViewById(R.id.pzl_avatar);
        nameView = (TextView) header.findViewById(R.id.pzl_name);
        genderView = (TextView) header.findViewById(R.id.pzl_gender);
        titleView = (TextView) header.findViewById(R.id.pzl_title);
        signatureView = (TextView) header.findViewById(R.id.pzl_signature);
        phoneAndInformation = (LinearLayout) header.findViewById(R.id.pzl_phone_and_information);
        addHeaderView(header);
        headerHeight = headerContainer.getLayoutParams().height;

        // Each listener checks imgClick only when clicked, so clicks before setImgClick do nothing
        // and setImgClick may be called at any time.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClick != null) {
                    imgClick.headImgClick();
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClick != null) {
                    imgClick.clickTitie();
                }
            }
        });
        header.findViewById(R.id.pzl_phone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClick != null) {
                    imgClick.clickPhone();
                }
            }
        });
        header.findViewById(R.id.pzl_information).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClick != null) {
                    imgClick.clickInformation();
                }
            }
        });
        // Calls the superclass setter because the override below only stores the caller's
        // listener; this object stays registered and forwards both callbacks.
        super.setOnScrollListener(this);
    }

    public void setImgClick(ImgClick imgClick) {
        this.imgClick = imgClick;
    }

    /** 列表头的背景图 */
    public ImageView getHeaderView() {
        return headerImage;
    }

    /** “打电话”“发消息”按钮所在的一行 */
    public LinearLayout getPhone_and_information() {
        return phoneAndInformation;
    }

    /** 显示此人的头像、姓名、性别、职位部门和签名 */
    public void setPersonelDeatail(PersonelDetailModel model) {
        // A null userModel leaves the header unchanged.
        UserModel user = model.userModel;
        if (user == null) {
            return;
        }
        nameView.setText(user.Name);
        genderView.setText(genderText(user.Gender));
        // Title and department are joined by two spaces when both are present, so "Manager" and
        // "Sales" give "Manager  Sales"; either one alone shows by itself, and neither gives empty
        // text.
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(user.Title)) {
            title.append(user.Title);
        }
        if (!TextUtils.isEmpty(user.Dept)) {
            if (title.length() > 0) {
                title.append("  ");
            }
            title.append(user.Dept);
        }
        titleView.setText(title);
        signatureView.setText(user.Signature);
        ImageLoader.getInstance().displayImage(user.Avatar, avatarView, BaseApplication.getInstance().options_persion);
    }

    /** 性别改了以后更新显示（gender 为性别代码：1 男，2 女，0 未设置） */
    public void changeGender(String gender) {
        // A numeric code goes through genderText; any other text, and null, throws
        // NumberFormatException and is shown as given.
        try {
            genderView.setText(genderText(Integer.parseInt(gender)));
        } catch (NumberFormatException e) {
            genderView.setText(gender);
        }
    }

    /** 签名改了以后更新显示 */
    public void changePicture(String signature) {
        signatureView.setText(signature);
    }

    /**
     * Codes 1 and 2 map to their own strings; every other code, including 0, falls back to
     * gender0.
     */
    private String genderText(int gender) {
        if (gender == 1) {
            return getContext().getString(R.string.gender1);
        } else if (gender == 2) {
            return getContext().getString(R.string.gender2);
        }
        return getContext().getString(R.string.gender0);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN before it starts from its own Y, so its first step is zero.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                // Half of the finger's travel becomes height change: a 100 px drag adds 50 px.
                float dy = (ev.getY() - lastY) * PULL_RATIO;
                lastY = ev.getY();
                ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                // The header is row 0; a container top at or below 0 means it is fully scrolled
                // into view.
                boolean atTop = getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0;
                // Moving up still shrinks an enlarged header back toward its base height while the
                // list is at the top.
                if (atTop && (dy > 0 || params.height > headerHeight)) {
                    // Clamped between headerHeight and headerHeight * MAX_ZOOM. Example: with a
                    // base of 400, a current height of 700 and dy 60, min(720, 760) gives 720, and
                    // max(400, 720) keeps 720.
                    int height = (int) Math.max(headerHeight, Math.min(headerHeight * MAX_ZOOM, params.height + dy));
                    if (height != params.height) {
                        params.height = height;
                        headerContainer.setLayoutParams(params);
                    }
                    // While the header is enlarged, the event is consumed so the list does not
                    // also scroll; at base height the event falls through to normal scrolling.
                    if (height > headerHeight) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back in one step, with no animation, and resets lastY for the next
                // gesture.
                lastY = -1;
                ViewGroup.LayoutParams p = headerContainer.getLayoutParams();
                if (p.height != headerHeight) {
                    p.height = headerHeight;
                    headerContainer.setLayoutParams(p);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
