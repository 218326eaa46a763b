package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

/**
 * Settings menu: account management, update check, feedback, about, help and QR code pages. A
 * result from account management is relayed to whoever started this screen.
 */
public class UserSettingActivity extends MFragmentActivity2 implements
		OnClickListener, OnItemClickListener {
	/**
	 * Request code for the account-management screen. onActivityResult does not check it, so any
	 * RESULT_OK is relayed.
	 */
	private final int REQUEST_CODE_MANAGER = 1;

	public static void startNewIntance(Activity context) {
		context.startActivity(new Intent(context, UserSettingActivity.class));
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.user_setting);
		((NavBar) findViewById(R.id.nav_bar)).setOnClickListener(this);
		findViewById(R.id.user_mamager_rl).setOnClickListener(this);
		findViewById(R.id.new_version_rl).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.feed_back_rl).setOnClickListener(this);
		findViewById(R.id.QRCode).setOnClickListener(this);
		findViewById(R.id.rl_help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.user_mamager_rl:
			startActivityForResult(
					new Intent(this, UserManagerActivity.class),
					REQUEST_CODE_MANAGER);
			break;
		case R.id.new_version_rl:
			SharedPreferences config = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Returns null when no newest version has been stored. In that case the "already
			// latest" dialog is shown.
			String str = config.getString("newest_version", null);
			String verName = Util.getVersionName(this);
			// This is a plain string comparison with the installed version name, so any difference
			// offers the update, even an older stored version.
			if (str != null && !str.equals(verName)) {
				final String newestVersionUrl = config.getString(
						"newest_version_url", null);
				String newestVersionDesc = config.getString(
						"newest_version_updesc", null);
				String newestVersionVercode = config.getString(
						"newest_version_vercode", null);
				new CustomDialog.Builder(context)
						.setTheme(R.style.update_alert_dialog).setTitle("APP更新")
						.setMessage(newestVersionDesc)
				.setGrivty(Gravity.LEFT)
						.setPositiveButton(R.string.update,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// The stored URL is opened through a chooser, so the user
										// picks the app that handles it.
										Intent intent = new Intent("android.intent.action.VIEW");
										Uri content_url = Uri.parse(newestVersionUrl);
										intent.setData(content_url);
										startActivity(Intent.createChooser(intent, "Open Browser"));
									}
								}).setNegativeButton(R.string.later_update, null).create().show();
			} else {
					new CustomDialog.Builder(this)
							.setTheme(R.style.update_alert_dialog)
							.setTitle("提示").setMessage("当前已是最新版本！")
							.setPositiveButton(android.R.string.ok, null)
							.create().show();
			}
			break;

		case R.id.feed_back_rl:
			FeedbackActivity.startNewInstance(this);
			break;
		case R.id.about:
			SettingAboutActivity.startNewInstance(this);
			break;
			case R.id.rl_help:
				Intent itHelp = new Intent(this, WebBrowserActivity.class);
				itHelp.putExtra("nav_title", this
						.getResources().getString(R.string.user_setting_help));
				itHelp.putExtra("nav_bg", this
						.getResources().getColor(R.color.nav_bg));
				// The web page takes its title, navigation colour and address from these extras.
				itHelp.putExtra("url", "http://m.service.example/html/help.html");
				startActivity(itHelp);
			break;
		case R.id.QRCode:

			Intent itWeb = new Intent(this, WebBrowserActivity.class);
			itWeb.putExtra("nav_title","二维码");
			itWeb.putExtra("nav_bg", this
					.getResources().getColor(R.color.nav_bg));
			itWeb.putExtra("url", "http://m.service.example//html/ma.html");
			startActivity(itWeb);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of R.array.setting_category used by SettingAdapter.
		// Reordering that array changes what each row opens.
		switch (position) {
		case 0:
			UserManagerActivity.startNewInstance(this);
			break;
		case 1:
			// This repeats the update check in onClick with the same stored keys. The one
			// difference is that the title includes the stored version code.
			SharedPreferences config2 = PreferenceManager
					.getDefaultSharedPreferences(this);
			String str = config2.getString("newest_version", null);
			String verName = Util.getVersionName(this);
			if (str != null && !str.equals(verName)) {
				final String newestVersionUrl = config2.getString(
						"newest_version_url", null);
				String newestVersionDesc = config2.getString(
						"newest_version_updesc", null);
				String newestVersionVercode = config2.getString(
						"newest_version_vercode", null);
				new CustomDialog.Builder(context).setTitle("最新版本" + "====" + newestVersionVercode)
						.setGrivty(Gravity.LEFT)
						.setMessage(newestVersionDesc)
						.setPositiveButton(R.string.update,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										Intent intent = new Intent(
												"android.intent.action.VIEW");
										Uri content_url = Uri.parse(newestVersionUrl);
										intent.setData(content_url);
										startActivity(Intent.createChooser(intent,"Open Browser"));
									}
								})
						.setNegativeButton(R.string.later_update, null)
						.create().show();
			} else {
				new CustomDialog.Builder(this).setTitle("提示")
						.setMessage("当前已是最新版本！")
						.setPositiveButton(android.R.string.ok, null).create()
						.show();
			}

			break;
		case 2:
			SettingAboutActivity.startNewInstance(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from any child screen is passed on as this screen's result. Other result codes
		// leave this screen's result unchanged.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
		}
	}

	/**
	 * List adapter over the R.array.setting_category strings. The row id is the position.
	 */
	class SettingAdapter extends BaseAdapter {
		private String[] settingCategories;
		private LayoutInflater mInflater;

		public SettingAdapter(Context context) {
			settingCategories = context.getResources().getStringArray(
					R.array.setting_category);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return settingCategories.length;
		}

		@Override
		public String getItem(int position) {
			return settingCategories[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// Recycled rows keep their TextView in the tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.user_setting_item, parent,
						false);
				tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(tv);
			} else {
				tv = (TextView) convertView.getTag();
			}

			tv.setText(getItem(position));

			return convertView;
		}
	}
}
