package com.galnovex.cysatec.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.U8.HomeWorkU8Object;
import com.galnovex.cysatec.bean.U8.U8CloudYYObjcetList;
import com.galnovex.cysatec.u8.BusinessReportYWActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home work screen list with exactly two rows: row 0 is a fixed panel of work shortcuts and row 1
 * is a grid of U8 entries. Row count comes from the internal list, not from the data passed to the
 * constructor.
 */
public class HomeWorkTypeViewAdapter extends CKBaseAdapter<Integer, HomeWorkTypeViewAdapter.WorkViewHolder> implements AdapterView.OnItemClickListener {

    private RelOnclick relOnclick;

    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;
    private static final int TYPE_COUNT = 2;

    private List<Integer> list = new ArrayList<Integer>();
    private List<U8CloudYYObjcetList> u8List = new ArrayList<U8CloudYYObjcetList>();
    private HomeWorkGridViewAdapter mGridViewAdapter;

    /**
     * Zero hides the grid. One shows the U8 entries plus an extra "add" cell. Any other nonzero
     * value shows the entries without the extra cell.
     */
    private int isU8Connected = 0;

    /**
     * mDatas goes to the base class but is not used for the row count. The two fixed row types are
     * always added here in order, so position 0 is TYPE0 and position 1 is TYPE1.
     */
    public HomeWorkTypeViewAdapter(Context mContext, List<Integer> mDatas) {
        super(mContext, mDatas);
        this.list.clear();
        list.add(TYPE0);
        list.add(TYPE1);
    }

