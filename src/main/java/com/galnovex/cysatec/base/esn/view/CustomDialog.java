/*
 * Builds a confirm dialog entirely in code: the Builder collects the title, message, button texts
 * with their listeners and two gravities, then create() lays out a vertical LinearLayout of title,
 * optional message and a button row aligned to the end, and sets it as the dialog's content. The
 * built dialog keeps a reference to its title TextView, so a later setTitle call on the dialog
 * updates that view instead of the window title. Each button dismisses the dialog before calling
 * its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Builder fields are read
 * only inside create(), so changing the Builder afterwards leaves existing dialogs as they were.
 */
package com.galnovex.cysatec.base.esn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容、确定/取消按钮，可放在屏幕中间或底部。点击按钮后关闭并回调。
 */
public class CustomDialog extends Dialog {

    /**
     * Null until Builder.create() assigns it; until then setTitle does nothing at all.
     */
    private TextView titleView;

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Does not call super, because create() removes the window title bar; a null or empty title
     * hides the view instead of leaving a blank line.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Gravity of the whole dialog window, applied in create(); CENTER unless setDialogLocation
         * changes it.
         */
        private int gravity = Gravity.CENTER;
        /**
         * Text gravity of the message view only; the title view keeps its default alignment.
         */
        private int messageGravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The resource overloads resolve text through context.getText, so styled string resources
         * keep their spans.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getText(title));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getText(message));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(text), listener);
        }

        /** 内容文字的对齐方式，如 Gravity.LEFT */
        public Builder setGrivty(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /** 对话框在屏幕上的位置，如 Gravity.BOTTOM */
        public Builder setDialogLocation(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call builds a new dialog and new views, so one Builder can create several
         * independent dialogs.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView below, because the framework rejects window feature
            // requests once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16dp converted to pixels and truncated: density 2.0 gives 32 px of padding, and the
            // message gets half of that, 16 px, above and below.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            // The title view is always added, even when empty, so a later dialog.setTitle can
            // reveal it.
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            root.addView(titleView);
            dialog.titleView = titleView;
            // With no message the view is left out entirely, so messageGravity then has no effect.
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setGravity(messageGravity);
                messageView.setPadding(0, padding / 2, 0, padding / 2);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            // Negative is added before positive, so in the END-aligned row cancel sits left of
            // confirm; a null text leaves that button out, while an empty non-null text still adds
            // a blank button.
            if (negativeText != null) {
                buttons.addView(makeButton(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                buttons.addView(makeButton(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            root.addView(buttons);
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // getWindow() may return null; a gravity such as Gravity.BOTTOM moves the whole
            // window, not the content inside it.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            return dialog;
        }

        /**
         * The id makes the button findable the way system dialog buttons are; which is handed back
         * unchanged to the listener.
         */
        private Button makeButton(final CustomDialog dialog, CharSequence text,
                                  final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            // 与系统对话框的按钮同一 id（确定 button1，取消 button2）
            button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the listener runs as the dialog closes and can open
                    // another one; a null listener just closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }
    }
}
