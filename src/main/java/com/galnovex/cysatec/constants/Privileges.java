package com.galnovex.cysatec.constants;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds permission flags that are matched to the fields by position in the privileges list.
 */
public class Privileges implements Serializable {

    private static Privileges constantsData;
    private static ArrayList<Integer> mPrivileges = new ArrayList<Integer>();
    ArrayList<Item> list = new ArrayList<Item>();
    public Item chakan = new Item();
    public Item bianji = new Item();
    public Item tianjia_jilu = new Item();
    public Item pinglun = new Item();
    public Item huifu = new Item();
    public Item guzhang = new Item();
    public Item tianjia_yichu_canyu = new Item();
    public Item genggai_fuze = new Item();
    public Item chuangjian_lianxi = new Item();
    public Item guanlian_lianxi = new Item();
    public Item yichu_lianxi = new Item();
    public Item tingzhi_chongqi = new Item();
    public Item guanbi = new Item();
    public Item genggai_jieduan = new Item();

    /**
     * Every call replaces the shared instance, so earlier holders keep their old flags.
     */
    public static Privileges getInstance(ArrayList<Integer> privileges) {
        constantsData = new Privileges(privileges);
        return constantsData;
    }

    /**
     * Returns null until getInstance(ArrayList) has been called.
     */
    public static Privileges getInstance() {
        return constantsData;
    }

    private Privileges(ArrayList<Integer> privileges) {
        list.clear();
        TPrivileges();

        if (null != privileges) {
            for (int i = 0; i < privileges.size(); i++) {
                // Only the value 1 grants a permission. An input longer than the 14 items throws
                // IndexOutOfBoundsException, and a null element throws on unboxing.
                if (privileges.get(i) == 1) {
                    list.get(i).setValue(true);
                } else {
                    list.get(i).setValue(false);
                }
            }
        }

    }

    /**
     * The order of these adds sets which input index maps to which permission; reordering them
     * shifts every flag.
     */
    private void TPrivileges() {

        list.add(chakan);
        list.add(bianji);
        list.add(tianjia_jilu);
        list.add(pinglun);
        list.add(huifu);
        list.add(guzhang);
        list.add(tianjia_yichu_canyu);
        list.add(genggai_fuze);
        list.add(chuangjian_lianxi);
        list.add(guanlian_lianxi);

        list.add(yichu_lianxi);
        list.add(tingzhi_chongqi);
        list.add(guanbi);
        list.add(genggai_jieduan);

    }

    public class Item {
        public boolean value = false;

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
