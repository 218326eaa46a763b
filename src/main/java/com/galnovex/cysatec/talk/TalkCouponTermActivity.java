/*
 * A static rules page: onCreate puts the coupon-term title and text resources into the shared
 * activity_talk_term layout, and the back bar finishes the activity.
 */
package com.galnovex.cysatec.talk;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * The rules of the call 通话券: a title and the rule text.
 */
public class TalkCouponTermActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.talk_term_content)
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_term);
        // This layout is shared with TalkRestTermActivity; the two screens differ only in these
        // two string resources.
        title.setText(R.string.talk_coupon_term_title);
        content.setText(R.string.talk_coupon_term_content);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_linear) {
            finish();
        }
    }
}
