/*
 * Binds a payment add/edit form to two observed models, an isAdd flag and a list of type labels.
 * Each setter stores its value, sets a bit in a dirty mask and asks for a rebind. executeBindings
 * later reads the mask, computes display strings and writes them into the amount, remark, type and
 * stage views. When isAdd is true, the amount, remark and type texts are blanked and the stage
 * hint comes from the stage model; when false, all four come from the detail model. A whole-object
 * change on either model sets its bit again and reruns the same pass.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.bean.business.payment.PaymentStageModel;
import com.galnovex.cysatec.libs.toggle.ToggleButton;

import java.util.List;

public class ActivityBusinessPaymentAddEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that have no bound expression to their slots (5 to 18) in the array
     * built by mapBindings; slots 0 to 4 hold the root and the four bound views, which are found
     * through their tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.payment_time_layout, 5);
        sViewsWithIds.put(R.id.payment_time, 6);
        sViewsWithIds.put(R.id.payment_is_invoice_btn, 7);
        sViewsWithIds.put(R.id.payment_source_rel, 8);
        sViewsWithIds.put(R.id.img_source, 9);
        sViewsWithIds.put(R.id.text_payment_source, 10);
        sViewsWithIds.put(R.id.img_navigation, 11);
        sViewsWithIds.put(R.id.linear_edit_payment_amount, 12);
        sViewsWithIds.put(R.id.amount_image, 13);
        sViewsWithIds.put(R.id.busi_create_amount_tag, 14);
        sViewsWithIds.put(R.id.img_navigation2, 15);
        sViewsWithIds.put(R.id.payment_type_layout, 16);
        sViewsWithIds.put(R.id.payment_principal_layout, 17);
        sViewsWithIds.put(R.id.payment_principal, 18);
    }

    private PaymentStageModel mPaymentStage;
    private PaymentDetailModel mPaymentDetail;
    private boolean mIsAdd;
    private List<String> mList;

    /**
     * Bit mask of pending work: 0x1 stage model, 0x2 detail model, 0x4 list, 0x8 isAdd, 0x10 full
     * invalidation. Bits from 0x20 up are set only on a local copy inside executeBindings, to
     * record which side of each isAdd choice must be read. The -1 start value is replaced when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public final ImageView amountImage;

    public final TextView busiCreateAmountTag;

    public final ImageView imgNavigation;

    public final ImageView imgNavigation2;

    public final ImageView imgSource;

    public final RelativeLayout linearEditPaymentAmount;

    public final ToggleButton paymentIsInvoiceBtn;

    public final LinearLayout paymentPrincipal;

    public final LinearLayout paymentPrincipalLayout;

    public final RelativeLayout paymentSourceRel;

    public final TextView textPaymentSource;

    public final LinearLayout customerListLayout;

    public final EditText paymentAmount;

    public final TextView paymentStage;

    public final TextView paymentTime;

    public final LinearLayout paymentTimeLayout;

    public final EditText paymentRemark;

    public final LinearLayout paymentTypeLayout;

    public final TextView paymentType;

    /**
     * The 2 passed to the superclass is the number of observed model slots, matching ids 0 and 1
     * used by updateRegistration; 19 is the number of view slots mapBindings fills.
     */
    public ActivityBusinessPaymentAddEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.amountImage = (ImageView) bindings[13];
        this.busiCreateAmountTag = (TextView) bindings[14];
        this.customerListLayout = (LinearLayout) bindings[0];
        // Bound views are located through their tags, so each tag is cleared once the view is
        // stored in its field.
        this.customerListLayout.setTag(null);
        this.imgNavigation = (ImageView) bindings[11];
        this.imgNavigation2 = (ImageView) bindings[15];
        this.imgSource = (ImageView) bindings[9];
        this.linearEditPaymentAmount = (RelativeLayout) bindings[12];
        this.paymentAmount = (EditText) bindings[2];
        this.paymentAmount.setTag(null);
        this.paymentIsInvoiceBtn = (ToggleButton) bindings[7];
        this.paymentPrincipal = (LinearLayout) bindings[18];
        this.paymentPrincipalLayout = (LinearLayout) bindings[17];
        this.paymentRemark = (EditText) bindings[4];
        this.paymentRemark.setTag(null);
        this.paymentSourceRel = (RelativeLayout) bindings[8];
        this.paymentStage = (TextView) bindings[1];
        this.paymentStage.setTag(null);
        this.paymentTime = (TextView) bindings[6];
        this.paymentTimeLayout = (LinearLayout) bindings[5];
        this.paymentType = (TextView) bindings[3];
        this.paymentType.setTag(null);
        this.paymentTypeLayout = (LinearLayout) bindings[16];
        this.textPaymentSource = (TextView) bindings[10];
        setRootTag(root);
        // Marks everything dirty so the first pass fills all bound views before any setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing loses nothing, because 0x10 is part of every mask
                // tested in executeBindings, so every view group is recomputed.
                mDirtyFlags = 0x10L;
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

    /**
     * Dispatches by variable id: 4 list, 8 paymentStage, 7 paymentDetail, 2 isAdd. Any other id
     * returns false and changes nothing. A value of the wrong type throws ClassCastException, and
     * null for id 2 throws NullPointerException when the Boolean is unboxed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setList((List<String>) variable);
        }
        else if (8 == variableId) {
            setPaymentStage((PaymentStageModel) variable);
        }
        else if (7 == variableId) {
            setPaymentDetail((PaymentDetailModel) variable);
        }
        else if (2 == variableId) {
            setIsAdd((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The list is not observed, so later changes inside the same list reach the views only when
     * some other change triggers a pass.
     */
    public void setList(List<String> List) {
        this.mList = List;
        // The mask is changed under the binding's lock because executeBindings reads and clears it
        // under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public List<String> getList() {
        return mList;
    }
    public void setPaymentStage(PaymentStageModel PaymentStage) {
        // Moves the listener in slot 0 from the previous stage model to this one, so only the
        // current model's changes reach onFieldChange.
        updateRegistration(0, PaymentStage);
        this.mPaymentStage = PaymentStage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public PaymentStageModel getPaymentStage() {
        return mPaymentStage;
    }
    public void setPaymentDetail(PaymentDetailModel PaymentDetail) {
        // Same as for the stage model, but in slot 1, which onFieldChange routes to the detail
        // handler.
        updateRegistration(1, PaymentDetail);
        this.mPaymentDetail = PaymentDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public PaymentDetailModel getPaymentDetail() {
        return mPaymentDetail;
    }
    public void setIsAdd(boolean IsAdd) {
        this.mIsAdd = IsAdd;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public boolean getIsAdd() {
        return mIsAdd;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaymentStage((PaymentStageModel) object, fieldId);
            case 1 :
                return onChangePaymentDetai((PaymentDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentStage(PaymentStageModel PaymentStage, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data binding library's id for a change of the whole object.
            // Changes reported for a single property return false and leave the views unchanged.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePaymentDetai(PaymentDetailModel PaymentDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        // paymentDetail.type
        int paymentDetailTypeInt3 = 0;
        // paymentStage.stage
        int paymentStageStageInt5 = 0;
        // paymentDetail.description
        String paymentDetailDescription7 = null;
        // String.format("第%s期", isAdd?paymentStage.stage:paymentDetail.stage)
        String javaLangStringFormatStage12 = null;
        // paymentDetail.amount
        String paymentDetailAmount9 = null;
        // list
        List<String> list2 = mList;
        // isAdd?"":paymentDetail.description
        String isAddPaymentDetailDescription18 = null;
        // list.get(paymentDetail.type - 1)
        String listPaymentDetailTypeInt1Get15 = null;
        // paymentStage
        PaymentStageModel paymentStage4 = mPaymentStage;
        // paymentDetail
        PaymentDetailModel paymentDetail0 = mPaymentDetail;
        // isAdd
        boolean isAdd6 = mIsAdd;
        // isAdd?"":list.get(paymentDetail.type - 1)
        String isAddListPaymentDetailTypeInt1Get16 = null;
        // isAdd?"":paymentDetail.amount
        String isAddPaymentDetailAmount17 = null;
        // paymentDetail.stage
        int paymentDetailStageInt1 = 0;

        // mark which branch values of the isAdd conditionals must be read
        if ((dirtyFlags & 0x1fL) != 0) {
                // Amount and remark depend on the detail model and isAdd (0x1a also includes
                // 0x10). In add mode, 0x40 and 0x100 mark the blank results; otherwise 0x20 and
                // 0x80 mark that the detail's amount and description must be read.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (isAdd6) {
                                dirtyFlags |= 0x40L | 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L | 0x80L;
                        }
                }
                // The stage hint depends on both models and isAdd (0x1b). 0x400 selects the stage
                // model's number and 0x200 the detail's.
                if ((dirtyFlags & 0x1bL) != 0) {
                        if (isAdd6) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                }
                // The type text depends on the detail, the list and isAdd (0x1e). 0x1000 selects
                // the blank and 0x800 the list lookup. Example: with isAdd false, setList alone
                // sets 0x4, which passes only this test, so only the type is recomputed.
                if ((dirtyFlags & 0x1eL) != 0) {
                        if (isAdd6) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                }
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // A null stage model leaves the stage number at 0.
                if (paymentStage4 != null) {
                        // read paymentStage.stage
                        paymentStageStageInt5 = paymentStage4.stage;
                }
        }
        // 0xaa0 is the union of the four detail-reading flags, so this block runs only when isAdd
        // is false.
        if ((dirtyFlags & 0xaa0L) != 0) {
                if ((dirtyFlags & 0x20L) != 0) {
                        if (paymentDetail0 != null) {
                                // read paymentDetail.amount
                                paymentDetailAmount9 = paymentDetail0.amount;
                        }
                }
                if ((dirtyFlags & 0x80L) != 0) {
                        if (paymentDetail0 != null) {
                                // read paymentDetail.description
                                paymentDetailDescription7 = paymentDetail0.description;
                        }
                }
                if ((dirtyFlags & 0x200L) != 0) {
                        if (paymentDetail0 != null) {
                                // read paymentDetail.stage
                                paymentDetailStageInt1 = paymentDetail0.stage;
                        }
                }
                if ((dirtyFlags & 0x800L) != 0) {
                        // A null detail leaves the type at 0, which turns into index -1 below.
                        if (paymentDetail0 != null) {
                                // read paymentDetail.type
                                paymentDetailTypeInt3 = paymentDetail0.type;
                        }
                        // read paymentDetail.type - 1
                        int paymentDetailTypeInt3int1 = (paymentDetailTypeInt3) - (1);
                        // getFromList returns null instead of throwing when the index is outside
                        // the list. Example: type 2 reads index 1, while type 0 or a null detail
                        // (index -1) yields a null type text.
                        if (list2 != null) {
                                // read list.get(paymentDetail.type - 1)
                                listPaymentDetailTypeInt1Get15 = getFromList(list2, paymentDetailTypeInt3int1);
                        }
                }
        }
        // The detail values were never read in add mode, so a null detail is acceptable there;
        // blanks are used instead.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (isAdd6) {
                        // read isAdd?"":paymentDetail.amount
                        isAddPaymentDetailAmount17 = "";
                }
                else {
                        // read isAdd?"":paymentDetail.amount
                        isAddPaymentDetailAmount17 = paymentDetailAmount9;
                }
                if (isAdd6) {
                        // read isAdd?"":paymentDetail.description
                        isAddPaymentDetailDescription18 = "";
                }
                else {
                        // read isAdd?"":paymentDetail.description
                        isAddPaymentDetailDescription18 = paymentDetailDescription7;
                }
        }
        // Example: in add mode, a stage model whose stage is 3 puts 3 into the %s of the pattern.
        // In edit mode the detail's stage is used, or 0 if the detail is null.
        if ((dirtyFlags & 0x1bL) != 0) {
                // isAdd?paymentStage.stage:paymentDetail.stage
                int isAddPaymentStageStageInt5PaymentDetailStageInt1;
                if (isAdd6) {
                        isAddPaymentStageStageInt5PaymentDetailStageInt1 = paymentStageStageInt5;
                }
                else {
                        isAddPaymentStageStageInt5PaymentDetailStageInt1 = paymentDetailStageInt1;
                }
                javaLangStringFormatStage12 = String.format("第%s期", isAddPaymentStageStageInt5PaymentDetailStageInt1);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
                if (isAdd6) {
                        // read isAdd?"":list.get(paymentDetail.type - 1)
                        isAddListPaymentDetailTypeInt1Get16 = "";
                }
                else {
                        // read isAdd?"":list.get(paymentDetail.type - 1)
                        isAddListPaymentDetailTypeInt1Get16 = listPaymentDetailTypeInt1Get15;
                }
        }

        // Views are written only for groups whose inputs changed, so a pass triggered by the list
        // alone leaves amount, remark and hint untouched.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.paymentAmount, isAddPaymentDetailAmount17);
            TextViewBindingAdapter.setText(this.paymentRemark, isAddPaymentDetailDescription18);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // The stage number is set as a hint, so it is visible only while the view has no text
            // of its own.
            this.paymentStage.setHint(javaLangStringFormatStage12);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            TextViewBindingAdapter.setText(this.paymentType, isAddListPaymentDetailTypeInt1Get16);
        }
    }
    public static ActivityBusinessPaymentAddEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil with the given parent; attachToRoot decides whether the new
     * root is added to that parent.
     */
    public static ActivityBusinessPaymentAddEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBusinessPaymentAddEditBinding>inflate(inflater, com.galnovex.cysatec.R.layout.activity_business_payment_add_edit, root, attachToRoot, bindingComponent);
    }
    public static ActivityBusinessPaymentAddEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and hands the root to bind, which checks its tag.
     */
    public static ActivityBusinessPaymentAddEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galnovex.cysatec.R.layout.activity_business_payment_add_edit, null, false), bindingComponent);
    }
    public static ActivityBusinessPaymentAddEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry this layout's tag. A view from another layout, or one without the tag,
     * is rejected with a RuntimeException before any binding object is created.
     */
    public static ActivityBusinessPaymentAddEditBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_business_payment_add_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBusinessPaymentAddEditBinding(bindingComponent, view);
    }
}
