package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.adapter.GalleryAdapter;
import com.galnovex.cysatec.daily.custom.RefFile;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Shows a report field's attachments as a horizontal gallery with a count in the label.
 */
public class ReportDetailAccessoryDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
	private LayoutInflater inflater;
	private DogViewHolder vh;
	protected Activity activity;
	private ModuleBean dog;
	private  Map<String, Object> reportDetail;

    public ReportDetailAccessoryDelegate(Activity activity,Map<String, Object> customerMap) {
        inflater = activity.getLayoutInflater();
		this.activity=activity;
		reportDetail=customerMap;
    }
    
    /**
     * Replaces the map used by later binds; rows already bound stay unchanged until rebound.
     */
    @Override
	public void setValue(@NonNull Map<String, Object> data) {
    	 reportDetail = data;
	}

    @Override protected boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
    	Log.d("isForViewType：98", (items.get(position).getAttrType() == 98)+"");
    	int type=items.get(position).getAttrType();
        return  type == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_ACCESSORY.value();
    }

    @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DogViewHolder(inflater.inflate(R.layout.report_detail_accessory_widget, parent, false));
    }

   @Override protected void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads,int type) {
		vh = (DogViewHolder) holder;
		dog = items.get(position);
        if(dog!=null){		
        	// With no value stored for the field, the row keeps whatever the recycled holder
        	// showed before.
        	if(null==reportDetail.get(dog.getName())){//为null时 不更新
        		return;
        	}
        	
				if(null!=reportDetail.get(dog.getName())){//不为null时 才更新
					// The unchecked cast assumes the stored value is a List of RefFile; any other
					// type throws.
					List<RefFile> fileList = (List<RefFile>)reportDetail.get(dog.getName());
					if(null!=fileList && fileList.size()>0){
						LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

						layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
						vh.horizontal.setLayoutManager(layoutManager);

						// The label shows the attachment count, for example Files(3).
						vh.lable_name.setText(dog.getLabel()+"("+fileList.size()+")");


						GalleryAdapter mAdapter =new GalleryAdapter(activity,fileList);

						vh.horizontal.setAdapter(mAdapter);
						vh.horizontal.setVisibility(View.VISIBLE);
					} else {
						// An empty list hides the gallery and shows the label without a count.
						vh.lable_name.setText(dog.getLabel());
						vh.horizontal.setVisibility(View.GONE);
					}
				}else{
					vh.horizontal.setVisibility(View.GONE);
				}			
       } 
       Log.d("Scroll", "ReportDetailAccessoryDelegate bind  "+position);
    }

    /**
     * Holds the views for one attachment row; fields are filled by ButterKnife.
     */
    class DogViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_recyclerview_horizontal) RecyclerView horizontal;
              
        @Bind(R.id.lable_name) TextView lable_name;

        public DogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
           
        }
    }
}
