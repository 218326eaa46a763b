package com.galnovex.cysatec.observer;

import android.os.Message;

/**
 * 
 * 用来让其他类对DBHanderThreadWrapper进行回调，进而取出回调结果。因为从DB中进行数据的查询是利用
 * HanderThread进行异步查询，当查询完成时，调用本接口中的的方法，进而达到回调消息结果的目的。这里由于不能
 * 在工作线程中直接对窗口内的控件进行操作，故用到Handler进行消息的传递。
 * 
 *
 */
public interface ICallBack {
	/**
	 * 消息响应处理
	 * @param msg:消息携带的数据对象
	 */
	public void handleResult(Message msg);
}
