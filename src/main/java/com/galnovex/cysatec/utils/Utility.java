package com.galnovex.cysatec.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Utility {

  private Utility() {

  }

  public static String getTAG(Class c) {
    return c.getSimpleName();
  }

  public static <K, V> HashMap<K, V> mapNewInstance() {
    return new HashMap<K, V>();
  }

  public static <E> ArrayList<E> listNewInstance() {
    return new ArrayList<E>();
  }

  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  public static void initAmountEditText(final Context mContext, EditText mAmountEditText) {
    // Input is limited to 21 characters. Integer digits are cut to 13 and decimals to 2, with a
    // toast shown whenever input is cut.
    final LimitLengthTextWatcher lengthTextWatcher = new LimitLengthTextWatcher(mContext, 21, mAmountEditText);
    lengthTextWatcher.setWatcherListener(new LimitLengthTextWatcher.TextWatcherListener() {
      @Override
      public void handleAction(EditText editText, CharSequence s) {
        // Grouping commas added by an earlier pass are stripped before parsing, so a reformatted
        // value can be read again.
        String sourceText = editText.getText().toString().replace(",", "");
        NumberFormat format = NumberFormat.getNumberInstance();
        // A lone "." or empty text is left as typed, because Double.valueOf cannot parse it.
        if (!TextUtils.isEmpty(sourceText) && !".".equals(sourceText)) {
          String[] array = sourceText.split("\\.");
          int length = array.length;
          StringBuilder builder = new StringBuilder();
          if (length == 2) {
            if (array[1].length() > 2) {
              Toast.showToast(mContext,R.string.amount_num_decimal_error);
              builder.append(String.valueOf(format.format(Double.valueOf(array[0] + "." + array[1].substring(0, 2)))));
            } else if (array[0].length() > 13) {
              Toast.showToast(mContext,R.string.amount_num_integer_error);
              builder.append(String.valueOf(format.format(Double.valueOf(array[0].substring(0, 13))))).append(".").append(array[1]);
            } else {
              // The decimal part is appended as typed, not through the formatter, so a trailing
              // zero such as "1.50" stays.
              builder.append(TextUtils.isEmpty(array[0]) ? "" : String.valueOf(format.format(Double.valueOf(array[0])))).append(".").append(array[1]);
            }
          } else {
            if (sourceText.contains(".")) {
              if (sourceText.length() > 14) {
                Toast.showToast(mContext,R.string.amount_num_integer_error);
                builder.append(String.valueOf(format.format(Double.valueOf(array[0].substring(0, 13))))).append(".");
              } else {
                // A trailing dot is put back after formatting so the user can go on typing
                // decimals.
                builder.append(String.valueOf(format.format(Double.valueOf(sourceText)))).append(".");
              }
            } else {
              if (sourceText.length() > 13) {
                Toast.showToast(mContext,R.string.amount_num_integer_error);
                builder.append(String.valueOf(format.format(Double.valueOf(array[0].substring(0, 13)))));
              } else {
                builder.append(String.valueOf(format.format(Double.valueOf(sourceText))));
              }
            }

          }
          // The watcher is removed while the text is replaced; otherwise setText would trigger it
          // again and loop.
          editText.removeTextChangedListener(lengthTextWatcher);
          editText.setText(builder.toString());
          editText.setSelection(builder.toString().length());
          editText.addTextChangedListener(lengthTextWatcher);
        }
      }
    });
    if (mAmountEditText != null) {
      mAmountEditText.addTextChangedListener(lengthTextWatcher);
    }
  }
}
