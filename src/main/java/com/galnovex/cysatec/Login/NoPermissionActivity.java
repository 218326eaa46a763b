package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shown when the user has joined companies but none grants inScrm permission.
 */
public class NoPermissionActivity extends BaseAppcompatActivity {

    @Bind(R.id.left)
    TextView quitLogin;
    @Bind(R.id.middle)
    TextView midTitle;

    @Override
    protected void initView() {
        midTitle.setText(R.string.join_enterprises);
        quitLogin.setText(R.string.quit_login);
        quitLogin.setVisibility(View.VISIBLE);
        quitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out here clears only the token and stored user info, not the
                // default-preferences login flag.
                Oauth2AccessToken.clearAccessToken(NoPermissionActivity.this);
                Preferences.getInstance(NoPermissionActivity.this).clearUserInfo();
                finish();
            }
        });
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.no_permission;
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @Subscribe
    public void finish(QuitMessage message) {
        // message is dereferenced without a null check, unlike the check in
        // LoginOrRegisterActivity.
        if (message.isQuit()) {
            finish();
        }
    }
}
