package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * 客户规模
 */
public class CustomerLevelActivity extends BaseActivity {

    @ViewInject(R.id.customer_level_none_layout)
    private RelativeLayout noneLayout;

    @ViewInject(R.id.customer_level_small_layout)
    private RelativeLayout smallLayout;
    @ViewInject(R.id.customer_level_middle_layout)
    private RelativeLayout middleLayout;
    @ViewInject(R.id.customer_level_big_layout)
    private RelativeLayout bigLayout;
    @ViewInject(R.id.customer_level_vip_layout)
    private RelativeLayout vipLayout;

    @ViewInject(R.id.customer_level_none)
    private TextView noneTextView;
    @ViewInject(R.id.customer_level_small)
    private TextView smallTextView;
    @ViewInject(R.id.customer_level_middle)
    private TextView middleTextView;
    @ViewInject(R.id.customer_level_big)
    private TextView bigTextView;
    @ViewInject(R.id.customer_level_vip)
    private TextView vipTextView;

    @ViewInject(R.id.img_none)
    private ImageView noneImageView;
    @ViewInject(R.id.img_small)
    private ImageView smallImageView;
    @ViewInject(R.id.img_midlle)
    private ImageView middleImageView;
    @ViewInject(R.id.img_big)
    private ImageView bigImageView;
    @ViewInject(R.id.img_vip)
    private ImageView vipImageView;

    /**
     * Incoming level code: 1 to 5 mark none, small, middle, big and VIP; any other value marks
     * nothing.
     */
    private int scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_level);
        showTitle("客户规模");
        // A missing "LEVEL" extra defaults to 0, so no option starts marked.
        scale = getIntent().getIntExtra("LEVEL", 0);
        showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noneLayout.setOnClickListener(listener);
        smallLayout.setOnClickListener(listener);
        middleLayout.setOnClickListener(listener);
        bigLayout.setOnClickListener(listener);
        vipLayout.setOnClickListener(listener);

        // 初始化显示
        switch (scale) {
            case 1:
                noneImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                smallImageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                middleImageView.setVisibility(View.VISIBLE);
                break;
            case 4:
                bigImageView.setVisibility(View.VISIBLE);
                break;
            case 5:
                vipImageView.setVisibility(View.VISIBLE);
                break;

        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The result carries the chosen option's displayed text under "LEVEL", not the numeric
            // code received on entry.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.customer_level_none_layout:
                    noneImageView.setVisibility(View.VISIBLE);
                    intent.putExtra("LEVEL", noneTextView.getText().toString());
                    break;

                case R.id.customer_level_small_layout:
                    smallImageView.setVisibility(View.VISIBLE);
                    intent.putExtra("LEVEL", smallTextView.getText().toString());
                    break;
                case R.id.customer_level_middle_layout:
                    middleImageView.setVisibility(View.VISIBLE);
                    intent.putExtra("LEVEL", middleTextView.getText().toString());
                    break;
                case R.id.customer_level_big_layout:
                    bigImageView.setVisibility(View.VISIBLE);
                    intent.putExtra("LEVEL", bigTextView.getText().toString());
                    break;
                case R.id.customer_level_vip_layout:
                    vipImageView.setVisibility(View.VISIBLE);
                    intent.putExtra("LEVEL", vipTextView.getText().toString());
                    break;
            }
            // Result code 1000 is returned for every pick; back without a pick finishes with no
            // result set.
            setResult(1000, intent);
            finish();
        }
    };
}
