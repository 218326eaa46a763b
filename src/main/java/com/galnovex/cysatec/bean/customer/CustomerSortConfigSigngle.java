package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Sort configuration whose entries carry a label, a key and a checked flag, all kept as strings.
 */
public class CustomerSortConfigSigngle extends BaseObject {

    private List<ListEntriesBean> listEntries;

    public List<ListEntriesBean> getListEntries() {
        return listEntries;
    }

    public void setListEntries(List<ListEntriesBean> listEntries) {
        this.listEntries = listEntries;
    }

    /**
     * Field names start with a capital letter, so any reflection-based mapping sees Label, Key and
     * Checked as they stand.
     */
    public static class ListEntriesBean {

        private String Label;
        private String Key;
        private String Checked;

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getChecked() {
            return Checked;
        }

        public void setChecked(String Checked) {
            this.Checked = Checked;
        }
    }
}
