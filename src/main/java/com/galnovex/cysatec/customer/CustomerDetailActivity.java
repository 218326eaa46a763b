/*
 * Shows one customer's detail screen: a title bar with back and more buttons sits above two tabs,
 * and each tab swaps a record fragment or a dynamic fragment into the same frame. Both fragments
 * share one RecordHead header. Broadcasts drive the title bar: Refresh recolors it by scroll
 * distance, and Privileges supplies the customer detail and a permission list that decides whether
 * the more button appears and which popup items it offers. The popup opens customer editing,
 * business creation or a contact-creation dialog, and results coming back through onActivityResult
 * or a CustomerDetailMessage event refresh the shared header.
 */
package com.galnovex.cysatec.customer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.business.BusinessCreateActivity;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.record.DynamicFragment;
import com.galnovex.cysatec.record.RecordFragment;
import com.galnovex.cysatec.record.RecordHead;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.utils.Utility;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CustomerDetailActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Passed as the fromActivity extra when opening business creation, so that screen can tell
     * which activity opened it.
     */
    static final String TAG = Utility.getTAG(CustomerDetailActivity.class);

    /**
     * Broadcast action names this screen registers for; Privileges is also the extra key that
     * carries the permission list.
     */
    public static final String Refresh = "Refresh";
    public static final String Privileges = "Privileges";
    public static final String Reply = "Reply";
    
    @ViewInject(R.id.customer_detail_layout)
    private RelativeLayout customerDetailLayout;

    @ViewInject(R.id.customer_detail_raidogroup)
    private RadioGroup raidoGroup;

    @ViewInject(R.id.record_raidobutton)
    private RadioButton recordButton;

    @ViewInject(R.id.dynamic_raidobutton)
    private RadioButton dynamicButton;
    /**
     * Bound to the same view id as customerDetailLayout, so both fields refer to the title layout.
     */
    @ViewInject(R.id.customer_detail_layout)
    private RelativeLayout title_vs_tab;
    @ViewInject(R.id.customer_back)
    private ImageView backButton;

    @ViewInject(R.id.customer_more)
    Button moreButton;

    /**
     * customerDetail is first set by the Privileges broadcast, then replaced by edits returned
     * from child screens or bus events; popup stays null until that broadcast enables at least one
     * menu item.
     */
    CustomerDetail customerDetail;
    PopupWindow popup;
    List<Integer> privilegesList;

    private String strContent = "评论";
    private String customerId;

    /**
     * Header view handed to both tab fragments and refreshed whenever customerDetail changes.
     */
    private RecordHead view;

    /**
     * Each is created the first time its tab is selected and reused afterwards, so each tab keeps
     * one fragment instance.
     */
    private YYFragment recordFragment;
    private YYFragment dynamicFragment;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh with flag true carries a signed scroll offset whose absolute value picks the
            // title shade, e.g. scrollY -450 gives absY 450, which falls in the above-400 band;
            // flag false just makes the title transparent.
            if (intent.getAction().equals(Refresh)) {
                boolean flag = intent.getBooleanExtra("flag", false);
                if (flag) {
                    float floatExtra = intent.getFloatExtra("scrollY", 0);
                    float absY = Math.abs(floatExtra);
                    setLinearColor(true, absY);
                } else {
                    setLinearColor(false);
                }
            } else if (intent.getAction().equals(Privileges)) {
                customerDetail = (CustomerDetail) intent
                        .getSerializableExtra(CustomerDetail.class.getName());
                // The list must hold at least ten entries because indices 1, 8 and 9 are read; a
                // value of 1 at those positions enables the customer, business and contact menu
                // items respectively.
                privilegesList = (List<Integer>) intent
                        .getSerializableExtra("Privileges");
                // With none of the three enabled the more button is hidden; otherwise a fresh
                // popup is built each time this action arrives.
                if (privilegesList.get(1) != 1 && privilegesList.get(8) != 1
                        && privilegesList.get(9) != 1) {
                    moreButton.setVisibility(View.GONE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                    initPopupWindow(privilegesList.get(1) == 1,
                            privilegesList.get(8) == 1,
                            privilegesList.get(9) == 1);
                }
            }

        }

    };

    private String mWhereFrom;

    /**
     * Registered once in onCreate; onDestroy unregisters the same receiver to balance it.
     */
    private void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Refresh);
        intentFilter.addAction(Privileges);
        intentFilter.addAction(Reply);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate before the activity is torn down.
        BusProvider.unRegister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * bgId is the tab strip background resource applied on tab switches and scroll updates; page
     * is 0 for the record tab and 1 for the dynamic tab.
     */
    private int bgId = 0;
    private int page = 0;

    @Subscribe
    public void onUpdate(CustomerDetailMessage customerDetailMessage) {
        // Bus event carrying updated customer data; it relies on view having been created in
        // onCreate.
        if (customerDetailMessage != null) {
            customerDetail = customerDetailMessage.getCustomerDetail();
            view.initCustomerDetail(customerDetail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_detail);
        BusProvider.register(this);
        // customerId goes to the header and both fragments; fromActivity decides what the back key
        // does.
        customerId = getIntent().getStringExtra("customerId");
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        // The header is built before the tab is checked below because the fragments created in
        // onCheckedChanged receive it.
        view = new RecordHead(this, customerId);
        title_vs_tab.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before a Privileges broadcast builds the popup, taps do nothing; afterwards each
                // tap toggles the popup under the button.
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    } else {
                        popup.showAsDropDown(moreButton);
                    }
                }
            }
        });

        registerBoradcastReceiver();
        Dip dip = new Dip(getResources());
        // Ten density-independent pixels converted to pixels and truncated, e.g. density 1.5 gives
        // 15.
        ITEM_HEIGHT = (int) (10 * dip.density);
        // The listener is attached before checking the record button so that the check runs
        // onCheckedChanged and loads the first tab.
        raidoGroup.setOnCheckedChangeListener(this);
        RadioButton raidobutton = (RadioButton) raidoGroup
                .findViewById(R.id.record_raidobutton);
        raidobutton.setChecked(true);
        // The hint shows once; the preference is then set so later visits skip it.
        boolean isFirstRun = Preferences.getInstance(this)
                .isFirstRunCustomerDetail();
        if (isFirstRun) {
            Toast.showTopHint(CustomerDetailActivity.this,
                    "现在可以在后台设置客户自定义生命周期啦");
            Preferences.getInstance(this).setFirstRunCustomerDetail();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch sets page and bgId, colors the selected label green and the other white, and
        // puts that tab's fragment into the shared frame; unknown ids fall back to the record tab.
        switch (checkedId) {
        case R.id.record_raidobutton:
            page = 0;
            RadioButton raidobutton = (RadioButton) raidoGroup
                    .findViewById(R.id.record_raidobutton);
            // Checking a button that is already checked leaves its state unchanged, so this call
            // does not re-enter the listener.
            raidobutton.setChecked(true);
            bgId = R.drawable.bg_img_5;
            recordButton.setTextColor(getResources().getColor(
                    R.color.common_green));
            dynamicButton.setTextColor(getResources()
                    .getColor(R.color.white));
            if (recordFragment == null) {
                recordFragment = new RecordFragment(customerId, view, 3, 1);
            }
            raidoGroup.setBackgroundResource(bgId);
            getSupportFragmentManager().beginTransaction()
                    .b(R.id.customer_detail_frame, recordFragment)
                    .b();
            break;
        case R.id.dynamic_raidobutton:
            page = 1;
            bgId = R.drawable.bg_img_6;
            dynamicButton.setTextColor(getResources().getColor(
                    R.color.common_green));
            recordButton.setTextColor(getResources()
                    .getColor(R.color.white));
            RadioButton raidobutton1 = (RadioButton) raidoGroup
                    .findViewById(R.id.dynamic_raidobutton);
            raidobutton1.setChecked(true);
            if (dynamicFragment == null) {
                dynamicFragment = new DynamicFragment(customerId, view, 3, 1);
            }
            raidoGroup.setBackgroundResource(bgId);
            getSupportFragmentManager().beginTransaction()
                    .b(R.id.customer_detail_frame, dynamicFragment)
                    .b();
            break;
        default:
            page = 0;
            RadioButton raidobutton2 = (RadioButton) raidoGroup
                    .findViewById(R.id.record_raidobutton);
            raidobutton2.setChecked(true);
            bgId = R.drawable.bg_img_5;
            recordButton.setTextColor(getResources().getColor(
                    R.color.common_green));
            dynamicButton.setTextColor(getResources()
                    .getColor(R.color.white));
            if (recordFragment == null) {
                recordFragment = new RecordFragment(customerId, view, 3, 1);
            }
            raidoGroup.setBackgroundResource(bgId);
            getSupportFragmentManager().beginTransaction()
                    .b(R.id.customer_detail_frame, recordFragment)
                    .b();
            break;
        }
    }

    /**
     * Two-state title background used when a Refresh broadcast has flag false: true gives white,
     * false transparent, and button colors are left alone.
     */
    final void setLinearColor(boolean b) {
        if (b) {
            customerDetailLayout.setBackgroundColor(getResources().getColor(
                    R.color.white));
        } else {
            customerDetailLayout.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
        }
    }

    // Title bar grows more opaque the further the content is scrolled.
    final void setLinearColor(boolean b, float absY) {
        // Bands are tested from the largest threshold down, so the first match wins; above 600
        // uses setTextColor1 styling and 600 or less uses setTextColor2. For absY 700 the
        // color_77ffffff background and setTextColor1 apply.
        if (b) {
            if (absY > 1000) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.white));
                setTextColor1();
            } else if (absY > 800) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.color_88ffffff));
                setTextColor1();
            } else if (absY > 600) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.color_77ffffff));
                setTextColor1();
            } else if (absY > 400) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.color_66ffffff));
                setTextColor2();
            } else if (absY > 200) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.color_55ffffff));
                setTextColor2();
            } else if (absY > 100) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.color_44ffffff));
                setTextColor2();
            } else if (absY > 50) {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.color_33ffffff));
                setTextColor2();
            } else {
                customerDetailLayout.setBackgroundColor(getResources()
                        .getColor(R.color.transparent));
                setTextColor2();
            }
            // Applied after the color helper has chosen bgId for the current page, so the tab
            // strip matches the new band.
            raidoGroup.setBackgroundResource(bgId);
        }
    }

    /**
     * Styling for small scroll offsets: the _w back and menu drawables, the current tab's label
     * green, and bg_img_5 or bg_img_6 by page, matching onCheckedChanged.
     */
    private void setTextColor2() {
        if (page == 0) {
            bgId = R.drawable.bg_img_5;
            recordButton.setTextColor(getResources().getColor(
                    R.color.common_green));
            dynamicButton.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            bgId = R.drawable.bg_img_6;
            recordButton.setTextColor(getResources()
                    .getColor(R.color.white));
            dynamicButton.setTextColor(getResources().getColor(
                    R.color.common_green));
        }
        backButton.setImageResource(R.drawable.btn_back_w);
        moreButton.setBackgroundResource(R.drawable.btn_menu_w);
    }

    /**
     * Styling for large scroll offsets: the btn_back and btn_menu drawables and bg_img_3 or
     * bg_img_4 by page; for the same page the label colors are the reverse of setTextColor2.
     */
    private void setTextColor1() {
        if (page == 0) {
            bgId = R.drawable.bg_img_3;
            dynamicButton.setTextColor(getResources().getColor(
                    R.color.common_green));
            recordButton.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            bgId = R.drawable.bg_img_4;
            dynamicButton
                    .setTextColor(getResources().getColor(R.color.white));
            recordButton.setTextColor(getResources().getColor(
                    R.color.common_green));
        }
        backButton.setImageResource(R.drawable.btn_back);
        moreButton.setBackgroundResource(R.drawable.btn_menu);
    }

    /**
     * Static, so every instance shares the value last written by onCreate.
     */
    private static int ITEM_HEIGHT;

    /**
     * Builds a new popup on each call and stores it in popup, which the item listeners read when
     * dismissing.
     */
    final void initPopupWindow(boolean customer, boolean busniess,
            boolean contact) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.menu_customer_pop, null);
        TextView tvCustomer = (TextView) contentView
                .findViewById(R.id.tv_menu_customer);
        TextView tvBusiness = (TextView) contentView
                .findViewById(R.id.tv_menu_business);
        TextView tvContact = (TextView) contentView
                .findViewById(R.id.tv_menu_contact);
        TextView tvline2 = (TextView) contentView.findViewById(R.id.tv_menu_line2);
        TextView tvline1 = (TextView) contentView.findViewById(R.id.tv_menu_line1);
       
        // Items are only ever made visible here. tvline1 separates the first two items and shows
        // only when both do, while tvline2 shows whenever contact does; e.g. business and contact
        // alone show business, tvline2 and contact.
        if (customer) {
            tvCustomer.setVisibility(View.VISIBLE);
        }
        if (busniess) {
            if(tvCustomer.getVisibility()==View.VISIBLE){
                tvline1.setVisibility(View.VISIBLE);
            }
            tvBusiness.setVisibility(View.VISIBLE);
        }
        if (contact) {
            tvline2.setVisibility(View.VISIBLE);
            tvContact.setVisibility(View.VISIBLE);
        }

        tvCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent intent = new Intent(CustomerDetailActivity.this,
                        CustomerAddActivity.class);
                intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                intent.putExtra("IS_DETAIL", "IS_DETAIL");
                // Request code 1000; the edited detail comes back through onActivityResult when
                // the child sets result code 1000.
                startActivityForResult(intent, 1000);
            }
        });

        tvBusiness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent intent = new Intent(CustomerDetailActivity.this,
                        BusinessCreateActivity.class);
                intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                intent.putExtra("fromActivity", TAG);
                startActivityForResult(intent, 0);
            }
        });

        tvContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                showSelectDialog();
            }
        });
        // WRAP_CONTENT in both directions with focusable true, so the popup takes focus while
        // shown.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // A background is set together with outside-touchable so touches outside the popup dismiss
        // it.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

    }

    final void showSelectDialog() {
        // Array order matches the which indices below: 0 manual, 1 phone book, 2 card scan.
        final String[] type = { "手动创建", "通讯录创建", "扫名片创建" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ListDialog);
        builder.setTitle(R.string.please_select_create_way);
        builder.setItems(type, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                switch (which) {
                case 0:
                    intent.setClass(CustomerDetailActivity.this,
                            ContactAddActivity.class);
                    intent.putExtra("type", "new");
                    // Only manual creation carries the current customer; the other two pass just a
                    // create_way marker.
                    intent.putExtra(CustomerDetail.class.getName(),
                            customerDetail);
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(CustomerDetailActivity.this,
                            ContactAddActivity.class);
                    intent.putExtra("type", "new");
                    intent.putExtra("create_way", "phoneBook");
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(CustomerDetailActivity.this,
                            ContactAddActivity.class);
                    intent.putExtra("type", "new");
                    intent.putExtra("create_way", "scanCard");
                    startActivity(intent);
                    break;
                default:
                    break;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child set, not on requestCode: RESULT_OK only shows a
        // toast, 1000 carries an edited CustomerDetail, 1001 a selected person list. Both of the
        // latter read data, so the child must return an intent for them.
        switch (resultCode) {
        case RESULT_OK:
            ToastCustom.showToast(CustomerDetailActivity.this, "refresh");
            break;
        case 1000:
            customerDetail = (CustomerDetail) data
                    .getSerializableExtra(CustomerDetail.class.getName());
            view.initCustomerDetail(customerDetail);
            break;
        case 1001:
            List<MailObject> pList = (List<MailObject>) data
                    .getSerializableExtra("pList");
            // Existing related users are replaced by a fresh list only when there were some; an
            // empty list is kept and appended to, and a null one gets nothing. E.g. three current
            // users and a pList of two leave exactly those two.
            if (customerDetail != null
                    && customerDetail.relUsersList != null
                    && customerDetail.relUsersList.size() > 0) {
                customerDetail.relUsersList = Utility.listNewInstance();
            }

            if (pList != null && !pList.isEmpty()) {
                for (MailObject personalBean : pList) {
                    if (customerDetail != null
                            && customerDetail.relUsersList != null) {
                        customerDetail.relUsersList
                                .add(toUserObject(personalBean));
                    }
                }
            }
            view.initCustomerDetail(customerDetail);
            // The app-wide FEED_LIST broadcast goes out after the header refresh.
            BaseApplication.getInstance().sendBroadcast(new Intent("FEED_LIST"));
            break;
        default:
            break;
        }

    }

    /**
     * RelUsers is an inner class, so a throwaway CustomerDetail serves as its enclosing instance;
     * only the seven listed fields are copied.
     */
    private CustomerDetail.RelUsers toUserObject(MailObject personalBean) {
        CustomerDetail t = new CustomerDetail();
        CustomerDetail.RelUsers u = t.new RelUsers();
        u.avatar = personalBean.avatar;
        u.dept = personalBean.dept;
        u.id = personalBean.id;
        u.mobile = personalBean.mobile;
        u.name = personalBean.name;
        u.phone = personalBean.phone;
        u.title = personalBean.title;
        return u;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back from a notification launch goes to the communicate fragment instead of returning
        // RESULT_OK; either way the activity finishes and the key is consumed, while other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(NotificationHandle.class.getName().equals(mWhereFrom)){
                IntentUtils.towardToCommunicateFragment(this);
            }else{
                setResult(RESULT_OK);
            }
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

}
