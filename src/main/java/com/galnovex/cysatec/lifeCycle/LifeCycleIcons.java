package com.galnovex.cysatec.lifeCycle;

import android.text.TextUtils;

import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps server icon names "1.png" to "7.png" onto a pair of drawables: the row image and the small
 * title icon.
 */
public class LifeCycleIcons {

    private int[] icons = new int[] {
            R.drawable.list_img_28_o,
            R.drawable.list_img_29_o,
            R.drawable.list_img_30_o,
            R.drawable.list_img_32_o,
            R.drawable.list_img_33_o,
            R.drawable.list_img_34_o,
            R.drawable.list_img_39_o
    };

    /**
     * Indexed in step with icons; entries 6 and 7 share the same drawable.
     */
    private int[] avatars = new int[] {
            R.drawable.list_img_28,
            R.drawable.list_img_30,
            R.drawable.list_img_32,
            R.drawable.list_img_29,
            R.drawable.list_img_33,
            R.drawable.list_img_34,
            R.drawable.list_img_34,
    };

    private Map<String, int[]> map = new HashMap<>();

    public LifeCycleIcons() {
        for(int i = 0; i < icons.length; i++) {
            // Keys are built by string concatenation, for example i = 0 gives "1.png".
            map.put(i + 1 + ".png", new int[] {icons[i], avatars[i]});
        }
    }

    /**
     * An empty, null or unknown key returns the "1.png" pair, so callers always get two ids.
     */
    public int[] getIcons(String key) {
        return TextUtils.isEmpty(key) ? map.get("1.png") : map.get(key) == null ? map.get("1.png") : map.get(key);
    }

}
