package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsViewHolderAdapter;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.customer.ListModeBean;

/**
 * Description: 抽取 viewholder 之后的适配器;
 */
public class DragListAdapter extends AbsViewHolderAdapter<ListModeBean> {

    /**
     * Controls checkbox visibility for every row; changing it with the setter takes effect only
     * when rows are next bound.
     */
    private boolean showChecked;

    @Override
    public int getLayoutId() {
        return R.layout.list_drag_item;
    }

    public DragListAdapter(@NonNull Context context,boolean showChecked) {
        super(context);
        this.showChecked = showChecked;
    }

    public boolean isShowChecked() {
        return showChecked;
    }

    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
    }

    public DragListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, final ListModeBean itemData) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        checkBox.setVisibility(showChecked?View.VISIBLE:View.GONE);
        // The listener is set before setChecked, so restoring the state also fires it and writes
        // the same value back into the item.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					// The checked state is stored in the item as the string "1" or "0".
					itemData.setChecked("1");
				}else{
					itemData.setChecked("0");
				}
			}
		});
        checkBox.setChecked("1".equals(itemData.getChecked()));
        holder.setText(R.id.tv_drag_name, itemData.getLabel());
    }
   
}
