// Stand-in for the Baidu Location SDK (com.baidu.location): a place near the reported location.
package com.baidu.location;

public class Poi {

    final String id;
    private final String name;
    final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }
}
