package com.galnovex.cysatec.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.utils.StageIconUtil;

import java.util.List;

public class CustomerPortStageAdapter extends BaseAdapter{
    private int pos;
    private Context context;
    private List<StageObject> list;
    private List<StageIconUtil.StageIcon> stageIconList;

    /**
     * checkValue only decides which six stages are shown; it does not select one. pos starts at
     * -1, so nothing is checked until setCheck is called.
     */
    public CustomerPortStageAdapter(Context context, List<StageObject> list, int checkValue) {
        this.context = context;
        this.list = list;
        stageIconList = StageIconUtil.getStageIconList(list.size());//阶段图标
        // At most six stages are shown. If the checked key is among the first six, or is not
        // found, the first six are kept; otherwise six stages starting at the match are kept, or
        // the last six if fewer than six remain from the match. For example, with 9
        // stages and the match at index 7, items 3 to 8 remain. The icon list is cut the same way
        // so icons stay aligned with stages.
        if (this.list.size()>6) {
            int temp = -1;
            for (int i = 0; i < this.list.size(); i++) {
                if (checkValue == this.list.get(i).key) {
                    temp = i;
                }
            }
            if (temp<6) {
                this.list = this.list.subList(0, 6);
                stageIconList = stageIconList.subList(0, 6);
            } else {
                int start = Math.min(temp, this.list.size()-6);
                this.list = this.list.subList(start, start+6);
                stageIconList = stageIconList.subList(start, start+6);
            }
        }
        pos = -1;
    }

    /**
     * Indices refer to the trimmed list. If the key appears more than once, the last match wins;
     * an unknown key leaves pos unchanged.
     */
    public void setCheck(int key) {
        for (int i = 0; i < this.list.size(); i++) {
            if (key == list.get(i).key) {
                pos = i;
            }
        }
        notifyDataSetChanged();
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
        ViewHolder viewHolder;
        StageObject object = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stage_item_text, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the checked stage has WFFlag 2, only that stage gets the check icon. Otherwise
        // every stage up to and including it is marked as reached.
        if (pos>=0) {
            if (list.get(pos).WFFlag == 2) {
                if (position == pos) {
                    viewHolder.img.setImageResource(stageIconList.get(position).check);
                } else {
                    viewHolder.img.setImageResource(stageIconList.get(position).uncheck);
                }
            } else {
                if (position <= pos) {
                    viewHolder.img.setImageResource(stageIconList.get(position).check);
                } else {
                    viewHolder.img.setImageResource(stageIconList.get(position).uncheck);
                }
            }
        } else {
            // Reached only when pos is -1, so every row shows the unchecked icon.
            if (position <= pos) {
                viewHolder.img.setImageResource(stageIconList.get(position).check);
            } else {
                viewHolder.img.setImageResource(stageIconList.get(position).uncheck);
            }
        }

        // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
        Drawable drawable = context.getResources().getDrawable(R.drawable.business_stage_check_bg);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.check.setCompoundDrawables(null, drawable, null, null);

        viewHolder.check.setText(object.stageLabel);
        if (position == pos) {
            viewHolder.check.setChecked(true);
        } else {
            viewHolder.check.setChecked(false);
        }
        viewHolder.check.setTextColor(context.getResources().getColor(R.color.black_font));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.check)
        CheckBox check;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
