package com.galnovex.cysatec.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.personalCenter.activity.PersonelSettingActivity;
import com.galnovex.cysatec.personalCenter.activity.VersionSettingActivity;
import com.galnovex.cysatec.personalCenter.baen.PersonelGetBean;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;

/**
 * The "me" page: the user's head image, name, signature and enterprise, leading to the user's own
 * details and to the settings. Screens opened from it leave their changes here while it is away:
 * whether the user's details changed (MainActivity, settings), that the enterprise was switched
 * (settings), and the name, gender, signature and head image edited in the personal settings; the
 * page takes them up when it shows again.
 */
public class MeFragment extends YYFragment implements View.OnClickListener {

    private static boolean changePersonel;
    private static boolean changeEnterprise;
    private static String savedName;
    private static String savedGender;
    private static String savedSignature;
    private static String savedHeadImg;

    @ViewInject(R.id.me_personel_rel)
    private View personelRel;
    @ViewInject(R.id.me_head_img)
    private ImageView headImg;
    @ViewInject(R.id.me_name_txt)
    private TextView nameTxt;
    @ViewInject(R.id.me_signature_txt)
    private TextView signatureTxt;
    @ViewInject(R.id.me_company_txt)
    private TextView companyTxt;
    @ViewInject(R.id.me_setting_rel)
    private View settingRel;
    private TrackService service = new TrackService();

    public static void getChangePersonel(boolean changed) {
        changePersonel = changed;
    }

    public static void getChange() {
        changeEnterprise = true;
    }

    public static void setSavePersonel(String name, String gender, String signature, String headImg) {
        savedName = name;
        savedGender = gender;
        savedSignature = signature;
        savedHeadImg = headImg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_me_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        personelRel.setOnClickListener(this);
        settingRel.setOnClickListener(this);
        // The stored login shows at once; the first refresh loads the details from the server.
        User user = Preferences.getUserInfo(getActivity());
        nameTxt.setText(user.uname);
        showHeadImg(user.avatar_middle);
        changePersonel = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Takes up what the other screens left: a change of the user or the enterprise loads the
     * details again, edits from the personal settings show as they are.
     */
    private void refresh() {
        if (changePersonel || changeEnterprise) {
            changePersonel = false;
            changeEnterprise = false;
            companyTxt.setText(Preferences.getInstance(getActivity()).getDefaultUser().shortName);
            getUserContent();
        }
        if (ConstantsStr.isNotEmty(savedName)) {
            nameTxt.setText(savedName);
        }
        if (ConstantsStr.isNotEmty(savedSignature)) {
            signatureTxt.setText(savedSignature);
        }
        if (ConstantsStr.isNotEmty(savedHeadImg)) {
            // The personal settings hand over the local file of the new head image.
            showHeadImg("file://" + savedHeadImg);
        }
        setSavePersonel(null, null, null, null);
    }

    private void getUserContent() {
        service.getPersonelDetail(new YYCallback<String>() {
            @Override
            public void invoke(String result, Throwable error, String msg) {
                if (!isAdded()) {
                    return;
                }
                if (result == null) {
                    if (msg != null) {
                        Toast.showToast(getActivity(), msg);
                    }
                } else {
                    PersonelGetBean personelGet = GsonUtils.JsonToObject(result, PersonelGetBean.class);
                    if (personelGet != null) {
                        nameTxt.setText(personelGet.Name);
                        signatureTxt.setText(personelGet.Signature);
                        showHeadImg(personelGet.Avatar);
                    }
                }
            }
        });
    }

    private void showHeadImg(String uri) {
        ImageLoader.getInstance().displayImage(uri, headImg,
                ConstantsStr.initDisplayImageOptionsOriginal(getActivity(), R.drawable.tu_img_4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_personel_rel:
                // Without a "userId" the settings screen shows and edits the user's own details.
                Intent intent = new Intent(getActivity(), PersonelSettingActivity.class);
                intent.putExtra("type", "me");
                startActivity(intent);
                break;
            case R.id.me_setting_rel:
                startActivity(new Intent(getActivity(), VersionSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
