package com.galnovex.cysatec.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.business.BusinessClassObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 生意列表标题下拉的分类窗口：在标题栏下方列出各分类（名称和数量，选中的一项高亮），
 * 点一项交给 TitleListener 并关闭；点列表外的半透明处关闭。
 */
public class BusinessTitlePopWindow {

    public interface TitleListener {
        void onclickId(BusinessClassObject objectResult, int position);
    }

    private static final int COLOR_SELECTED = 0xFF2A8CE6;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final Activity mContext;
    private final View parent;
    private PopupWindow window;
    private TitleListener titleListener;

    public BusinessTitlePopWindow(Activity mContext, View parent) {
        this.mContext = mContext;
        this.parent = parent;
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /** 按 list 建窗口，显示在标题栏下方 */
    public void createView(final ArrayList<BusinessClassObject> list) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.business_title_pop, null);
        ListView listView = (ListView) view.findViewById(R.id.buss_title_pop_list);
        listView.setAdapter(new TitleAdapter(list));
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                window.dismiss();
                if (titleListener != null) {
                    titleListener.onclickId(list.get(position), position);
                }
            }
        });
        window.showAsDropDown(parent);
    }

    private class TitleAdapter extends BaseAdapter {
        private final List<BusinessClassObject> list;

        TitleAdapter(List<BusinessClassObject> list) {
            this.list = list == null ? new ArrayList<BusinessClassObject>() : list;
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.business_title_pop_item, viewGroup, false);
            }
            BusinessClassObject object = list.get(position);
            TextView label = (TextView) convertView.findViewById(R.id.buss_title_pop_label);
            TextView num = (TextView) convertView.findViewById(R.id.buss_title_pop_num);
            label.setText(object.getLabel());
            label.setTextColor(object.isTrue() ? COLOR_SELECTED : COLOR_NORMAL);
            num.setText(object.num > 0 ? String.valueOf(object.num) : "");
            return convertView;
        }
    }
}
