package com.galnovex.cysatec.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.contact.ContactListActivity;
import com.galnovex.cysatec.customer.CustomerBusinessListActivity;
import com.galnovex.cysatec.customer.CustomerDetailActivity;
import com.galnovex.cysatec.customer.CustomerInfoActivity;
import com.galnovex.cysatec.customer.CustomerParticipateListActivity;
import com.galnovex.cysatec.customer.CustomerPortraitActivity;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RecordHead {
    
    /**
     * Static, so every RecordHead shares one list. initView replaces it with the server's
     * privileges. The click handlers use headPrivileges, which belongs to this instance's customer.
     */
    public  static List<Integer> privilegesList = new ArrayList<Integer>();
    private List<Integer> headPrivileges = new ArrayList<Integer>();
    private TextView businessTextView; // 生意
    private TextView detailTextView; // 详情
    private TextView personTextView; // 人物
    private TextView signTextView; // 签到
    private TextView contactTextView; // 联系人
    private CircleImageView customerAvatar; // 客户头像
    private TextView customerName;// 客户名
    private TextView customerAddress;// 客户地址
    private View headView;
    // 顶部的view
    private TextView businessText; // 生意信息
    private TextView businessImage; // 生意图片
    private RelativeLayout businessLayout;
    /**
     * Built on the thread that creates RecordHead, so handleMessage runs on that thread's looper.
     * The download thread in initView posts its decoded drawable here because views may only be
     * touched on the UI thread.
     */
    Handler mhandler = new Handler(){

      @SuppressWarnings("deprecation")
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Drawable drawable = (Drawable) msg.obj;
        // setBackground needs API 16 or later. myImageBg is only assigned in init(), so a message
        // that arrives before getHeadView has been called would hit a null view.
        myImageBg.setBackground(drawable);
      }
      
    };
    ImageView myImageBg;
    String opportunityId;
    public CustomerDetail customerDetail = null;
    private Location location;
    BaseActivity mContext;
    String customerId;
    
    public RecordHead(BaseActivity mContext,String customerId){
        this.mContext = mContext;
        this.customerId = customerId;
        
    }

    /**
     * The view is inflated only once, but init() runs on every call, so it finds the child views
     * again and replaces every click listener.
     */
    public View getHeadView() {
        if (headView == null) {
            headView = View.inflate(mContext, R.layout.customer_list_head, null);
        }
        init();
        return headView;
    }

    /**
     * Must run after headView has been inflated. The listeners read customerDetail, opportunityId
     * and headPrivileges when clicked, not when they are attached, so they always use the latest
     * values from initView.
     */
    private void init() {
        businessLayout = (RelativeLayout) headView
                .findViewById(R.id.customer_detail_business);
        contactTextView = (TextView) headView
                .findViewById(R.id.customer_nav_contact);
        personTextView = (TextView) headView
                .findViewById(R.id.customer_nav_person);
        signTextView = (TextView) headView.findViewById(R.id.customer_nav_sign);
        detailTextView = (TextView) headView
                .findViewById(R.id.customer_nav_detail);
        businessTextView = (TextView) headView
                .findViewById(R.id.customer_nav_business);
        customerAvatar = (CircleImageView) headView
                .findViewById(R.id.customer_detail_avatar);
        customerName = (TextView) headView.findViewById(R.id.customer_detail_name);
        customerAddress = (TextView) headView.findViewById(R.id.customer_detail_address);
        businessText = (TextView) headView
                .findViewById(R.id.customer_detail_business_text);
        businessImage = (TextView) headView
                .findViewById(R.id.customer_detail_business_pic);
        myImageBg = (ImageView) headView.findViewById(R.id.iv_custome_bg);
        // 点击当前客户商机图标
        businessImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,
                        BusinessDetailActivity.class);
                intent.putExtra("key_business_id", opportunityId);
                intent.putExtra("fromActivity",
                        Utility.getTAG(CustomerDetailActivity.class));
                mContext.startActivity(intent);

            }
        });
        businessText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,
                        CustomerPortraitActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                intent.putExtra("Privileges", (Serializable)headPrivileges);
                mContext.startActivity(intent);
            }
        });
        // 添加联系人
        contactTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 跳转到分页联系人界面
                Intent intent = new Intent(mContext, ContactListActivity.class);
                intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                intent.putExtra("customerId", customerId);
                mContext.startActivity(intent);

            }
        });
        signTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ignores a second tap in quick succession so that two location requests are not
                // started.
                if (ConstantsStr.isFastDoubleClick()) { // 快速重复点击
                    return;
                }
                // 判断GPS是否开启

                if (!GPSUtils.isOPen(mContext)) {
                    // 开启GPS，网络等设置界面
                    GPSUtils.showAlertDialog(mContext);
                } else {
                    new GPSUtils().baiduLocation(mContext, customerDetail);
                }
            }
        });
        // 查看客户的详细信息
        detailTextView.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, CustomerInfoActivity.class);
                intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                intent.putExtra("Privileges", (Serializable)headPrivileges);
                intent.putExtra("IS_DETAIL", "IS_DETAIL");
                // Request code 1000 is the code the host activity uses to recognize the result
                // coming back from the detail screen.
                mContext.startActivityForResult(intent, 1000);
            }
        });
        // 添加相关人物
        personTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,
                        CustomerParticipateListActivity.class);
                intent.putExtra("type", "customer");
                // parseInt throws NumberFormatException when customerId is null or not a decimal
                // integer, for example "12a".
                intent.putExtra("id", Integer.parseInt(customerId));
                if (customerDetail != null) {
                    intent.putExtra("name", customerDetail.name);
                }
                // 查看当前角色是否有编辑权限
                if (headPrivileges != null
                        && headPrivileges.size() > 0) {
                    // Only a non-empty check guards this: a privileges list with fewer than eight
                    // entries throws IndexOutOfBoundsException here. Indexes 6 and 7 must both be
                    // 1 for the participant list to open as editable.
                    if (headPrivileges.get(6).intValue() == 1
                            && headPrivileges.get(7).intValue() == 1) {
                        intent.putExtra("editable", true);
                    }
                }
                // Request code 1001 marks the result coming back from the participant list.
                mContext.startActivityForResult(intent, 1001);
            }
        });
        // 添加该客户的生意信息
        businessTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获得该客户ID 进入到该客户生意分页列表
                Intent intent = new Intent(mContext,
                        CustomerBusinessListActivity.class);
                // Without a loaded detail the list opens with no customer id or detail extras at
                // all.
                if (customerDetail != null) {
                    intent.putExtra("customerId", customerDetail.id); // 当前客户id
                    intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 加载数据，刷新ui
     *
     * @param customerSummaryInfo 客户概要信息
     */
    public void initView(CustomerSummaryInfo customerSummaryInfo) {
        customerDetail = customerSummaryInfo.customerDetail;
        // A missing detail or an id of 0 counts as no customer. In that case nothing is drawn,
        // opportunityId stays unset, and the privileges are neither stored nor broadcast.
        if (customerDetail != null
                && customerDetail.id != 0) {
            // 加载客户头像
            ImageLoader.getInstance().displayImage(customerDetail.thumbPath,
                    customerAvatar,
                    BaseApplication.getInstance().options_customer);
            if (TextUtils.isEmpty(customerDetail.thumbPath)) {
                myImageBg.setBackgroundResource(R.drawable.bg_img_42);
            } else {
                // The background is decoded on a separate thread because opening a URL on the main
                // thread is not allowed. A bad URL or a failed read is dropped without notice, and
                // the previous background stays in place.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            URL ulr = new URL(customerDetail.thumbPath);
                            InputStream in = ulr.openStream();
                            Bitmap bm;
                            try {
                                bm = BitmapFactoryInstrumentation.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            
                            @SuppressWarnings("deprecation")
                            Drawable background = new BitmapDrawable(bm);
                            // An alpha of 100 out of 255 leaves the backdrop at roughly 40%
                            // opacity. decodeStream returns null when the data cannot be decoded,
                            // and that null bitmap is still wrapped and posted.
                            background.setAlpha(100);
                            Message message = mhandler.obtainMessage();
                            message.obj = background;
                            mhandler.sendMessage(message);
                        } catch (MalformedURLException e) {
                        } catch (IOException e) {
                        }
                    }
                }).start();
            }
            if (!TextUtils.isEmpty(customerDetail.name)) {
                customerName.setText(customerDetail.name);
            }
            // 客户地址
            if (!TextUtils.isEmpty(customerDetail.address)) {
                customerAddress.setText(customerDetail.address);
            }
            // 客户生意信息
            opportunityId = String.valueOf(customerSummaryInfo.opportunityId);
            Logger.e("HAOZHINAN", customerSummaryInfo.totalAmount + " "
                    + customerSummaryInfo.paymentAmount);
            // The amount text is set only when both amounts are present. Otherwise the layout's
            // default text stays, and so does any text left from an earlier call.
            if (!TextUtils.isEmpty(customerSummaryInfo.totalAmount)
                    && !TextUtils.isEmpty(customerSummaryInfo.paymentAmount)) {
                String str = "成交金额<font color='#fb6362' size='50px'>"
                        + customerSummaryInfo.totalAmount + "</font><br>回款金额<font color='#fb6362' size='28px'>"
                        + customerSummaryInfo.paymentAmount + "</font>";
                businessText.setText(Html.fromHtml(str));
            }
            // A count of zero or less always shows "X0" and hides the stage button. A later call
            // with a positive count makes the button visible again.
            if (customerSummaryInfo.opportunityCount > 0) {
                businessImage.setVisibility(View.VISIBLE);
                businessTextView.setText("生意 X"
                        + String.valueOf(customerSummaryInfo.opportunityCount));
            } else {
                businessTextView.setText("生意 X0");
                businessImage.setVisibility(View.GONE);
            }

            // 初始化该客户最近的一条生意图片

            Drawable drawableTopIcon = null;
            if (customerSummaryInfo.status == 0) {
                drawableTopIcon = (mContext.getResources()
                        .getDrawable(R.drawable.img_63_n));
                businessImage.setText("未开始");
                drawableTopIcon.setBounds(0,
                        0,
                        drawableTopIcon.getMinimumWidth(),
                        drawableTopIcon.getMinimumHeight());
                businessImage.setCompoundDrawables(null,
                        drawableTopIcon,
                        null,
                        null);
                businessImage.setBackgroundResource(R.drawable.bg_img_14);
            } else if (customerSummaryInfo.status != 2
                    && customerSummaryInfo.status != 3) {

                if (customerSummaryInfo.opportunityStage == 0) {
                    drawableTopIcon = (mContext.getResources()
                            .getDrawable(R.drawable.img_63_n));
                    businessImage.setText("未开始");
                    drawableTopIcon.setBounds(0,
                            0,
                            drawableTopIcon.getMinimumWidth(),
                            drawableTopIcon.getMinimumHeight());
                    businessImage.setCompoundDrawables(null,
                            drawableTopIcon,
                            null,
                            null);
                    businessImage.setBackgroundResource(R.drawable.bg_img_14);
                } else {
                    switch (customerSummaryInfo.opportunityStage) {
                    case 1: // 初期沟通1
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_63_s));
                        businessImage.setText("初期沟通");
                        break;
                    case 2: // 销售跟进2
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_70_s));
                        businessImage.setText("销售跟进");
                        break;
                    case 3: // 方案报价3
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_71_s));
                        businessImage.setText("方案报价");
                        break;
                    case 4: // 商务谈判4
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_72_s));
                        businessImage.setText("商务谈判");
                        break;
                    case 5: // 赢单5
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_73_s));
                        businessImage.setText("赢单");
                        break;
                    case 6: // 输单6
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_74_s));
                        businessImage.setText("输单");
                        break;
                    default:
                        break;
                    }
                    // The switch's default branch leaves drawableTopIcon null, so any
                    // opportunityStage above 6 or below 0 throws NullPointerException at this
                    // call.
                    drawableTopIcon.setBounds(0,
                            0,
                            drawableTopIcon.getMinimumWidth(),
                            drawableTopIcon.getMinimumHeight());
                    businessImage.setCompoundDrawables(null,
                            drawableTopIcon,
                            null,
                            null);
                    businessImage.setBackgroundResource(R.drawable.bg_img_14);
                }
            } else {
                if (customerSummaryInfo.opportunityStage == 0) {
                    drawableTopIcon = (mContext.getResources()
                            .getDrawable(R.drawable.img_63_n));
                    businessImage.setText("未开始");
                    drawableTopIcon.setBounds(0,
                            0,
                            drawableTopIcon.getMinimumWidth(),
                            drawableTopIcon.getMinimumHeight());
                    businessImage.setCompoundDrawables(null,
                            drawableTopIcon,
                            null,
                            null);
                    businessImage.setBackgroundResource(R.drawable.bg_img_14);
                } else {
                    switch (customerSummaryInfo.opportunityStage) {
                    case 1: // 初期沟通
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_63_n));
                        businessImage.setText("初期沟通");
                        break;
                    case 2: // 销售跟进
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_70_n));
                        businessImage.setText("销售跟进");
                        break;
                    case 3: // 方案报价
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_71_n));
                        businessImage.setText("方案报价");
                        break;
                    case 4: // 商务谈判
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_72_n));
                        businessImage.setText("商务谈判");
                        break;
                    case 5: // 赢单
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_73_n));
                        businessImage.setText("赢单");
                        break;
                    case 6: // 输单
                        drawableTopIcon = (mContext.getResources()
                                .getDrawable(R.drawable.img_74_n));
                        businessImage.setText("输单");
                        break;
                    default:
                        break;
                    }
                    // Same rule as the other branch: a stage outside 1 to 6 leaves drawableTopIcon
                    // null and this call throws.
                    drawableTopIcon.setBounds(0,
                            0,
                            drawableTopIcon.getMinimumWidth(),
                            drawableTopIcon.getMinimumHeight());
                    businessImage.setCompoundDrawables(null,
                            drawableTopIcon,
                            null,
                            null);
                    businessImage.setBackgroundResource(R.drawable.bg_img_13);
                }
            }
            // The list is stored before the broadcast so the click handlers and the broadcast
            // receivers see the same privileges. The broadcast is limited to this app's package,
            // so only its own receivers get the customer and privileges.
            headPrivileges = customerSummaryInfo.privileges;
            privilegesList = headPrivileges;
            Intent intent = new Intent("Privileges");
            intent.setPackage(BaseApplication.getInstance().getPackageName());
            intent.putExtra(CustomerDetail.class.getName(), customerDetail);
            intent.putExtra("Privileges", (Serializable)privilegesList);
            BaseApplication.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * 修改客户信息
     *
     * @param customerDetail 新的客户信息
     */
    public void initCustomerDetail(CustomerDetail customerDetail) {
        // Only takes effect after initView has loaded a real customer, meaning a non-null detail
        // with a non-zero id. Before that the update is ignored. The new detail replaces the old
        // one even if it is null, which then makes the next line throw.
        if (this.customerDetail != null
                && this.customerDetail.id != 0) {
            this.customerDetail = customerDetail;
            // 加载客户头像
            ImageLoader.getInstance().displayImage(this.customerDetail.thumbPath,
                    customerAvatar,
                    BaseApplication.getInstance().options_customer);
            // An empty name or address leaves the old text in place rather than clearing it.
            if (!TextUtils.isEmpty(this.customerDetail.name)) {
                customerName.setText(this.customerDetail.name);
            }
            // 客户地址
            if (!TextUtils.isEmpty(this.customerDetail.address)) {
                customerAddress.setText(this.customerDetail.address);
            }
        }
    }
}
