package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.entity.esn.YYEsnGroupInfos;

import java.util.List;

/**
 * api服务
 */
public abstract class IESNApiProvider {

	/**
	 * 获取群组更新信息
	 */
	public abstract void getGroupUpdateInfos(String groupId,YYIMCallBack<YYEsnGroupInfos> callback);
	
	
	/**
	 * 获得业务所属工作圈id
	 */
	public abstract String getQzid();
	
	/**
	 * 获得业务所属公共工作圈id
	 */
	public abstract List<String> getQzidList();
}
