package com.galnovex.cysatec.contact;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Bottom sheet with two options and a cancel row. A choice is reported to the host activity
 * through OndialogSelectedListener and then the sheet closes.
 */
public class FDialog extends DialogFragment {
	private OndialogSelectedListener mCallback;
	private int flag;
	private String One;
	private String Two;
	private int id;

	public interface OndialogSelectedListener {
		public void onSelected(int flag, int item, String message, int id);
	}

	/**
	 * Values are stored in the arguments bundle rather than in fields, so they survive when the
	 * fragment is recreated. onCreate reads them back.
	 */
	public static FDialog newInstance(int flag, String one, String two, int id) {
		FDialog f = new FDialog();

		Bundle args = new Bundle();
		args.putInt("flag", flag);
		args.putString("one", one);
		args.putString("two", two);
		args.putInt("id", id);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = getArguments().getInt("flag");
		One = getArguments().getString("one");
		Two = getArguments().getString("two");
		id = getArguments().getInt("id");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener. If it does not, attaching fails at
			// once, before a click could reach a null callback.
			mCallback = (OndialogSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OndialogSelectedListener");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = getDialog().getWindow()
				.getAttributes();
		// The sheet is 40 px narrower than the screen. On a 1080 px wide display it is 1040 px
		// wide.
		lp.width = dm.widthPixels - 40;
		Window window = getDialog().getWindow();
		window.setAttributes(lp);
		window.setGravity( Gravity.BOTTOM);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bottom_dialog, container, false);
		TextView tv1 = (TextView) v.findViewById(R.id.dialog_one);
		tv1.setText(One);
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the caller's flag and id unchanged, with 1 or 2 for which option was
				// tapped and that option's text.
				mCallback.onSelected(flag, 1, One, id);
				getDialog().dismiss();
			}
		});
		TextView tv2 = (TextView) v.findViewById(R.id.dialog_two);
		tv2.setText(Two);
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onSelected(flag, 2, Two, id);
				getDialog().dismiss();
			}
		});
		TextView tv3 = (TextView) v.findViewById(R.id.dialog_cancel);
		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the sheet without calling the listener.
				getDialog().dismiss();
			}
		});
		return v;
	}
}
