package com.galnovex.cysatec.clue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.clue.data.ClueChangeState;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueOwner;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.MyFragmentPagerAdapter;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 线索详情
 */
public class ClueDetailActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * 发言还是动态
     */
    @ViewInject(R.id.customer_detail_raidogroup)
    private RadioGroup raidoGroup;

    /**
     * 发言
     */
    @ViewInject(R.id.record_raidobutton)
    private RadioButton speakButton;

    /**
     * 动态
     */
    @ViewInject(R.id.dynamic_raidobutton)
    private RadioButton dynamicButton;

    /**
     * 单选组背景资源
     */
    private int bgId = 0;

    /**
     * 顶部布局
     */
    @ViewInject(R.id.customer_detail_layout)
    private RelativeLayout customerDetailLayout;

    /**
     * 更多
     */
    @ViewInject(R.id.customer_more)
    private Button moreButton;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.customer_back)
    private ImageView backButton;


    /**
     * mVPager
     */
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;

    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the Refresh action is handled. With flag false the header goes transparent.
            // With flag true, a zero scrollY gives the fully white header, and any other value is
            // graded by its absolute size.
            if (Refresh.equals(intent.getAction())) {
                boolean flag = intent.getBooleanExtra("flag", false);
                if (flag) {
                    float scrollY = intent.getFloatExtra("scrollY", 0.0f);
                    if (Math.abs(scrollY) > 0) {
                        setLinearColor(true, Math.abs(scrollY));
                    } else {
                        setLinearColor(true);
                    }
                } else {
                    setLinearColor(false);
                }
            }
        }
    };

    /**
     * Also used as the broadcast action that senders use to drive the header color.
     */
    public static String Refresh = "start";

    /**
     * 当前标签页
     */
    private int page = 0;

    private String speakStr = "发言";


    private PopupWindow popup;

    private ArrayList<Fragment> fragmentsList;

    /**
     * 发言fragment
     */
    private ClueSpeakListFragment speakListFragment;

    /**
     * 动态fragment
     */
    private ClueDynamicListFragment dynamicListFragment;


    /**
     * 线索id
     */
    private int clueId;

    private String mWhereFrom;

    private int position;


    private ClueDetailObj clueDetailObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_detail_activity);
        BusProvider.register(this);

        getIntentData();

        // A missing "clueId" extra reads as -1, so only positive ids open the screen; anything
        // else shows a toast and closes without building views or registering the receiver.
        if (clueId > 0) {
            registerBoradcastReceiver();
            initView();
            setViewIntent();
            initPopupWindow();
        } else {
            Toast.showToast(this, getResources().getString(R.string.no_find_cluedetail));
            finish();
        }
    }

    /**
     * 获取intent data
     */
    public void getIntentData() {
        clueId = getIntent().getIntExtra("clueId", -1);
        position = getIntent().getIntExtra("position", -1);
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
    }

    /**
     * 注册广播接收器
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Refresh);
        // 注册广播
        ClueDetailActivity.this.registerReceiver(receiver, myIntentFilter);
    }

    /**
     * init view
     */
    public void initView() {

        moreButton.setVisibility(View.GONE);

        raidoGroup.setOnCheckedChangeListener(this);
        speakButton.setText(speakStr);

        RadioButton mRadio = (RadioButton) raidoGroup.findViewById(R.id.record_raidobutton);
        mRadio.setChecked(true);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.customer_back:
                // When opened from a notification there is no caller waiting for a result, so it
                // goes to the communicate screen. Otherwise result 200 returns the list position
                // and the current detail object.
                if (NotificationHandle.class.getName().equals(mWhereFrom)) {
                    IntentUtils.towardToCommunicateFragment(ClueDetailActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("obj", clueDetailObj);
                    setResult(200, intent);
                }
                finish();
                break;
            case R.id.tv_menu_customer:
                // The customer item is allowed only when haveTransed is neither 1 nor 3. Inside
                // that branch the value 2 still blocks creation with its own message, so only 0 or
                // other values open the add-customer flow.
                if (clueDetailObj != null && clueDetailObj.haveTransed != 3
                        && clueDetailObj.haveTransed != 1) {
                    if (clueDetailObj != null && clueDetailObj.haveTransed != 3
                            && clueDetailObj.haveTransed == 2) {
                        Toast.showToast(this,
                                getResources().getString(R.string.no_create_customer));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", clueDetailObj);

                        new CustomerAddPermissionModel.PowerBuild().setmContext(this).setBundle(bundle).setForResult(false).setNeedFinish(false).build();
                    }
                } else {
                    Toast.showToast(this,
                            getResources().getString(R.string.havetransed_customer));
                }
                popup.dismiss();
                break;
            case R.id.tv_menu_contact:
                // The contact item is blocked once haveTransed is 2 or 3, and also while no detail
                // object has arrived.
                if (clueDetailObj != null && clueDetailObj.haveTransed != 3
                        && clueDetailObj.haveTransed != 2) {
                    Intent intent = new Intent();
                    intent.setClass(ClueDetailActivity.this, NewContactAddActivity.class);
                    intent.putExtra("obj", clueDetailObj);
                    startActivity(intent);
                } else {
                    Toast.showToast(this,
                            getResources().getString(R.string.havetransed_contact));
                }
                popup.dismiss();
                break;
            case R.id.customer_more:
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    } else {
                        // The more button toggles the popup: a second tap closes it.
                        popup.showAsDropDown(moreButton, 10, 0);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * set view intent
     */
    private void setViewIntent() {

        fragmentsList = new ArrayList<Fragment>();

        speakListFragment = ClueSpeakListFragment.newInstance(clueId);
        dynamicListFragment = ClueDynamicListFragment.newInstance(clueId);

        fragmentsList.add(speakListFragment);
        fragmentsList.add(dynamicListFragment);

        // 给ViewPager设置适配器
        mViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        mViewpager.setCurrentItem(0);// 设置当前显示标签页为第一页
        // A limit of 2 covers both pages, so neither fragment is destroyed when the other is
        // shown.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.record_raidobutton:
                // A tab's list is re-requested only when switching to it, not when it is
                // reselected.
                if (page != 0) {
                    speakListFragment.getRequst();
                }
                page = 0;
                RadioButton mRadio = (RadioButton) raidoGroup.findViewById(R.id.record_raidobutton);
                mRadio.setChecked(true);
                bgId = R.drawable.bg_img_5;

                speakButton.setTextColor(getResources().getColor(R.color.common_green));
                dynamicButton.setTextColor(getResources().getColor(R.color.white));

                raidoGroup.setBackgroundResource(bgId);

                // page is already updated here, so the onPageSelected callback this can cause will
                // not send a second request.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.dynamic_raidobutton:
                if (page != 1) {
                    dynamicListFragment.getRequst();
                }
                page = 1;
                bgId = R.drawable.bg_img_6;

                dynamicButton.setTextColor(getResources().getColor(R.color.common_green));
                speakButton.setTextColor(getResources().getColor(R.color.white));


                RadioButton aRadio = (RadioButton) raidoGroup.findViewById(R.id.dynamic_raidobutton);
                aRadio.setChecked(true);

                mViewpager.setCurrentItem(1);

                raidoGroup.setBackgroundResource(bgId);
                break;

            // Any unknown id falls back to the first tab.
            default:
                if (page != 0) {
                    speakListFragment.getRequst();
                }
                page = 0;
                RadioButton bRadio = (RadioButton) raidoGroup.findViewById(R.id.record_raidobutton);
                bRadio.setChecked(true);
                bgId = R.drawable.bg_img_5;

                speakButton.setTextColor(getResources().getColor(R.color.common_green));
                dynamicButton.setTextColor(getResources().getColor(R.color.white));

                mViewpager.setCurrentItem(0);

                raidoGroup.setBackgroundResource(bgId);
                break;
        }
    }

    /**
     * 设置布局背景色
     *
     * @param flag
     * @param scrollY
     */
    public void setLinearColor(boolean flag, float scrollY) {

        if (flag) {

            // The header gets more opaque as scrollY grows; for example, 900 gives color_88ffffff
            // and 300 gives color_55ffffff. Above 400 the dark icon set is used, and below it the
            // white set. A value exactly on a bound such as 1000, 800 or 50 takes the band below it
            // (50 the transparent header). The radio group background is still reapplied.
            if (scrollY > 1000) {

                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.white));

                setTextColor1();

            } else if (scrollY > 800) {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.color_88ffffff));

                setTextColor1();

            } else if (scrollY > 600) {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.color_77ffffff));
                setTextColor1();


            } else if (scrollY > 400) {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.color_66ffffff));
                setTextColor1();


            } else if (scrollY > 200) {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.color_55ffffff));
                setTextColor2();


            } else if (scrollY > 100) {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.color_44ffffff));
                setTextColor2();


            } else if (scrollY > 50) {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.color_33ffffff));
                setTextColor2();

            } else {

                customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                setTextColor2();

            }
            // bgId was just chosen by setTextColor1 or setTextColor2 for the current page.
            raidoGroup.setBackgroundResource(bgId);
        }
    }

    /**
     * set background color
     *
     * @param flag
     */
    public void setLinearColor(boolean flag) {
        if (flag) {
            customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.white));
            setTextColor1();

            raidoGroup.setBackgroundResource(bgId);

        } else {
            customerDetailLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            setTextColor2();

            raidoGroup.setBackgroundResource(bgId);
        }
    }

    /**
     * setTextColor
     */
    private void setTextColor2() {
        if (page == 0) {
            bgId = R.drawable.bg_img_5;
            speakButton.setTextColor(getResources().getColor(R.color.common_green));
            dynamicButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            bgId = R.drawable.bg_img_6;
            speakButton.setTextColor(getResources().getColor(R.color.white));
            dynamicButton.setTextColor(getResources().getColor(R.color.common_green));
        }

        backButton.setImageResource(R.drawable.btn_back_w);
        moreButton.setBackgroundResource(R.drawable.btn_menu_w);
    }

    /**
     * Dark icons and the bg_img_3/bg_img_4 tab background go with a mostly white header. The tab
     * text colors are the reverse of setTextColor2 for the same page.
     */
    private void setTextColor1() {
        if (page == 0) {
            bgId = R.drawable.bg_img_3;
            dynamicButton.setTextColor(getResources().getColor(R.color.common_green));
            speakButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            bgId = R.drawable.bg_img_4;
            dynamicButton.setTextColor(getResources().getColor(R.color.white));
            speakButton.setTextColor(getResources().getColor(R.color.common_green));
        }

        backButton.setImageResource(R.drawable.btn_back);
        moreButton.setBackgroundResource(R.drawable.btn_menu);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // setChecked below fires onCheckedChanged. Because page was set first, that callback does
        // not request the list again.
        if (index == 0) {
            if (page != 0) {
                speakListFragment.getRequst();
            }
            page = 0;
            RadioButton mRadio = (RadioButton) raidoGroup.findViewById(R.id.record_raidobutton);
            mRadio.setChecked(true);

            bgId = R.drawable.bg_img_5;

            speakButton.setTextColor(getResources().getColor(R.color.common_green));
            dynamicButton.setTextColor(getResources().getColor(R.color.white));

            raidoGroup.setBackgroundResource(bgId);
        } else if (index == 1) {
            if (page != 1) {
                dynamicListFragment.getRequst();
            }
            page = 1;
            bgId = R.drawable.bg_img_6;

            dynamicButton.setTextColor(getResources().getColor(R.color.common_green));
            speakButton.setTextColor(getResources().getColor(R.color.white));

            RadioButton aRadio = (RadioButton) raidoGroup.findViewById(R.id.dynamic_raidobutton);
            aRadio.setChecked(true);

            mViewpager.setCurrentItem(1);

            raidoGroup.setBackgroundResource(bgId);

        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(ClueDetailActivity.this).inflate(
                R.layout.clue_detail_right_pop, null);
        TextView tv_menu_customer = (TextView) view.findViewById(R.id.tv_menu_customer);
        TextView tv_menu_contact = (TextView) view.findViewById(R.id.tv_menu_contact);

        tv_menu_customer.setOnClickListener(this);
        tv_menu_contact.setOnClickListener(this);

        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        // 点popupwindow外面其它地方消失
        popup.setTouchable(true); // 设置popupwindow可点击

        popup.setOutsideTouchable(true); // 设置popupwindow外部可点击

        // 设置透明背景
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

    }

    @Subscribe
    public void clueChangeState(ClueChangeState clueChangeState) {
        if (clueChangeState != null) {
            speakListFragment.clueChange(clueChangeState);
            dynamicListFragment.clueChange(clueChangeState);
            clueDetailObj.status = clueChangeState.clueStatus + 1;
            chaneRightButton(clueChangeState.clueStatus + 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Both the event bus and the receiver registrations made at creation are released here,
        // before the base class is torn down.
        BusProvider.unRegister(this);
        if (clueId > 0) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Subscribe
    public void clueChangeStatus(ClueChangeStatus clueChangeStatus) {
        if (clueChangeStatus != null) {
            if (clueChangeStatus.clueStatus != 0) {
                if (clueDetailObj.haveTransed == 1 && clueChangeStatus.clueStatus == 2) {
                    clueDetailObj.haveTransed = 3;
                    clueChangeStatus.clueStatus = 3;
                } else if (clueDetailObj.haveTransed == 2 && clueChangeStatus.clueStatus == 1) {
                    clueDetailObj.haveTransed = 3;
                    clueChangeStatus.clueStatus = 3;
                } else {
                    clueDetailObj.haveTransed = clueChangeStatus.clueStatus;
                }

            } else {
                clueDetailObj.haveTransed = 0;
                clueChangeStatus.clueStatus = 0;
            }
            speakListFragment.clueChangeStatus(clueChangeStatus);
            dynamicListFragment.clueChangeStatus(clueChangeStatus);
            // Any transfer change puts the clue in status 2, which lets the owner see the more
            // button again.
            clueDetailObj.status = 2;
            chaneRightButton(2);
        }
    }

    @Subscribe
    public void clueClueDetailObj(ClueDetailObj clueDetailObj) {
        if (clueDetailObj != null) {
            this.clueDetailObj = clueDetailObj;
            chaneRightButton(clueDetailObj.status);
        }
    }

    @Subscribe
    public void clueClueOwner(ClueOwner clueOwner) {
        if (clueOwner != null) {
            speakListFragment.clueChangeImage(clueOwner);
            dynamicListFragment.clueChangeImage(clueOwner);

            int userId = Preferences.getInstance(mContext).getUserId();
            Preferences.getInstance(ClueDetailActivity.this);
            int isMaster = Preferences.getIsMaster();
            if (isMaster == 0) {
                if (clueOwner.owner.id != userId && clueOwner.createdByID.id != userId) {
                    Toast.showToast(ClueDetailActivity.this, getResources().getString(R.string.notPermission));
                    if (NotificationHandle.class.getName().equals(mWhereFrom)) {
                        IntentUtils.towardToCommunicateFragment(ClueDetailActivity.this);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(300, intent);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * The more button is shown only when status is 2 and the signed-in user owns the clue; every
     * other status hides it.
     */
    public void chaneRightButton(int status) {
        if (status == 2) {
            int userId = Preferences.getInstance(ClueDetailActivity.this).getUserId();
            if (clueDetailObj.owner.id == userId) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }

        } else {
            moreButton.setVisibility(View.GONE);
        }
    }
}
