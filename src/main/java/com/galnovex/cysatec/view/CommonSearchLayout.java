package com.galnovex.cysatec.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Search bar with a cancel button and an optional tip row with a create link, loaded from
 * common_search_layout.
 */
public class CommonSearchLayout extends LinearLayout {

    private TextView cancel;
    private MyEditText myEditText;
    private InputMethodManager inputMethodManager;
    private OnFilterListener onFilterListener;

    private LinearLayout llTip;
    private TextView tvTip;
    private TextView tvGoCreate;

    public interface OnFilterListener {
        void onFilter(String word);

        void onReset();
    }

    public CommonSearchLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must contain searchEditText as a MyEditText plus tv_cancel, ll_tip, tv_tip and
     * tv_go_create, or the casts and later calls fail.
     */
    private void init(final Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.common_search_layout, this);

        myEditText = (MyEditText) findViewById(R.id.searchEditText);
        myEditText.addTextChangedListener(new myTextWatcher());

        cancel = (TextView) findViewById(R.id.tv_cancel);
        // Cancel clears the text, drops focus, hides the keyboard and hides itself before onReset,
        // so the listener sees an empty box.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myEditText.setText("");
                myEditText.clearFocus();
                hideSoftInput();
                cancel.setVisibility(View.GONE);

                if (getOnFilterListener() != null) {
                    getOnFilterListener().onReset();
                }
            }
        });

        // Only the IME search action is consumed; other actions return false and keep default
        // handling.
        myEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed word goes to onFilter even when empty, so listeners must handle
                    // "".
                    String word = myEditText.getText().toString().trim();

                    if (getOnFilterListener() != null) {
                        getOnFilterListener().onFilter(word);
                    }

                    isDone = true;
                }
                return isDone;
            }
        });

        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvGoCreate = (TextView) findViewById(R.id.tv_go_create);
    }


    public void setTipColor(@ColorRes int colorId) {
        tvGoCreate.setTextColor(getResources().getColor(colorId));
    }
    public void showTip(boolean needShow) {
        llTip.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    public void setTip(@StringRes int resId) {
        setTip(getContext().getString(resId));
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void setGoCreateListener(OnClickListener onClickListener) {
        tvGoCreate.setOnClickListener(onClickListener);
    }

    public OnFilterListener getOnFilterListener() {
        return onFilterListener;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * Returns the raw text, untrimmed, unlike onFilter and isInSearchMode.
     */
    public String getSearchKey() {
        return myEditText.getText().toString();
    }

    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
    }

    /**
     * Whitespace-only input counts as not searching.
     */
    public boolean isInSearchMode() {
        String content = myEditText.getText().toString().trim();
        return !TextUtils.isEmpty(content);
    }

    private class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Cancel is shown while there is text and hidden when the text is empty.
            if (s.length() > 0) {
                cancel.setVisibility(VISIBLE);
            } else {
                cancel.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
