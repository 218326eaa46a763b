package com.galnovex.cysatec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;

public class ActivityBusinessPaymentListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the bindings array that mapBindings fills.
        // Slots 0 to 2 are the root and the two views with binding expressions, and their ids are
        // not listed here. The slot numbers must match the casts in the constructor.
        sViewsWithIds.put(R.id.payment_list_view, 3);
        sViewsWithIds.put(R.id.all_payment_amount, 4);
        sViewsWithIds.put(R.id.payment_amount_have, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.title_right_iv, 9);
    }

    // views
    public final TextView allPaymentAmount;
    public final ImageView back;
    public final LinearLayout bottom;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView1;
    public final TextView paymentAmountHave;
    public final PullToRefreshListView paymentListView;
    public final TextView title;
    public final RelativeLayout titleLayout;
    public final ImageView titleRightIv;
    // variables
    private boolean mIsVisible;
    /**
     * The value -1 sets every bit, so the object is dirty before the constructor runs.
     * invalidateAll then narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityBusinessPaymentListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This builds a 10-slot array, one slot for each of indexes 0 to 9 in the id map and the
        // constructor casts. Raising the highest index without raising this count would overflow
        // the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.allPaymentAmount = (TextView) bindings[4];
        this.back = (ImageView) bindings[7];
        this.bottom = (LinearLayout) bindings[2];
        // The tag is cleared only on views that get binding expressions. Those views were found
        // through layout tags, not through ids.
        this.bottom.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.paymentAmountHave = (TextView) bindings[5];
        this.paymentListView = (PullToRefreshListView) bindings[3];
        this.title = (TextView) bindings[8];
        this.titleLayout = (RelativeLayout) bindings[6];
        this.titleRightIv = (ImageView) bindings[9];
        // The root tag is set before invalidateAll, so DataBindingUtil can find this binding from
        // the root view before the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) is the invalidate-all bit and bit 0 (value 1) is the isVisible bit.
            // Mask 0x3 in executeBindings tests both.
            mDirtyFlags = 2;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 is the key for isVisible. The cast to boolean unboxes the value and
            // throws on a null or non-Boolean argument.
            case 3:
                setIsVisible((boolean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized (this) {
            // This only marks the variable dirty. The views change on the next executeBindings,
            // not here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public boolean getIsVisible() {
        return mIsVisible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared together under the lock. A setter that runs during
            // binding sets a new bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int isEmpty = 0;
        int isNotEmpty = 0;

        boolean isVisible = mIsVisible;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean notVisible = !isVisible;
            // BusinessPaymentListActivity.isEmpty turns the flag into a View visibility value
            isEmpty = BusinessPaymentListActivity.isEmpty(isVisible);
            // The two views get opposite visibility. bottom follows !isVisible and mboundView1
            // follows isVisible.
            isNotEmpty = BusinessPaymentListActivity.isEmpty(notVisible);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.bottom.setVisibility(isNotEmpty);
            this.mboundView1.setVisibility(isEmpty);
        }
    }

    public static ActivityBusinessPaymentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBusinessPaymentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBusinessPaymentListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_business_payment_list, root, attachToRoot, bindingComponent);
    }

    public static ActivityBusinessPaymentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBusinessPaymentListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_business_payment_list, null, false), bindingComponent);
    }

    public static ActivityBusinessPaymentListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBusinessPaymentListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag. Any other view fails fast
        // here instead of failing on a wrong cast in the constructor.
        if (!"layout/activity_business_payment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBusinessPaymentListBinding(bindingComponent, view);
    }
}
