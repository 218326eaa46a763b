package com.galnovex.cysatec.bean;

import java.util.List;

/**
 * 签到账户列表
 */

public class SignListEnty extends BaseObject{

    /**
     * 总共能够签到的账户数量
     */
    private int total;
    /**
     * 签到的总页数
     */
    private int pages;
    /**
     * 当前的页数
     */
    private int currentPage;
    /**
     * 1全部列表 0自己的列表
     */
    private int isMaster;

    /**
     * Records for the current page only; this is null when the response carries no data.
     */
    private List<DataEntity> data;

    /**
     * Paging fields describe the page held in data; currentPage is read together with pages to
     * tell whether more pages remain.
     */
    public void setTotal(int total){
        this.total = total;
    }

    public void setPages(int pages){
        this.pages = pages;
    }

    public void setCurrentPage(int currentPage){
        this.currentPage = currentPage;
    }

    public void setIsMaster(int isMaster){
        this.isMaster = isMaster;
    }

    public void setData(List<DataEntity> data){
        this.data = data;
    }

    public int getTotal(){
        return total;
    }

    public int getPages(){
        return pages;
    }

    public int getCurrentPage(){
        return currentPage;
    }

    public int getIsMaster(){
        return isMaster;
    }

    public List<DataEntity> getData(){
        return data;
    }

    /**
     * One sign-in record; field names match the server's capitalised keys so they bind without
     * annotations.
     */
    public static class DataEntity {
        /**
         * 签到的数据ID
         */
        private String ID;
        /**
         * 此数据对应的accountID
         */
        private int AccountID;
        /**
         * 签到的地址名称
         */
        private String AddrName;
        /**
         * 是否为今日的签到
         */
        private String SignType;
        /**
         * all_row：所有记录（含多地点），all_day：当日所有地点签到，single：当日、单条签到
         */
        private String Label;
        /**
         * 用户的信息
         */
        private String Content;
        /**
         * 签到类型【0本地签到、1网络定位、2轨迹、3拍照签到】
         */
        private int Type;
        /**
         * 唯一的标识
         */
        private String UserID;

        private String Lng;

        private String Lat;

        /**
         * AddrType is declared below its accessors; field order does not affect binding.
         */
        public void setAddrType(String AddrType){
            this.AddrType = AddrType;
        }

        public String getAddrType(){
            return AddrType;
        }

        private String AddrType;

        public void setID(String ID){
            this.ID = ID;
        }

        public void setUserID(String UserID){
            this.UserID = UserID;
        }

        public void setAddrName(String AddrName){
            this.AddrName = AddrName;
        }

        public void setAddress(String Address){
            this.Address = Address;
        }

        public void setLng(String Lng){
            this.Lng = Lng;
        }

        public void setLat(String Lat){
            this.Lat = Lat;
        }

        public void setSignType(String SignType){
            this.SignType = SignType;
        }

        public void setLabel(String Label){
            this.Label = Label;
        }

        /**
         * Time holds date, time, detailed time and weekday as separate strings.
         */
        public void setTime(TimeEntity Time){
            this.Time = Time;
        }

        public void setContent(String Content){
            this.Content = Content;
        }

        public void setType(int Type){
            this.Type = Type;
        }

        public void setAccountID(int AccountID){
            this.AccountID = AccountID;
        }

        /**
         * Attached images for the record, such as photo sign-ins, each with a thumbnail and a full
         * path.
         */
        public void setFile(List<FileEntity> File){
            this.File = File;
        }

        public String getID(){
            return ID;
        }

        public String getUserID(){
            return UserID;
        }

        public String getAddrName(){
            return AddrName;
        }

        public String getAddress(){
            return Address;
        }

        public String getLng(){
            return Lng;
        }

        public String getLat(){
            return Lat;
        }

        public String getSignType(){
            return SignType;
        }

        public String getLabel(){
            return Label;
        }

        public TimeEntity getTime(){
            return Time;
        }

        public String getContent(){
            return Content;
        }

        public int getType(){
            return Type;
        }

        public int getAccountID(){
            return AccountID;
        }

        public List<FileEntity> getFile(){
            return File;
        }

        /**
         * Every time part is kept as a string, so any parsing or formatting is left to the caller.
         */
        public static class TimeEntity {
            /**
             * 时间戳日期
             */
            private String Date;
            /**
             * 签到的时间
             */
            private String Time;

            public void setDate(String Date){
                this.Date = Date;
            }

            public void setTime(String Time){
                this.Time = Time;
            }

            public void setDetailTime(String DetailTime){
                this.DetailTime = DetailTime;
            }

            public void setWeek(String Week){
                this.Week = Week;
            }

            public String getDate(){
                return Date;
            }

            public String getTime(){
                return Time;
            }

            public String getDetailTime(){
                return DetailTime;
            }

            public String getWeek(){
                return Week;
            }

            /**
             * 签到的详细时间
             */
            private String DetailTime;
            /**
             * 签到星期
             */
            private String Week;
        }

        /**
         * 签到的地址
         */
        private String Address;
        /**
         * 签到的时间
         */
        private TimeEntity Time;

        private List<FileEntity> File;

        /**
         * Path pair for one attached picture; either path may be null if the server leaves it out.
         */
        public static class FileEntity {
            public void setThumbPath(String ThumbPath){
                this.ThumbPath = ThumbPath;
            }

            public void setImgPath(String ImgPath){
                this.ImgPath = ImgPath;
            }

            public String getThumbPath(){
                return ThumbPath;
            }

            public String getImgPath(){
                return ImgPath;
            }

            private String ThumbPath;
            private String ImgPath;
        }
    }
}
