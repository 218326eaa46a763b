package com.galnovex.cysatec.filter.wiget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen filter panel; subclasses supply the adapter and wire up views, and results go to
 * OnConfirmListener.
 */
public abstract class BaseFilterPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    public Activity context;
    public List<AbsFilterCommand> filterCommandList;
    public BaseFilterPopupWinAdapter adapter;

    private static final long CLICK_TIME_INTERVAL = 500;
    private InputMethodManager inputManager = null;
    /**
     * Starts at construction time, so a navigating click within 500 ms of the window being created
     * is ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private OnConfirmListener onConfirmListener;

    public BaseFilterPopupWindow(Context context, @LayoutRes int rootViewId, List<AbsFilterCommand> filterCommandList, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = (Activity) context;
        this.onConfirmListener = onConfirmListener;
        this.inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.filterCommandList = filterCommandList;
        // The list is assigned before this check, but the throw stops construction before any use.
        if (filterCommandList == null) {
            throw new NullPointerException("传入列表数据为空");
        }
        //　导入布局
        View pouwindow = View.inflate(context, rootViewId, null);
        // 设置视图
        this.setContentView(pouwindow);

        // Order matters: the adapter must exist and hold data before configPopWindowView, which
        // subclasses override to bind views.
        configPopWindowAttr();
        configPopWindowStyle();
        adapter = initAdapter();
        adapter.setData(filterCommandList);
        configPopWindowView(pouwindow);
    }


    public void configPopWindowAttr() {
        // A background drawable is set alongside outside-touchable so touches outside the window
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    public void configPopWindowStyle() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void configPopWindowView(View rootView) {
    }

    public OnConfirmListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            createFilterResultToNet();
            this.dismiss();
        } else if (v.getId() == R.id.reset) {
            reset();
        }
    }

    public void reset() {
        for (AbsFilterCommand baseFilterItem : filterCommandList) {
            baseFilterItem.clear();
        }
        adapter.notifyDataSetChanged();
        if (getOnConfirmListener() != null) {
            getOnConfirmListener().onReset();
        }
    }

    public void createFilterResultToNet() {
        List<ServerFilterCommand> list = new ArrayList<>();
        for (int i = 0; i < filterCommandList.size(); i++) {
            AbsFilterCommand absFilterCommand = filterCommandList.get(i);
            if (absFilterCommand != null) {
                // Commands with no data, or whose result has both values empty, are left out, so
                // the listener may receive an empty list.
                if (absFilterCommand.getData() == null) {
                    continue;
                }
                ServerFilterCommand filterResultToNet = absFilterCommand.getFilterResultToNet();
                if (filterResultToNet != null) {
                    if (!TextUtils.isEmpty(filterResultToNet.getValue1()) || !TextUtils.isEmpty(filterResultToNet.getValue2())) {
                        list.add(filterResultToNet);
                    }
                }
            }
        }
        if (getOnConfirmListener() != null) {
            getOnConfirmListener().onConfirm(list);
        }
    }

    public abstract BaseFilterPopupWinAdapter initAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        AbsFilterCommand baseFilterItem = adapter.getItem(position);
        if (baseFilterItem.getType() == AbsFilterCommand.TYPE.TYPE_CHECK) {
            baseFilterItem.selection = !baseFilterItem.selection;
            adapter.clearFocus();
        } else if (baseFilterItem.getType() == AbsFilterCommand.TYPE.TYPE_INPUT) {
            adapter.check(position);
            // Delay lets the adapter rebind and focus the input row before the keyboard is
            // toggled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 500);
        } else {
            long nowTime = System.currentTimeMillis();
            // Debounce: opening a picker is allowed at most once per 500 ms so a double tap cannot
            // start two activities.
            if (nowTime - mLastClickTime >= CLICK_TIME_INTERVAL) {
                mLastClickTime = nowTime;
            } else {
                return;
            }
            adapter.clearFocus();
            Intent intent = new Intent(context, baseFilterItem.getType().getTargetClassName());
            if (baseFilterItem.getType() == AbsFilterCommand.TYPE.TYPE_CONTACT) {
                intent.putExtra("list", baseFilterItem.getData());
            } else {
                intent.putExtra(KeyConstants.KEY_TITLE_STRING, baseFilterItem.getName());
                intent.putExtra(KeyConstants.KEY_DATA_OBJECT, baseFilterItem.getData());
                if (baseFilterItem.getBundle() != null) {
                    intent.putExtras(baseFilterItem.getBundle());
                }
            }
            // The row position is the request code; onActivityResult maps it back to the row.
            context.startActivityForResult(intent, position);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Rejects request codes outside the current adapter range, since filtering can shrink
            // the list after launch.
            if (requestCode < 0 || requestCode >= adapter.getCount()) {
                return;
            }
            AbsFilterCommand absFilterCommand = adapter.getItem(requestCode);
            if (absFilterCommand.getType() == AbsFilterCommand.TYPE.TYPE_CONTACT) {
                absFilterCommand.setData(data.getSerializableExtra(KeyConstants.KEY_DATA_OBJECT));
            } else {
                // Check rows are toggled in place by onItemClick, so a result never overwrites
                // them.
                if (absFilterCommand.getType() != AbsFilterCommand.TYPE.TYPE_CHECK) {
                    absFilterCommand.setData(data.getSerializableExtra(KeyConstants.KEY_DATA_OBJECT));
                }
            }
            adapter.notifyDataSetChanged();
        } else if (resultCode == 1003) {
            if (requestCode < 0 || requestCode >= adapter.getCount()) {
                return;
            }
            AbsFilterCommand absFilterCommand = adapter.getItem(requestCode);
            absFilterCommand.setData(data.getSerializableExtra("IS_P"));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 配置过滤器
     *
     * @param key
     */
    public void configFilterCommandList(String key) {
        adapter.getFilter().filter(key);
    }

    /**
     * 重置过滤器,重新显示
     */
    public void resetFilterCommandList() {
        adapter.reset();
    }

    /**
     * 筛选器面板,确认按钮回调
     */
    public interface OnConfirmListener {
        void onConfirm(List<ServerFilterCommand> serverFilterCommands);

        void onReset();
    }

}
