package com.galnovex.cysatec.record;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.bean.business.StageTemplate;
import com.galnovex.cysatec.business.BusinessCanYuActivity;
import com.galnovex.cysatec.business.BusinessContactActivity;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.activity.TaskRefListActivity;
import com.galnovex.cysatec.task.fragment.TaskReferenceListFragment;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.HeadUtils;
import com.galnovex.cysatec.utils.StageIconUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Header for the business detail screen, built from two views: the stage strip (getHeadView1) and
 * the function row (getHeadView2). Stage taps open a confirm dialog and then call the stage-change
 * service, or route to the edit form.
 */
public class BussRecordHead implements View.OnClickListener {
    BusinessService buss_Service = new BusinessService();
    /**
     * 进度1
     */
    private CheckBox buss_detail_ck1, buss_detail_ck2, buss_detail_ck3, buss_detail_ck4, buss_detail_ck5, buss_detail_ck6;
    private ArrayList<CheckBox> listCK = Utility.listNewInstance();

    private ImageView communication, followUP, schemeQuote, negotiation, win, lose;
    private ArrayList<ImageView> listIV = Utility.listNewInstance();

    private RelativeLayout layoutBg;
    private boolean isChecking = false;
    private int curStage = 0;
    TextView buss_detail_name, buss_detail_amount;
    BusinessDetailObject.BussBaseInfo info;
    private String buss_id;
    private Context mContext;
    private String customerId;
    private int source;
    private List<StageIconUtil.StageIcon> stageIconList;
    private List<ImageView> imageViewList;
    private List<CheckBox> checkBoxList;
    private LinearLayout stageList;
    private StageTemplate currTemplate;
    private HorizontalScrollView horizontalScrollView;
    private int width;
    private OnTriggerProgressDialogListener triggerProgressDialogListener;
    private boolean needUpte = false;
    View titleView, title_functionView;
    TextView chengjiao_date;
    private Location location;
    LinearLayout paymentLayout;
    TextView paymentTV;
    ImageView paymentIV;
    RelativeLayout fixtureDataRL;// 成交时间行，没有成交时间时隐藏
    TextView buss_detail_faxian_tv, buss_detail_chengjiao_tv;//发现时间 成交时间
    TextView buss_detail_title_name;//客户名称
    CircleTextImageView buss_detail_photo;//大头像
    RelativeLayout buss_title_xiangqing_rl;
    private boolean canCheck = true;
    ImageView foreground;

    public BussRecordHead(Context context, String buss_id) {
        this.mContext = context;
        this.buss_id = buss_id;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // Screen width in pixels; initTemplateView gives each stage cell a sixth of it, so a 1080
        // px screen gives 180 px cells.
        width = point.x;
        init();
    }

    public View getHeadView1() {
        // init() already inflated both views in the constructor, so these null checks only matter
        // if the field is cleared later.
        if (titleView == null) {
            titleView = View.inflate(mContext, R.layout.buss_detail_title, null);
        }

        return titleView;
    }

    public View getHeadView2() {
        if (title_functionView == null) {
            title_functionView = View.inflate(mContext, R.layout.buss_detail_tile_function, null);
        }

        return title_functionView;
    }