    /**
     * Replaces the U8 entries with a copy of the object's list. The grid is only refreshed when
     * the row is redrawn through notifyDataSetChanged.
     */
    public void setData(HomeWorkU8Object u8obj) {
        u8List.clear();
        u8List.addAll(u8obj.getListData());
        isU8Connected = u8obj.getIsU8Connected();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is reused only within the same view type, because getViewTypeCount and
     * getItemViewType report two types. That makes the holder cast in each branch match the layout
     * that was inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int currentType = getItemViewType(position);
        switch (currentType) {
            case TYPE0:
                Type0ViewHolder type0ViewHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(getResourceId(position), null);
                    type0ViewHolder = new Type0ViewHolder(convertView);
                    convertView.setTag(type0ViewHolder);// ViewHolder与View进行绑定
                } else {
                    type0ViewHolder = (Type0ViewHolder) convertView.getTag();// 重新获取ViewHolder
                }
                setViewData(convertView, type0ViewHolder, position);
                break;
            case TYPE1:
                Type1ViewHolder type1ViewHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(getResourceId(position), null);
                    type1ViewHolder = new Type1ViewHolder(convertView);
                    convertView.setTag(type1ViewHolder);// ViewHolder与View进行绑定
                } else {
                    type1ViewHolder = (Type1ViewHolder) convertView.getTag();// 重新获取ViewHolder
                }
                setViewData(convertView, type1ViewHolder, position);
                break;
        }
        return convertView;
    }

    @Override
    protected int getResourceId(int position) {
        // Every position maps to TYPE0 or TYPE1, so the starting value is always overwritten.
        int resuId = 100;

        switch (list.get(position)) {
            case TYPE0:
                resuId = R.layout.new_home_work_item;
                break;
            case TYPE1:
                resuId = R.layout.new_home_work_item_gridview;
                break;
        }

        return resuId;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return values in 0 to TYPE_COUNT - 1 for the list view's recycling to work. The
        // default branch cannot be reached with the fixed list.
        int type = 100;
        switch (list.get(position)) {
            case TYPE0:
                type = TYPE0;
                break;
            case TYPE1:
                type = TYPE1;
                break;
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    protected void setViewData(View convertView, WorkViewHolder holder, int position) {

        switch (list.get(position)) {
            case TYPE0:
                final Type0ViewHolder homeMsgViewHolder = (Type0ViewHolder) holder;
                // One listener is shared by all shortcut tiles, and the tile's view id tells them
                // apart. setOnclick must be called before any tile is tapped, otherwise relOnclick
                // is null.
                View.OnClickListener onClicklistener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relOnclick.onclick(v.getId());
                    }
                };

                homeMsgViewHolder.rel_task_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_visit_plan_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_schedule_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_field_personnel_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_punch_the_clock_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_track_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_briefing_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_sales_library_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_wck_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_ckhr_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_business_inquiry_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_stroke_planning_work.setOnClickListener(onClicklistener);

                homeMsgViewHolder.rel_bus_inquiry_work.setOnClickListener(onClicklistener);

                break;
            case TYPE1:
                Type1ViewHolder type1ViewHolder = (Type1ViewHolder) holder;

                if (isU8Connected == 0) {
                    type1ViewHolder.grid_view.setVisibility(View.GONE);
                } else {
                    type1ViewHolder.grid_view.setVisibility(View.VISIBLE);
                    // The grid adapter is created once and reused on later redraws. After that
                    // only its data is replaced and it is notified.
                    if (mGridViewAdapter == null) {
                        mGridViewAdapter = new HomeWorkGridViewAdapter(mContext);
                        // In connected mode an empty placeholder entry is passed as offset data,
                        // which is the extra "add" cell that onItemClick checks for.
                        if (isU8Connected == 1) {
                            List<U8CloudYYObjcetList> offsetList = new ArrayList<U8CloudYYObjcetList>();
                            offsetList.add(new U8CloudYYObjcetList());
                            mGridViewAdapter.setOffsetData(offsetList);
                        }
                        mGridViewAdapter.setData(u8List);
                        type1ViewHolder.grid_view.setAdapter(mGridViewAdapter);
                    } else {
                        if (isU8Connected == 1) {
                            List<U8CloudYYObjcetList> offsetList = new ArrayList<U8CloudYYObjcetList>();
                            offsetList.add(new U8CloudYYObjcetList());
                            mGridViewAdapter.setOffsetData(offsetList);
                        }
                        mGridViewAdapter.setData(u8List);
                        mGridViewAdapter.notifyDataSetChanged();
                    }
                    // This adapter handles grid taps so it can tell the add cell apart from real
                    // entries.
                    type1ViewHolder.grid_view.setOnItemClickListener(this);
                }
                break;

        }
    }

    @Override
    protected WorkViewHolder getViewHolder(View convertView, int position) {
        WorkViewHolder holder = null;
        switch (list.get(position)) {
            case TYPE0:
                holder = new Type0ViewHolder(convertView);
                break;
            case TYPE1:
                holder = new Type1ViewHolder(convertView);
                break;
        }
        return holder;
    }


    /**
     * Must match the number of distinct values getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    public class WorkViewHolder extends ViewHolder {
        public WorkViewHolder(View view) {
            super(view);
        }
    }

    class Type0ViewHolder extends WorkViewHolder {
        public Type0ViewHolder(View view) {
            super(view);
        }

        @Bind(R.id.rel_task_work)
        public RelativeLayout rel_task_work;

        @Bind(R.id.rel_visit_plan_work)
        public RelativeLayout rel_visit_plan_work;

        @Bind(R.id.rel_schedule_work)
        public RelativeLayout rel_schedule_work;

        @Bind(R.id.rel_field_personnel_work)
        public RelativeLayout rel_field_personnel_work;

        @Bind(R.id.rel_punch_the_clock_work)
        public RelativeLayout rel_punch_the_clock_work;

        @Bind(R.id.rel_track_work)
        public RelativeLayout rel_track_work;

        @Bind(R.id.rel_briefing_work)
        public RelativeLayout rel_briefing_work;

        @Bind(R.id.rel_sales_library_work)
        public RelativeLayout rel_sales_library_work;

        @Bind(R.id.rel_wck_work)
        public RelativeLayout rel_wck_work;

        @Bind(R.id.rel_ckhr_work)
        public RelativeLayout rel_ckhr_work;

        @Bind(R.id.rel_business_inquiry_work)
        public RelativeLayout rel_business_inquiry_work;

        @Bind(R.id.rel_stroke_planning_work)
        public RelativeLayout rel_stroke_planning_work;

        @Bind(R.id.rel_bus_inquiry_work)
        public RelativeLayout rel_bus_inquiry_work;
    }

    class Type1ViewHolder extends WorkViewHolder {
        public Type1ViewHolder(View view) {
            super(view);
        }

        @Bind(R.id.grid_view)
        public GridView grid_view;
    }


    public interface RelOnclick {
        public void onclick(int id);

        public void onAddClick();
    }

    public void setOnclick(RelOnclick relOnclick) {
        this.relOnclick = relOnclick;
    }

    /**
     * The add cell sits at index u8List.size(), one past the last entry. For example, with 3
     * entries, position 3 triggers onAddClick and positions 0 to 2 open the report for that entry.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When connected, the cell after the last U8 entry is the "add" entry
        if (position == u8List.size() && isU8Connected == 1) {
            relOnclick.onAddClick();
        } else {
            // Reports a custom event to the analytics service before opening the entry's business
            // report.
            StatService.trackCustomKVEvent(mContext, "gongzuo_sanfang_0010", null);
            Intent intent = new Intent(mContext, BusinessReportYWActivity.class);
            intent.putExtra("obj", u8List.get(position));
            mContext.startActivity(intent);
        }
    }


}
