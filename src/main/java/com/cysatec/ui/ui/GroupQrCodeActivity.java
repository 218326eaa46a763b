package com.cysatec.ui.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatec.ui.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.vo.Group;

/**
 * Shows a group's name, logo and an invite QR code for the current user and group.
 */
public class GroupQrCodeActivity extends MFragmentActivity2 {

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(ResourceIds.Layout.activity_group_qrcode);
        ImageView iv_qr_icon = (ImageView) findViewById(ResourceIds.Id.qz_code);
        TextView group_name = (TextView) findViewById(ResourceIds.Id.tv_group_name);

        String name = getIntent().getStringExtra("group_name");
        // Missing "group_id" becomes -1 and is still written into the QR request as gid.
        int id = getIntent().getIntExtra("group_id", -1);
        // "group_info" must hold Group JSON; the logo load below dereferences the result without a
        // null check.
        Group group = (Group) GsonUtils.toObject(getIntent().getStringExtra("group_info"), Group.class);
        group_name.setText(name);

        StringBuilder qrCodeBuilder = new StringBuilder();
        // The QR image is fetched from this URL, which carries the access token, qzid, member id
        // and gid as query parameters.
        qrCodeBuilder.append(ESNUrlConstants.URL_INVOKE_PREFIX).append("/rest/QRCode/qzInvite")
                .append("?access_token=").append(UserInfoManager.getInstance().getAccessToken())
                .append("&qzid=").append(UserInfoManager.getInstance().getQzId())
                .append("&memberid=").append(UserInfoManager.getInstance().getMuserId())
                .append("&gid=").append(id)
                .append("&upesntype=joinGroup");
        String qrCode = qrCodeBuilder.toString();
        ImageLoader.getInstance().displayImage(qrCode, iv_qr_icon, ImageLoaderUtil.getCommonSimpleDisplayImageOptions());

        ImageLoader.getInstance().displayImage(group.getGroup_logo(), (ImageView) findViewById(ResourceIds.Id.group_logo), ImageLoaderUtil.getCommonSimpleDisplayImageOptions());

    }
}
