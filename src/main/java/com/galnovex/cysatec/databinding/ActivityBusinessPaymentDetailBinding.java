/*
 * Binds a payment detail screen to one observed detail model and a list of type labels. Setters
 * store a value, set a dirty bit and request a rebind; executeBindings then reads the detail's
 * stage, description, owner and type. From these it builds the stage hint and the principal text
 * using string resources, and writes four views. A whole-object change on the detail model sets
 * its bit again and reruns the pass. The type text is looked up in the list by the detail's type
 * number and becomes an empty string when there is no detail.
 */
package com.galnovex.cysatec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.libs.toggle.ToggleButton;

import java.util.List;

public class ActivityBusinessPaymentDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps ids of views that have no bound expression to slots 5 to 17 of the mapBindings array;
     * slots 0 to 4 are the root and the four bound views, found through their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.activity_title, 5);
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.title_right_iv, 8);
        sViewsWithIds.put(R.id.payment_is_invoice_btn, 9);
        sViewsWithIds.put(R.id.payment_source_rel, 10);
        sViewsWithIds.put(R.id.img_source, 11);
        sViewsWithIds.put(R.id.text_payment_source, 12);
        sViewsWithIds.put(R.id.payment_amount, 13);
        sViewsWithIds.put(R.id.busi_create_amount_tag, 14);
        sViewsWithIds.put(R.id.payment_type_layout, 15);
        sViewsWithIds.put(R.id.payment_principal_layout, 16);
        sViewsWithIds.put(R.id.payment_principal, 17);
    }

    private PaymentDetailModel mPaymentDetail;
    private List<String> mList;

    /**
     * Pending work: 0x1 detail model, 0x2 list, 0x4 full invalidation. executeBindings adds 0x8 or
     * 0x10 on its local copy to record whether the detail was null or present. The -1 start value
     * is replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public final TextView busiCreateAmountTag;

    public final ImageView imgSource;

    public final TextView paymentAmount;

    public final ToggleButton paymentIsInvoiceBtn;

    public final LinearLayout paymentPrincipal;

    public final LinearLayout paymentPrincipalLayout;

    public final RelativeLayout paymentSourceRel;

    public final TextView textPaymentSource;

    public final LinearLayout customerListLayout;

    public final ImageView back;

    public final RelativeLayout activityTitle;

    /**
     * Shows the formatted principal name. Being private, it is written only by this binding's own
     * pass.
     */
    private final TextView principalNameView;

    public final TextView paymentRemark;

    public final TextView paymentStage;

    public final TextView paymentType;

    public final LinearLayout paymentTypeLayout;

    public final TextView title;

    public final ImageView titleRightIv;

    /**
     * The 1 given to the superclass is the single observed slot used by updateRegistration(0,
     * ...); mapBindings fills 18 view slots.
     */
    public ActivityBusinessPaymentDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.activityTitle = (RelativeLayout) bindings[5];
        this.back = (ImageView) bindings[6];
        this.busiCreateAmountTag = (TextView) bindings[14];
        this.customerListLayout = (LinearLayout) bindings[0];
        // Bound views are located through their tags, so each tag is cleared once the view is
        // stored.
        this.customerListLayout.setTag(null);
        this.imgSource = (ImageView) bindings[11];
        this.principalNameView = (TextView) bindings[3];
        this.principalNameView.setTag(null);
        this.paymentAmount = (TextView) bindings[13];
        this.paymentIsInvoiceBtn = (ToggleButton) bindings[9];
        this.paymentPrincipal = (LinearLayout) bindings[17];
        this.paymentPrincipalLayout = (LinearLayout) bindings[16];
        this.paymentRemark = (TextView) bindings[4];
        this.paymentRemark.setTag(null);
        this.paymentSourceRel = (RelativeLayout) bindings[10];
        this.paymentStage = (TextView) bindings[1];
        this.paymentStage.setTag(null);
        this.paymentType = (TextView) bindings[2];
        this.paymentType.setTag(null);
        this.paymentTypeLayout = (LinearLayout) bindings[15];
        this.textPaymentSource = (TextView) bindings[12];
        this.title = (TextView) bindings[7];
        this.titleRightIv = (ImageView) bindings[8];
        setRootTag(root);
        // Marks everything dirty so the first pass writes all bound views even if no setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is part of every mask tested in executeBindings, so setting it alone forces
                // every bound view to be written.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setList((List<String>) variable);
        }
        else if (7 == variableId) {
            setPaymentDetail((PaymentDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The list is not observed, so later edits inside the same list are shown only after another
     * change triggers a pass.
     */
    public void setList(List<String> List) {
        this.mList = List;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public List<String> getList() {
        return mList;
    }
    public void setPaymentDetail(PaymentDetailModel PaymentDetail) {
        // Moves the slot 0 listener from the previous detail model to this one, so only the
        // current model's changes reach onFieldChange.
        updateRegistration(0, PaymentDetail);
        this.mPaymentDetail = PaymentDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public PaymentDetailModel getPaymentDetail() {
        return mPaymentDetail;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaymentDetai((PaymentDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentDetai(PaymentDetailModel PaymentDetail, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data binding library's id for a whole-object change. Changes to
            // single properties return false and leave the views as they are.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so a setter running during this pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        // paymentDetail.type
        int paymentDetailTypeInt1 = 0;
        // paymentDetail != null
        boolean paymentDetailJavaLangObjectnull3 = false;
        // paymentDetail
        PaymentDetailModel paymentDetail0 = mPaymentDetail;
        // paymentDetail.description
        String paymentDetailDescription7 = null;
        // String.format(paymentStage.getResources().getString(R.string.payment_stage_format), paymentDetail.stage)
        String javaLangStringFormatPaymentStageGetResourcesGetString5 = null;
        // paymentDetail.ownerId.getName()
        String paymentDetailOwnerIdName9 = null;
        // String.format(principalNameView.getResources().getString(R.string.principal_name), paymentDetail.ownerId.getName())
        String javaLangStringFormatPrincipalNameViewGetResourcesGetString6 = null;
        // paymentDetail.ownerId
        MailObject paymentDetailOwnerId11 = null;
        // list
        List<String> list2 = mList;
        // paymentDetail != null?list.get(paymentDetail.type - 1):""
        String paymentDetailEqualParamListPaymentDetailTypeInt1Get14 = null;
        // list.get(paymentDetail.type - 1)
        String paymentDetailEqualParamListPaymentDetailTypeInt1Get13 = null;
        // paymentDetail.stage
        int paymentDetailStageInt10 = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                // The null test is taken once and reused, because both the list lookup and its
                // empty fallback depend on it.
                if (paymentDetail0 != null) {
                    // read paymentDetail != null
                    paymentDetailJavaLangObjectnull3 = true;
                }
                else {
                    // read paymentDetail != null
                    paymentDetailJavaLangObjectnull3 = false;
                }
            if ((dirtyFlags & 0x7L) != 0) {
                        // 0x10 marks that the type must be read and looked up in the list; 0x8
                        // marks the empty-string result.
                        if (paymentDetailJavaLangObjectnull3) {
                        dirtyFlags |= 0x10L;
                        }
                        else {
                        dirtyFlags |= 0x8L;
                        }
            }
            // Detail-derived texts are rebuilt only when the detail changed or everything was
            // invalidated (0x5); a list change alone skips them. The format patterns are fetched
            // from string resources through the paymentStage and principalNameView views each time
            // this block runs.
            if ((dirtyFlags & 0x5L) != 0) {
                        // With a null detail the stage stays 0 and the description and owner stay
                        // null, yet both formats below are still built from these values.
                        if (paymentDetail0 != null) {
                                // read paymentDetail.description
                                paymentDetailDescription7 = paymentDetail0.description;
                                // read paymentDetail.stage
                                paymentDetailStageInt10 = paymentDetail0.stage;
                                // read paymentDetail.ownerId
                                paymentDetailOwnerId11 = paymentDetail0.ownerId;
                        }
                    // read paymentStage.getResources()
                    final android.content.res.Resources paymentStageGetResources3 = paymentStage.getResources();
                    // read paymentStage.getResources().getString(R.string.payment_stage_format)
                                    javaLangStringFormatPaymentStageGetResourcesGetString5 = paymentStageGetResources3.getString(R.string.payment_stage_format);
                    // read String.format(paymentStage.getResources().getString(R.string.payment_stage_format), paymentDetail.stage)
                                    javaLangStringFormatPaymentStageGetResourcesGetString5 = String.format(javaLangStringFormatPaymentStageGetResourcesGetString5, paymentDetailStageInt10);
                    // A null owner leaves the name null, and that null is still passed as the
                    // argument of the principal format.
                    if (paymentDetailOwnerId11 != null) {
                                        // read paymentDetail.ownerId.getName()
                                        paymentDetailOwnerIdName9 = paymentDetailOwnerId11.getName();
                    }
                    // read principalNameView.getResources()
                    final android.content.res.Resources principalNameViewGetResources3 = principalNameView.getResources();
                    // read principalNameView.getResources().getString(R.string.principal_name)
                                    javaLangStringFormatPrincipalNameViewGetResourcesGetString6 = principalNameViewGetResources3.getString(R.string.principal_name);
                    // read String.format(principalNameView.getResources().getString(R.string.principal_name), paymentDetail.ownerId.getName())
                                    javaLangStringFormatPrincipalNameViewGetResourcesGetString6 = String.format(javaLangStringFormatPrincipalNameViewGetResourcesGetString6, paymentDetailOwnerIdName9);
            }
        }
        // Runs only when the detail is present. Example: type 3 reads list index 2, while type 0
        // gives index -1. getFromList returns null for an index outside the list or for a null
        // list, so the type text becomes null instead of throwing.
        if ((dirtyFlags & 0x10L) != 0) {
                        if (paymentDetail0 != null) {
                            // read paymentDetail.type
                            paymentDetailTypeInt1 = paymentDetail0.type;
                        }
                        // read paymentDetail.type - 1
                        int paymentDetailTypeInt3int1 = (paymentDetailTypeInt1) - (1);
                        if (list2 != null) {
                                // read list.get(paymentDetail.type - 1)
                                paymentDetailEqualParamListPaymentDetailTypeInt1Get13 = getFromList(list2, paymentDetailTypeInt3int1);
                        }
        }
        // A null detail gives an empty type text even when the list is set.
        if ((dirtyFlags & 0x7L) != 0) {
                            if (paymentDetailJavaLangObjectnull3) {
                            // read paymentDetail != null?list.get(paymentDetail.type - 1):""
                            paymentDetailEqualParamListPaymentDetailTypeInt1Get14 = paymentDetailEqualParamListPaymentDetailTypeInt1Get13;
                            }
                            else {
                            // read paymentDetail != null?list.get(paymentDetail.type - 1):""
                            paymentDetailEqualParamListPaymentDetailTypeInt1Get14 = "";
                            }
        }

        // Principal text, remark and stage hint are written only when the detail changed or on
        // full invalidation. The stage goes into the hint, so it shows only while the view has no
        // text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.principalNameView, javaLangStringFormatPrincipalNameViewGetResourcesGetString6);
            TextViewBindingAdapter.setText(this.paymentRemark, paymentDetailDescription7);
            this.paymentStage.setHint(javaLangStringFormatPaymentStageGetResourcesGetString5);
        }
        // The type text is written on any change, because it depends on both the list and the
        // detail.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.paymentType, paymentDetailEqualParamListPaymentDetailTypeInt1Get14);
        }
    }
    public static ActivityBusinessPaymentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil with the given parent; attachToRoot decides whether the
     * root is added to it.
     */
    public static ActivityBusinessPaymentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBusinessPaymentDetailBinding>inflate(inflater, com.galnovex.cysatec.R.layout.activity_business_payment_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityBusinessPaymentDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and passes the root to bind for the tag check.
     */
    public static ActivityBusinessPaymentDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galnovex.cysatec.R.layout.activity_business_payment_detail, null, false), bindingComponent);
    }
    public static ActivityBusinessPaymentDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry this layout's tag. Any other view is rejected with a RuntimeException
     * before a binding object is created.
     */
    public static ActivityBusinessPaymentDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_business_payment_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBusinessPaymentDetailBinding(bindingComponent, view);
    }
}
