package com.galnovex.cysatec.personalCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.baen.TitleListBean.ListEntity;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the title list: one row per year, each with a grid of that year's entries.
 */
public class TitleListAdapter extends BaseAdapter {
    private Context context;

    private List<ListEntity> list;

    private TitleGridViewAdapter mGridView;

    /**
     * Starts with an empty list so getCount works before updateList is first called.
     */
    public TitleListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws. Passing null makes getCount throw.
     */
    public void updateList(List<ListEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show on the next redraw.
     */
    public List<ListEntity> getList() {
        return list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root parameters are not applied here.
            convertView = LayoutInflater.from(context).inflate(R.layout.title_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ListEntity listBean = list.get(position);
        // With no year, the title is cleared, so a recycled row keeps no old year.
        if (ConstantsStr.isNotEmty(listBean.getYear())) {
            viewHolder.dynamic_item_title.setText(listBean.getYear()+"年");

        } else {
            viewHolder.dynamic_item_title.setText("");
        }
        // A null or empty inner list hides the grid and creates no grid adapter.
        if (listBean.getList() != null && listBean.getList().size() > 0)
        {
            viewHolder.grid_image_titlle.setVisibility(View.VISIBLE);
            // The cast only works while the grid's parent in title_list_item is a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.grid_image_titlle.getLayoutParams(); //取 GridView 当前的布局参数
            int height=getHeightGridView(listBean.getList().size());
            // getHeightGridView returns dp, which is turned into pixels for this screen.
            linearParams.height = UIFunction.dip2px(context,height);// 按条目行数设置高度

            viewHolder.grid_image_titlle.setLayoutParams(linearParams); //应用设置好的布局参数
            viewHolder.grid_image_titlle.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Each bind makes a new grid adapter. The field only keeps the most recent one.
            mGridView = new TitleGridViewAdapter(context , listBean.getList() );
            viewHolder.grid_image_titlle.setAdapter(mGridView);
        }
        else
        {
            viewHolder.grid_image_titlle.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * 根据数量 获取 gridview 的高度
     */
    public int  getHeightGridView(int  num)
    {
        int value =0;
        // Zero items give height 0. A negative num would give a negative height.
        if(num!=0){

            if (num%3==0)
            {
                value=(num/3)*150;
            }
            else
            {
                value=(num/3+1)*150;
            }

        }
        return value;
    }
    /**
     * Held in the row's tag so a recycled row skips the view lookups.
     */
    static final class ViewHolder {

        @Bind(R.id.dynamic_item_title)
        TextView dynamic_item_title;
        @Bind(R.id.grid_image_titlle)
        GridView grid_image_titlle;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
