package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

public class CustomerDetailConfigSigngle extends BaseObject {

    private List<TabsDisplayBean> tabsDisplay;

    public void setTabsDisplay(List<TabsDisplayBean> tabsDisplay) {
        this.tabsDisplay = tabsDisplay;
    }

    public List<TabsDisplayBean> getTabsDisplay() {
        return tabsDisplay;
    }

    public static class TabsDisplayBean {
        /**
         * The fields are capitalised so that Gson's default field-name matching reads the Label,
         * Key and Checked keys.
         */
        private String Label;
        private String Key;
        /**
         * Checked is a string flag, with "1" meaning checked in this package, not a boolean.
         */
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
