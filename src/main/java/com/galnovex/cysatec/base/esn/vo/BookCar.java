package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * Read-only model filled by deserialization; it has no setters.
 */
public class BookCar implements Serializable {
    private int id;
    private String name;
    private String pic;
    private int sites;
    private int price;
    private String comment;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSites() {
        return sites;
    }

    public String getComment() {
        return comment;
    }

    public int getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }


}
