package com.selrivo.youpu.data;

import java.util.List;

/**
 * Plain field bean filled by reflection-based parsing; field names must match the response keys
 * exactly.
 */
public class NewsCenterMenuBean {

	public int retcode;
	
	public List<NewsCenterMenu> data;
	
	public List<String> extend;

	/**
	 * Inner class rather than static, so instances need an enclosing NewsCenterMenuBean.
	 */
	public class NewsCenterMenu{

		public int id; // 分类ID
		
		public String title; // 分类标题
		
		public int type; // 新闻详情页面类型 [1/3/5] 1 为默认新闻详情 3为话题 5为图集
		
		public String url; // 分类列表页面请求URL
		
		public String url1; // 首页分类列表页面
		
		public String dayurl; //每日一歌分类列表页面
		
		public String weekurl; //每周一幅分类列表页面
		
		public String excurl; //活动列表页面
		
		public List<NewsCenterTabBean> children; //页签列表
		
	}
	
	public class NewsCenterTabBean{
		public int id; // 标签ID
		
		public String title; // 标签标题
		
		public int type; // 新闻详情页面类型 [1/3/5] 1 为默认新闻详情 3为话题 5为图集
		
		public String url; // 标签列表URL
	}
	
}
