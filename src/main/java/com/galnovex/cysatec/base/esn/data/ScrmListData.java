package com.galnovex.cysatec.base.esn.data;

import java.util.List;

/**
 * One page of list results, with paging counters filled by a reflective parser.
 */
public class ScrmListData {

    private int total;
    private int pages;
    private int currentPage;
    private List<ScrmData> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<ScrmData> getList() {
        return list;
    }

    public void setList(List<ScrmData> list) {
        this.list = list;
    }

    /**
     * Field names are capitalised so they match the response keys, and each field except ID is a
     * wrapper holding a display Label.
     */
    public class ScrmData{

        private NameInfo Amount;
        private NameInfo Company;
        private NameInfo Title;
        private AccountIDInfo AccountID;
        private int ID;
        private NameInfo Name;
        private OwnerIDInfo OwnerID;
        private StatusInfo Status;

        public NameInfo getAmount() {
            return Amount;
        }

        public void setAmount(NameInfo amount) {
            Amount = amount;
        }

        public NameInfo getCompany() {
            return Company;
        }

        public void setCompany(NameInfo company) {
            Company = company;
        }

        public NameInfo getTitle() {
            return Title;
        }

        public void setTitle(NameInfo title) {
            Title = title;
        }

        public AccountIDInfo getAccountID() {
            return AccountID;
        }

        public void setAccountID(AccountIDInfo accountID) {
            AccountID = accountID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public NameInfo getName() {
            return Name;
        }

        public void setName(NameInfo name) {
            Name = name;
        }

        public OwnerIDInfo getOwnerID() {
            return OwnerID;
        }

        public void setOwnerID(OwnerIDInfo ownerID) {
            OwnerID = ownerID;
        }

        public StatusInfo getStatus() {
            return Status;
        }

        public void setStatus(StatusInfo status) {
            Status = status;
        }

        /**
         * Inner, non-static classes; a reflective parser needs an enclosing instance to create
         * them.
         */
        public class NameInfo{
            private String Label;

            public String getLabel() {
                return Label;
            }

            public void setLabel(String label) {
                Label = label;
            }
        }

        public class AccountIDInfo{
            /**
             * Here objType is a String, while in OwnerIDInfo it is an int, so the two wrappers
             * parse that key differently.
             */
            private String objID;
            private String Label;
            private String objType;

            public String getLabel() {
                return Label;
            }

            public void setLabel(String label) {
                Label = label;
            }

            public String getObjType() {
                return objType;
            }

            public void setObjType(String objType) {
                this.objType = objType;
            }

            public String getObjID() {
                return objID;
            }

            public void setObjID(String objID) {
                this.objID = objID;
            }
        }

        public class OwnerIDInfo{

            private String Avatar;
            private String objID;
            private String Label;
            /**
             * Stored as an int, so a non-numeric value in the response fails to parse.
             */
            private int objType;

            public String getObjID() {
                return objID;
            }

            public void setObjID(String objID) {
                this.objID = objID;
            }

            public int getObjType() {
                return objType;
            }

            public void setObjType(int objType) {
                this.objType = objType;
            }

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String avatar) {
                Avatar = avatar;
            }

            public String getLabel() {
                return Label;
            }

            public void setLabel(String label) {
                Label = label;
            }
        }

        public class StatusInfo{
            private String Label;

            public String getLabel() {
                return Label;
            }

            public void setLabel(String label) {
                Label = label;
            }
        }

    }
}
