package com.galnovex.cysatec.base.esn.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * ORMLite table keyed by the server-supplied topic id. Only the name, desc, logo, feed_count,
 * read_count, key and type fields are persisted; the rest are lost on reload from the database.
 */
@DatabaseTable
public class TopicInfo implements Serializable{
	
	/**
	 * 系统话题
	 */
	public static final int IS_TOPIC = 0;
	
	/**
	 * 专题
	 */
	public static final int IS_SUBJECT = 1;
	
	/**
	 * 推荐话题
	 */
	public static final int IS_RECOMMEND = 1;

    @DatabaseField
	private String name;

    /**
     * With id = true rather than a generated id, saving two topics with the same id targets the
     * same row.
     */
    @DatabaseField(id = true)
	private int id;

	//话题描述
    @DatabaseField
	private String desc;
	
	// 话题图片地址
    @DatabaseField
	private String logo;
	
	private int creator_id;
	
	//话题关注状态,0:未关注,1:已关注
	private int follow_status;
	
	//话题投票数
	private int vote_count;
	
	//动态数
	@DatabaseField
	private int feed_count;
	
	//话题评论数
	private int speech_count;
	
	//粉丝数
	private int fans_count;
	
	//话题文件数
	private int files_count;
	
	//文件浏览数
	@DatabaseField
	private int read_count;
	
	//是否是顶级话题,1:顶级话题
	private int is_subject;

	//话题主人信息
	private HostInfo host;
	
	//话题列表
	private List<TopicSimpleInfo> topic_list;
	
	//话题的信息
	@DatabaseField
	private String key;
	
	//话题类型
	@DatabaseField
	private int type;
	
	//是否系统推荐话题
	private int is_recommend;

    //系统推荐话题类型
    private int recommend_type;
    
    //我是否已经选择在该话题下发表动态
    private int is_inGroup;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getCreator_id() {
		return creator_id;
	}

	public void setCreator_id(int creator_id) {
		this.creator_id = creator_id;
	}

	public int getFollow_status() {
		return follow_status;
	}

	public void setFollow_status(int follow_status) {
		this.follow_status = follow_status;
	}

	public int getVote_count() {
		return vote_count;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public int getFeed_count() {
		return feed_count;
	}

	public void setFeed_count(int feed_count) {
		this.feed_count = feed_count;
	}

	public int getSpeech_count() {
		return speech_count;
	}

	public void setSpeech_count(int speech_count) {
		this.speech_count = speech_count;
	}

	public int getFans_count() {
		return fans_count;
	}

	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}

	public int getFiles_count() {
		return files_count;
	}

	public void setFiles_count(int files_count) {
		this.files_count = files_count;
	}

	public int getRead_count() {
		return read_count;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public int getIs_subject() {
		return is_subject;
	}

	public void setIs_subject(int is_subject) {
		this.is_subject = is_subject;
	}

	public HostInfo getHost() {
		return host;
	}

	public void setHost(HostInfo host) {
		this.host = host;
	}

	public List<TopicSimpleInfo> getTopic_list() {
		return topic_list;
	}

	public void setTopic_list(List<TopicSimpleInfo> topic_list) {
		this.topic_list = topic_list;
	}

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    /**
     * Any positive value means true; the raw int value cannot be read back through this class.
     */
    public boolean is_inGroup() {
        return is_inGroup > 0;
    }

    public void setIs_inGroup(int is_inGroup) {
        this.is_inGroup = is_inGroup;
    }

    
}
