package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.customdelegate.widget.MoneyTextFiledWidget;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerSingleTextFiledWidget;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Adapter delegate for money-text rows of a module form; edits are written back into the shared
 * data map keyed by each row's module name.
 */
public class BaseMoneyDelegate extends
		AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements CustomerSingleTextFiledWidget.TextWatchListener{
	/**
	 * Holds only the most recently bound holder and module, so initDetailLable and
	 * initBuildAndEditlLable act on whichever row was bound last.
	 */
	protected DogViewHolder vh = null;
	protected Activity activity;
	List<ModuleBean> items;
	protected ModuleBean dog;
	protected int attrType;
	private	LayoutInflater inflater;
	private Map<String, Object> dataDetail;

	public BaseMoneyDelegate(Activity activity,Map<String, Object> customerMap) {
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.dataDetail = customerMap;
	}

	@Override
	public void setValue(@NonNull Map<String, Object> data) {
		dataDetail = data;
	}

	@Override
	public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
		Log.d("isForViewType：3",(items.get(position).getAttrType() == 3)+"");
		// Stored as a side effect of the type check, so attrType reflects the last position asked
		// about, not necessarily the bound row.
		this.attrType = items.get(position).getAttrType();
		return attrType == WidgetType.CUSTOM_WIDAGET_MONEY_TEXT.value();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		Log.d("Scroll", "CustomerNameCommonDelegate create");
		return new DogViewHolder(inflater.inflate(R.layout.custom_money_widget,parent,false));
	}

	@Override
	public void onBindViewHolder(@NonNull List<ModuleBean> items, int position,
			@NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
		vh = (DogViewHolder)holder;
		this.items = items;
		dog = items.get(position);

		vh.ll_abbreviation.setTag(position);

		// The widget reports changes back through getTextWatcherValue, which looks the row up by
		// the position stored in the tag above.
		vh.ll_abbreviation.setOnTextWatchListener(this,vh);
		vh.ll_abbreviation.addTextWatchListener();
		vh.ll_abbreviation.setMoneyType(activity);
		if (dog != null) {
			if (!TextUtils.isEmpty(dog.getName())) {
				// String.valueOf turns a missing key into the text "null", so isTextEmpty decides
				// whether that shows as blank.
				String value = String.valueOf(dataDetail.get(dog.getName()));
				if (!isTextEmpty(value)) {
					vh.ll_abbreviation.setEditText(value);
				} else {
					vh.ll_abbreviation.setEditText("");
				}
			}
			// Any value other than 0 makes the field editable.
			if (dog.getIsEdited()==0) {
				vh.ll_abbreviation.canEdit(false);
			} else {
				vh.ll_abbreviation.canEdit(true);
			}
		}
		Log.d("Scroll", "CustomerNameCommonDelegate bind  " + position);
	}

	public static class DogViewHolder extends RecyclerView.ViewHolder {
		public MoneyTextFiledWidget ll_abbreviation;

		public DogViewHolder(View itemView) {
			super(itemView);
			ll_abbreviation = (MoneyTextFiledWidget) itemView.findViewById(R.id.customer_abbreviation);
		}
	}

	@Override
	public void getTextWatcherValue(CharSequence s, int position) {
		// Uses the items list from the latest bind; the position must still index that list.
		ModuleBean moduleBean = items.get(position);
		String money = s.toString();
		// Grouping separators are stripped before storing, e.g. "1,234,567" is saved as "1234567".
		if(money.contains(",")){
			String qian = money.replaceAll(",", "");
			dataDetail.put(moduleBean.getName(), qian);
		} else {
			dataDetail.put(moduleBean.getName(), money);
		}
	}


	protected void initDetailLable() {
		vh.ll_abbreviation.setTextViewMust(dog.getLabel(),false);
		vh.ll_abbreviation.setSearchVisiable(false);
	}

	protected void initBuildAndEditlLable() {
		if(dog.getIsRequired() == 1) {
			vh.ll_abbreviation.setTextViewMust(dog.getLabel(),true);
		} else {
			vh.ll_abbreviation.setTextViewMust(dog.getLabel(),false);
		}
		// The module's attribute length becomes the input length limit.
		int length = dog.getAttrLen();
		vh.ll_abbreviation.setLengthFilter(length);
	}
}
