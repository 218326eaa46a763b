package com.galnovex.cysatec.workField.model;

import java.util.List;

/**
 * 轨迹相关接口
 */
public interface ITracklistener {
	/**
	 * 成功回调接口
	 */
	void sucess(List<TrackBean> trackModelList);

	/**
	 * 失败回调接口
	 */
	void fail(String message);
}
