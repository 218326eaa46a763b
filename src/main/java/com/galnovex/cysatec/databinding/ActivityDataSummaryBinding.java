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
import com.galnovex.cysatec.bean.DataSummary;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * This binding fills sixteen count TextViews from one DataSummary variable. It has no observable
 * fields, so the views change only when the variable is set again or all views are invalidated.
 */
public class ActivityDataSummaryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 to 16 are the root and the sixteen "Num" TextViews that take bound text. Slots
        // 17 to 64 are views found by id, and they must match the casts in the constructor.
        sViewsWithIds.put(R.id.activity_title, 17);
        sViewsWithIds.put(R.id.back, 18);
        sViewsWithIds.put(R.id.title, 19);
        sViewsWithIds.put(R.id.more_tv, 20);
        sViewsWithIds.put(R.id.div, 21);
        sViewsWithIds.put(R.id.home_deptment_rel, 22);
        sViewsWithIds.put(R.id.home_deptmentImg, 23);
        sViewsWithIds.put(R.id.home_department_name, 24);
        sViewsWithIds.put(R.id.rightImg, 25);
        sViewsWithIds.put(R.id.business_deal_rl, 26);
        sViewsWithIds.put(R.id.business_target, 27);
        sViewsWithIds.put(R.id.business_payment_rl, 28);
        sViewsWithIds.put(R.id.business_payment, 29);
        sViewsWithIds.put(R.id.customer_new_rl, 30);
        sViewsWithIds.put(R.id.customer_new, 31);
        sViewsWithIds.put(R.id.customer_visit_rl, 32);
        sViewsWithIds.put(R.id.customer_visit, 33);
        sViewsWithIds.put(R.id.business_new_rl, 34);
        sViewsWithIds.put(R.id.business_new, 35);
        sViewsWithIds.put(R.id.business_progress_rl, 36);
        sViewsWithIds.put(R.id.business_progress, 37);
        sViewsWithIds.put(R.id.business_won_rl, 38);
        sViewsWithIds.put(R.id.business_won, 39);
        sViewsWithIds.put(R.id.business_loss_rl, 40);
        sViewsWithIds.put(R.id.business_loss, 41);
        sViewsWithIds.put(R.id.contact_new_rl, 42);
        sViewsWithIds.put(R.id.contact_new, 43);
        sViewsWithIds.put(R.id.contact_person_rl, 44);
        sViewsWithIds.put(R.id.contact_person, 45);
        sViewsWithIds.put(R.id.record_new_rl, 46);
        sViewsWithIds.put(R.id.record_add_icon, 47);
        sViewsWithIds.put(R.id.record_new, 48);
        sViewsWithIds.put(R.id.dynamic_new_rl, 49);
        sViewsWithIds.put(R.id.dynamic_add_icon, 50);
        sViewsWithIds.put(R.id.dynamic_new, 51);
        sViewsWithIds.put(R.id.track_new_rl, 52);
        sViewsWithIds.put(R.id.track_add_icon, 53);
        sViewsWithIds.put(R.id.track_new, 54);
        sViewsWithIds.put(R.id.task_new_rl, 55);
        sViewsWithIds.put(R.id.task_new, 56);
        sViewsWithIds.put(R.id.task_todo_rl, 57);
        sViewsWithIds.put(R.id.task_todo, 58);
        sViewsWithIds.put(R.id.task_done_rl, 59);
        sViewsWithIds.put(R.id.task_done, 60);
        sViewsWithIds.put(R.id.date_layout, 61);
        sViewsWithIds.put(R.id.previous_date, 62);
        sViewsWithIds.put(R.id.date, 63);
        sViewsWithIds.put(R.id.next_date, 64);
    }

    public final RelativeLayout activityTitle;
    public final ImageView back;
    public final RelativeLayout businessDealRl;
    public final TextView businessLoss;
    public final TextView businessLossNum;
    public final RelativeLayout businessLossRl;
    public final TextView businessNew;
    public final TextView businessNewNum;
    public final RelativeLayout businessNewRl;
    public final TextView businessPayment;
    public final TextView businessPaymentNum;
    public final RelativeLayout businessPaymentRl;
    public final TextView businessProgress;
    public final TextView businessProgressNum;
    public final RelativeLayout businessProgressRl;
    public final TextView businessTarget;
    public final TextView businessTargetNum;
    public final TextView businessWon;
    public final TextView businessWonNum;
    public final RelativeLayout businessWonRl;
    public final TextView contactNew;
    public final TextView contactNewNum;
    public final RelativeLayout contactNewRl;
    public final TextView contactPerson;
    public final TextView contactPersonNum;
    public final RelativeLayout contactPersonRl;
    public final TextView customerNew;
    public final TextView customerNewNum;
    public final RelativeLayout customerNewRl;
    public final TextView customerVisit;
    public final TextView customerVisitNum;
    public final RelativeLayout customerVisitRl;
    public final TextView date;
    public final LinearLayout dateLayout;
    public final ImageView div;
    public final ImageView dynamicAddIcon;
    public final TextView dynamicNew;
    public final TextView dynamicNewNum;
    public final RelativeLayout dynamicNewRl;
    public final TextView homeDepartmentName;
    public final CircleImageView homeDeptmentImg;
    public final RelativeLayout homeDeptmentRel;
    private final RelativeLayout mboundView0;
    public final TextView moreTv;
    public final TextView nextDate;
    public final TextView previousDate;
    public final ImageView recordAddIcon;
    public final TextView recordNew;
    public final TextView recordNewNum;
    public final RelativeLayout recordNewRl;
    public final ImageView rightImg;
    public final TextView taskDone;
    public final TextView taskDoneNum;
    public final RelativeLayout taskDoneRl;
    public final TextView taskNew;
    public final TextView taskNewNum;
    public final RelativeLayout taskNewRl;
    public final TextView taskTodo;
    public final TextView taskTodoNum;
    public final RelativeLayout taskTodoRl;
    public final TextView title;
    public final ImageView trackAddIcon;
    public final TextView trackNew;
    public final TextView trackNewNum;
    public final RelativeLayout trackNewRl;
    private DataSummary mDataSummary;
    /**
     * The value -1 marks every bit dirty until invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityDataSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This builds a 65-slot array, one slot for each of indexes 0 to 64. Adding an id above 64
        // needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds);
        this.activityTitle = (RelativeLayout) bindings[17];
        this.back = (ImageView) bindings[18];
        this.businessDealRl = (RelativeLayout) bindings[26];
        this.businessLoss = (TextView) bindings[41];
        this.businessLossNum = (TextView) bindings[8];
        // The tag is cleared on each bound "Num" view and on the root once that view has been
        // resolved from its layout tag.
        this.businessLossNum.setTag(null);
        this.businessLossRl = (RelativeLayout) bindings[40];
        this.businessNew = (TextView) bindings[35];
        this.businessNewNum = (TextView) bindings[5];
        this.businessNewNum.setTag(null);
        this.businessNewRl = (RelativeLayout) bindings[34];
        this.businessPayment = (TextView) bindings[29];
        this.businessPaymentNum = (TextView) bindings[2];
        this.businessPaymentNum.setTag(null);
        this.businessPaymentRl = (RelativeLayout) bindings[28];
        this.businessProgress = (TextView) bindings[37];
        this.businessProgressNum = (TextView) bindings[6];
        this.businessProgressNum.setTag(null);
        this.businessProgressRl = (RelativeLayout) bindings[36];
        this.businessTarget = (TextView) bindings[27];
        this.businessTargetNum = (TextView) bindings[1];
        this.businessTargetNum.setTag(null);
        this.businessWon = (TextView) bindings[39];
        this.businessWonNum = (TextView) bindings[7];
        this.businessWonNum.setTag(null);
        this.businessWonRl = (RelativeLayout) bindings[38];
        this.contactNew = (TextView) bindings[43];
        this.contactNewNum = (TextView) bindings[9];
        this.contactNewNum.setTag(null);
        this.contactNewRl = (RelativeLayout) bindings[42];
        this.contactPerson = (TextView) bindings[45];
        this.contactPersonNum = (TextView) bindings[10];
        this.contactPersonNum.setTag(null);
        this.contactPersonRl = (RelativeLayout) bindings[44];
        this.customerNew = (TextView) bindings[31];
        this.customerNewNum = (TextView) bindings[3];
        this.customerNewNum.setTag(null);
        this.customerNewRl = (RelativeLayout) bindings[30];
        this.customerVisit = (TextView) bindings[33];
        this.customerVisitNum = (TextView) bindings[4];
        this.customerVisitNum.setTag(null);
        this.customerVisitRl = (RelativeLayout) bindings[32];
        this.date = (TextView) bindings[63];
        this.dateLayout = (LinearLayout) bindings[61];
        this.div = (ImageView) bindings[21];
        this.dynamicAddIcon = (ImageView) bindings[50];
        this.dynamicNew = (TextView) bindings[51];
        this.dynamicNewNum = (TextView) bindings[12];
        this.dynamicNewNum.setTag(null);
        this.dynamicNewRl = (RelativeLayout) bindings[49];
        this.homeDepartmentName = (TextView) bindings[24];
        this.homeDeptmentImg = (CircleImageView) bindings[23];
        this.homeDeptmentRel = (RelativeLayout) bindings[22];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreTv = (TextView) bindings[20];
        this.nextDate = (TextView) bindings[64];
        this.previousDate = (TextView) bindings[62];
        this.recordAddIcon = (ImageView) bindings[47];
        this.recordNew = (TextView) bindings[48];
        this.recordNewNum = (TextView) bindings[11];
        this.recordNewNum.setTag(null);
        this.recordNewRl = (RelativeLayout) bindings[46];
        this.rightImg = (ImageView) bindings[25];
        this.taskDone = (TextView) bindings[60];
        this.taskDoneNum = (TextView) bindings[16];
        this.taskDoneNum.setTag(null);
        this.taskDoneRl = (RelativeLayout) bindings[59];
        this.taskNew = (TextView) bindings[56];
        this.taskNewNum = (TextView) bindings[14];
        this.taskNewNum.setTag(null);
        this.taskNewRl = (RelativeLayout) bindings[55];
        this.taskTodo = (TextView) bindings[58];
        this.taskTodoNum = (TextView) bindings[15];
        this.taskTodoNum.setTag(null);
        this.taskTodoRl = (RelativeLayout) bindings[57];
        this.title = (TextView) bindings[19];
        this.trackAddIcon = (ImageView) bindings[53];
        this.trackNew = (TextView) bindings[54];
        this.trackNewNum = (TextView) bindings[13];
        this.trackNewNum.setTag(null);
        this.trackNewRl = (RelativeLayout) bindings[52];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) forces a full rebind and bit 0 (value 1) marks dataSummary dirty.
            // Both fall under mask 0x3.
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
            // Variable id 1 selects dataSummary. Any other id returns false, so the caller can try
            // another binding.
            case 1:
                setDataSummary((DataSummary) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setDataSummary(DataSummary DataSummary) {
        // The new reference is stored at once, but the text views change only on the next
        // executeBindings pass. A change to a field inside the same DataSummary is not seen until
        // this setter or invalidateAll runs again.
        this.mDataSummary = DataSummary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public DataSummary getDataSummary() {
        return mDataSummary;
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
            // The flags are taken and reset together so that a setter racing with binding forces
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataSummaryContactInc = null;
        java.lang.String dataSummaryTrackNum = null;
        java.lang.String dataSummaryTaskInc = null;
        java.lang.String dataSummaryRecordNum = null;
        java.lang.String dataSummaryTaskDone = null;
        java.lang.String dataSummaryAccountInc = null;
        java.lang.String dataSummaryTaskToBeDone = null;
        java.lang.String dataSummaryTrendsNum = null;
        java.lang.String dataSummaryAccountVisit = null;
        java.lang.String dataSummaryPayment = null;
        java.lang.String dataSummaryAmount = null;
        java.lang.String dataSummaryOpportunityLose = null;
        java.lang.String dataSummaryOpportunityProcess = null;
        java.lang.String dataSummaryContactRe = null;
        java.lang.String dataSummaryOpportunityInc = null;
        java.lang.String dataSummaryOpportunityWin = null;
        // The variable is read once into a local, so one pass uses a single DataSummary even if
        // the setter runs meanwhile.
        com.galnovex.cysatec.bean.DataSummary dataSummary = mDataSummary;

        if ((dirtyFlags & 0x3L) != 0) {

            // If dataSummary is null, every local stays null, so all sixteen views receive null
            // text below.
            if (dataSummary != null) {
                // read dataSummary.contactInc
                dataSummaryContactInc = dataSummary.contactInc;
                // read dataSummary.trackNum
                dataSummaryTrackNum = dataSummary.trackNum;
                // read dataSummary.taskInc
                dataSummaryTaskInc = dataSummary.taskInc;
                // read dataSummary.recordNum
                dataSummaryRecordNum = dataSummary.recordNum;
                // read dataSummary.taskDone
                dataSummaryTaskDone = dataSummary.taskDone;
                // read dataSummary.accountInc
                dataSummaryAccountInc = dataSummary.accountInc;
                // read dataSummary.taskToBeDone
                dataSummaryTaskToBeDone = dataSummary.taskToBeDone;
                // read dataSummary.trendsNum
                dataSummaryTrendsNum = dataSummary.trendsNum;
                // read dataSummary.accountVisit
                dataSummaryAccountVisit = dataSummary.accountVisit;
                // read dataSummary.payment
                dataSummaryPayment = dataSummary.payment;
                // read dataSummary.amount
                dataSummaryAmount = dataSummary.amount;
                // read dataSummary.opportunityLose
                dataSummaryOpportunityLose = dataSummary.opportunityLose;
                // read dataSummary.opportunityProcess
                dataSummaryOpportunityProcess = dataSummary.opportunityProcess;
                // read dataSummary.contactRe
                dataSummaryContactRe = dataSummary.contactRe;
                // read dataSummary.opportunityInc
                dataSummaryOpportunityInc = dataSummary.opportunityInc;
                // read dataSummary.opportunityWin
                dataSummaryOpportunityWin = dataSummary.opportunityWin;
            }
        }
        // The field-to-view pairing does not follow the names everywhere. For example,
        // businessTargetNum shows amount, customerNewNum shows accountInc, contactPersonNum shows
        // contactRe and dynamicNewNum shows trendsNum.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.businessLossNum, dataSummaryOpportunityLose);
            TextViewBindingAdapter.setText(this.businessNewNum, dataSummaryOpportunityInc);
            TextViewBindingAdapter.setText(this.businessPaymentNum, dataSummaryPayment);
            TextViewBindingAdapter.setText(this.businessProgressNum, dataSummaryOpportunityProcess);
            TextViewBindingAdapter.setText(this.businessTargetNum, dataSummaryAmount);
            TextViewBindingAdapter.setText(this.businessWonNum, dataSummaryOpportunityWin);
            TextViewBindingAdapter.setText(this.contactNewNum, dataSummaryContactInc);
            TextViewBindingAdapter.setText(this.contactPersonNum, dataSummaryContactRe);
            TextViewBindingAdapter.setText(this.customerNewNum, dataSummaryAccountInc);
            TextViewBindingAdapter.setText(this.customerVisitNum, dataSummaryAccountVisit);
            TextViewBindingAdapter.setText(this.dynamicNewNum, dataSummaryTrendsNum);
            TextViewBindingAdapter.setText(this.recordNewNum, dataSummaryRecordNum);
            TextViewBindingAdapter.setText(this.taskDoneNum, dataSummaryTaskDone);
            TextViewBindingAdapter.setText(this.taskNewNum, dataSummaryTaskInc);
            TextViewBindingAdapter.setText(this.taskTodoNum, dataSummaryTaskToBeDone);
            TextViewBindingAdapter.setText(this.trackNewNum, dataSummaryTrackNum);
        }
    }

    public static ActivityDataSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDataSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDataSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_data_summary, root, attachToRoot, bindingComponent);
    }

    public static ActivityDataSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDataSummaryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_data_summary, null, false), bindingComponent);
    }

    public static ActivityDataSummaryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDataSummaryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check ties this binding to the activity_data_summary layout. Any other view
        // throws before the 65-slot mapping is tried.
        if (!"layout/activity_data_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDataSummaryBinding(bindingComponent, view);
    }
}