    /**
     * 绘制商机头部布局
     */
    private void init() {
        // Both views are inflated up front so every findViewById below has a parent. initView
        // needs these fields to exist before it runs.
        titleView = View.inflate(mContext, R.layout.buss_detail_title, null);
        title_functionView = View.inflate(mContext, R.layout.buss_detail_tile_function, null);
        horizontalScrollView = (HorizontalScrollView) titleView.findViewById(R.id.horizon);
        stageList = (LinearLayout) titleView.findViewById(R.id.ll_list);
        /**
         * 进度1
         */
        buss_detail_ck1 = (CheckBox) titleView.findViewById(R.id.buss_detail_ck1);
        buss_detail_ck2 = (CheckBox) titleView.findViewById(R.id.buss_detail_ck2);
        buss_detail_ck3 = (CheckBox) titleView.findViewById(R.id.buss_detail_ck3);
        buss_detail_ck4 = (CheckBox) titleView.findViewById(R.id.buss_detail_ck4);
        buss_detail_ck5 = (CheckBox) titleView.findViewById(R.id.buss_detail_ck5);
        buss_detail_ck6 = (CheckBox) titleView.findViewById(R.id.buss_detail_ck6);
        layoutBg = (RelativeLayout) titleView.findViewById(R.id.layout_business_bg);

        listCK.add(buss_detail_ck1);
        listCK.add(buss_detail_ck2);
        listCK.add(buss_detail_ck3);
        listCK.add(buss_detail_ck4);
        listCK.add(buss_detail_ck5);
        listCK.add(buss_detail_ck6);
        // The fixed six-box list (listCK) is separate from checkBoxList, which initTemplateView
        // rebuilds from the template.
        for (CheckBox ch : listCK) {
            ch.setOnCheckedChangeListener(chListener);
        }

        communication = (ImageView) titleView
                .findViewById(R.id.business_sale_stage_communication_img);
        followUP = (ImageView) titleView.findViewById(R.id.business_sale_stage_follow_up_iv);
        schemeQuote = (ImageView) titleView.findViewById(R.id.business_sale_stage_scheme_quote_iv);
        negotiation = (ImageView) titleView.findViewById(R.id.business_sale_stage_negotiation_iv);
        win = (ImageView) titleView.findViewById(R.id.business_sale_stage_win_rate_iv);
        lose = (ImageView) titleView.findViewById(R.id.business_sale_stage_lose_rate_iv);

        listIV.add(communication);
        listIV.add(followUP);
        listIV.add(schemeQuote);
        listIV.add(negotiation);
        listIV.add(win);
        listIV.add(lose);

        buss_detail_name = (TextView) titleView.findViewById(R.id.buss_detail_name);

        buss_detail_amount = (TextView) titleView.findViewById(R.id.buss_detail_amount);
        foreground = (ImageView) titleView.findViewById(R.id.foreground);

        // This class handles clicks for these rows and for every dynamic stage cell in one
        // onClick.
        title_functionView.findViewById(R.id.buss_detail_lianxi).setOnClickListener(this);
        title_functionView.findViewById(R.id.buss_detail_canyu).setOnClickListener(this);
        title_functionView.findViewById(R.id.buss_detail_suoshu).setOnClickListener(this);

        paymentLayout = byId(title_functionView, R.id.buss_detail_laiyuan);
        paymentTV = byId(title_functionView, R.id.payment_tv);
        paymentIV = byId(title_functionView, R.id.payment_iv);
        title_functionView.findViewById(R.id.buss_detail_info).setOnClickListener(this);
        title_functionView.findViewById(R.id.buss_task).setOnClickListener(this);

        buss_detail_photo = (CircleTextImageView) title_functionView.findViewById(R.id.buss_detail_photo);
        buss_detail_title_name = (TextView) title_functionView.findViewById(R.id.buss_detail_title_name);

        buss_detail_faxian_tv = (TextView) title_functionView.findViewById(R.id.buss_detail_faxian_tv);
        chengjiao_date = (TextView) title_functionView.findViewById(R.id.chengjiao_date);
        buss_detail_chengjiao_tv = (TextView) title_functionView.findViewById(R.id.buss_detail_chengjiao_tv);
        fixtureDataRL = (RelativeLayout) title_functionView.findViewById(R.id.buss_detail_chengjiao_rl);
        buss_title_xiangqing_rl = (RelativeLayout) title_functionView.findViewById(R.id.buss_title_xiangqing_rl);
        buss_title_xiangqing_rl.setOnClickListener(this);
    }


    /**
     * Generic lookup, so no cast is needed at the call site.
     */
    protected <T extends View> T byId(View view, int resId) {
        return ButterKnife.findById(view, resId);
    }

    /**
     * When true, a stage tap posts the templates to BusinessDetailActivity instead of opening the
     * change dialog.
     */
    public void setUpdate(boolean isUpte) {
        needUpte = isUpte;
    }

