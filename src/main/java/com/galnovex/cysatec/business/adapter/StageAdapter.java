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

public class StageAdapter extends BaseAdapter {
    private int pos;
    private boolean canCheck;
    private Context context;
    private List<StageObject> list;
    private List<StageIconUtil.StageIcon> stageIconList;

    public StageAdapter(Context context, List<StageObject> list) {
        this.context = context;
        this.list = list;
        // The icon list is built for the full list size, so positions map directly to icons.
        stageIconList = StageIconUtil.getStageIconListWithoutWinOrLose(list.size());//阶段图标
        pos = -1;
        canCheck = true;
    }

    /**
     * If the key appears more than once, the last match wins; an unknown key keeps the previous
     * pos.
     */
    public void setCheck(int key) {
        for (int i = 0; i < list.size(); i++) {
            if (key == list.get(i).key) {
                pos = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 until setCheck finds a match.
     */
    public int getCheck() {
        return pos;
    }

    public void setCanCheck(boolean canCheck){
        this.canCheck = canCheck;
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

        // Every stage up to and including the checked one shows the reached icon. With pos -1,
        // none does.
        if (position <= pos) {
            viewHolder.img.setImageResource(stageIconList.get(position).check);
        } else {
            viewHolder.img.setImageResource(stageIconList.get(position).uncheck);
        }

        Drawable drawable;
        // The drawable is chosen from canCheck each time getView runs, so callers must refresh the
        // list after setCanCheck for rows to update.
        if (canCheck == false) {
            drawable = context.getResources().getDrawable(R.drawable.business_stage_check_bg);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.btn_checkbox_bg01);
        }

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
