/*
 * A bottom-docked dialog fragment built through Builder. show() packs the titles, cancel text,
 * outside-touch setting and optional color into the arguments Bundle, and onCreateDialog builds
 * one button per title plus a final cancel button from it. Choosing an option clears isCancel
 * before dismissing, so the onDismiss callback can tell a choice from a cancel.
 */
package com.galnovex.cysatec.base.esn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 从屏幕底部弹出的选项菜单：若干选项按钮和一个取消按钮。
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        /** isCancel 为 true 表示没有选择选项（取消或点击外部） */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";
    private static final String ARG_OTHER_TITLES_COLOR = "other_titles_color";

    /**
     * Set only by Builder.show and not stored in the arguments, so an instance the system
     * recreates has no listener, and the null checks skip both callbacks.
     */
    private ActionSheetListener listener;
    /**
     * Starts true, and only an option click sets it false, so the cancel button and an outside
     * touch both report a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments come from Builder.show; an instance created without them fails here.
        Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // index is the 0-based position in the titles array; the cancel button has no
                // index.
                final int index = i;
                Button option = makeButton(titles[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss() so that the onDismiss callback it triggers reports
                        // a choice rather than a cancel.
                        isCancel = false;
                        dismiss();
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                });
                // The key is present only when the builder was given a color, so otherwise the
                // buttons keep the default text color.
                if (args.containsKey(ARG_OTHER_TITLES_COLOR)) {
                    option.setTextColor(args.getInt(ARG_OTHER_TITLES_COLOR));
                }
                root.addView(option);
            }
        }
        root.addView(makeButton(args.getString(ARG_CANCEL_TITLE), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Defaults to false in Builder, so outside touches do nothing unless enabled.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        if (dialog.getWindow() != null) {
            // Bottom gravity plus a full-width layout docks the sheet along the lower edge of the
            // screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private Button makeButton(String text, View.OnClickListener onClick) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including after an option click, so the listener gets
        // onDismiss as well as onOtherButtonClick.
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelTitle = "取消";
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside;
        /**
         * Boxed so that null can mean no color was chosen.
         */
        private Integer otherTitlesColor;
        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            this.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.otherTitles = titles;
            return this;
        }

        /** 选项按钮的文字颜色 */
        public Builder setOtherButtonTitlesColor(int color) {
            this.otherTitlesColor = color;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
            if (otherTitlesColor != null) {
                args.putInt(ARG_OTHER_TITLES_COLOR, otherTitlesColor);
            }
            sheet.setArguments(args);
            sheet.listener = listener;
            // The fragment is added under the tag "actionSheet"; the listener is assigned before
            // show so the first callbacks reach it.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
