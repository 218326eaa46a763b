package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsFilterableViewHolderAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base adapter for pick lists; subclasses supply id, title, content and avatar, and the check
 * state is read from each item's selection flag.
 */
public abstract class AbsSelectItemAdapter<ItemDataType extends BaseObject> extends
    AbsFilterableViewHolderAdapter<ItemDataType> {

  private boolean showCheck = true;
  private boolean showCondition = false;

  @Override
  public int getLayoutId() {
    // The single-line layout has no avatar or department view, so convert must take the matching
    // branch of isSingleLine.
    return isSingleLine() ? R.layout.list_item_select_singlecontext : R.layout.list_item_select;
  }

  public AbsSelectItemAdapter(@NonNull Context context) {
    super(context);
  }

  public boolean isShowCheck() {
    return showCheck;
  }

  public void setShowCheck(boolean showCheck) {
    this.showCheck = showCheck;
  }

  /**
   * 按ID标记已选中的条目
   * @param appendData
   * @param selectedData
   */
  public void mergeSelectedList(List<ItemDataType> appendData, List<ItemDataType> selectedData){
    // Null or empty new data returns at once: nothing is marked and neither adapter list is
    // touched.
    if(appendData == null || appendData.isEmpty()) return;
    List<ItemDataType> result = new ArrayList<>();
    // Matching is by getItemId, not equals, so a selected item and a freshly loaded copy with the
    // same id count as the same entry.
    if(selectedData != null && selectedData.size() > 0){
      for(ItemDataType s : selectedData){
        if(s == null) continue;
        for(ItemDataType o : appendData){
          // Only the first appended item with a given id is marked; break stops at it, so a later
          // duplicate stays unselected.
          if(o != null && getItemId(o) == getItemId(s)){
            // 请务必！合并同id项目
            o.selection = true;
            result.add(o);
            break;
          }
        }
      }
    }
    // With checks shown the whole page is appended; with checks hidden the list is replaced by
    // just the matched selected items.
    if(isShowCheck()){
      addMoreDataList(appendData);
    } else {
      // 当显示列表数据时~仅显示添加了所有选中的条目
      setNewData(result);
    }
  }

  public abstract int getItemId(@NonNull ItemDataType itemDataType);

  public abstract String getItemTitle(@NonNull ItemDataType itemDataType);

  public abstract String getItemContent(@NonNull ItemDataType itemDataType);

  public abstract String getItemAvatar(@NonNull ItemDataType itemDataType);

  public boolean isSingleLine() {
    return false;
  }

  @Override public void convert(BaseViewHolder holder, ItemDataType itemData) {
    if (isSingleLine()) {
      TextView deptAndTitle = holder.getView(R.id.mail_name);
      TextView tv_condition = holder.getView(R.id.tv_condition);
      deptAndTitle.setText(getItemTitle(itemData));
      // Always set, even when hidden, so a recycled row never keeps another item's condition text.
      tv_condition.setText(getItemCondition(itemData));
      tv_condition.setVisibility(isShowCondition() ? View.VISIBLE : View.GONE);
      CheckBox checkbox = holder.getView(R.id.mailCheckBox);
      // Set on every bind because rows are recycled; a stale check state would otherwise show on a
      // reused view.
      checkbox.setChecked(itemData.selection);
      checkbox.setVisibility(isShowCheck() ? View.VISIBLE : View.GONE);
    } else {
      TextView deptAndTitle = (TextView) holder.getView(R.id.mail_department);
      TextView tvLetter = (TextView) holder.getView(R.id.catalog);
      CircleImageView avatar = holder.getView(R.id.mail_avatar);
      CheckBox checkbox = holder.getView(R.id.mailCheckBox);
      TextView tv_condition = holder.getView(R.id.tv_condition);
      tv_condition.setText(getItemCondition(itemData));
      tv_condition.setVisibility(isShowCondition() ? View.VISIBLE : View.GONE);

      deptAndTitle.setText(getItemContent(itemData));
      tvLetter.setVisibility(View.GONE);
      holder.setText(R.id.mail_name, getItemTitle(itemData));
      // Called for every bind so the image view is rebound to the current item's avatar after
      // recycling.
      ImageLoader.getInstance().displayImage(getItemAvatar(itemData), avatar,
          BaseApplication.getInstance().options_persion);
      checkbox.setChecked(itemData.selection);
      checkbox.setVisibility(isShowCheck() ? View.VISIBLE : View.GONE);
    }
  }

  @Override public FilterPredicate<ItemDataType> getFilterPredicate() {
    return new FilterPredicate<ItemDataType>() {
      @Override
      public boolean apply(@NonNull ItemDataType itemDataType, String searchKey) {
        // Only the title is upper-cased, so matches depend on the search key already being upper
        // case; a null title would throw here.
        return getItemTitle(itemDataType).toUpperCase(Locale.getDefault()).contains(searchKey);
      }
    };
  }

  public String getItemCondition(@NonNull ItemDataType itemDataType){
    // Empty by default; subclasses override to show extra text when showCondition is on.
    return "";
  }

  public boolean isShowCondition() {
    return showCondition;
  }

  public void setShowCondition(boolean showCondition) {
    this.showCondition = showCondition;
  }
}
