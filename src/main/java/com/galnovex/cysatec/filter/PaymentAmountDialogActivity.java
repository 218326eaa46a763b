package com.galnovex.cysatec.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.ToastUtil;
import com.galnovex.cysatec.filter.commandBean.FilterAmountOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.BaseFilterItemView;

/**
 * Dialog that lets the user enter a payment amount and returns it, with the caller's "position",
 * to the launching activity. The entered amount may not exceed the "amount" extra passed in.
 */
public class PaymentAmountDialogActivity extends Activity implements View.OnClickListener{

    private EditText editText1;
    private InputMethodManager imm;
    private double lastAmount;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buss_payment_edit_money_pop);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ImageView btnSure = (ImageView) findViewById(R.id.confirm);
        ImageView btnCancel = (ImageView) findViewById(R.id.cancel);
        TextView tvShareTitle = (TextView) findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra(KeyConstants.KEY_TITLE_STRING);

        position = getIntent().getIntExtra("position", -1);
        // -1 marks a missing amount; with no amount supplied every submission is rejected below.
        lastAmount = getIntent().getDoubleExtra("amount", -1f);

        if (!TextUtils.isEmpty(title)) {
            tvShareTitle.setText(title);
        }

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        BaseFilterItemView baseFilterItemView1 = (BaseFilterItemView) findViewById(R.id.cv_filter_item_1);
        editText1 = baseFilterItemView1.getEditText();

        // Tapping the R.id.test view closes the dialog without setting a result, so the caller
        // sees the default cancelled result.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftMethod();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty field only shows a toast and keeps the dialog open. Non-numeric text would
            // make parseDouble throw.
            case R.id.confirm: {

                String moreThanStr = editText1.getText().toString();
                FilterAmountOperationObject baseOperation = new FilterAmountOperationObject();
                if (TextUtils.isEmpty(moreThanStr)) {
                    ToastUtil.showShortToast(PaymentAmountDialogActivity.this, getResources().getString(R.string.please_edit_amount));
                } else {
                    // 没有传入剩余金额时也不允许提交
                    if(lastAmount == -1f || Double.parseDouble(moreThanStr) > lastAmount){
                        ToastUtil.showShortToast(PaymentAmountDialogActivity.this, getResources().getString(R.string.input_amount_cannot_be_greater_than_residual_amount));
                        // Leaves the switch with the dialog still open so the user can correct the
                        // amount.
                        break;
                    }
                    baseOperation.setMoreThan(Double.parseDouble(moreThanStr));
                    Intent intent = new Intent();
                    intent.putExtra(KeyConstants.KEY_DATA_OBJECT, baseOperation);
                    // Echoes the incoming position so the caller can tell which item this result
                    // belongs to.
                    intent.putExtra("position", position);
                    this.setResult(RESULT_OK,intent);
                    hideSoftMethod();
                    finish();
                }
            }
            break;

            case R.id.cancel:
            // Any other clicked view is treated as cancel.
            default:
                setResult(RESULT_CANCELED);
                hideSoftMethod();
                finish();
                break;
        }

    }
    /**
     * Hides the keyboard before the window goes away so it does not stay on screen after the
     * dialog closes.
     */
    private void hideSoftMethod(){
        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        hideSoftMethod();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hideSoftMethod();
        super.onDestroy();
    }
}
