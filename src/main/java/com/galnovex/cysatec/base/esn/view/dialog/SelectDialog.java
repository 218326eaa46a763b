package com.galnovex.cysatec.base.esn.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * Single-wheel picker over a comma-separated list, with an optional value selected first.
 */
public class SelectDialog extends DialogAdapter implements OnWheelChangedListener {
    private WheelView mWheelProvince;
    private String[] mSelects;
    private View.OnClickListener mOnClickListener;
    private Context context;
    private String checkValues;
    private int curretIndex = 0;

    public SelectDialog(Context context,
                              View.OnClickListener onClickListener,String values,String values1) {
        super(context);
        this.context = context;
        // Each comma-separated part becomes one row, e.g. "a,b,c" gives three rows; String.split
        // drops trailing empty parts, so "a,b," gives only two.
        mSelects = values.split(",");
        mOnClickListener = onClickListener;
        // The value to select first; it must equal a row exactly, otherwise the first row stays
        // selected.
        this.checkValues = values1;
    }


    /**
     * Returns the selected row's text; valid only after getContentView has run.
     */
    public String getCurrentProvince() {
        return mSelects[mWheelProvince.getCurrentItem()];
    }


    @Override
    public int getDialogTheme() {
        return R.style.action_sheet;
    }

    @Override
    public View getContentView() {
        LayoutInflater mInflater=LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.ckp_dialog_select, null);
        view.findViewById(R.id.tv_select_cancel).setOnClickListener(
                mOnClickListener);
        view.findViewById(R.id.tv_select_ok).setOnClickListener(mOnClickListener);
        mWheelProvince = (WheelView) view.findViewById(R.id.province);
        mWheelProvince.setViewAdapter(new RegionAdapter(context, mSelects, -1));
        mWheelProvince.addChangingListener(this);
        // Picks the first row that equals checkValues; curretIndex is a field and is never reset,
        // so building the view again starts from the earlier match.
        if(!TextUtils.isEmpty(checkValues)){
            for(int i=0 ; i<mSelects.length ; i++){
                if(mSelects[i].equals(checkValues)){
                    curretIndex = i;
                    break;
                }
            }
        }
        mWheelProvince.setCurrentItem(curretIndex);
        return view;
    }

    /**
     * The single wheel has nothing that depends on it, so changes need no handling.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    class RegionAdapter extends ArrayWheelAdapter<String> {

        int currentItem;
        int currentValue;

        public RegionAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    @Override
    public int getWindowAnimations() {
        return R.style.action_sheet_animation;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
