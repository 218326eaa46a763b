package com.galnovex.cysatec.personalCenter.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.baen.TitleListBean;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.List;

/**
 * Grid of honor titles; each cell shows the badge, name, department and term derived from timeType
 * and honor.
 */
public class TitleGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TitleListBean.ListEntity.ListEntitys> list;

    /**
     * Keeps the caller's list by reference, and a null list fails in getCount.
     */
    public TitleGridViewAdapter(Context context, List<TitleListBean.ListEntity.ListEntitys> lists) {
        this.context = context;
        this.list = lists;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.title_gridview_item, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // 获得当前数据
        TitleListBean.ListEntity.ListEntitys itemData = list.get(position);
        // A result of -1 means an unknown timeType, and the background is cleared, so a
        // recycled cell shows no badge.
        int honorImg = setHonorImg(itemData.getTimeType(), itemData.getHonor());
        if (honorImg != -1) {
            holder.grid_img_honor.setBackgroundResource(honorImg);
        } else {
            holder.grid_img_honor.setBackgroundResource(0);
        }

        String honorName = setHonorName(itemData.getTimeType(), itemData.getHonor());
        // Empty values are set to "" explicitly so recycled cells never show stale text.
        if (ConstantsStr.isNotEmty(honorName)) {
            holder.grid_honor_name.setText(honorName);
        } else {
            holder.grid_honor_name.setText("");
        }

        if (ConstantsStr.isNotEmty(itemData.getDept())) {
            holder.grid_dept_name.setText(itemData.getDept());
        } else {
            holder.grid_dept_name.setText("");
        }


        if (ConstantsStr.isNotEmty(itemData.getHonorTerm())) {
            holder.grid_time.setText(itemData.getHonorTerm());
        } else {
            holder.grid_time.setText("");
        }
        return convertView;
    }

    // 返回屏幕宽度像素
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Maps timeType 1 to 4 and honor 1 to 6 to a badge drawable. Unknown honors fall back to the
     * first badge of that timeType; for example, timeType 2 with honor 9 gives label_img_2_x. Any
     * other timeType returns -1.
     */
    public int setHonorImg(int timeType, int honorId) {
        int honorImg = R.drawable.label_img_1_x;
        if (timeType == 1) {
            switch (honorId) {
                case 1:
                    honorImg = R.drawable.label_img_1_x;
                    break;
                case 2:
                    honorImg = R.drawable.label_img_5_x;
                    break;
                case 3:
                    honorImg = R.drawable.label_img_9_x;
                    break;
                case 4:
                    honorImg = R.drawable.label_img_13_x;
                    break;
                case 5:
                    honorImg = R.drawable.label_img_17_x;
                    break;
                case 6:
                    honorImg = R.drawable.label_img_21_x;
                    break;

                // This case has no assignment, so it relies on the label_img_1_x initial value,
                // which matches the first-badge fallback used by the other types.
                default:
                    break;
            }
        } else if (timeType == 2) {
            switch (honorId) {
                case 1:
                    honorImg = R.drawable.label_img_2_x;
                    break;
                case 2:
                    honorImg = R.drawable.label_img_6_x;
                    break;
                case 3:
                    honorImg = R.drawable.label_img_10_x;
                    break;
                case 4:
                    honorImg = R.drawable.label_img_14_x;
                    break;
                case 5:
                    honorImg = R.drawable.label_img_18_x;
                    break;
                case 6:
                    honorImg = R.drawable.label_img_22_x;
                    break;

                default:
                    honorImg = R.drawable.label_img_2_x;
                    break;
            }
        } else if (timeType == 3) {
            switch (honorId) {
                case 1:
                    honorImg = R.drawable.label_img_3_x;
                    break;
                case 2:
                    honorImg = R.drawable.label_img_7_x;
                    break;
                case 3:
                    honorImg = R.drawable.label_img_11_x;
                    break;
                case 4:
                    honorImg = R.drawable.label_img_15_x;
                    break;
                case 5:
                    honorImg = R.drawable.label_img_19_x;
                    break;
                case 6:
                    honorImg = R.drawable.label_img_23_x;
                    break;

                default:
                    honorImg = R.drawable.label_img_3_x;
                    break;
            }
        } else if (timeType == 4) {
            switch (honorId) {
                case 1:
                    honorImg = R.drawable.label_img_24_x;
                    break;
                case 2:
                    honorImg = R.drawable.label_img_25_x;
                    break;
                case 3:
                    honorImg = R.drawable.label_img_26_x;
                    break;
                case 4:
                    honorImg = R.drawable.label_img_27_x;
                    break;
                case 5:
                    honorImg = R.drawable.label_img_28_x;
                    break;
                case 6:
                    honorImg = R.drawable.label_img_29_x;
                    break;

                default:
                    honorImg = R.drawable.label_img_24_x;
                    break;
            }
        } else {
            honorImg = -1;
        }
        return honorImg;

    }

    /**
     * Gives the title text for the same keys as setHonorImg. Unknown honors fall back to the first
     * title of that period, and an unknown timeType gives "".
     */
    public String setHonorName(int timeType, int honorId) {
        String honorName = "";
        if (timeType == 1) {
            switch (honorId) {
                case 1:
                    honorName = "周卖霸";
                    break;
                case 2:
                    honorName = "周豪卖";
                    break;
                case 3:
                    honorName = "周销魂";
                    break;
                case 4:
                    honorName = "周销兽";
                    break;
                case 5:
                    honorName = "周卖菜";
                    break;
                case 6:
                    honorName = "周卖兜";
                    break;

                default:
                    honorName = "周卖霸";
                    break;
            }
        } else if (timeType == 2) {
            switch (honorId) {
                case 1:
                    honorName = "月卖霸";
                    break;
                case 2:
                    honorName = "月豪卖";
                    break;
                case 3:
                    honorName = "月销魂";
                    break;
                case 4:
                    honorName = "月销兽";
                    break;
                case 5:
                    honorName = "月卖菜";
                    break;
                case 6:
                    honorName = "月卖兜";
                    break;

                default:
                    honorName = "月卖霸";
                    break;
            }
        } else if (timeType == 3) {
            switch (honorId) {
                case 1:
                    honorName = "季卖霸";
                    break;
                case 2:
                    honorName = "季豪卖";
                    break;
                case 3:
                    honorName = "季销魂";
                    break;
                case 4:
                    honorName = "季销兽";
                    break;
                case 5:
                    honorName = "季卖菜";
                    break;
                case 6:
                    honorName = "季卖兜";
                    break;

                default:
                    honorName = "季卖霸";
                    break;
            }
        } else if (timeType == 4) {
            switch (honorId) {
                case 1:
                    honorName = "年卖霸";
                    break;
                case 2:
                    honorName = "年豪卖";
                    break;
                case 3:
                    honorName = "年销魂";
                    break;
                case 4:
                    honorName = "年销兽";
                    break;
                case 5:
                    honorName = "年卖菜";
                    break;
                case 6:
                    honorName = "年卖兜";
                    break;

                default:
                    honorName = "年卖霸";
                    break;
            }
        } else {
            honorName = "";
        }

        return honorName;
    }

    /**
     * Fields are filled by the generated ViewBinder when the constructor calls ButterKnife.bind.
     */
    static final class GridViewHolder {
        @Bind(R.id.grid_img_honor)
        ImageView grid_img_honor;

        @Bind(R.id.grid_honor_name)
        TextView grid_honor_name;

        @Bind(R.id.grid_dept_name)
        TextView grid_dept_name;

        @Bind(R.id.grid_time)
        TextView grid_time;

        public GridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
