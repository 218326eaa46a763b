package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.custom.ReportContentBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  创建报告adapter
 */


public class ReportBuildAdapter extends RecyclerView.Adapter<ReportBuildAdapter.MyViewHolder> {

    private FragmentActivity activity;
    private LayoutInflater inflater;
    //数据集合
    private List<CustomerModuleBean> listGroup;
    private ReportMainAdapter adapter;
    private Map<String, Object> customerMap;
    private int module;
    /**
     * When module is not the detail module, 7 keeps only the first attribute group (today) and 8
     * only the second (tomorrow); any other value keeps every group.
     */
    private int todayOrTomorrow;  //7 为今天， 8 为明天；


    public ReportBuildAdapter(FragmentActivity activity, ReportContentBean datas, int module, int todayOrTomorrow) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listGroup = datas.getAttrDefs();
        customerMap = datas.getData();
        this.module = module;
        this.todayOrTomorrow = todayOrTomorrow;
        if (module != CustomModuleEnum.REPORT_MODULE_DETAIL.value()) {
            //这里的数据要分类
            if (todayOrTomorrow == 7) {
                List<CustomerModuleBean>  list=new ArrayList<>();
                // Assumes getAttrDefs holds at least one group for 7 and at least two for 8;
                // otherwise this throws IndexOutOfBoundsException.
                list.add(datas.getAttrDefs().get(0));
                listGroup=list;
            } else if (todayOrTomorrow == 8) {
                List<CustomerModuleBean>  list=new ArrayList<>();
                list.add(datas.getAttrDefs().get(1));
                listGroup=list;

            }
        }
    }

    /**
     * 说明：刷新列表数据
     */
    public void updateList() {
        if (adapter != null) {
            adapter.updateList();
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_content_customer_build, parent, false);
        // Keeps the last created holder so configDivider can reach its inner list.
        holder = new MyViewHolder(view);
        if (module != CustomModuleEnum.REPORT_MODULE_DETAIL.value()) {
            // Adds the divider once, to the holder just created.
            configDivider();
        }
        return holder;
    }

    MyViewHolder holder;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CustomerModuleBean customerModuleBean = listGroup.get(position);
        // Each bind replaces the shared inner adapter, so updateList, notifyUpdate and
        // notifiSingleItem act only on the group bound most recently.
        adapter = new ReportMainAdapter(activity, customerMap, customerModuleBean.getGroupcontent(), module, todayOrTomorrow);
        holder.tv_group_name.setVisibility(View.GONE);
        holder.recy_content.setLayoutManager(new LinearLayoutManager(activity));

        // Raises the recycled-view pool to 10 views for each of view types 1 to 4 used by the
        // inner list.
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(2, 10);
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(1, 10);
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(3, 10);
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(4, 10);

        holder.recy_content.setAdapter(adapter);
    }

    /**
     * Uses the saved holder field, so it must not be called before onCreateViewHolder; otherwise
     * holder is null.
     */
    public void configDivider() {
        holder.recy_content.addItemDecoration(new VerticalSpaceItemDecoration(activity, 20));
    }

    /*
 * 带横线的分割线
 */
    public static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mVerticalSpaceHeight;
        private Paint dividerPaint;

        public VerticalSpaceItemDecoration(FragmentActivity activity, int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
            dividerPaint = new Paint();
            dividerPaint.setColor(activity.getResources().getColor(R.color.color_f0f0f0));
        }


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Stops before the last child, so dividers appear only between rows and not after the
            // final one.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                float top = view.getBottom();
                // getItemOffsets reserves this gap below each row except the last one.
                float bottom = view.getBottom() + mVerticalSpaceHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);

            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

//            outRect: 在itemView外围又包裹了一层区域, padding区域, 在该decorator没有重载此参数时, 默认都是0, 最终itemView的显示区域, 为内容区域和padding区域之和.
//            view: 该child view.
//            parent: RecyclerView自身.
//            state: RecyclerView内部数据管理的实例.
            if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                outRect.bottom = mVerticalSpaceHeight;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listGroup.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recy_content;
        TextView tv_group_name;

        public MyViewHolder(View view) {
            super(view);
            recy_content = (RecyclerView) view.findViewById(R.id.recy_content);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        }
    }

    /**
     * 更新指定位置的item
     *
     * @param position
     */
    public void notifyUpdate(int position) {
        Logger.e("需要更新的item:   ", position + "");
        // Throws NullPointerException if no row has been bound yet.
        adapter.notifyItemChanged(position);
    }

    public void notifiSingleItem(int type, int position) {
        adapter.notifiSingleItem(type, position);
    }
}
