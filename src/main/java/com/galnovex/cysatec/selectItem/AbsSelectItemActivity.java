package com.galnovex.cysatec.selectItem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;

import java.util.ArrayList;

/**
 * Multi-select host where the content fragment owns the selection list and this activity only
 * mirrors it in the bottom bar.
 */
public abstract class AbsSelectItemActivity<T extends BaseObject> extends AbsBaseFragmentActivity {
    public static final int BOTTOM_STYLE_WITH_IMAGE = 1;
    public static final int BOTTOM_STYLE_WITH_TEXT = 2;
    public static final String ARG_INTENT_SELECTED_LIST = KeyConstants.KEY_DATA_OBJECT;
    public static final String KEY_TITLE_STRING = KeyConstants.KEY_TITLE_STRING;

    /** 是否是添加显示的汇报动态 */
    protected boolean isReportSelected = false;

    /** 上次已经选择的对象 */
    protected ArrayList<T> preSelectData;

    /** 显示内容的fragment */
    protected AbsSelectItemFragment absSelectItemFragment;

    /** 标题 */
    @ViewInject(R.id.topbar)
    public Topbar topbar;

    /**
     * Read from the "key_report_task_add" extra and returned unchanged as "key_report_task_name"
     * on confirm.
     */
    protected String dogName;

    private String title;

    @ViewInject(R.id.mail_ok_layout)
    LinearLayout mailOkLayout;// 确认LinearLayout

    @ViewInject(R.id.tv_numselect)
    TextView numberSelect;// 所选人数

    @ViewInject(R.id.okButton)
    Button okButton; // ok按钮

    @ViewInject(R.id.btn_ok)
    Button okButton2; // ok按钮

    @ViewInject(R.id.oklayout)
    RelativeLayout okLayout;

    @ViewInject(R.id.oklayout2)
    RelativeLayout okLayout2;

    private int bottomStyle = BOTTOM_STYLE_WITH_TEXT;

    /**
     * The fragment reports each check change here so the bottom bar stays in step with its
     * selection.
     */
    private final OnSelectItemCheckedChangeListener<T> onSelectItemCheckedChangeListener = new OnSelectItemCheckedChangeListener<T>() {
        @Override
        public void onCheckedChange(T t, boolean selected) {
            if (selected) {
                addImageView(t);
            } else {
                removeImageView(t);
            }
        }
    };

    @Override
    @CallSuper
    protected void getBundle(Bundle bundle) {
        title = bundle.getString(KEY_TITLE_STRING);
        // May be null; initSelectedDataToBottom and showSelectNum handle null by showing nothing.
        preSelectData = (ArrayList<T>) bundle.getSerializable(ARG_INTENT_SELECTED_LIST);
        dogName = bundle.getString("key_report_task_add");
    }

    @StringRes
    protected int getTitleResId() {
        return R.string.select_item;
    }

    @Override
    protected void setUpView(View view) {
        init();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_item_select;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置搜索样式
        initSearch();
    }

    /**
     * 初始化
     */
    protected void init() {
        configTopbar(topbar);
        // The fragment must exist before initSelectedDataToBottom, because getAdapter and
        // getSelectData go through it.
        configFragment();
        initBottomBar();
        initBottomView();
        initSelectedDataToBottom();

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截事件
                return true;
            }
        };
        okLayout.setOnTouchListener(touchListener);
        okLayout2.setOnTouchListener(touchListener);
    }

    private void configFragment() {
        absSelectItemFragment = getContentFragment();
        absSelectItemFragment.setOnSelectItemCheckedChangeListener(onSelectItemCheckedChangeListener);
        // replace, not add: a fragment restored into the container after recreation is removed, so
        // only the new instance, with its listener, is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, absSelectItemFragment).commit();
    }

    private void initBottomBar() {
        if (bottomStyle == BOTTOM_STYLE_WITH_TEXT) {
            okLayout.setVisibility(View.GONE);
            okLayout2.setVisibility(View.VISIBLE);
        } else {
            okLayout.setVisibility(View.VISIBLE);
            okLayout2.setVisibility(View.GONE);
        }
    }

    public void initSearch() {
    }

    public abstract AbsSelectItemFragment getContentFragment();

    /**
     * 初始化底部选择项
     */
    public void initSelectedDataToBottom() {
        // The image style draws avatars from preSelectData, while the text style shows only its
        // count at startup.
        if (bottomStyle != BOTTOM_STYLE_WITH_TEXT) {
            mailOkLayout.removeAllViews();
            if (CollectionsUtil.isNotEmpty(preSelectData)) {
                for (T t : preSelectData) {
                    addImageView(t);
                }
            }
        } else {
            showSelectNum(preSelectData);
        }
    }

    /** 显示选中数据的条目 */
    private void showSelectNum(ArrayList<T> dataList) {
        if (dataList != null) {
            numberSelect.setText(String.format(getString(R.string.selection_count), dataList.size()));
            okButton2.setText(String.format(getString(R.string.selection_ok_count), dataList.size()));
        }
    }

    private void showSelectNum() {
        // After startup the count comes from the fragment's live selection, not from
        // preSelectData.
        showSelectNum(getSelectData());
    }

    /**
     * 初始化标题
     *
     * @param topbar
     */
    public void configTopbar(Topbar topbar) {
        topbar.showConfig(TextUtils.isEmpty(title) ? getString(getTitleResId()) : title, R.drawable.btn_search,
            new TopbarClickListenerAdapter() {
                @Override
                public void onButton3Click(View view) {
                    absSelectItemFragment.showSearchLayout(true);
                }
            });
    }

    /** 从xml初始化按钮 */
    private void initBottomView() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOk();
            }
        });
        okButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOk();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void selectOk() {
        // Only in report-task mode is there a cap: 20 items pass, 21 show a toast and keep the
        // screen open.
        if (isReportSelected) { // 如果是选择汇报动态的任务，判断长度是否小于20
            ArrayList<T> items = getSelectData();
            if (items.size() > 20) {
                ToastCustom.showToast(this, "最多允许选择20条任务");
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra(ARG_INTENT_SELECTED_LIST, getSelectData());
        i.putExtra("key_report_task_name", dogName);
        setResult(RESULT_OK, i);
        finish();
    }

    private void removeImageView(T task) {
        if (bottomStyle == BOTTOM_STYLE_WITH_TEXT) {
            showSelectNum();
        } else {
            // Avatar views are keyed by the adapter item id, the same id addImageView set on them.
            ImageView img = (ImageView) mailOkLayout.findViewById(getAdapter().getItemId(task));
            mailOkLayout.removeView(img);
        }
    }

    private void addImageView(T task) {
        if (bottomStyle == BOTTOM_STYLE_WITH_TEXT) {
            showSelectNum();
        } else {
            int logoWidth = (int) (10f * new Dip(getResources()).$4);
            CircleImageView img = new CircleImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(logoWidth, logoWidth);
            layoutParams.rightMargin = logoWidth / 4;
            img.setLayoutParams(layoutParams);
            img.setId(getAdapter().getItemId(task));
            ImageLoader.getInstance().displayImage(getAdapter().getItemAvatar(task), img,
                BaseApplication.getInstance().options_persion);
            mailOkLayout.addView(img);
        }
    }

    /**
     * 获取选中的对象
     */
    public ArrayList<T> getSelectData() {
        return absSelectItemFragment.getSelectData();
    }

    /** 获取adapter */
    public AbsSelectItemAdapter<T> getAdapter() {
        return absSelectItemFragment.getAdapter();
    }
}
