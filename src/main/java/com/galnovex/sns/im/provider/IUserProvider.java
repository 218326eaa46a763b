package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.entity.YYSearchEntity;
import com.galnovex.sns.im.entity.YYUser;

import java.util.List;

/**
 * 用户服务
 */
public abstract class IUserProvider {
	
	/**
	 * 加载用户
	 */
	public abstract int loadUser(String userName);
	
	/**
	 * 查询用户
	 */
	public abstract YYUser queryUser(String userName);
	
	/**
	 * 查询用户，不进行下载
	 */
	public abstract YYUser queryUserNotLoad(String userName);
	
	/**
	 * 更新用户
	 */
	public abstract void updateUser(YYUser user) throws Exception;
	
	/**
	 * 搜索用户
	 */
	public abstract List<YYSearchEntity> searchUserByKey(String key) throws Exception;
	
}
