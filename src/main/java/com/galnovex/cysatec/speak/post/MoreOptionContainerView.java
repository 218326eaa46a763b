package com.galnovex.cysatec.speak.post;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewUtils;

/**
 * 更多选项控件
 */
public class MoreOptionContainerView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives clicks on every option; with no listener set, clicks are ignored.
     */
    private OnMoreOptionClickListener onAttachmentClickListener;
    /**
     * Values for configWhichViewVisible: 0 shows the multimedia row, 1 shows the association rows.
     */
    public static final int MULTIMEDIA_IS_VISIBLE = 0;                  //多媒体的TableRow可见
    public static final int ASSOCIATION_IS_VISIBLE = 1;                 //关联对象的TableRow可见
    private TableRow mMultimedia;
    private TableRow mDocument;
    private TableRow mAssociation;

    private int type;
    private ViewUtils mView;

    /**
     * 客户关联
     */
    private LinearLayout associationCustomersLL;

    /**
     * 商机关联
     */
    private LinearLayout associationBusinessLL;

    /**
     * 联系人关联
     */
    private LinearLayout associationContactLL;

    /**
     * 线索关联
     */
    private LinearLayout associationClueLL;

    /**
     * 回款关联
     */
    private LinearLayout associationReceiptLL;
    /**
     * 文档关联
     */
    private LinearLayout associationDocumentLL;

    /**
     * 关联任务
     */
    private LinearLayout associationTaskLL;

    /**
     * 关联日程
     */
    private LinearLayout associationScheduleLL;


    public MoreOptionContainerView(Context context) {
        super(context);
        init(context);
    }

    public MoreOptionContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MoreOptionContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化UI，添加布局，进行对应事件绑定
     *
     * @param context 上下文
     */
    private void init(Context context) {
        mView = ViewUtils.getInstance();
        // Inflates straight into this view, so the byId lookups below find the option rows and
        // cells.
        LayoutInflater.from(context).inflate(R.layout.more_option, this, true);
        mMultimedia = mView.byId(this, R.id.first_row);
        mAssociation = mView.byId(this, R.id.second_row);
        mDocument = mView.byId(this, R.id.third_row);

        // 添加图片
        findViewById(R.id.add_picture_lt).setOnClickListener(this);
        // 拍照
        findViewById(R.id.take_photo_lt).setOnClickListener(this);
        // 添加视频
        findViewById(R.id.select_video_lt).setOnClickListener(this);

        associationCustomersLL = mView.byId(this, R.id.association_customers_ll);
        associationBusinessLL = mView.byId(this, R.id.association_business_ll);
        associationContactLL = mView.byId(this, R.id.association_contact_ll);
        associationClueLL = mView.byId(this, R.id.association_clue_ll);
        associationReceiptLL = mView.byId(this, R.id.association_receipt_ll);
        associationDocumentLL = mView.byId(this, R.id.association_documents_ll);
        associationTaskLL = mView.byId(this, R.id.association_task_ll);
        associationScheduleLL = mView.byId(this, R.id.association_schedule_ll);


        // 关联客户
        associationCustomersLL.setOnClickListener(this);
        // 关联商机
        associationBusinessLL.setOnClickListener(this);
        // 关联联系人
        associationContactLL.setOnClickListener(this);
        // 关联线索
        associationClueLL.setOnClickListener(this);
        // 关联回款
        associationReceiptLL.setOnClickListener(this);
        // 关联文档
        associationDocumentLL.setOnClickListener(this);
        // 关联任务
        associationTaskLL.setOnClickListener(this);
        // 关联日程
        associationScheduleLL.setOnClickListener(this);

    }

    /**
     * Nothing happens if init has not set the rows. Only the two known values change visibility;
     * any other type is still stored but changes nothing.
     */
    public void configWhichViewVisible(int type) {
        if (mMultimedia == null || mAssociation == null) {
            return;
        }
        this.type = type;
        switch (type) {
            case MULTIMEDIA_IS_VISIBLE://多媒体
                mMultimedia.setVisibility(VISIBLE);
                mAssociation.setVisibility(GONE);

                // The multimedia mode also hides the third row and the document, receipt and
                // schedule cells, which only belong to association mode.
                mDocument.setVisibility(GONE);
                associationDocumentLL.setVisibility(GONE);
                associationReceiptLL.setVisibility(GONE);
                associationScheduleLL.setVisibility(GONE);
                break;
            case ASSOCIATION_IS_VISIBLE://关联对象
                mMultimedia.setVisibility(GONE);
                mAssociation.setVisibility(VISIBLE);
                mDocument.setVisibility(VISIBLE);
                associationDocumentLL.setVisibility(VISIBLE);
                associationReceiptLL.setVisibility(VISIBLE);
                associationScheduleLL.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * 获取现在显示的TableRow类型
     */
    public int getType() {
        return type;
    }

    public void setOnMoreOptionClickListener(OnMoreOptionClickListener onAttachmentClickListener) {
        this.onAttachmentClickListener = onAttachmentClickListener;
    }

    /**
     * 只显示关联回款
     */
    public void onlyShowReceipt() {
        associationCustomersLL.setVisibility(GONE);
        associationBusinessLL.setVisibility(GONE);
        associationClueLL.setVisibility(GONE);
        associationContactLL.setVisibility(GONE);
        associationDocumentLL.setVisibility(GONE);
        associationTaskLL.setVisibility(GONE);
        associationScheduleLL.setVisibility(GONE);

        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        associationReceiptLL.setLayoutParams(params);
        associationDocumentLL.setLayoutParams(params);

        // The cells are detached from the third row before being re-added, because a view can have
        // only one parent and addView would throw otherwise. Calling this a second time adds the
        // same cells again and throws, so call it once per view.
        mDocument.removeAllViews();

        mAssociation.addView(associationReceiptLL);
        mAssociation.addView(associationDocumentLL);
    }
    /**
     * 只显示关联商机、关联联系人和关联回款
     */
    public void customerShow() {
        associationCustomersLL.setVisibility(GONE);
        associationBusinessLL.setVisibility(VISIBLE);
        associationClueLL.setVisibility(GONE);
        associationContactLL.setVisibility(VISIBLE);
        associationDocumentLL.setVisibility(GONE);
        associationTaskLL.setVisibility(GONE);
        associationScheduleLL.setVisibility(GONE);

        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        associationReceiptLL.setLayoutParams(params);
        associationDocumentLL.setLayoutParams(params);

        mDocument.removeAllViews();

        mAssociation.addView(associationReceiptLL);
        mAssociation.addView(associationDocumentLL);
    }

    /**
     * 显示全部关联项
     */
    public void normalShow() {
        associationCustomersLL.setVisibility(VISIBLE);
        associationBusinessLL.setVisibility(VISIBLE);
        associationClueLL.setVisibility(VISIBLE);
        associationContactLL.setVisibility(VISIBLE);
        associationReceiptLL.setVisibility(VISIBLE);
        associationDocumentLL.setVisibility(VISIBLE);
        associationTaskLL.setVisibility(VISIBLE);
        associationScheduleLL.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (onAttachmentClickListener == null) {
            return;
        }

        // Maps each option view id to one callback. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.add_picture_lt:
                onAttachmentClickListener.onAddPicture();
                break;

            case R.id.take_photo_lt:
                onAttachmentClickListener.onTakePhoto();
                break;
            case R.id.select_video_lt:
                onAttachmentClickListener.onSelectVideo();
                break;

            case R.id.association_customers_ll:
                //关联客户
                onAttachmentClickListener.onAssociationCustomer();
                break;

            case R.id.association_business_ll:
                //关联商机
                onAttachmentClickListener.onAssociationBusiness();
                break;

            case R.id.association_contact_ll:
                //关联联系人
                onAttachmentClickListener.onAssociationContact();
                break;

            case R.id.association_clue_ll:
                //关联线索
                onAttachmentClickListener.onAssociationClue();
                break;
            case R.id.association_task_ll:
                //关联任务
                onAttachmentClickListener.onAssociationTask();
                break;
            case R.id.association_schedule_ll:
                //关联日程
                onAttachmentClickListener.onAssociationSchedule();
                break;
            case R.id.association_receipt_ll:
                //关联回单
                onAttachmentClickListener.onAssociationReceipt();
                break;
            case R.id.association_documents_ll:
                //关联文档
                onAttachmentClickListener.onChooseFileFromFileLibrary();
                break;
        }
    }

    /**
     * 定义接口类，用于外部调用对应的方法进行自定义处理
     *
     */
    public interface OnMoreOptionClickListener {
        /**
         * 选择图片
         */
        void onAddPicture();

        /**
         * 拍照
         */
        void onTakePhoto();


        /**
         * 选择视频
         */
        void onSelectVideo();


        /**
         * 关联客户
         */
        void onAssociationCustomer();


        /**
         * 关联商机
         */
        void onAssociationBusiness();


        /**
         * 关联联系人
         */
        void onAssociationContact();


        /**
         * 关联线索
         */
        void onAssociationClue();

        /**
         * 关联回单
         */
        void onAssociationReceipt();

        /**
         * 关联文档
         * */
        void onChooseFileFromFileLibrary();

        /**
         * 关联任务
         * */
        void onAssociationTask();

        /**
         * 关联日程
         * */
        void onAssociationSchedule();

    }
}
