package android.databinding;

import android.view.View;

import com.galnovex.cysatec.databinding.ActivityBusinessPaymentAddEditBinding;
import com.galnovex.cysatec.databinding.ActivityBusinessPaymentDetailBinding;
import com.galnovex.cysatec.databinding.ActivityBusinessPaymentListBinding;
import com.galnovex.cysatec.databinding.ActivityDataSummaryBinding;
import com.galnovex.cysatec.databinding.BusinessPaymentListItemBinding;

/**
 * Maps each data-binding layout resource to its generated binding class, and each binding tag back
 * to its layout id.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Returns null for any layout id not listed, so callers must treat null as "no binding for this
   * layout".
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case com.galnovex.cysatec.R.layout.activity_business_payment_add_edit:
        return ActivityBusinessPaymentAddEditBinding.bind(view, bindingComponent);
      case com.galnovex.cysatec.R.layout.activity_business_payment_detail:
        return ActivityBusinessPaymentDetailBinding.bind(view, bindingComponent);
      case com.galnovex.cysatec.R.layout.activity_business_payment_list:
        return ActivityBusinessPaymentListBinding.bind(view, bindingComponent);
      case com.galnovex.cysatec.R.layout.activity_data_summary:
        return ActivityDataSummaryBinding.bind(view, bindingComponent);
      case com.galnovex.cysatec.R.layout.business_payment_list_item:
        return BusinessPaymentListItemBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * Merged multi-root layouts are not listed here, so this always returns null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Returns 0 for a null or unknown tag; 0 is never a valid resource id, so it signals "no
   * layout".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash picks a candidate quickly; the equals check in each case is still
    // required because different strings can share a hash.
    final int code = tag.hashCode();
    switch(code) {
      case -1733464932: {
        if(tag.equals("layout/activity_business_payment_list_0")) {
          return com.galnovex.cysatec.R.layout.activity_business_payment_list;
        }
        break;
      }
      case -1439714862: {
        if(tag.equals("layout/business_payment_list_item_0")) {
          return com.galnovex.cysatec.R.layout.business_payment_list_item;
        }
        break;
      }
      case -1335456282: {
        if(tag.equals("layout/activity_business_payment_add_edit_0")) {
          return com.galnovex.cysatec.R.layout.activity_business_payment_add_edit;
        }
        break;
      }
      case -345820467: {
        if(tag.equals("layout/activity_data_summary_0")) {
          return com.galnovex.cysatec.R.layout.activity_data_summary;
        }
        break;
      }
      case 286323791: {
        if(tag.equals("layout/activity_business_payment_detail_0")) {
          return com.galnovex.cysatec.R.layout.activity_business_payment_detail;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Turns a binding property index into its name; out-of-range or empty slots yield null.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      String id = InnerBrLookup.sKeys[localId];
      if (id != null) {
          return id;
      }
    }
    return null;
  }
  private static class InnerBrLookup {
    /**
     * Index order is the lookup key, so entries must stay in this order; index 0 is "_all".
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"dataSummary"
      ,"isAdd"
      ,"isVisible"
      ,"list"
      ,"name"
      ,"payment"
      ,"paymentDetail"
      ,"paymentStage"
    };
  }
}
