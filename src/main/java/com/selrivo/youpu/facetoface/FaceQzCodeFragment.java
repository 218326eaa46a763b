package com.selrivo.youpu.facetoface;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.data.QuanziData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;

import java.util.List;

/**
 * Shows the invite QR code for the current space, or a refusal message when the space forbids
 * inviting.
 */
public class FaceQzCodeFragment extends FaceBaseFragment {
    private TextView tv_content;
    private ImageView qz_code;
    private TextView qz_name;
    private DisplayImageOptions options;
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_face_qzcode, null);
        qz_code = (ImageView) view.findViewById(R.id.qz_code);
        qz_name = (TextView) view.findViewById(R.id.qz_name);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ad_bg)
                .showImageForEmptyUri(R.drawable.ad_bg)
                .showImageOnFail(R.drawable.ad_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        return view;
    }

    @Override
    public void initData() {

        List<QuanziData> list = UserInfoManager.getInstance().getQzList();
        // short name of the current space, empty if it is not in the list
        String shortName = "";
        if (list != null && list.size() > 0) {
            for (QuanziData quanziData : list) {
                // Ids are compared with ==, so getId and getQzId must return primitives for this
                // match to work.
                if(quanziData.getId() == UserInfoManager.getInstance().getQzId()){
                    shortName = quanziData.getShortName();
                    // Stops at the first match, so a duplicate id in the list never overrides the
                    // earlier short name.
                    break;
                }
            }
        }

        if(UserInfoManager.getInstance().isQzQcShow()) {
            // The image is fetched from a URL carrying the access token, space id and member id,
            // all read at the moment initData runs.
            String url = ESNUrlConstants.URL_INVOKE_PREFIX + "/rest/QRCode/qzInvite?access_token=" + UserInfoManager.getInstance().getAccessToken() + "&qzid=" + UserInfoManager.getInstance().getQzId() + "&memberid=" + UserInfoManager.getInstance().getMuserId();
            ImageLoader.getInstance().displayImage(url, qz_code, options);
            qz_name.setText(shortName);
        }else{
            // Only the explanatory text and the code image are hidden; qz_name stays visible to
            // carry the refusal message.
            tv_content.setVisibility(View.GONE);
            qz_code.setVisibility(View.GONE);
            qz_name.setText("抱歉，当前空间禁止邀请");
        }
    }

    @Override
    public boolean onBackPressed() {
        mCallback.onBackToMain();
        // Returning true marks the back press as handled after sending the user back to the main
        // view.
        return true;
    }
}
