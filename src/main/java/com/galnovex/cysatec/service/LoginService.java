package com.galnovex.cysatec.service;

import com.google.gson.Gson;
import com.galnovex.cysatec.Login.model.Enterprise;
import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.Login.response.EnterpriseListResponse;
import com.galnovex.cysatec.Login.response.RefreshResponse;
import com.galnovex.cysatec.Login.response.UserResponse;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.bean.SafeAccountInfo;
import com.galnovex.cysatec.clinet.LoginClient;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkCallBackNoEncrypt;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpUtil;

import java.util.List;

public class LoginService {
	private static LoginService loginService = null;
	
	/**
	 * Created on the first call and reused by every later call.
	 */
	public static LoginService getInstance(){
		if(loginService == null){
			loginService = new LoginService();
		}
		return loginService;
	}
	
	private LoginService(){
	}
	
	/**
	 * 请求手机验证码
	 * @param callback
	 * @param phone
	 * @param flag
	 */
	public void requestVerifyCode(YYCallback<Boolean> callback,String phone,int flag){
		// Resets the stored sn before the code is requested, so a value from an earlier session is
		// not kept for this flow.
		UserInfoManager.getInstance().getLoginInfo().setSn("");
		// Login-flow requests use OkCallBackNoEncrypt; getExperiencesUserInfo is the one method in
		// this class that uses OkCallBack.
		OkClient.sendRequest(LoginClient.requestVerifyCode(phone, flag),new OkCallBackNoEncrypt<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 校验短信验证码
	 * @param callback
	 * @param phone
	 * @param code
	 * @param flag
	 */
	public void checkVerifyCode(YYCallback<Boolean> callback,String phone,String code,int flag){
		OkClient.sendRequest(LoginClient.checkVerifyCode(phone, code,flag), new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 获取企业列表
	 * @param callback
	 * @param enterpriseName
	 * @param pageNumber
	 * @param pageRows
	 */
	public void getEnterpriseList(YYCallback<List<Enterprise>> callback,String enterpriseName,int pageNumber,int pageRows){
		OkClient.sendRequest(LoginClient.getEnterpriseList(enterpriseName, pageNumber, pageRows),new OkCallBackNoEncrypt<List<Enterprise>>(callback){
			public List<Enterprise> onSuccessMsg(String data) {
				// The body is a wrapper whose data field holds the list; if parsing gives null,
				// the callback gets null instead of an empty list.
				EnterpriseListResponse response = GsonUtils.JsonToObject(data, EnterpriseListResponse.class);
				if(response != null){
					return response.data;
				}
				return null;
			};
		});
	}
	
	/**
	 * 注册用户
	 * @param callback
	 * @param id
	 * @param realName
	 * @param password
	 * @param phone
	 * @param token
	 */
	public void registerUser(YYCallback<Boolean> callback,String id,String realName,String password,String phone,String token){
		OkClient.sendRequest(LoginClient.registerUser(id, realName, password, phone, token),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	
	/**
	 * 用户登录
	 * @param callback
	 * @param userName
	 * @param password
	 * @param qzId
	 * @param deviceID
	 * @param deviceName
	 * @param deviceModel
	 */
	public void Login(YYCallback<User> callback,String userName,String password,int qzId,final String deviceID, final String deviceName, String deviceModel){
		// deviceID, deviceName and deviceModel are sent with the credentials so the server
		// receives the device being logged in from.
		OkClient.sendRequest(LoginClient.Login(userName, password, qzId, deviceID, deviceName, deviceModel),new OkCallBackNoEncrypt<User>(callback){
			@Override
			public User onSuccessMsg(String data) {
				// Parses with a new Gson rather than GsonUtils; the User is taken from the data
				// field of the response wrapper.
				UserResponse response = new Gson().fromJson(data, UserResponse.class);
				if(response != null){
					return response.data;
				}
				return null;
			}
		});
	}
	
	/**
	 * 退出登录
	 * @param callback
	 * @param token
	 */
	public void Logout(YYCallback<Boolean> callback, String token){
		OkClient.sendRequest(LoginClient.Logout(token),new OkCallBackNoEncrypt<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 新建企业
	 * @param callback
	 * @param realName
	 * @param password
	 * @param phone
	 * @param qzName
	 * @param token
	 * @param code
	 */
	public void createEnterprise(YYCallback<Boolean> callback,String realName,String password ,String phone,String qzName,String token,String code){
		// Creating an enterprise is sent through LoginClient.registerUser1, which also carries the
		// enterprise name and SMS code.
		OkClient.sendRequest(LoginClient.registerUser1(realName, password ,phone,qzName,token,code),new OkCallBackNoEncrypt<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 刷新企业
	 * @param callback
	 * @param token
	 */
	public void refreshProgress(YYCallback<QzListEntity> callback,String token){
		OkClient.sendRequest(LoginClient.refreshProgress(token),new OkCallBackNoEncrypt<QzListEntity>(callback){
			@Override
			public QzListEntity onSuccessMsg(String data) {
				// The enterprise list is read from the data field of RefreshResponse; a null parse
				// yields null.
				RefreshResponse entiry = GsonUtils.JsonToObject(data,RefreshResponse.class);
				if(entiry != null){
					return entiry.data;
				}
				return null;
			}
		});
	}
	
	/**
	 * 取消申请新建企业
	 * @param callback
	 * @param token
	 * @param qzId
	 * @param muid
	 */
	public void cancleApply(YYCallback<Boolean> callback,String token,String qzId,String muid){
		OkClient.sendRequest(LoginClient.cancleApply(token, qzId, muid),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 修改密码
	 * @param callback
	 * @param phone
	 * @param password
	 */
	public void changePassword(YYCallback<Boolean> callback,String phone,String password){
		OkClient.sendRequest(LoginClient.changePassword(phone, password),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 获取体验账号用户信息
	 * @param callback
	 * @param phone
	 * @param userType
	 */
	public void getExperiencesUserInfo(YYCallback<User> callback,String phone,int userType) {
		// The body is parsed straight into User, not through a response wrapper as in Login.
		OkClient.sendRequest(LoginClient.getExperiencesUserInfo(phone,userType), new OkCallBack<User>(callback) {
			@Override
			public User onSuccessMsg(String data) {
				return GsonUtils.JsonToObject(data, User.class);
			}
		});
	}
	
	/**
	 * 获取安全登录信息
	 * @param callback
	 * @param token
	 */
	public void getSafeLoginVCode(YYCallback<Boolean> callback, String token) {
		OkClient.sendRequest(LoginClient.getSafeLoginVCode(token),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 验证安全登录信息
	 * @param callback
	 * @param token
	 * @param code
	 * @param deviceID
	 * @param deviceName
	 * @param deviceModel
	 */
	public void checkSafeLoginVCode(YYCallback<Boolean> callback, String token, String code,final String deviceID, final String deviceName, String deviceModel) {
		OkClient.sendRequest(LoginClient.checkSafeLoginVCode(token, code, deviceID, deviceName, deviceModel),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 获取安全登录账户信息
	 * @param callback
	 * @param token
	 */
	public void getSafeAccountInfo(YYCallback<SafeAccountInfo> callback, String token) {
		OkClient.sendRequest(LoginClient.getSafeAccountInfo(token),new OkCallBackNoEncrypt<SafeAccountInfo>(callback) {
			@Override
			public SafeAccountInfo onSuccessMsg(String data) {
				// Parsed straight into SafeAccountInfo with no wrapper; a null parse is passed on
				// as null.
				return GsonUtils.JsonToObject(data, SafeAccountInfo.class);
			}
		});
	}
	
	/**
	 * 开启或取消安全登录状态
	 * @param callback
	 * @param token
	 * @param type
	 * @param deviceID
	 * @param deviceName
	 * @param deviceModel
	 */
	public void openOrCloseProtection(YYCallback<Boolean> callback, String token, String type, final String deviceID, final String deviceName, String deviceModel) {
		// type selects whether protection is turned on or off; it is passed through as given.
		OkClient.sendRequest(LoginClient.openOrCloseProtection(token, type, deviceID, deviceName, deviceModel),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	
	/**
	 * 安全登录中修改绑定的手机号——请求校验码
	 * @param callback
	 * @param TokenStr
	 * @param phone
	 */
	public void requestSafeAccountCode(YYCallback<Boolean> callback, String TokenStr, String phone) {
		OkClient.sendRequest(LoginClient.requestSafeAccountCode(TokenStr, phone),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	/**
	 * 安全登录中修改绑定的手机号——校验验证码
	 * @param callback
	 * @param TokenStr
	 * @param phone
	 * @param code
	 */
	public void checkSafeAccountCode(YYCallback<Boolean> callback, String TokenStr, String phone, String code) {
		OkClient.sendRequest(LoginClient.checkSafeAccountCode(TokenStr, phone, code),new OkCallBackNoEncrypt<Boolean>(callback) {
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
		});
	}
	public void cancelCallBack(){
		// Cancels only requests registered under the literal tag "tag"; requests with other tags
		// keep running.
		HttpUtil.cancel("tag");
	}
	
}
