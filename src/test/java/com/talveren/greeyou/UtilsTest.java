/*
 * Three independent checks of app utilities under Robolectric; the timer check moves time on with
 * AppRun.seconds instead of waiting.
 */
package com.talveren.greeyou;

import com.talveren.greeyou.utils.StringUtils;
import com.talveren.greeyou.utils.TimerRecorder;
import com.talveren.greeyou.utils.preferences.FSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /** FSharedPreferences keeps a Serializable in its store, read back by a new instance. */
    @Test
    public void preferencesKeepSerializable() {
        ArrayList<String> value = new ArrayList<>(Arrays.asList("PDF", "视频"));
        // commit must report success so the value is stored before the second init reads it.
        assertTrue(FSharedPreferences.init(RuntimeEnvironment.getApplication()).edit()
                .putSerializable("history", value).commit());
        FSharedPreferences again = FSharedPreferences.init(RuntimeEnvironment.getApplication());
        // equals compares list contents, so a copy read back from the store passes.
        assertEquals(value, again.getSerializable("history", null));
        assertEquals("none", again.getSerializable("missing", "none"));
    }

    /** StringUtils: join, joinWithSeparator skipping empty items, isNull of "NULL". */
    @Test
    public void stringUtils() {
        assertEquals("ab", StringUtils.join("a", "b"));
        // Both "" and null are dropped, and the separator goes only between the items kept.
        assertEquals("a-b", StringUtils.joinWithSeparator("-", "a", "", "b", null));
        assertTrue(StringUtils.isNull("NULL"));
        assertTrue(StringUtils.isNull(""));
        assertFalse(StringUtils.isNull("nil"));
    }

    /** Started again while running, the timer counts from zero once a second, not twice. */
    @Test
    public void timerRestarts() {
        TimerRecorder timer = new TimerRecorder();
        timer.startRecord();
        AppRun.seconds(2);
        timer.startRecord();
        AppRun.seconds(3);
        // Read after three simulated seconds of the second run: 4 leaves no room for the two
        // seconds before the restart.
        assertEquals(4, timer.getRecordTimeSecond());
        timer.release();
    }
}
