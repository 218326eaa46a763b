package com.selrivo.youpu.data;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean filled field by field from the tab response; field names must match the keys.
 */
public class TabDetailBean {
	
	public class TabDetailData{
		
		public String title; // 页签标题
		
		public String more;
		
		public String countcommenturl;
		
		public List<TopNew> topnews;
		
		public List<NewsBean> news;
		
		//头条部分
		public List<Topic> topic;
		
	}
	
	//轮播组件的数据
	public class TopNew {
		public boolean comment;

		public String commentlist;

		public String commenturl;

		public int id;

		public String pubdate;

		public String title;

		public String topimage;

		public String type;

		public String url;
	}
	//列表数据
	public class NewsBean extends BasicData{

		public NewsBean(String json) throws JSONException {
			super(json);
		}
		
		@Override
		public String toString(){
			String s = null;
			JSONObject obj = new JSONObject();
			try {
				obj.put("comment", comment);
				obj.put("commentlist", commentlist);
				obj.put("commenturl", commenturl);
				obj.put("id", id);
				obj.put("listimage", listimage);
				obj.put("pubdate", pubdate);
				obj.put("title", title);
				obj.put("type", type);
				obj.put("url", url);
				obj.put("isread", isread);
				// The instanceof test is always true here, so the instrumentation toString always
				// runs.
				s=!(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			// Returns null if any put throws.
			return s;
		}
		
		public boolean isread;

		public boolean comment;

		public String commentlist;

		public String commenturl;

		public int id;

		public String listimage;

		public String pubdate;

		public String title;

		public String type;

		public String url;
	}
	//头条的数据
	public class Topic {
		
		public int id; // 话题ID
		
		public String title; // 话题标题
		
		public String url; // 话题连接URL
		
		public String sort; //话题排序
		
		public String description; //话题详细
		
		public String listimage; // 代表图片
		
	}
	
	public int retcode;
	
	public TabDetailData data;
	
}
