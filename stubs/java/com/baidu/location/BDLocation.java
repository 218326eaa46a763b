// Stand-in for the Baidu Location SDK (com.baidu.location): one location result with the address fields the app
// reads. A plain bean, so the app can also build one itself or read one back from JSON.
package com.baidu.location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    /** The result type of a network fix. */
    static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    float radius;
    int locType;
    private String addrStr;
    String city;
    List<Poi> poiList;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public boolean hasPoi() {
        return poiList != null && !poiList.isEmpty();
    }

    /** The nearby places in the v4 form: a JSON text {"p":[{"name":...,"dis":...}, ...]}. */
    public String getPoi() {
        if (!hasPoi()) {
            return null;
        }
        try {
            JSONArray p = new JSONArray();
            for (Poi poi : poiList) {
                p.put(new JSONObject().put("name", poi.getName()).put("dis", poi.rank));
            }
            return new JSONObject().put("p", p).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    static BDLocation copyOf(BDLocation source) {
        BDLocation copy = new BDLocation();
        copy.latitude = source.latitude;
        copy.longitude = source.longitude;
        copy.radius = source.radius;
        copy.locType = source.locType;
        copy.addrStr = source.addrStr;
        copy.city = source.city;
        copy.poiList = source.poiList == null ? null : new ArrayList<Poi>(source.poiList);
        return copy;
    }
}
