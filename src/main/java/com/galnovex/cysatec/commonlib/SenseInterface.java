package com.galnovex.cysatec.commonlib;

/**
 * 使用 HtmlImagesUtil2 的界面：html 中的图片异步取回后由它刷新显示。
 */
public interface SenseInterface {
}
