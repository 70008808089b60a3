/*
 * Robolectric tests that start MainActivity and check its help message, action bar and four-column
 * preset layout. They also check the vibration length that each preset button and the custom
 * button request, and the custom button's label during a vibration. Each check clicks a view and
 * then reads the last requested duration from the shared ShadowVibrator.
 */
package com.velnonex.vibratortester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's shadow of the app's Vibrator records the last vibration length and can report
     * that the device has no vibrator.
     */
    private static ShadowVibrator vibrator() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
    }

    private static void assertText(String expected, Object view) {
        assertEquals(expected, ((TextView) view).getText().toString());
    }

    private static void assertOpens(String message) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(true, activity.getSupportActionBar().isShowing());
        assertText(message, activity.findViewById(R.id.activity_main_help_msg));
        // One child layout per column of preset buttons.
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.activity_main_upper_part)).getChildCount());
    }

    @Test
    public void opensWithAndWithoutVibrator() {
        assertOpens("Your device has a vibrator.");
        // The second activity is set up after this change so that its help text reflects the
        // missing vibrator.
        vibrator().setHasVibrator(false);
        assertOpens("Your device doesn't have a vibrator.");
    }

    @Test
    public void presetButtonsVibrateForTheirDuration() {
        LinearLayout upperPart = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.activity_main_upper_part);
        // Column c starts at first[c] and grows by step[c] per row, e.g. column 2, row 3 gives 150
        // + 3 * 50 = 300 ms.
        int[] first = {10, 60, 150, 400}, step = {10, 10, 50, 100};
        for (int c = 0; c < 4; c++) {
            LinearLayout column = (LinearLayout) upperPart.getChildAt(c);
            for (int r = 0; r < 5; r++) {
                int ms = first[c] + r * step[c];
                assertText(ms + " ms", column.getChildAt(r));
                column.getChildAt(r).performClick();
                assertEquals(ms, vibrator().getMilliseconds());
            }
        }
    }

    @Test
    public void customVibrateUsesTypedOrDefaultDuration() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView field = activity.findViewById(R.id.activity_main_edit_text);
        TextView button = activity.findViewById(R.id.activity_main_custom_vibrate);
        field.setText("1234");
        button.performClick();
        assertText("Vibrate 1234 ms", button);
        assertEquals(1234, vibrator().getMilliseconds());
        // At 1233 of 1234 ms the label still shows the duration, and one more millisecond restores
        // plain "Vibrate", so the reset happens exactly at the vibration length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1233));
        assertText("Vibrate 1234 ms", button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertText("Vibrate", button);

        // An empty field falls back to the default_duration string resource.
        field.setText("");
        button.performClick();
        assertEquals(Integer.parseInt(activity.getString(R.string.default_duration)), vibrator().getMilliseconds());
    }
}
