/*
 * Builds AlertDialogs through a wrapped AlertDialog.Builder, optionally with a text field. The
 * Builder keeps a reference to that field after create, so a button listener can call getInput on
 * the same Builder to read what was typed. create returns a plain AlertDialog, not a CustomDialog.
 */
package com.galnovex.cysatec.chat.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galnovex.cysatec.R;

/**
 * 通用对话框：标题、提示文字或输入框，确定/取消
 */
public class CustomDialog extends AlertDialog {

	protected CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final AlertDialog.Builder builder;
		private EditText editText;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(int title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		/**
		 * 显示输入框，text 为初始内容
		 */
		public Builder setEditView(LayoutInflater inflater, String text) {
			// Inflated with no parent, so layout params set on the layout's root are not applied.
			View view = inflater.inflate(R.layout.custom_dialog_edit, null);
			editText = (EditText) view.findViewById(R.id.custom_dialog_edit);
			if (text != null) {
				editText.setText(text);
				// Places the cursor after the initial text so typing appends to it.
				editText.setSelection(text.length());
			}
			builder.setView(view);
			return this;
		}

		/**
		 * 输入框中的文字（去掉首尾空白）
		 */
		public String getInput() {
			// Returns "" when setEditView was never called, so callers need no null check.
			return editText == null ? "" : editText.getText().toString().trim();
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public AlertDialog create() {
			return builder.create();
		}
	}
}