    /**
     * 初始化进度条头部
     *
     * @param info
     */
    public void initView(BusinessDetailObject.BussBaseInfo info) {
        if (info != null) {
            // Prefer the business's current template only when it has items; otherwise fall back
            // to the newest one.
            if ((info.CurrentStageTemplate != null && info.CurrentStageTemplate.items != null)) {
                currTemplate = info.CurrentStageTemplate;
            } else {
                currTemplate = info.NewestStageTemplate;
            }
            // Nothing is drawn if neither template has items; the rest of the header keeps its old
            // content.
            if (currTemplate == null || currTemplate.items == null) {
                return;
            }
            // The icon list is sized to the template and must exist before setImage indexes it in
            // parallel with the views.
            stageIconList = StageIconUtil.getStageIconList(currTemplate.items.size());
            // Must run before setImage and getBusinessName, which read imageViewList and
            // checkBoxList built here.
            initTemplateView(currTemplate);
            if (TextUtils.isEmpty(info.Stage) || "null".equals(info.Stage)) {
                setImage(0);
            } else {
                // Integer.valueOf throws NumberFormatException on a stage string that is not a
                // number, such as "2a".
                setImage(Integer.valueOf(info.Stage));
            }
            setInfo(info);
            // getBusinessName also disables or enables the checkboxes and shows the foreground by
            // status, so it must come after initTemplateView.
            buss_detail_name.setText(getBusinessName(info));
            if ("1".equals(info.IsImportant)) {
                buss_detail_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_img_3, 0, 0, 0);
            } else {
                buss_detail_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
            NumberFormat nf = NumberFormat.getNumberInstance();
            // WFFlag 1 (won) and 2 (lost) show the actual amount and end date; any other value
            // shows the planned amount and expected close date.
            if (info.WFFlag != 1 && info.WFFlag != 2) {
                if (!TextUtils.isEmpty(info.AmountPlan)) {
                    // Grouped in the default locale, for example "1234567.5" shows as
                    // "1,234,567.5" in an English locale. Double.valueOf throws on non-numeric
                    // text.
                    buss_detail_amount.setText(nf.format(Double.valueOf(info.AmountPlan)));
                }
                if (TextUtils.isEmpty(info.ExpectedCloseDate)) {
                    fixtureDataRL.setVisibility(View.GONE);
                } else {// 预计成交时间
                    fixtureDataRL.setVisibility(View.VISIBLE);
                    chengjiao_date.setText(R.string.expect_transaction_date);
                    buss_detail_chengjiao_tv.setText(info.ExpectedCloseDate);
                }
            } else {// 实际成交
                if (!TextUtils.isEmpty(info.amount)) {
                    buss_detail_amount.setText(nf.format(Double.valueOf(info.amount)));
                }
                if (TextUtils.isEmpty(info.endDate)) {
                    fixtureDataRL.setVisibility(View.GONE);
                } else {
                    fixtureDataRL.setVisibility(View.VISIBLE);
                    if (info.WFFlag == 1) {
                        chengjiao_date.setText(R.string.transaction_date);
                    } else {// 2
                        chengjiao_date.setText(R.string.lose_date);
                    }
                    buss_detail_chengjiao_tv.setText(info.endDate);
                }
            }
            //显示客户头像
            if (info != null && info.AccountID != null) {
                HeadUtils.setHead(info.AccountID.Name, info.AccountID.ShortName, info.AccountID.ThumbPath, buss_detail_photo);
            }

            if (info != null && info.AccountID != null) {
                buss_detail_title_name.setText(info.AccountID.Name);
            }
            buss_detail_faxian_tv.setText(info.DiscoverDate);
            // curStage is set only here and in modifyStage; an empty stage keeps the previous
            // value.
            if (ConstantsStr.isNotEmty(info.Stage)) {
                curStage = Integer.parseInt(info.Stage);
            }
            // Only won businesses get a clickable payment row with a pressed and focused text
            // color; all others are greyed and unclickable.
            if (info.WFFlag == 1) {
                paymentLayout.setOnClickListener(this);
                paymentIV.setImageResource(R.drawable.btn_205_selector);
                // ColorStateList picks the first row whose states match, so the row order decides
                // which color applies.
                int[][] states =
                        {
                                {
                                        android.R.attr.state_pressed
                                },//按下状态
                                {
                                        android.R.attr.state_focused
                                },//获得焦点状态
                                {
                                        -android.R.attr.state_pressed
                                }//默认状态
                        };
                int[] colors = new int[]
                        {
                                mContext.getResources().getColor(R.color.color1cbf9b),//按下状态的颜色
                                mContext.getResources().getColor(R.color.color1cbf9b),//获得焦点状态的颜色
                                mContext.getResources().getColor(R.color.color_999999)//默认状态的颜色
                        };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                paymentTV.setTextColor(colorStateList);

            } else {
                paymentLayout.setOnClickListener(null);
                paymentIV.setImageResource(R.drawable.btn_215_d);
                paymentTV.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }

            // Runs after getBusinessName has re-enabled boxes for open businesses, so a missing
            // privilege or a closed outcome still wins.
            if (!Privileges.getInstance().genggai_jieduan.value || info.WFFlag == 1 || info.WFFlag == 2) {
                setAllCheckEnable(false);
            }
            // Status values other than 0–3 leave the background as it was.
            if (info.Status == 0 || info.Status == 1) {//已开启
                layoutBg.setBackgroundResource(R.drawable.bg_img_8);
            } else {
                if (info.Status == 2 || info.Status == 3) {
                    layoutBg.setBackgroundResource(R.drawable.bg_img_7);
                }
            }
            source = info.Source;
            if (info.AccountID != null) {
                customerId = info.AccountID.ID;
            }

        }
    }

