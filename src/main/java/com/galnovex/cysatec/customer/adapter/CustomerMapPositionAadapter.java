package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for map positions with a single selected row, the one whose index equals selected.
 */
public class CustomerMapPositionAadapter extends BaseAdapter {
    
   private List<AddressObject> addList = new ArrayList<AddressObject>();
   private Context context;
   /**
    * Defaults to 0, so the first row shows the sign until setSelection is called.
    */
   private int selected;//单选

   public CustomerMapPositionAadapter(Context c) {
        this.context = c;
   }
    
   /**
    * Appends to the current list rather than replacing it; call clear first to replace the
    * contents.
    */
   public void setList(List<AddressObject> list) {
       if (addList == null) {
           addList = new ArrayList<AddressObject>();   
       }
       addList.addAll(list);
       notifyDataSetChanged();
    }

    public List<AddressObject> getList(){
        return addList;
    }

    @Override
    public int getCount() {
        return addList.size();
    }

    @Override
    public Object getItem(int position) {
        return addList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelection(int i){
        selected = i;
        notifyDataSetChanged();
    }
    
    public void clear(){
        if (addList != null) {
            addList.clear();
        }
        addList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressObject addObj = addList.get(position);
        BannerViewHolder holder = null;
        if(convertView == null){
            holder = new BannerViewHolder();
            // The holder is created only for new views and stored as the tag, so recycled views
            // reuse their child lookups.
            convertView  = View.inflate(context, R.layout.customer_position_list_itens, null);
            holder.positionName = (TextView) convertView.findViewById(R.id.positionName);
            holder.positionAddress = (TextView) convertView.findViewById(R.id.positionAddress);
            holder.positionSign = (Button)convertView.findViewById(R.id.positionSign);
            holder.positionCustomer = (Button)convertView.findViewById(R.id.positionCustomer);
            convertView.setTag(holder);
        }else{
            holder = (BannerViewHolder) convertView.getTag();
        }
        if(ConstantsStr.isNotEmty(addObj.address)) {
            holder.positionAddress.setText(addObj.address);
        }else{
            // The placeholder is also written back into the item, so later reads of getList see it
            // instead of an empty value.
            addObj.address = "无位置信息";
            holder.positionAddress.setText("无位置信息");
        }
        if(ConstantsStr.isNotEmty(addObj.name)) {
            holder.positionName.setText(addObj.name);
        }else{
            addObj.name = "无位置名称信息";
            holder.positionName.setText("无位置名称信息");
        }
        holder.positionSign.setBackgroundResource(R.drawable.pic_107);
        
        // Only the selected row shows the sign button; every other row hides it with GONE.
        if(position == selected){
            holder.positionSign.setVisibility(View.VISIBLE);
        }else{
            holder.positionSign.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    class BannerViewHolder{
        private TextView positionName;
        private TextView positionAddress;
        private Button positionSign;
        private Button positionCustomer;
    }

}
