package com.cysatec.ui.ui;


import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatec.CysatecApi;
import com.cysatec.model.Group;
import com.cysatec.ui.ResourceIds;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.PickPhotoDialog;

/**
 * Edits a group's name, visibility, description and avatar. The group id comes from the "gid"
 * extra and is -1 if that extra is missing.
 */
public class GroupEditActivity extends MFragmentActivity2 {

	EditText nameEdit;
	ImageView publicToggle;
	EditText descEdit;
	TextView charCount;
	private ImageView avatarView;

	boolean isPublic;

	Group group;

	private int groupId;
	private PickPhotoDialog photoDialog;
	private String takePhotoPath;

    private String avatarPath;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(ResourceIds.LayoutIds.activity_group_edit);

		this.nameEdit = (EditText) findViewById(ResourceIds.ViewIds.et_group_name);
		this.avatarView = (ImageView) findViewById(ResourceIds.ViewIds.iv_group_avatar);
		this.publicToggle = (ImageView) findViewById(ResourceIds.ViewIds.iv_group_pub);
		this.descEdit = (EditText) findViewById(ResourceIds.ViewIds.et_group_desc);
		this.charCount = (TextView) findViewById(ResourceIds.ViewIds.tv_group_desc_char_count);

		this.avatarView.setOnClickListener(this);
		this.publicToggle.setOnClickListener(this);

		this.descEdit.addTextChangedListener(new DescTextWatcher(this));

		this.groupId = getIntent().getIntExtra("gid", -1);

		loadGroup();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == ResourceIds.ViewIds.nav_right_tv) {
			saveGroup(this.avatarPath);
		} else if (id == ResourceIds.ViewIds.iv_group_avatar) {
			this.photoDialog = new PickPhotoDialog(this);
			this.photoDialog.show();
		} else if (id == ResourceIds.ViewIds.iv_group_pub) {
			if (this.isPublic) {
				this.publicToggle.setImageResource(ResourceIds.DrawableIds.setting_close);
				this.isPublic = false;
			} else {
				this.publicToggle.setImageResource(ResourceIds.DrawableIds.setting_open);
				this.isPublic = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the camera, whose file path comes from the dialog. Request 1 is the
		// gallery, whose URI is in the result data. Either one assumes photoDialog was opened
		// first.
		switch (requestCode) {
		case 0:
			this.photoDialog.dismiss();
			this.takePhotoPath = this.photoDialog.getTakePhotoPath();
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(this.takePhotoPath)) {
                this.avatarPath = this.takePhotoPath;
				ImageLoader.getInstance().displayImage(
						"file://" + this.takePhotoPath, this.avatarView,
						ImageLoaderUtil.getSquareRoundedDisplayImageOptions(
								this, ResourceIds.DrawableIds.group_default_logo,
								ResourceIds.DimenIds.group_logo_width));
				// The captured file is added to the media store so it appears in the gallery.
				BitmapUtils.insertImageFileToMedia(this,
						this.takePhotoPath, "image/jpeg");
			}
			break;
		case 1:
			this.photoDialog.dismiss();
			if (data != null) {
				Uri uri = data.getData();
				// The path is resolved for upload, but the preview loads from the URI itself.
				this.avatarPath = BitmapUtils.getRealPathFromURI(this,
						uri);
				ImageLoader.getInstance().displayImage(uri.toString(), this.avatarView,
						ImageLoaderUtil.getSquareRoundedDisplayImageOptions(
								this, ResourceIds.DrawableIds.group_default_logo,
								ResourceIds.DimenIds.group_logo_width));
			}
			break;
		}
	}

	private void loadGroup() {
		CysatecApi.getInstance().getGroupInfo(this.groupId, new GroupInfoCallback(this));
	}

	private void saveGroup(String takePhotoPath) {
		boolean groupNameChanged = false;
		boolean groupAvatarChanged = false;

		String name = this.nameEdit.getText().toString();
		int pub = this.isPublic ? 1 : 0;
		String desc = this.descEdit.getText().toString();
		// Until loadGroup has returned the group, a save does nothing. An unchanged form closes
		// with result 0 and sends no request.
		if (this.group == null) {
			return;
		}
		if (this.group.getGroup_name().equals(name)
				&& this.group.getPub() == pub
				&& this.group.getDescription().equals(desc)
				&& TextUtils.isEmpty(takePhotoPath)) {
			MLog.showDebugToast(this, "未做任何修改");
			setResult(0);
			finish();
		} else {
			groupNameChanged = !this.group.getGroup_name().equals(
					this.nameEdit.getText().toString());
			// Any avatar path counts as a change, even when it is the same image.
			groupAvatarChanged = !TextUtils.isEmpty(takePhotoPath);
			CysatecApi.getInstance().updateGroup(this.groupId, groupNameChanged,
					groupAvatarChanged, name, this.isPublic, takePhotoPath,
					desc, new SaveGroupCallback(this));
		}
	}
}
