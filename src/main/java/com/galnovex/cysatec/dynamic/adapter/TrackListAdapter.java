package com.galnovex.cysatec.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.TrackModel;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.workField.SignBigImageActivity;
import com.galnovex.cysatec.workField.WorkMapActivity;
import com.galnovex.cysatec.workField.adapter.TrackListGridViewImageAdapter;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for sign-in track records; rows show a date header only when the date differs from the
 * previous row.
 */
public class TrackListAdapter extends BaseAdapter{

 private Context context;
 private List<TrackModel> list = new ArrayList<TrackModel>();
 private TrackListGridViewImageAdapter trackImageAdapter;

 public TrackListAdapter(Context context) {
  this.context = context;
 }

 /**
  * 追加列表数据并刷新
  */
 public void setList(List<TrackModel> list) {
  this.list.addAll(list);
  notifyDataSetChanged();
 }

 public List<TrackModel> getList() {
  return list;
 }

 /**
  * 清空list中的数据
  */
 public void clearList() {
  if (list != null) {
   list.clear();
  }
  notifyDataSetChanged();
 }
 /**
  * 清空list指定位置的数据
  */
 public void removePositionData(int position){
  if(list != null){
   list.remove(position);
   notifyDataSetChanged();
  }
 }

 @Override
 public int getCount() {
  return list.size();
 }

 @Override
 public Object getItem(int position) {
  return list.get(position);
 }

