package com.galnovex.cysatec.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.Login.adapter.EnterprisesAdapter;
import com.galnovex.cysatec.Login.model.Enterprise;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.iAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 加入企业：搜索企业列表并申请加入
 */
public class EnterprisesListActivity extends BaseAppcompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, YYCallback<List<Enterprise>> {
    @Bind(R.id.leftimg)
    ImageView backBtn;
    @Bind(R.id.left)
    TextView left;
    @Bind(R.id.middle)
    TextView midTtile;
    @Bind(R.id.et_serch_enterprises)
    MyEditText etSerchEnterprises;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.img_enterprise)
    ImageView enterpriseBg;
    @Bind(R.id.lv_enterprises)
    PullToRefreshListView enterprisesListView;
    private EnterprisesAdapter adapter;

    private LoginService loginService;
    private SharedPreferences preferences;
    private int page;
    private final int pageSize = 25;
    private String keyword = "";

    private User result;
    private String token;
    private String phone;

    private boolean serchBtnIsClick = true;

    @Override
    protected int getInflateLayout() {
        return R.layout.enterprises_list;
    }

    @Override
    protected void initView() {
        loginService = LoginService.getInstance();
        preferences = getSharedPreferences("register_info",
                Context.MODE_PRIVATE);
        initTitle();
        etSerchEnterprises.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        etSerchEnterprises.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The flag drops repeated search actions until invoke() reports back and clears
                // it, so only one first-page request is in flight from the keyboard at a time.
                if (i == EditorInfo.IME_ACTION_SEARCH && serchBtnIsClick) {
                    serchBtnIsClick = false;
                    enterpriseBg.setVisibility(View.GONE);
                    // The keyword is saved here because both refresh directions reuse it; pulling
                    // down after clearing the box still searches with the last submitted text
                    // until a new search replaces it.
                    keyword = etSerchEnterprises.getText().toString().trim();
                    onPullDownToRefresh(enterprisesListView);
                    return true;
                }
                return false;
            }
        });
        initList();
    }

    @Override
    public void registerComponent() {
        // The bus subscription set here must be removed in unRegisterComponent, or the bus keeps
        // posting to a destroyed activity.
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @OnClick(R.id.tv_bottom)
    public void createEnterprise(View v) {
        Intent intent1 = new Intent(context, CreateEnterprisesActivity.class);
        // The current activity is handed to the application before the create screen opens, so it
        // can be reached from there later.
        BaseApplication.getInstance().addActivity(context);
        startActivity(intent1);
    }

    @OnClick(R.id.tv_cancel)
    public void cancelEdit(View view) {
        etSerchEnterprises.setText("");
        etSerchEnterprises.clearFocus();
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method reports itself active.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(etSerchEnterprises.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        tvCancel.setVisibility(View.GONE);
        // Cancelling empties the results and shows the placeholder image again, reversing what a
        // search did.
        adapter.clearList();
        enterpriseBg.setVisibility(View.VISIBLE);
    }

    private void initTitle() {
        midTtile.setText(R.string.join_enterprises);
        backBtn.setVisibility(View.GONE);
        left.setText(R.string.quit_login);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quitting clears the saved user info and access token before closing, so the next
                // start does not sign in again.
                Preferences.getInstance(context).clearUserInfo();
                Oauth2AccessToken.clearAccessToken(context);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The list is a pull-to-refresh list whose header takes position 0, so row i maps to
        // adapter item i - 1.
        final Enterprise enterprise = (Enterprise) adapter.getItem(i - 1);

        iAlertDialog.showAlertDialog(
                context,
                getResources()
                        .getString(
                                R.string.hintAddEnterprise),
                new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        showProgressDialog(getString(R.string.loading));
                        registerUser(enterprise);
                    }
                },
                new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
    }


    private void registerUser(Enterprise enterprise) {
        String companyId = enterprise.companyId;
        token = Oauth2AccessToken.getAccessToken(context);
        // With no saved access token the user is registered from the details stored in
        // "register_info" and then logged in; with a token, registration goes by the token alone
        // and the credential fields are sent empty.
        if (TextUtils.isEmpty(token)) {
            String username = preferences.getString("real_name", "");
            final String password = preferences.getString("password", "");
            phone = preferences.getString("phone_number", "");
            loginService.registerUser(new YYCallback<Boolean>() {
                                          @Override
                                          public void invoke(Boolean aBoolean, final Throwable throwable, final String msg) {
                                              // A null result means neither success nor failure
                                              // was reported, so only the progress dialog is
                                              // closed and no message is shown.
                                              if (aBoolean == null) {
                                                  dismissProgressDialog();
                                              } else if (aBoolean) {
                                                  // On success the stored phone and password log in at
                                                  // once, with qzId 0. The progress dialog stays open
                                                  // until the login finishes.
                                                  userLogin(phone, password, 0);
                                              } else if (!aBoolean) {
                                                  dismissProgressDialog();
                                                  showToast(msg);
                                              }
                                          }
                                      }
                    , companyId, username, password, phone, "");
        } else {
            loginService.registerUser(new YYCallback<Boolean>() {
                                          @Override
                                          public void invoke(Boolean aBoolean, final Throwable throwable, final String msg) {
                                              // The token path closes the progress dialog
                                              // here, whatever the result.
                                              dismissProgressDialog();
                                              if (aBoolean != null) {
                                                  if (aBoolean) {
                                                      // After a successful registration by token the
                                                      // audit-request screen opens and this screen closes.
                                                      LoginRouter.goRequestAuditAct(context, "");
                                                      finish();
                                                  } else if (!aBoolean) {
                                                      showToast(msg);
                                                  }
                                              }
                                          }
                                      }
                    , companyId, "", "", "", token);
        }
    }

    private void userLogin(final String phone, final String password, int qzId) {
        loginService.Login(new YYCallback<User>() {
            @Override
            public void invoke(User r, final Throwable throwable, String msg) {
                // A failed login shows its message only when one is given, then closes the dialog.
                if (r == null) {
                    if (msg != null) showToast(msg);
                    dismissProgressDialog();
                } else {
                    // LoginMethod finishes the login, and its callback is what closes the progress
                    // dialog.
                    result = r;
                    LoginMethod.Login(context, r, phone, new LoginMethod.OnLoginAfterListener() {
                        @Override
                        public void onLoginAfter() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }, phone, password, qzId, DeviceUtil.getDeviceID(context), DeviceUtil.getDeviceName(), DeviceUtil.getDeviceModel());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        // A pull-down always restarts from page 1, and invoke() then replaces the list instead of
        // appending to it.
        page = 1;
        loginService.getEnterpriseList(this, keyword, page, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Page is not changed here: invoke() has already moved it to the next page after the last
        // success, so a failed request is retried with the same page number.
        loginService.getEnterpriseList(this, keyword, page, pageSize);
    }

    /**
     * Closes this screen when a quit event with isQuit() true is posted on the bus.
     */
    @Subscribe
    public void finish(QuitMessage mess) {
        if (mess.isQuit()) {
            finish();
        }
    }

    @Override
    public void invoke(List<Enterprise> enterprises, Throwable throwable, String msg) {
        // Every reply, success or failure, ends the refresh spinner and enables the keyboard
        // search again.
        enterprisesListView.onRefreshComplete();
        serchBtnIsClick = true;
        if (enterprises == null) {
            if (!TextUtils.isEmpty(msg)) showToast(msg);
        } else {
            // Page 1 replaces the adapter contents and later pages append. Page only advances when
            // a non-null list comes back, so an empty list still advances it.
            if (page == 1)
                adapter.updateList(enterprises);
            else
                adapter.addList(enterprises);
            page++;
        }
    }

    private void initList() {
        adapter = new EnterprisesAdapter(context);
        enterprisesListView.setAdapter(adapter);
        enterprisesListView.setMode(PullToRefreshBase.Mode.BOTH);
        enterprisesListView.setOnRefreshListener(this);
        enterprisesListView.setOnItemClickListener(this);
    }
}
