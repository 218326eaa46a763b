package com.galnovex.cysatec.speak.speaklist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.bean.speak.SpeakObject;
import com.galnovex.cysatec.record.RecordUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeakAdapter extends BaseAdapter{

	private static int ITEM_HEIGHT;
	
	private Activity mActivity;
	private List<SpeakObject> myLists = new ArrayList<SpeakObject>();
	private LayoutInflater my_layout_inflater;
	
	SpeakController spc = null;
	
	public SpeakAdapter(Activity mActivity, List<SpeakObject> myLists){
		this.mActivity = mActivity;
		this.myLists = myLists;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the adapter shows no rows instead of failing.
		return myLists == null ? 0 : myLists.size();
	}

	@Override
	public Object getItem(int position) {
		return myLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row view is inflated once and then recycled. The controller is stored as the view's
		// tag so that a reused view skips the view lookup.
		if (convertView == null) {
			
			my_layout_inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			convertView = my_layout_inflater.inflate(R.layout.speak_item_layout, null);
			
			spc = new SpeakController();
			
			spc.picLayout = (LinearLayout) convertView.findViewById(R.id.speak_pic_layout);
			convertView.setTag(spc);
		}else{
			spc = (SpeakController) convertView.getTag();
		}
		
		
		//图片路径
		List<File> picLists = new ArrayList<File>();
		
		String innerNet1 = "http://www.sinaimg.cn/dy/slidenews/2_img/2015_52/786_1675377_773048.jpg";
		
		// Every row gets the same five entries, so the condition below always takes the visible
		// branch.
		for (int i = 0; i < 5; i++) {
			
			File fg = new File();
		
			fg.imgPath = innerNet1;
			fg.imgPath = innerNet1;
			picLists.add(fg);
		}
		
		
		// The picture area is hidden whenever there are no entries. A recycled row has to reset
		// its visibility both ways, or it would keep the previous row's state.
		if(picLists != null && picLists.size() != 0){
			
			spc.picLayout.setVisibility(View.VISIBLE);
			GridView cgv = (GridView) convertView.findViewById(R.id.speak_content_pic);
			new RecordUtils().showGridView(mActivity, cgv, picLists);
		}else{
			spc.picLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * This is a per-row view holder. It is cached on the row view through setTag.
	 */
	class SpeakController {
		
		public LinearLayout picLayout;
	}

}
