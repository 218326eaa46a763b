package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.content.Intent;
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
import com.galnovex.cysatec.newcustomer.create.custom.CustomMutiSelectActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.SourceEnumBean;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Adapter delegate for multi-check rows; stored values are comma-separated integer keys matched
 * against the module's enum list.
 */
public class BaseMoreSelectDelegate extends
		AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
	private	LayoutInflater inflater;
	private Activity activity;
	private Map<String, Object> dataDetail;

	public BaseMoreSelectDelegate(Activity activity,Map<String, Object> customerMap) {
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
		Log.d("isForViewType：14",(items.get(position).getAttrType() == 14)+"");
		int type = items.get(position).getAttrType();
		return type == WidgetType.CUSTOM_WIDAGET_MULTI_CHECK.value();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		Log.d("Scroll", "CustomerSourceCommonDelegate create");
		return new DogViewHolder(inflater.inflate(R.layout.customer_source_jump_widget,parent,false));
	}

	@Override
	public void onBindViewHolder(@NonNull List<ModuleBean> items, int position,
			@NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
		DogViewHolder vh = (DogViewHolder)holder;
		ModuleBean module = items.get(position);
		String key = null;

		if (!TextUtils.isEmpty(module.getName())) {
			// A missing key becomes the text "null", which the inner check treats like an empty
			// value.
			key = String.valueOf(dataDetail.get(module.getName()));
			if (!isTextEmpty(key)) {
				if (!isTextEmpty(key) && !"null".equals(key)) {
					// Each key that matches an enum appends its label; the field is rewritten
					// after every match, so it ends up showing all matched labels, e.g. keys "2,5"
					// give "A,B" with the trailing comma dropped.
					String[] array_value = key.split(",");
					List<SourceEnumBean> list = module.getEnums();
					StringBuilder stringBuilder = new StringBuilder();
					if (list != null && list.size() > 0) {
						vh.ll_customer_source.setEditText(null);
						for (String value_key : array_value) {
							for (SourceEnumBean bean : list) {
								if (!TextUtils.isEmpty(value_key) && !"null".equals(value_key)) {
									// Integer.parseInt throws on any non-numeric entry, so stored
									// values must be plain integer keys.
									if (bean.getK() == Integer.parseInt(value_key)) {
										String value_source = bean.getV();
										String value_append = stringBuilder
												.append(value_source)
												.append(",").toString();
										String value = value_append.substring(0, value_append.length()-1);
										vh.ll_customer_source
												.setEditText(value);
									}
								}
							}
						}
					} else {
						vh.ll_customer_source.setEditText(null);
					}
				} else {
					vh.ll_customer_source.setEditText(null);
				}
			} else {
				vh.ll_customer_source.setEditText(null);
			}
		}

		// Runs even when the name is empty; the parsed key list is kept in the view tag so the
		// click handler can pre-check the selected enums.
		key = String.valueOf(dataDetail.get(module.getName()));
		if (!TextUtils.isEmpty(key) && !"null".equals(key)) {
			String[] array_value = key.split(",");
			List<Integer> userList = new ArrayList<>(array_value.length);
			for (String value : array_value) {
				if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
					userList.add(Integer.parseInt(value));
				}
			}
			vh.ll_customer_source.setTag(userList);
		} else {
			// An empty list rather than null, so the click handler skips pre-checking without a
			// null tag.
			List<Integer> userList = Collections.emptyList();
			vh.ll_customer_source.setTag(userList);
		}

		Log.d("Scroll", "BaseMoreSelectDelegate bind  " + position);
	}

	public static class DogViewHolder extends RecyclerView.ViewHolder {
		CustomerChooseLayout ll_customer_source;

		public DogViewHolder(View itemView) {
			super(itemView);
			ll_customer_source = (CustomerChooseLayout) itemView
					.findViewById(R.id.customer_source);
		}
	}


	/**
	 * Detail mode always shows the label without the required marker; other modes follow the
	 * module's required flag.
	 */
	protected void initCustomerLable(int type,DogViewHolder vh,ModuleBean module) {
		if(CustomModuleEnum.CUSTOM_MODULE_DETAIL.value() == type) {
			initUnnecessary(vh,module);
		} else {
			initLable(vh,module);
		}
	}

	protected void initBusinessLable(int type,DogViewHolder vh,ModuleBean module) {
		if(CustomModuleEnum.BUSINESS_MODULE_DETAIL.value() == type) {
			initUnnecessary(vh,module);
		} else {
			initLable(vh,module);
		}
	}

	protected void initReportrLable(int type,DogViewHolder vh,ModuleBean module) {

		if (CustomModuleEnum.REPORT_MODULE_DETAIL.value() == type) {
			initUnnecessary(vh,module);
		} else {
			initLable(vh,module);
		}
	}

	private void initLable(DogViewHolder vh, ModuleBean module) {
		if (module.getIsRequired() == 1) {
			initNecessary(vh, module);
		} else {
			initUnnecessary(vh, module);
		}
	}

	private void initNecessary(DogViewHolder vh, ModuleBean module) {
			vh.ll_customer_source.setTextViewMust(module.getLabel(), true);
	}

	private void initUnnecessary(DogViewHolder vh, ModuleBean module) {
		vh.ll_customer_source.setTextViewMust(module.getLabel(), false);
	}

	/**
	 * Non-editable modules get no click listener, so the picker cannot be opened.
	 */
	protected void editModuleOrNot(DogViewHolder vh,final ModuleBean module) {
		if (module.getIsEdited()==0) {
			vh.ll_customer_source.isCanEdit(false);
		} else {
			vh.ll_customer_source.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (module==null || TextUtils.isEmpty(module.getName())) {
						return;
					}
					@SuppressWarnings("unchecked")
					List<Integer> userList = (List<Integer>) v.getTag();
					// Marks enums whose keys are in the tag list as checked before the module is
					// passed to the picker; previously checked enums are cleared first.
					List<SourceEnumBean> allEnums = module.getEnums();
					if (allEnums != null) {
						for (SourceEnumBean bean : allEnums) {
							bean.setChecked(false);
						}
					}
					if (userList != null && userList.size() > 0) {
						List<SourceEnumBean> list = module.getEnums();
						for (Integer value : userList) {
							for (SourceEnumBean bean : list) {
								if (bean.getK() == value)
									bean.setChecked(true);
							}
						}
					}
					Intent intent = new Intent(activity, CustomMutiSelectActivity.class);
					intent.putExtra("customer_source_value", module);
					// The result arrives in the activity under request code 1005.
					activity.startActivityForResult(intent, 1005);
				}
			});
		}
	}


}
