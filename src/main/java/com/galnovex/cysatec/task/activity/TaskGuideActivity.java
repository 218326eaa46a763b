package com.galnovex.cysatec.task.activity;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;

/**
 * @description 新建任务引导页
 */
public class TaskGuideActivity extends BaseAppcompatActivity implements View.OnClickListener {


    /**
     * Full-screen overlay; tapping anywhere on it closes the guide.
     */
    @Bind(R.id.task_guide_layout)
    RelativeLayout task_guide_layout;
    @Bind(R.id.start_button)
    protected FloatingActionButton startButton;

    @Override
    protected void initView() {

        task_guide_layout.setOnClickListener(this);

        // The button is styled and shown here because the layout alone does not set its icon, tint
        // or visibility.
        startButton.setImageResource(R.drawable.btn_img_1002_h);
        startButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_3f99d7)));
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getCustomThemeResId() {
        // Dialog-style theme so the guide sits over the screen beneath it.
        return R.style.dialogActivity_task;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.task_guide_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_guide_layout:
                finish();
                break;
        }
    }


}
