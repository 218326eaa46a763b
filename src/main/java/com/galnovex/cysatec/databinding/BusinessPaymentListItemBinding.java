package com.galnovex.cysatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.payment.PaymentModel;

/**
 * Binds one payment row: root layout plus five text views, driven by a PaymentModel and a list of
 * type labels.
 */
public class BusinessPaymentListItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only payment_hint has an id without a binding expression, so it is mapped by id to slot
        // 5 and keeps its tag.
        sViewsWithIds.put(R.id.payment_hint, 5);
    }
    // views
    private final android.widget.RelativeLayout rootView;
    private final android.widget.TextView invoiceTypeView;
    private final android.widget.TextView amountView;
    public final android.widget.TextView paymentHint;
    public final android.widget.TextView paymentTime;
    public final android.widget.TextView paymentType;
    // variables
    private com.galnovex.cysatec.bean.business.payment.PaymentModel mPayment;
    private java.util.List<String> mList;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public BusinessPaymentListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots in total: 0 root, 1 time, 2 invoice type, 3 payment type, 4 amount, 5 hint.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.invoiceTypeView = (android.widget.TextView) bindings[2];
        this.invoiceTypeView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[4];
        this.amountView.setTag(null);
        this.paymentHint = (android.widget.TextView) bindings[5];
        this.paymentTime = (android.widget.TextView) bindings[1];
        this.paymentTime.setTag(null);
        this.paymentType = (android.widget.TextView) bindings[3];
        this.paymentType.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x4 set; executeBindings tests against masks 0x7 and 0x5 that
        // include it, so every text is filled on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit 0x4, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4: list, 6: payment
        if (4 == variableId) {
            setList((java.util.List<String>) variable);
        }
        else if (6 == variableId) {
            setPayment((com.galnovex.cysatec.bean.business.payment.PaymentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPayment(PaymentModel Payment) {
        // Registers the model as observed field 0, so property changes on it come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Payment);
        this.mPayment = Payment;
        synchronized(this) {
            // Bit 0x1 marks the payment as changed; it triggers both the 0x7 and 0x5 blocks in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public PaymentModel getPayment() {
        return mPayment;
    }
    public void setList(java.util.List<String> List) {
        // The list is not observed, so edits to its contents do not rebind; only calling this
        // setter sets bit 0x2.
        this.mList = List;
        synchronized(this) {
            // Bit 0x2 is covered only by mask 0x7, so a new list re-renders the stage/type line
            // but not the time, amount or invoice text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public java.util.List<String> getList() {
        return mList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePayment((com.galnovex.cysatec.bean.business.payment.PaymentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePayment(PaymentModel Payment, int fieldId) {
        switch (fieldId) {
            // Field id 0 means "all properties changed", so every payment-dependent view is marked
            // dirty.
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
        synchronized(this) {
            // Flags are read and cleared under the lock so a change arriving during binding sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String paymentInvoiceType = null;
        com.galnovex.cysatec.bean.business.payment.PaymentModel payment = mPayment;
        int paymentInvoiceType1 = 0;
        java.lang.String paymentAmountDisplay = null;
        java.lang.String paymentPaymentTime = null;
        java.util.List<String> list = mList;
        int paymentStage = 0;
        int paymentTypeValue = 0;
        java.lang.String listTypeValue = null;
        java.lang.String paymentStageTypeDisplay = null;
        int paymentSource = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (payment != null) {
                    // With a null payment the stage, type and source all stay 0 and the texts are
                    // built from those defaults.
                    paymentStage = payment.stage;
                    paymentTypeValue = payment.type;
                    paymentSource = payment.source;
                }
                // Types are 1-based and the list is 0-based: type 1 reads list[0]; type 0 gives
                // -1, which returns null.
                int typeIndex = paymentTypeValue - 1;

                boolean paymentSourceEquals2 = (paymentSource) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(paymentSourceEquals2) {
                        // Bits 0x40 and 0x20 record which source branch was taken; nothing below
                        // reads them.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                if (list != null) {
                    // yields null for an index outside the list
                    listTypeValue = getFromList(list, typeIndex);
                }

                java.lang.String sourceSuffix = null;
                if (paymentSourceEquals2) {
                    // Source 2 appends the u8_receipt3 string; every other source appends the
                    // blank string.
                    sourceSuffix = paymentType.getResources().getString(R.string.u8_receipt3);
                }
                else {
                    sourceSuffix = paymentType.getResources().getString(R.string.blank);
                }

                // Formats stage, type label and source suffix into one string; a missing label is
                // passed as null.
                paymentStageTypeDisplay = paymentType.getResources().getString(R.string.payment_stage_type_display, paymentStage, listTypeValue, sourceSuffix);

            if ((dirtyFlags & 0x5L) != 0) {
                if (payment != null) {
                    paymentPaymentTime = payment.paymentTime;
                    paymentInvoiceType1 = payment.invoiceType;
                    paymentAmountDisplay = payment.amountDisplay;
                }
                // Invoice type 0 means "not invoiced"; any other value shows the "have invoice"
                // text.
                boolean notInvoiced = ((paymentInvoiceType1) == (0));
                if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= ((notInvoiced) ? (0x10L) : (0x8L));
                }
                paymentInvoiceType = notInvoiced? (invoiceTypeView.getResources().getString(R.string.payment_not_invoice)) : (invoiceTypeView.getResources().getString(R.string.payment_have_invoice));
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Time, amount and invoice text depend only on the payment, so a list-only change
            // (0x2) leaves them untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.invoiceTypeView, paymentInvoiceType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, paymentAmountDisplay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paymentTime, paymentPaymentTime);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paymentType, paymentStageTypeDisplay);
        }
    }
    public static BusinessPaymentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }




    public static BusinessPaymentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BusinessPaymentListItemBinding>inflate(inflater, R.layout.business_payment_list_item, root, attachToRoot, bindingComponent);
    }
    public static BusinessPaymentListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }




    public static BusinessPaymentListItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.business_payment_list_item, null, false), bindingComponent);
    }
    public static BusinessPaymentListItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }




    public static BusinessPaymentListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the layout tag this class was generated for; any other view fails
        // here instead of at a bad cast.
        if (!"layout/business_payment_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusinessPaymentListItemBinding(bindingComponent, view);
    }
}
