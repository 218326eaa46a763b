package com.galnovex.cysatec.observer;

import com.galnovex.cysatec.observer.dbHandle.BaseDBModleHandle;

public interface DBModleIFactory {
	/**
	 * 返回BaseDBModleHandle对象
	 * @param type:用来决定该返回哪个类型的对象。
	 * @return BaseDBModleHandle类型的对象，可能为空。
	 */
	public BaseDBModleHandle createDBModleHandle(int type);
}