    /**
     * Marks the stage whose key equals key. If that stage has WFFlag 2, the stages before it show
     * unchecked; otherwise they show checked and the later ones unchecked. If no stage matches,
     * every icon shows unchecked.
     */
    private void setImage(int key) {
        int pos = -1;
        boolean isLose = false;
        // The lists are indexed by template position, so imageViewList, checkBoxList and
        // stageIconList must have the same length as items.
        for (int i = 0; i < currTemplate.items.size(); i++) {
            if (key == currTemplate.items.get(i).key) {
                pos = i;
                // Clearing every box first leaves only the matched stage checked.
                for (CheckBox box : checkBoxList) {
                    box.setChecked(false);
                }
                checkBoxList.get(i).setChecked(true);
                imageViewList.get(i).setImageResource(stageIconList.get(i).check);
                if (currTemplate.items.get(i).WFFlag == 2) {
                    isLose = true;
                }
            }
        }
        // The `size() > 0` guard avoids touching icons when the template is empty.
        if (pos < 0) {
            if (imageViewList.size() > 0 && stageIconList.size() > 0) {
                for (int i = 0; i < stageIconList.size(); i++) {
                    imageViewList.get(i).setImageResource(stageIconList.get(i).uncheck);
                }
            }
        } else if (!isLose) {
            for (int i = 0; i < pos; i++) {
                imageViewList.get(i).setImageResource(stageIconList.get(i).check);
            }
            for (int i = pos + 1; i < stageIconList.size(); i++) {
                imageViewList.get(i).setImageResource(stageIconList.get(i).uncheck);
            }
        } else {
            // A lost stage greys out all earlier stages; stages after it keep their previous
            // icons.
            for (int i = 0; i < pos; i++) {
                imageViewList.get(i).setImageResource(stageIconList.get(i).uncheck);
            }
        }
    }

