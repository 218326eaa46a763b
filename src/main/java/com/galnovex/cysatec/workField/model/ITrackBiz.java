package com.galnovex.cysatec.workField.model;

import com.galnovex.cysatec.bean.SignParamEnty;

import java.io.File;
import java.util.List;

/**
 * 轨迹相关接口
 */
public interface ITrackBiz {

	/**
	 * 外勤签到
	 */
	void sign(SignParamEnty signParamEnty, List<File> imgpath , ISignListener listener);
	/**
	 * 获取工作记录
	 */
	void getWorkTrack(String sinceId,int pageIndex, int pageSize,int type, ITracklistener listener);

	/**
	 * 获取日常轨迹
	 */
	void getDaliyTrack(String userId, String endTime, int pageIndex, int pageSize, ITracklistener listener, int type);
	
	
	/**
	 * 筛选外勤签到
	 */
	void getWorkTrackScreen(String sinceId,int pageIndex, int pageSize,int type,TrackScreenRequstObj screenObj, ITracklistener listener);
}
