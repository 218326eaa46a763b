package com.cysatec.ui.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cysatec.CysatecApi;
import com.cysatec.ui.ResourceIds;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Rename screen. The chat id comes from the "id" extra and is -1 if that extra is missing.
 */
public class ChatSettingNameActivity extends MFragmentActivity2 implements
		View.OnClickListener {

	private EditText nameEdit;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(ResourceIds.LayoutIds.activity_chat_setting_name);
		this.chatId = getIntent().getIntExtra("id", -1);
		initViews();
	}

	void initViews() {
		((NavBar) findViewById(ResourceIds.ViewIds.nav_bar)).setOnClickListener(this);
		this.nameEdit = ((EditText) findViewById(ResourceIds.ViewIds.chat_setting_rename_et));
		findViewById(ResourceIds.ViewIds.chat_setting_rename_clear).setOnClickListener(this);
	}

	private int chatId;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.ViewIds.nav_left_bt) {
			onBackPressed();
		} else if (id == ResourceIds.ViewIds.nav_right_tv) {
			String name = this.nameEdit.getText().toString();
			// An empty name is ignored, and no request is sent.
			if (!TextUtils.isEmpty(name)) {
				renameChat(name);
			}
		} else if (id == ResourceIds.ViewIds.chat_setting_rename_clear) {
			// Clears the text in place rather than replacing it.
			this.nameEdit.getText().clear();
		}
	}

	ProgressDialog progressDialog;

	private void renameChat(String name) {
		// The new name is passed to the callback, so it can report the name once the update
		// returns.
		CysatecApi.getInstance().updateChat(this.chatId, name, new RenameCallback(this, name));
	}
}
