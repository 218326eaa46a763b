package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseClickSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Binds a click-to-select field in a report form, adding the report label and the editable-or-not
 * state on top of the base binding.
 */
public class ReportClickSelectDelegate  extends BaseClickSelectDelegate {
  

	public ReportClickSelectDelegate(Activity activity,Map<String, Object> customerMap) {
		super(activity,customerMap);

    }

   @Override public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads,int type) {
	   super.onBindViewHolder(items, position, holder, payloads,type);

		// The cast assumes the base delegate created this holder; any other holder type throws
		// here.
		DogViewHolder vh = (DogViewHolder) holder;

		ModuleBean dog = items.get(position); 		
		// Runs after the base bind so the report label and edit state override what the base set.
		initReportrLable(type, vh, dog);		
		editModuleOrNot(vh,dog);

    }


}
