package com.galnovex.cysatec.base;

/**
 * 按业务类型（客户、任务、日程……）创建页签碎片的工厂。
 */
public interface IFactory {
}
