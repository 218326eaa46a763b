package com.galnovex.cysatec.Login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.bean.company.ApplyListEntity;
import com.galnovex.cysatec.bean.company.CompanySwitchResponse;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.chat.interfaces.IMLoginListener;
import com.galnovex.cysatec.chat.util.ImLogin;
import com.galnovex.cysatec.clinet.CompanyClient;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.iAlertDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen shown while a request to join an enterprise is pending; it re-queries progress and routes
 * onward once the request is approved or gone.
 */
public class RequestAuditInfoActivity extends BaseAppcompatActivity {
	@Bind(R.id.left)
	TextView quitLogin;
	@Bind(R.id.middle)
	TextView midTitle;
	@Bind(R.id.tv_companyName)
	TextView companyName;
	@Bind(R.id.tv_cancel)
	TextView cancel;
	@Bind(R.id.tv_bottom)
	TextView refresh;
	@Bind(R.id.enterprise_adamin)
	TextView adminInfo;

	public String username;

	private LoginService loginService;
	private String token;
	private ApplyListEntity applyListEntity;
	private int defaultEntityId;
	private String shortName;
	private String muid;

	@Override
	protected void initView() {
		loginService = LoginService.getInstance();

		username = getIntent().getStringExtra("key_username_string");
		token = Oauth2AccessToken.getAccessToken(this);
		muid = Preferences.getInstance(this).getMuId();

		midTitle.setText(R.string.join_enterprises);

		quitLogin.setText(R.string.quit_login);
		quitLogin.setVisibility(View.VISIBLE);
		quitLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Oauth2AccessToken.clearAccessToken(RequestAuditInfoActivity.this);
				Preferences.getInstance(RequestAuditInfoActivity.this).clearUserInfo();
				finish();
			}
		});
		// Runs the progress query once on open, with the refresh view as argument, so the screen
		// reflects the current state before any tap.
		refreshProgress(refresh);
	}


	@Override
	protected int getInflateLayout() {
		return R.layout.request_audit;
	}

	@OnClick(R.id.tv_bottom)
	public void refreshProgress(View view) {
		loginService.refreshProgress(new YYCallback<QzListEntity>() {
			@Override
			public void invoke(QzListEntity result, Throwable tr, String strResultMessage) {
				if (result == null) {
					if (!TextUtils.isEmpty(strResultMessage)) {
						showToast(strResultMessage);
					}
				} else {
					// A pending application takes precedence over joined enterprises; only the
					// first entry of applyList is shown.
					if (result.applyList != null && result.applyList.size() > 0) {
						applyListEntity = result.applyList.get(0);
						companyName.setText(applyListEntity.qzName);
						if (!TextUtils.isEmpty(applyListEntity.mobile)) {
							adminInfo.setText(applyListEntity.adminName + "(" + applyListEntity.mobile + ")");
						} else if (!TextUtils.isEmpty(applyListEntity.adminEmail)) {
							adminInfo.setText(applyListEntity.adminName + "(" + applyListEntity.adminEmail + ")");
						} else {
							adminInfo.setText(applyListEntity.adminName);
						}
					} else if (result.inList != null && result.inList.size() > 0) {
						// Already joined: switch to a company with SCRM access, if any
						boolean permission = false;
						// The loop does not break, so when several joined enterprises have inScrm
						// == 1 the last one wins.
						for (InListEntity bean : result.inList) {
							if (bean.inScrm == 1) {
								permission = true;
								defaultEntityId = bean.qzId;
								shortName = bean.shortName;
							}
						}
						if (permission) {
							switchCompany(defaultEntityId, shortName);
						} else {
							// Joined enterprises exist but none has inScrm == 1, so the user is
							// routed away and this screen closes.
							LoginRouter.goNoPermissionAct(context);
							finish();
						}
					} else {
						// Neither pending nor joined: the user must pick an enterprise again.
						LoginRouter.goEnterpriseList(context);
						finish();
					}
				}
			}
		}, token);
	}

	private void switchCompany(final int qzId, final String shortName) {
		CompanyClient.requestCompanySwitch(context, new RequestCallBack() {
			public void onSuccess(final String responce, RequestStatus mStatus) {
				dismissProgressDialog();
				if (!TextUtils.isEmpty(responce)) {

					CompanySwitchResponse data = (CompanySwitchResponse) GsonUtils.toObject(responce, CompanySwitchResponse.class);

					// Only an errorode of exactly "0" stores the default user and starts the IM
					// login; any other code, or an empty response, ends silently after the
					// progress dialog closes.
					String errorCode = data != null ? data.errorode : null;
					if ("0".equals(errorCode)) {
						DefaultUser user = new DefaultUser();
						user.qzId=qzId;
						user.usn=username;
						user.shortName=shortName;
						Preferences.getInstance(RequestAuditInfoActivity.this)
								.storeDefaultUser(user);

						// The IM login uses the muid read in initView, not anything from the
						// switch response.
						ImLogin.login(muid, new IMLoginListener() {
							@Override
							public void loginSuccess() {
								LoginRouter.goMainPage(context);
								// Broadcasts a quit message so subscribed screens, including this
								// one through finish(QuitMessage), close after the main page
								// opens.
								QuitMessage.sendToQuit();
							}

							@Override
							public void loginFail(String msg) {
								if (!TextUtils.isEmpty(msg)) {
									showToast(msg);
								}
							}
						});
					}
				}
			}

			public void onFailure(final String error, RequestStatus mStatus) {
				dismissProgressDialog();
				if (!TextUtils.isEmpty(error)) {
					showToast(error);
				}
			}
		}, qzId);
	}

	@OnClick(R.id.tv_cancel)
	public void cancleApply(View view) {

		// Re-queries progress before cancelling because the application may already have been
		// approved since the screen was drawn.
		loginService.refreshProgress(new YYCallback<QzListEntity>() {
			@Override
			public void invoke(QzListEntity result, Throwable tr, String strResultMessage) {
				if (result == null) {
					if (!TextUtils.isEmpty(strResultMessage)) {
						showToast(strResultMessage);
					}
				} else {
					if (result.applyList != null && result.applyList.size() > 0) {
						applyListEntity = result.applyList.get(0);
						iAlertDialog.showAlertDialog(context, getString(R.string.hintContent3), new iAlertDialog.OnClickYesListener() {
							@Override
							public void onClickYes() {

								loginService.cancleApply(new YYCallback<Boolean>() {
									@Override
									public void invoke(Boolean result, Throwable tr, String strResultMessage) {
										if (result == null) {
											if (!TextUtils.isEmpty(strResultMessage)) {
												showToast(strResultMessage);
											}
										} else {
											if (result) {
												LoginRouter.goEnterpriseList(context);
												finish();
											} else if (!result) {
												showToast(strResultMessage);
											}
										}
									}
								}, token, String.valueOf(applyListEntity.qzId), muid);
							}
						}, new iAlertDialog.OnClickNoListener() {
							@Override
							public void onClickNo() {
								iAlertDialog.dismissDialog();
							}
						});
					} else if (result.inList != null && result.inList.size() > 0) {
						// Same selection as in refreshProgress: if no entry has inScrm == 1, the
						// user is routed to the no-permission screen.
						boolean permission = false;
						for (InListEntity bean : result.inList) {
							if (bean.inScrm == 1) {
								permission = true;
								defaultEntityId = bean.qzId;
								shortName = bean.shortName;
							}
						}
						if (!permission) {
							LoginRouter.goNoPermissionAct(context);
							finish();
							return;
						}
						iAlertDialog.showAlertDialog(context, "申请加入的企业已通过\n暂无法取消申请", new iAlertDialog.OnClickYesListener() {
							@Override
							public void onClickYes() {
								switchCompany(defaultEntityId, shortName);
							}
						}, null);
					} else {
						LoginRouter.goEnterpriseList(context);
						finish();
					}
				}
			}
		}, token);
	}

	@Override
	public void registerComponent() {
		BusProvider.register(this);
	}

	@Override
	public void unRegisterComponent() {
		BusProvider.unRegister(this);
	}

	/**
	 * Bus subscriber; finishes only when the message reports isQuit().
	 */
	@Subscribe
	public void finish(QuitMessage message) {
		if(message.isQuit()){
			finish();
		}
	}
}