    /**
     * Rebuilds the stage strip from scratch, so calling it again drops the old cells and
     * listeners.
     */
    private void initTemplateView(StageTemplate currTemplate) {
        imageViewList = new ArrayList<>();
        checkBoxList = new ArrayList<>();
        stageList.removeAllViews();
        // Fixed width of a sixth of the screen, so templates with more than six stages scroll
        // inside horizontalScrollView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 6, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < currTemplate.items.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.stage_item_text_d, null);
            CheckBox ck = (CheckBox) view.findViewById(R.id.check);
            ck.setText(currTemplate.items.get(i).stageLabel);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            imageViewList.add(img);
            checkBoxList.add(ck);
            view.setLayoutParams(layoutParams);
            // 阶段视图的id取阶段对象的hashCode，点击时据此找到对应阶段
            view.setId(currTemplate.items.get(i).hashCode());
            // onClick matches the view id against each item's hashCode, so the item objects must
            // not change between here and the tap.
            view.setOnClickListener(this);
            stageList.addView(view);
        }


    }

    public BusinessDetailObject.BussBaseInfo getInfo() {
        return info;
    }

    private void setInfo(BusinessDetailObject.BussBaseInfo info) {
        this.info = info;
    }

    /**
     * Appends the status suffix and also changes checkbox state and the foreground overlay; this
     * is not a pure getter.
     */
    @NonNull
    private String getBusinessName(BusinessDetailObject.BussBaseInfo info) {
        // Throws if info.Name is null, because StringBuilder cannot take a null string.
        StringBuilder builder = new StringBuilder(info.Name);
        switch (info.Status) {
            case 2://已暂停
                builder.append(mContext.getString(R.string.already_stasis));
                businessStasisStatus();
                setAllCheckEnable(false);
                foreground.setVisibility(View.VISIBLE);
                break;
            case 3://已关闭
                builder.append(mContext.getString(R.string.already_close));
                businessCloseStatus();
                setAllCheckEnable(false);
                foreground.setVisibility(View.VISIBLE);
                break;
            default://打开状态
                businessOpenStatus();
                setAllCheckEnable(true);
                foreground.setVisibility(View.GONE);
                break;
        }
        return builder.toString();
    }

    private void showSaleStageChangedDialog(final StageObject object) {
        // Tapping the current stage does nothing.
        if (curStage == object.key) {
            return;
        }
        Resources resource = mContext.getResources();
        String contentStr = resource.getString(R.string.sale_stage_changed_content);
        String hintStr;
        // Won and lost stages share the same hint text, formatted with the stage label.
        switch (object.WFFlag) {
            case 1://已赢单
                hintStr = mContext.getResources().getString(R.string.sale_stage_changed_contentType3, object.stageLabel);
                break;
            case 2://已丢单
                hintStr = mContext.getResources().getString(R.string.sale_stage_changed_contentType3, object.stageLabel);
                break;
            default://普通
                hintStr = resource.getString(R.string.sale_stage_changed_content);
                break;
        }
        iAlertDialog.showAlertDialog(mContext, mContext.getResources().getString(R.string.hintTitle),
                hintStr, mContext.getResources().getString(R.string.ok), mContext.getResources().getString(R.string.cancel),
                new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        iAlertDialog.dismissDialog();
                        //到已赢单，已丢单，调用 新建销售阶段 功能框
                        switch (object.WFFlag) {
                            case 1://已赢单
                            case 2://已丢单
                                // The edit form for won or lost stages opens only from
                                // BusinessDetailActivity, as a for-result launch with request code
                                // 0. Any other host does nothing.
                                if (mContext instanceof BusinessDetailActivity) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("key_business_id", info.ID);
                                    bundle.putSerializable("key_business_stage",
                                            object);
                                    bundle.putSerializable("baseInfo",
                                            info);
                                    bundle.putInt("tempId", currTemplate.ID);
                                    new SkipToBusinessCreateModle.PowerBuild().setmContext(mContext)
                                            .setBundle(bundle).setNeedFinish(false).setForResult(true)
                                            .setRequestCode(0)
                                            .setModule(CustomModuleEnum.BUSINESS_MODULE_EDIT.value())
                                            .build();
                                }
                                break;
                            default:
                                // Ordinary stages are changed directly through the service.
                                modifyStage(object.key);
                                break;
                        }
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
    }


    /**
     * 正常显示(没有选择框)
     */
    private void normalDisplay() {
        communication.setImageResource(R.drawable.img_63_n);// 沟通
        followUP.setImageResource(R.drawable.img_70_n);// 跟进
        schemeQuote.setImageResource(R.drawable.img_71_n);// 方案报价
        negotiation.setImageResource(R.drawable.img_72_n);// 谈判
        win.setImageResource(R.drawable.img_73_n);// 已赢单
        lose.setImageResource(R.drawable.img_74_n);// 已丢单
    }

    /**
     * 设置 全部CheckBox可用或不可用
     *
     * @param enable
     */
    private void setAllCheckEnable(boolean enable) {
        // canCheck changes only when checkBoxList exists and is not empty; before initTemplateView
        // runs it keeps its earlier value.
        if (checkBoxList != null) {
            for (CheckBox checkBox : checkBoxList) {
                if (!enable) {
                    canCheck = false;
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_effect_gray, 0, 0);
                } else {
                    canCheck = true;
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_effect, 0, 0);
                }
            }
        }
    }

    /**
     * Undoes user toggles on the six fixed boxes: only the box at curStage - 1 (stage numbers
     * start at 1) stays checked. The reset is skipped while isChecking is true.
     */
    private CompoundButton.OnCheckedChangeListener chListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecking) {
                for (int i = 0; i < listCK.size(); i++) {
                    if (listCK.get(i) == buttonView) {
                        if (curStage - 1 == i) {
                            listCK.get(i).setChecked(true);
                        } else {
                            listCK.get(i).setChecked(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * 商机激活状态
     */
    public void businessOpenStatus() {
        // The box for the current stage keeps its drawable; the others get the active dot.
        int size = listCK.size();
        for (int index = 0; index < size; index++) {
            if (index == (curStage - 1)) {
                continue;
            }
            listCK.get(index).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_effect, 0, 0);
        }
    }

    /**
     * 商机暂停状态
     */
    public void businessStasisStatus() {
        // Same loop as businessOpenStatus, but with the grey dot.
        int size = listCK.size();
        for (int index = 0; index < size; index++) {
            if (index == (curStage - 1)) {
                continue;
            }
            listCK.get(index).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_effect_gray, 0, 0);
        }
    }

    /**
     * 商机关闭状态
     */
    public void businessCloseStatus() {
        int size = listCK.size();
        for (int index = 0; index < size; index++) {
            if (index == (curStage - 1)) {
                continue;
            }
            listCK.get(index).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_effect_gray, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a loaded template no click does anything, including the function-row buttons.
        if (currTemplate == null || currTemplate.items == null) {
            return;
        }
        for (int i = 0; i < currTemplate.items.size(); i++) {
            // Stage cells carry the item hashCode as their id (see initTemplateView). canCheck
            // blocks changes for paused, closed, won or lost businesses, or when the user lacks
            // the stage-change privilege.
            if (canCheck && v.getId() == currTemplate.items.get(i).hashCode()) {
                if (needUpte) {
                    BaseMessage message = new BaseMessage();
                    message.to = BusinessDetailActivity.class.getSimpleName();
                    Bundle bundle = new Bundle();
                    // Reads info, which is set by initView; a stage cell only exists after
                    // initView has run.
                    bundle.putSerializable("CurrentStageTemplate", info.CurrentStageTemplate);
                    bundle.putSerializable("NewestStageTemplate", info.NewestStageTemplate);
                    message.data = bundle;
                    BusProvider.getInstance().post(message);
                } else {
                    StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0008", null);
                    showSaleStageChangedDialog(currTemplate.items.get(i));

                }
            }
        }

        // Execution falls through to here after the stage loop; the function-row ids are matched
        // here.
        switch (v.getId()) {
            case R.id.buss_detail_lianxi:// 联系人
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0009", null);
                Intent it = new Intent(mContext, BusinessContactActivity.class);
                it.putExtra("key_business_id", buss_id);
                if (info != null && info.AccountID != null) {
                    it.putExtra("key_customer_id", info.AccountID.ID);
                    it.putExtra("key_customer_name", info.AccountID.Name);
                }
                mContext.startActivity(it);
                break;
            case R.id.buss_detail_canyu:// 参与人
                Intent intent2 = new Intent(mContext,
                        BusinessCanYuActivity.class);
                intent2.putExtra("key_business_id", buss_id);
                if (info != null) {
                    intent2.putExtra("key_business_name", info.Name);
                }
                mContext.startActivity(intent2);
                break;
            case R.id.buss_detail_suoshu://客户诊断
            case R.id.buss_title_xiangqing_rl://客户名称
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0010", null);

                Intent intent3 = new Intent(mContext, NewCustomerDetailActivity.class);
                // customerId is null until initView sees an AccountID.
                intent3.putExtra("customerId", customerId);
                intent3.putExtra("customerName", buss_detail_title_name.getText().toString().trim());
                mContext.startActivity(intent3);

                break;
            case com.galnovex.cysatec.R.id.buss_detail_laiyuan:
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0011", null);

                if (info != null) {
                    Intent it1 = new Intent(mContext, BusinessPaymentListActivity.class);
                    it1.putExtra("key_business_id", buss_id);
                    it1.putExtra("key_business_end_date", info.endDate);
                    it1.putExtra("key_business_owner_info", info.OwnerID);
                    it1.putExtra("key_business_rel_user_list", info.RelUsers);
                    mContext.startActivity(it1);
                }
                break;
            case R.id.buss_detail_info:
                Bundle bundle2 = new Bundle();
                // Unlike the other cases, this one reads info without a null check, so it requires
                // initView to have run.
                bundle2.putSerializable("key_business_id", info.ID);
                bundle2.putSerializable("baseInfo",
                        info);
                bundle2.putString("key_business_info",
                        mContext.getString(R.string.detail_info));
                bundle2.putInt("key_business_wfflag", info.WFFlag);
                new SkipToBusinessCreateModle.PowerBuild().setmContext(mContext)
                        .setBundle(bundle2).setNeedFinish(false).setForResult(false)
                        .setModule(CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()).build();
                break;
            case R.id.buss_task://任务
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0014", null);

                Intent taskItn = new Intent(mContext, TaskRefListActivity.class);
                taskItn.putExtra("key_task_ref_object", info);
                // Integer.parseInt requires buss_id to be numeric. The value 4 is passed as given
                // to createBundle.
                Bundle bundle = TaskReferenceListFragment.createBundle(4, Integer.parseInt(buss_id));
                taskItn.putExtras(bundle);
                mContext.startActivity(taskItn);

                break;
            default:
                break;
        }
    }

    /**
     * Negative stage keys are ignored. The progress listener is shown before the request and
     * hidden when the callback returns.
     */
    private void modifyStage(final int stage) {
        if (stage >= 0) {
            trigger(true);
            buss_Service.bussModifyStage(new YYCallback<String>() {
                @Override
                public void invoke(String result, Throwable t, String errMsg) {
                    // On error (t or errMsg set) the callback stops after hiding the progress;
                    // otherwise it records the stage locally, broadcasts a refresh, posts a
                    // customer update and redraws the strip.
                    trigger(false);
                    if (t != null || !TextUtils.isEmpty(errMsg)) {
                        return;
                    }
                    info.Stage = String.valueOf(stage);
                    curStage = stage;
                    sentRefreshBusiness();
                    BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
                    Toast.showToast(mContext, R.string.modify_success);
                    setImage(stage);
                }
            }, buss_id, stage, currTemplate.ID);
        }
    }

    public void sentRefreshBusiness() {
        // Other screens listening for "refresh_business" reload when they receive this.
        Intent mIntent = new Intent("refresh_business");
        mContext.sendBroadcast(mIntent);
    }

    private void trigger(boolean show) {
        // The progress hooks are optional; with no listener set they do nothing.
        if (triggerProgressDialogListener != null) {
            triggerProgressDialogListener.triggerProgressDialog(show);
        }
    }

    public interface OnTriggerProgressDialogListener {
        void triggerProgressDialog(boolean show);
    }


    public void setTriggerProgressDialogListener(OnTriggerProgressDialogListener triggerProgressDialogListener) {
        this.triggerProgressDialogListener = triggerProgressDialogListener;
    }


}
