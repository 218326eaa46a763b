package com.galnovex.cysatec.base.esn.data;

import java.util.List;

/**
 * Field names must match the response keys exactly, because the fields are filled by name.
 */
public class NewsCenterMenuBean {
	public int retcode;
	public List<NewsCenterMenu> data;
	public List<String> extend;
	/**
	 * Inner, non-static class; a reflective parser needs an enclosing instance to build it.
	 */
	public class NewsCenterMenu {
		public String title;
		public String url;
		public int id;
		public int type;
		public List<NewsCenterTabBean> children;
		public String url1;
		public String dayurl;
		public String weekurl;
		public String excurl;
	}
	public class NewsCenterTabBean {
		public String title;
		public String url;
		public int id;
		public int type;
	}
}
