package com.galnovex.cysatec.filter.wiget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.filter.commandBean.FilterAmountOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;

/**
 * 实现金额筛选
 */
public class AmountFilterDialogActivity extends BaseAppcompatActivity implements View.OnClickListener {


    private EditText editText1;
    private EditText editText2;
    private InputMethodManager imm;

    @Override
    protected int getCustomThemeResId() {
        return R.style.dialogActivity;
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ImageView btnSure = (ImageView) findViewById(R.id.confirm);
        ImageView btnCancel = (ImageView) findViewById(R.id.cancel);
        TextView tvShareTitle = (TextView) findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra(KeyConstants.KEY_TITLE_STRING);
        if (!TextUtils.isEmpty(title)) {
            tvShareTitle.setText(title);
        }
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        BaseFilterItemView baseFilterItemView1 = (BaseFilterItemView) findViewById(R.id.cv_filter_item_1);
        editText1 = baseFilterItemView1.getEditText();
        BaseFilterItemView baseFilterItemView2 = (BaseFilterItemView) findViewById(R.id.cv_filter_item_2);
        editText2 = baseFilterItemView2.getEditText();

        // Tapping the outside area closes without calling setResult, so the caller receives
        // RESULT_CANCELED by default.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftMethod();
                finish();
            }
        });

        // Prefills both fields from a previously chosen range so reopening the dialog shows the
        // current filter; with no extra the fields stay empty.
        FilterAmountOperationObject baseFilterSumOperation = (FilterAmountOperationObject) getIntent().getSerializableExtra(KeyConstants.KEY_DATA_OBJECT);
        if (baseFilterSumOperation != null) {
            String moreThan = baseFilterSumOperation.getFormatMoreThan();
            String lessThan = baseFilterSumOperation.getFormatLessThan();
            editText1.setText(moreThan);
            editText2.setText(lessThan);
            // Places the cursor after the prefilled text so typing appends rather than inserting
            // at the start.
            editText1.setSelection(editText1.getText().toString().length());
            editText2.setSelection(editText2.getText().toString().length());
        }

    }

    @Override
    protected int getInflateLayout() {
        return R.layout.dialog_sum_choose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.confirm: {
                String moreThanStr = editText1.getText().toString();
                String lessThanStr = editText2.getText().toString();
                if (!isValidAmount(moreThanStr) || !isValidAmount(lessThanStr)) {
                    Toast.makeText(this, "填写的金额范围有误", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The order check runs only when both bounds are filled; a single bound is
                // accepted as an open-ended range.
                if (!TextUtils.isEmpty(moreThanStr) && !TextUtils.isEmpty(lessThanStr)) {
                    double moreThan = Double.parseDouble(moreThanStr);
                    double lessThan = Double.parseDouble(lessThanStr);
                    // Equal bounds pass, so 100 and 100 is a valid range; 200 then 100 shows a
                    // toast and keeps the dialog open.
                    if (moreThan > lessThan) {
                        Toast.makeText(this, "填写的金额范围有误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // An empty field leaves that bound unset on the result object, rather than writing
                // zero.
                FilterAmountOperationObject baseOperation = new FilterAmountOperationObject();
                if (!TextUtils.isEmpty(moreThanStr)) {
                    baseOperation.setMoreThan(Double.parseDouble(moreThanStr));
                }
                if (!TextUtils.isEmpty(lessThanStr)) {
                    baseOperation.setLessThan(Double.parseDouble(lessThanStr));
                }
                Intent intent = new Intent();
                intent.putExtra(KeyConstants.KEY_DATA_OBJECT, baseOperation);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default:
                setResult(RESULT_CANCELED);
                finish();
        }
    }

    /**
     * Toggling rather than hiding means that if the keyboard is already closed this call may open
     * it.
     */
    private void hideSoftMethod() {
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);//隐藏键盘
    }

    private boolean isValidAmount(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftMethod();
        super.onBackPressed();
    }

    /**
     * Hiding again on destroy covers exits that skip onBackPressed, such as the cancel button.
     */
    @Override
    protected void onDestroy() {
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onDestroy();
    }
}
