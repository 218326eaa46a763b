package com.galnovex.cysatec.workField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.utils.TrackInfoFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * The rules of the clock and field sign-in screens: out of the attendance point's range, no location fix; and the
 * track rule the console sets, by which the main page has the phone located at its time points.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldWorkRulesTest {

    /** A punch farther from the point than its range (500 m) is refused: the screen says how far, and stays. */
    @Test
    public void aPunchOutOfRangeIsRefused() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;click:main_raidobutton_tab2;click:考勤打卡"
                + ";gps:39.950000,116.450000,北京市朝阳区;click:打卡");
        String said = ((TextView) phone.find("已超出考勤范围")).getText().toString();
        assertTrue(said, said.matches("您距离考勤地点\\d+米，已超出考勤范围"));
        assertEquals(CheckInActivity.class, phone.screen().getClass());
        JsonArray signs = StandIns.start().store.list("sign");
        JsonObject punch = signs.get(signs.size() - 1).getAsJsonObject();
        assertEquals("1", punch.get("IsFar").getAsString());
        assertEquals("范围外打卡", punch.get("Label").getAsString());
    }

    /** 星河科技's track rule is open all day: once the main page is open, the phone's place is kept in the track. */
    @Test
    public void theTrackRuleLocatesThePhone() throws Exception {
        String place = "轨迹" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run("gps:30.274084,120.155071," + place + ";" + AppLauncher.login("13800000001", "123456"));
        for (int t = 0; t < 20 && !String.valueOf(TrackInfoFile.readTrack()).contains(place); t++) phone.run("wait:500");
        assertTrue(String.valueOf(TrackInfoFile.readTrack()).contains(",30.274084,120.155071," + place));
    }

    /** A rule of a frequency below 5 (minutes) still waits between locations: one in a few seconds, not one after another. */
    @Test
    public void aShortFrequencyWaitsBetweenLocations() throws Exception {
        assertEquals(2, trackSplitUnderRule("频率", 3, 10, "wait:3000"));
    }

    /** The main page opened again while the rule runs: the next location comes once, not once for each start. */
    @Test
    public void aSecondStartLocatesOncePerTick() throws Exception {
        assertEquals(4, trackSplitUnderRule("再启", 1, 600, "restart;wait:13000"));
    }

    /**
     * Under a rule of this frequency whose window began a minute ago and ends END seconds from now, the phone at a new
     * place logs in and takes STEPS; gives the pieces the track splits into at that place (locations there + 1).
     */
    private static int trackSplitUnderRule(String name, int frequency, int end, String steps) throws Exception {
        String place = name + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        long now = System.currentTimeMillis() / 1000;
        JsonObject rule = new JsonObject();
        rule.addProperty("frequency", frequency);
        JsonArray points = new JsonArray();
        points.add(now - 60);
        points.add(now + end);
        rule.add("timePoint", points);
        JsonArray rules = StandIns.start().store.list("track_rule");
        rules.add(rule);
        try {
            phone.run("gps:30.274084,120.155071," + place + ";" + AppLauncher.login("13800000001", "123456") + ";" + steps);
        } finally {
            rules.remove(rule);
        }
        return String.valueOf(TrackInfoFile.readTrack()).split(place, -1).length;
    }

    /** A location with no fix (Double.MIN_VALUE) is refused: no sign is sent, the screen tells why. */
    @Test
    public void aFieldSignWithoutAFixIsRefused() throws Exception {
        int signs = StandIns.start().store.list("sign").size();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";wait:3000;gps:4.9E-324,4.9E-324,"
                + ";click:main_raidobutton_tab2;click:外勤人员;click:map_sign");
        assertEquals(phone.screen().getString(R.string.SignErrorAndCheck), ShadowToast.getTextOfLatestToast());
        assertEquals(WorkOutSideActivity.class, phone.screen().getClass());
        assertEquals(signs, StandIns.start().store.list("sign").size());
    }
}
