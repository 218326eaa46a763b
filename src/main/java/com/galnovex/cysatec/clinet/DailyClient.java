package com.galnovex.cysatec.clinet;

import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.sdk.param.SingleDailyParam;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyClient {

    /**
     * The id goes in as objId only when non-zero, and it is converted to a string.
     */
    public static IHttpParams getSingleDaily(int id, String timeType, String date, int preview) {
        String url = Constants.GET_SUMMRAY_TABLE();

        SingleDailyParam param = new SingleDailyParam();
        SingleDailyParam.OptionEntity entity = new SingleDailyParam.OptionEntity();
        entity.preview = preview;
        param.option = entity;

        if (id != 0) {
            param.objId = String.valueOf(id);
        }
        // A null timeType sends empty strings for both timeType and timePeriod. This also keeps
        // the null away from getDateStringByType, whose switch would throw a NullPointerException
        // on a null string.
        if (timeType == null) {
            entity.timeType = "";
        } else {
            entity.timeType = timeType;
        }
        if (timeType == null) {
            entity.timePeriod = "";
        } else {
            entity.timePeriod = getDateStringByType(timeType, date);
        }

        String jsonStr = GsonUtils.ObjectToJson(param);
        return OkClient.getHttpParams(jsonStr, url);
    }

    /**
     * timeType must be non-null and date must match the layout getDateStringByType expects.
     * Otherwise the switch or substring calls throw.
     */
    public static IHttpParams saveDaily(String timeType, String summary, String plan, String date, List<MailObject> list, int id, int hasMaster, List<String> current, List<String> schdule) {
        String url = Constants.SAVE_DAILY_REPORT();
        HashMap<String, Object> data = new HashMap<>();
        if (id != 0) {
            data.put("ID", id);
        }
        data.put("TimeType", timeType); //day week month year
        data.put("TimePeriod", getDateStringByType(timeType, date)); // week month year计算规则
        data.put("WorkPlan", plan);
        data.put("Intro", summary);
        // A null list sends an empty ScopeUser array, not an absent one.
        List<Integer> seeList = new ArrayList<>();
        if (list != null) {
            for (MailObject object : list) {
                seeList.add(Integer.valueOf(object.id));
            }
        }
        data.put("ScopeUser", seeList);
        data.put("HasMaster", hasMaster);//是否需要上级就是需要上级为1 不需要为0
        // Task id lists are sent only when non-empty.
        if (current != null && current.size() > 0) {
            data.put("currentTaskIds", current);
        }
        if (schdule != null && schdule.size() > 0) {
            data.put("scheduleTaskIds", schdule);
        }

        String json = GsonUtils.ObjectToJson(data);
        // The serialized map is embedded as the value of "data" by string formatting. It is a raw
        // JSON fragment, so it must not be quoted again.
        String jsonStr = String.format("{\"data\":%s}", json);
        return OkClient.getHttpParams(jsonStr, url);
    }


    /**
     * These field names are sent verbatim as JSON keys under "option".
     */
    static class Option {
        public List<Integer> UserID; //传人员ID
        public int Type;
        public String TimeType; // day week month year
        public String TimePeriod;
        public int PageNum; //页
        public int PagePerRows; //每页
    }

    /**
     * 获取日报列表
     * option.UserID=userId
     * option.TimeType该值的参数有： day week month year
     * option.PageNum：请求页
     * option.PagePerRows；每页返回的数据条数
     */
    public static IHttpParams getDailyList(List<Integer> userId, int type, String timeType, String timePeriod, int pageNum, int pagePerRows) {
        String url = Constants.GET_DAILY_LIST();

        Option option = new Option();
        option.PageNum = pageNum;
        option.PagePerRows = pagePerRows;
        option.TimePeriod = timePeriod;
        option.TimeType = timeType;
        option.Type = type;
        option.UserID = userId;
        String optionJson = GsonUtils.ObjectToJson(option);
        // The option object is wrapped as {"option":{...}} by string formatting.
        String str = String.format("{\"option\":%s}", optionJson);

        return OkClient.getHttpParams(str, url);
    }

    //objID: 要删除的记录ID
    public static IHttpParams deleteDaily(int objID) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("objID", objID);
        String url = Constants.DELETE_DAILY();
        return OkClient.getHttpParams(dataMap, url);
    }

    //报告评论
    public static IHttpParams saveComment(int id, String content, String toUser) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("ID", id);
        dataMap.put("content", content);
        dataMap.put("toUser", toUser);
        String url = Constants.SAVE_DAILY_COMMENT();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * 日报点赞
     */
    public static IHttpParams saveLike(int id, int type) {
        String url = Constants.SAVE_DAILY_LIKE();
        HashMap<String, Object> data = new HashMap<>();
        data.put("ID", id);
        data.put("cancel", type); //cancel是否取消 0 不取消 1 取消
        String json = GsonUtils.ObjectToJson(data);
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 回复
     */
    public static IHttpParams saveReply(int id, String content, Comment comment) {
        String url = Constants.SAVE_DAILY_COMMENT();
        HashMap<String, Object> data = new HashMap<>();
        data.put("ID", id);
        data.put("content", content);
        // Without a comment to reply to, "toUser" is omitted. With one, its owner must be
        // non-null.
        if (comment != null) {
            data.put("toUser", comment.owner.id);
        }
        String json = GsonUtils.ObjectToJson(data);
        return OkClient.getHttpParams(json, url);
    }

    /**
     * 删除回复
     */
    public static IHttpParams deleteRecordReply(int id) {
        String url = Constants.DELETE_DAILY_COMMENT();
        HashMap<String, Object> data = new HashMap<>();
        data.put("ID", id);
        String json = GsonUtils.ObjectToJson(data);
        return OkClient.getHttpParams(json, url);
    }

    /**
     * This method normalizes the date to YYYY-MM-DD by fixed character positions. The year must be
     * at 0-3, the month at 5-6 and the day at 8-9, and any one-character separators are replaced
     * with "-". A date shorter than 10 characters (7 for month, 4 for year) throws
     * StringIndexOutOfBoundsException. An unrecognized timeType returns null.
     */
    private static String getDateStringByType(String timeType, String date) {
        String dateStr = null;
        switch (timeType) {
            case "day":
                // For example, "2016/05/03" becomes "2016-05-03".
                dateStr = date.substring(0, 4)
                        + "-" + date.substring(5, 7)
                        + "-" + date.substring(8, 10);
                break;
            case "week":       //周：取当前周开始时间
                // The text before the first "-" is the week's start date. For example,
                // "2016.05.02-2016.05.08" becomes "2016-05-02". A start date written with "-"
                // separators would be cut at the year and fail.
                String temp = date.split("-")[0];
                dateStr = temp.substring(0, 4)
                        + "-" + temp.substring(5, 7)
                        + "-" + temp.substring(8, 10);
                break;
            case "month":
                //月：YYYY-MM-01 当前月第一天的时间
                dateStr = date.substring(0, 4)
                        + "-" + date.substring(5, 7)
                        + "-01";
                break;
            case "year":
                // 年： YYYY-01-01 当前年第一天的时间
                dateStr = date.substring(0, 4)
                        + "-01-01";
                break;
        }
        return dateStr;
    }
}