 @Override
 public long getItemId(int position) {
  // The id is the position, so ids shift after removePositionData.
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  final TrackModel trackModel = list.get(position);
  ViewHolder holder = null;
  if(convertView == null){
   holder = new ViewHolder();
   // Inflated with a null parent, so root layout params are ignored.
   convertView = LayoutInflater.from(context).inflate(R.layout.activity_track_list_items, null);
   holder.time_hint_lin = (RelativeLayout) convertView.findViewById(R.id.time_hint_lin);
   holder.ll_sign_content = (LinearLayout) convertView.findViewById(R.id.ll_sign_content);
   holder.dynamic_item_title = (TextView) convertView.findViewById(R.id.dynamic_item_title);
   holder.iv_sign_type = (TextView) convertView.findViewById(R.id.iv_sign_type);
   holder.tv_sign_waiyue= (TextView) convertView.findViewById(R.id.tv_sign_waiyue);
   holder.tv_sign_time = (TextView) convertView.findViewById(R.id.tv_sign_time);
   holder.tv_customer_name= (TextView) convertView.findViewById(R.id.tv_customer_name);
   holder.tv_customer_content= (TextView) convertView.findViewById(R.id.tv_customer_content);
   holder.tv_sign_address= (TextView) convertView.findViewById(R.id.tv_sign_address);
   holder.gv_content_img= (GridView) convertView.findViewById(R.id.gv_content_img);
   holder.iv_sign_image = (ImageView) convertView.findViewById(R.id.iv_sign_image);
   holder.tv_sign_more_address = (TextView) convertView.findViewById(R.id.tv_sign_more_address);
   convertView.setTag(holder);
  }else{
   holder = (ViewHolder) convertView.getTag();
  }
  String upT = " ";
  String nextT = "";
  if (trackModel != null) {
   // Text fields are cleared when empty, so a recycled row does not keep the old text.
   if(ConstantsStr.isNotEmty(trackModel.addrName)){
   holder.tv_customer_name.setText(trackModel.addrName);
   }else{
   holder.tv_customer_name.setText("");
   }

    if(ConstantsStr.isNotEmty(trackModel.addrType)){
     holder.tv_sign_more_address.setText(trackModel.addrType);
    }else{
     holder.tv_sign_more_address.setText("");
    }
   //地点
   if(ConstantsStr.isNotEmty(trackModel.address)){
    holder.tv_sign_address.setText(trackModel.address);
   }else{
    holder.tv_sign_address.setText("");
   }
   // dateTime must be non-null for every record; it is dereferenced here and for the neighbouring
   // rows.
   if(ConstantsStr.isNotEmty(trackModel.dateTime.detailTime)) {
    holder.tv_sign_time.setText(trackModel.dateTime.detailTime);
   }
   // For the first row upT stays " ", which a real date never equals, so the header is shown.
   // Example: dates A, A, B show headers at rows 0 and 2.
   if (position - 1>=0) {
    upT = list.get(position - 1).dateTime.date;

   }
   nextT = list.get(position).dateTime.date;
   // 与上一条同一天时不显示日期标题
   if (nextT.equals(upT)) {
    holder.time_hint_lin.setVisibility(View.GONE);
   } else {
    holder.time_hint_lin.setVisibility(View.VISIBLE);
    holder.dynamic_item_title.setText(list.get(position).dateTime.date+" "+list.get(position).dateTime.week);
   }
   if(ConstantsStr.isNotEmty(trackModel.content)) {
    holder.tv_customer_content.setVisibility(View.VISIBLE);
    holder.tv_customer_content.setText(trackModel.content);
   }else{
    holder.tv_customer_content.setVisibility(View.GONE);
   }
   //标签
   if (ConstantsStr.isNotEmty(trackModel.label)) {
    holder.iv_sign_type.setText(trackModel.label);
   } else {
    // Blank spaces keep the label's width when there is no label.
    holder.iv_sign_type.setText("        ");
   }
   // Each row with files gets its own image adapter holding that record's files.
   if (trackModel.file!=null&&trackModel.file.size()>0) {

    trackImageAdapter = new TrackListGridViewImageAdapter(context);
    trackImageAdapter.setData(new ArrayList<TrackBean.FileEntity>(trackModel.file));
    holder.gv_content_img.setAdapter(trackImageAdapter);
   } else {
    holder.gv_content_img.setAdapter(null);
   }
   // Only type 2 sets an icon here; other types clear it, and signType below overrides it.
   switch (trackModel.type) {

   case 2:
    holder.iv_sign_image.setImageResource(R.drawable.pic_126);
    holder.tv_sign_waiyue.setVisibility(View.GONE);
    break;

   default:
    holder.iv_sign_image.setImageDrawable(null);
    holder.tv_sign_waiyue.setVisibility(View.GONE);
    break;
   }
   // signType "6" shows the marker; "1" and "2" hide it; other values leave the marker as set above.
   if(!TextUtils.isEmpty(trackModel.signType)){
    if(trackModel.signType.equals("6")){
     holder.iv_sign_image.setImageResource(R.drawable.pic_125);
     holder.tv_sign_waiyue.setVisibility(View.VISIBLE);
    }else if(trackModel.signType.equals("1")){
     holder.iv_sign_image.setImageResource(R.drawable.pic_127);
     holder.tv_sign_waiyue.setVisibility(View.GONE);
    }else if(trackModel.signType.equals("2")) {
     holder.iv_sign_image.setImageResource(R.drawable.pic_125);
     holder.tv_sign_waiyue.setVisibility(View.GONE);
    }
   }
   // Listener is replaced on each bind so it captures this row's trackModel.
   holder.tv_sign_address.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

     Intent intent = new Intent();
     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     intent.putExtra("ourLatitude", trackModel.lat);
     intent.putExtra("ourLongitude", trackModel.lng);
     intent.setClass(context, WorkMapActivity.class);
     context.startActivity(intent);
   
    }
   });
   holder.gv_content_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     Intent intent = new Intent();
     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     intent.putExtra("sign_big_image", trackModel.file.get(position).getImgPath());
     intent.putExtra("sign_small_image", trackModel.file.get(position).getThumbPath());
     intent.setClass(context, SignBigImageActivity.class);
     context.startActivity(intent);
    }
   });
  }
  return convertView;
 }

 class ViewHolder {
  RelativeLayout time_hint_lin;
  TextView dynamic_item_title;
  LinearLayout ll_sign_content;
  TextView iv_sign_type;
  TextView tv_sign_waiyue;
  TextView tv_sign_time;
  TextView tv_customer_content;
  TextView tv_sign_address;
  GridView gv_content_img;
  ImageView iv_sign_image;
  TextView tv_sign_more_address;
  TextView tv_customer_name;
 }
}
