package com.galnovex.cysatec.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactSummary;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.contact.message.ContactSummaryMessage;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;

/**
 * Contact detail screen with two tabs; it listens for "Refresh" broadcasts and fades the title bar
 * as the content scrolls.
 */
public class ContactDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    public static int ITEM_HEIGHT;
    @ViewInject(R.id.dynamic_raidobutton)
    private RadioButton dynamicButton;
    @ViewInject(R.id.record_raidobutton)
    private RadioButton recordButton;
    @Bind(R.id.customer_detail_raidogroup)
    RadioGroup raidoGroup;
    private int contactId;
    @ViewInject(R.id.customer_detail_title)
    private RelativeLayout contactDetailLayout;
    private ContactDetail contactDetail;
    private int bgId = 0;
    private int page = 0;
    // 接收滑动时的刷新广播，调整标题栏背景
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "Reply" broadcast also reaches this receiver, because the filter registers it, but
            // nothing here acts on it.
            if (intent.getAction().equals("Refresh")) {
                boolean flag = intent.getBooleanExtra("flag", false);
                if (flag) {
                    // The scroll offset is taken as an absolute value, so the ratio below stays
                    // non-negative even if the sender reports a negative offset.
                    float scrollY = intent.getFloatExtra("scrollY", 0.0F);
                    int height = intent.getIntExtra("height", 0);
                    // The int height widens to float, so the ratio in setLinearColor divides as
                    // floats. With height 0, any non-zero offset gives Infinity and picks the
                    // opaque branch, and a zero offset gives NaN and changes no colour.
                    setLinearColor(true, Math.abs(scrollY), height);
                } else {
                    setLinearColor(false);
                }
            }
        }
    };
    private String business_id;
    private String mWhereFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail);
        BusProvider.register(this);
        // ButterKnife must bind before the title setup below touches raidoGroup, contactEdit and
        // contactBack, or those fields are still null.
        ButterKnife.bind(this);
        contactDetailLayout.setOnClickListener(this);
        contactId = getIntent().getIntExtra("contactId", 0);
        business_id = getIntent().getStringExtra("business_id");
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        // The launch intent is passed along, so opening from a chat notification can mark its
        // messages as read.
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
        initTitle();
        // The receiver is registered once here and unregistered in onDestroy. The two calls must
        // stay paired.
        registerBoradcastReceiver();
    }

    @Bind(R.id.customer_more)
    Button contactEdit;
    @Bind(R.id.customer_back)
    ImageView contactBack;

    private void initTitle() {
        raidoGroup.setOnCheckedChangeListener(this);
        RadioButton rb = (RadioButton)raidoGroup.findViewById(R.id.record_raidobutton);
        // Checking the record tab fires onCheckedChanged, which loads the first fragment. The
        // listener must be set before this line for that to happen.
        rb.setChecked(true);
        contactBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from a push notification, back goes to the communicate screen
                // instead of returning a result to a caller.
                if(NotificationHandle.class.getName().equals(mWhereFrom)) {
                    IntentUtils.towardToCommunicateFragment(ContactDetailActivity.this);
                }
                else {
                    ContactDetailActivity.this.setResult(RESULT_OK);
                }
                ContactDetailActivity.this.finish();
            }
        });
        contactBack.setImageResource(R.drawable.btn_back_w);
        contactEdit.setBackgroundResource(R.drawable.nav_img_12_1);
        contactEdit.setVisibility(View.GONE);
        contactEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0006", null);
                if (contactDetail != null) {
                    Intent intent = new Intent(ContactDetailActivity.this, ContactAddActivity.class);
                    intent.putExtra("type", "modify");
                    intent.putExtra("contactDetail", contactDetail.id);
                    startActivity(intent);
                }
            }
        });
        // This applies the transparent-bar look (white back icon, tab text for the current page)
        // before any scroll event arrives.
        setTextColor2();
    }

    @Subscribe
    public void refreshContactDetail(ContactDetailMessage message) {
        contactDetail = message.getContactDetail();
        if (contactDetail != null) {
            int id = Preferences.getInstance(this).getUserId();
            // Only the contact's owner sees the edit button. owner is read without a null check,
            // so the message must carry it.
            if(id == contactDetail.owner.id) {
                contactEdit.setVisibility(View.VISIBLE);
            }
            else {
                contactEdit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        YYFragment fragment = null;
        switch (checkedId) {
            case R.id.dynamic_raidobutton:
                page = 1;
                // This background is overwritten two lines below by bgId. Only the later call
                // takes effect.
                raidoGroup.setBackgroundResource(R.drawable.bg_img_4);
                bgId = R.drawable.bg_img_6;
                dynamicButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
                recordButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                raidoGroup.setBackgroundResource(bgId);
                // Each tab switch builds a new fragment and replaces the old one. The frame never
                // holds both.
                fragment = ContactDynamicFragment.newInstance(contactId);
                break;
            case R.id.record_raidobutton:
                page = 0;
                bgId = R.drawable.bg_img_5;
                recordButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
                dynamicButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                raidoGroup.setBackgroundResource(bgId);
                fragment = ContactRecordFragment.newInstance(contactId, business_id);
                break;
            // Any unknown id falls back to the record tab, and the check is forced back onto the
            // record button.
            default:
                page = 0;
                RadioButton rd = (RadioButton)raidoGroup.findViewById(R.id.record_raidobutton);
                rd.setChecked(true);
                raidoGroup.setBackgroundResource(R.drawable.bg_img_3);
                fragment = ContactRecordFragment.newInstance(contactId, business_id);
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contact_detail_frame, fragment).commitAllowingStateLoss();
    }

    //在滑动的时候背景是否有颜色
    public void setLinearColor(boolean bool) {
        if (bool) {
            contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

    }

    //设置背景颜色渐变的方法
    public void setLinearColor(boolean flag, float scrollY, float height) {
        if (flag) {
            if (scrollY / height > 0.8) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                setTextColor1();
            } else if (scrollY / height > 0.7) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_EEffffff));
                setTextColor1();
            } else if (scrollY / height > 0.6) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_CCffffff));
                setTextColor1();
            } else if (scrollY / height > 0.5) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_AAffffff));
                setTextColor1();
            } else if (scrollY / height > 0.4) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_88ffffff));
                setTextColor2();
            } else if (scrollY / height > 0.3) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_66ffffff));
                setTextColor2();
            } else if (scrollY / height > 0.2) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_44ffffff));
                setTextColor2();
            } else if (scrollY / height > 0.1) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_22ffffff));
                setTextColor2();
            } else if (scrollY / height >= 0) {
                contactDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                setTextColor2();
            }
            // bgId has just been set by setTextColor1 or setTextColor2 for the current page, so
            // the tab background follows the bar's opacity.
            raidoGroup.setBackgroundResource(bgId);
        }
    }

    private void setTextColor2() {
        if (page == 0) {
            bgId = R.drawable.bg_img_5;
            recordButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
            dynamicButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            bgId = R.drawable.bg_img_6;
            recordButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            dynamicButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
        }

        contactBack.setImageResource(R.drawable.btn_back_w);
        contactEdit.setBackgroundResource(R.drawable.nav_img_12_1);
    }

    private void setTextColor1() {
        if (page == 0) {
            bgId = R.drawable.bg_img_3;
            dynamicButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
            recordButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            bgId = R.drawable.bg_img_4;
            dynamicButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            recordButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
        }

        contactBack.setImageResource(R.drawable.btn_back);
        contactEdit.setBackgroundResource(R.drawable.nav_img_12);
    }

    @Subscribe
    public void setContactSummary(ContactSummaryMessage contactSummaryMessage) {
        if (contactSummaryMessage != null) {
            ContactSummary contactSummary = contactSummaryMessage.getContactSummary();

                // The summary is read without a null check, so a message with no summary fails
                // here.
                contactDetail = contactSummary.contactDetail;
                // Privilege index 1 controls editing, and the value 1 shows the button. A list
                // shorter than two entries throws.
                if(contactSummary.privileges != null && contactSummary.privileges.get(1) == 1) {
                    contactEdit.setVisibility(View.VISIBLE);
                }
                else {
                    contactEdit.setVisibility(View.GONE);
                }

        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Refresh");
        myIntentFilter.addAction("Reply");
        //注册广播
        this.registerReceiver(receiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering from the bus before super.onDestroy means no bus event reaches the
        // activity while it is being torn down.
        BusProvider.unRegister(this);
        super.onDestroy();
        // This pairs with registerBoradcastReceiver. Dropping it leaks the receiver along with the
        // activity.
        this.unregisterReceiver(receiver);
    }
}
