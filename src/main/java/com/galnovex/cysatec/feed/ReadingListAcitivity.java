package com.galnovex.cysatec.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.customer.ParticipateInCustomerListActivity;
import com.galnovex.cysatec.customer.ResponsibleForCustomerListActivity;
import com.galnovex.cysatec.customer.adapter.MyFragmentPagerAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.SetAllReadRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadingListAcitivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, RequestCallBack {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.notification_all_read)
    private TextView allRead;

    @ViewInject(R.id.rg)
    private RadioGroup radioGroup;
    @ViewInject(R.id.tab_line)
    private ImageView tab_line;
    @ViewInject(R.id.pager_title_responsiblefor)
    private RadioButton pager_title_responsiblefor;
    @ViewInject(R.id.pager_title_participatein)
    private RadioButton pager_title_participatein;

    @ViewInject(R.id.right_img)
    private ImageView mRight;
    @ViewInject(R.id.im_search_ss)
    private ImageView im_search_ss;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;
    private ArrayList<Fragment> fragmentsList;
    private int currentPager = 0;

    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_list);
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
        title.setText("阅读状态");
        allRead.setVisibility(View.VISIBLE);
        initView();
        initTab(2);
        setViewIntent();
        setTitleColor(0, true);
        allRead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAllFeedRead();
            }
        });
    }

    // 在未读标签上显示未读条数
    public void changeUnreadCount(int unreadCount) {
       if (pager_title_participatein != null) {
            if (unreadCount > 0) {
                pager_title_participatein.setText(getString(R.string.unread) + "(" + unreadCount + ")");
            } else {
                pager_title_participatein.setText(getString(R.string.unread));
            }
        }
    }

    public void setAllFeedRead() {
        showProgressDialog(this);
        Map<String, String> params = new CKEncryptRequestBody().add("", "").getParamMap();
        ICKRequestParams requestParams = new SetAllReadRequestParams.Builder(this)
                .setRequestParams(params).build();
        CKRequest ckRequest = new CKRequest.Builder(requestParams, this).build();
        ckRequest.requestAsync(this, RequestStatus.FEED_READ_ALL);
    }

    public void initView() {
        findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int item = mViewpager.getCurrentItem();
                if (item == 0) {
                    ResponsibleForCustomerListActivity.firstSelection();
                } else if (item == 1) {
                    ParticipateInCustomerListActivity.firstSelection();
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReadingListAcitivity.this.finish();
            }
        });

        // 绑定监听事件
        radioGroup.setOnCheckedChangeListener(this);
        mViewpager.setOnPageChangeListener(this);

        mRight.setOnClickListener(this);
    }

    private void initTab(int size) {
        Bitmap tab_line_bmp = null;
        try {
            tab_line_bmp = BitmapFactory
                    .decodeResource(getResources(), R.drawable.tab_line);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (tab_line_bmp != null) {
            int bmpW = tab_line_bmp.getWidth();
            int bmpW_siz = bmpW / 2;

            Matrix matrix = new Matrix();
            matrix.postTranslate(bmpW_siz, 0);
            tab_line.setImageMatrix(matrix);
        }
    }

    private void setViewIntent() {
        fragmentsList = new ArrayList<Fragment>();
        UnReadingFragment frame1 = new UnReadingFragment();
        ReadingFragment frame2 = new ReadingFragment();

        fragmentsList.add(frame1);
        fragmentsList.add(frame2);

        mViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        mViewpager.setCurrentItem(0);
        mViewpager.setOffscreenPageLimit(2);

    }

    /**
     * 选项卡文字的颜色
     * 
     * @param current
     *            当前
     * @param isClick
     *            是否在点击的时候.
     */
    public void setTitleColor(int current, boolean isClick) {
        switch (current) {
            case 0:
                pager_title_participatein.setChecked(true);
                pager_title_participatein.setTextColor(getResources().getColor(R.color.color_1cbf9b));
                pager_title_responsiblefor.setChecked(false);
                pager_title_responsiblefor.setTextColor(getResources().getColor(R.color.color_231815));
                break;
            case 1:
                pager_title_participatein.setChecked(false);
                pager_title_participatein.setTextColor(getResources().getColor(R.color.color_231815));
                pager_title_responsiblefor.setChecked(true);
                pager_title_responsiblefor.setTextColor(getResources().getColor(R.color.color_1cbf9b));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.pager_title_participatein:
                type = 1;
                setImageAnimation(0,2);
                setTitleColor(0, true);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.pager_title_responsiblefor:
                type = 4;
                setImageAnimation(1,2);
                setTitleColor(1, true);
                mViewpager.setCurrentItem(1);
                break;
        }
    }

    private void setImageAnimation(int index,int size){
        TranslateAnimation animation = new TranslateAnimation(currentPager * UIFunction.getDisplayWidth(mContext) / size, UIFunction.getDisplayWidth(mContext) * index / size, 0, 0);

        // 动画结束后停留在终点位置
        animation.setFillAfter(true);
        animation.setDuration(300);
        tab_line.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPager = position;
        setImageAnimation(position,2);
        setTitleColor(position, true);

    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(responce)) {
            try {

                JSONObject jsonObject = new JSONObject(responce);
                if (jsonObject.has("error_code")) {
                    int errorCode = jsonObject.getInt("error_code");

                    if (errorCode == 0) {
                        switch (mStatus) {
                            case FEED_READ_ALL:
                                ReadingEvent readEvent = new ReadingEvent();
                                readEvent.action = "FEED_ALL_READ";
                                BusProvider.getInstance().post(readEvent);
                                break;

                            default:
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errMsg, RequestStatus mStatus) {
    }
}
