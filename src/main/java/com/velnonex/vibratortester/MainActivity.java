/*
 * Reports whether the device has a vibrator and offers buttons that vibrate it for preset
 * durations, plus one for a typed duration. onCreate builds four equal-width columns of preset
 * buttons. Each button keeps its duration in its tag, which the click listener reads and passes to
 * vibrate. customVibrate parses the text field, vibrates, and shows the duration on its button
 * until a delayed post resets the label.
 */
package com.velnonex.vibratortester;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        TextView msg = findViewById(R.id.activity_main_help_msg);
        if (!v.hasVibrator()) {
            msg.setText("Your device doesn't have a vibrator.");
        } else {
            msg.setText("Your device has a vibrator.");
        }

        // Dynamically add columns, populate the first 4 and add listeners to them
        LinearLayout upperPart = findViewById(R.id.activity_main_upper_part);
        LinearLayout[] columns = new LinearLayout[4];
        // One params object is shared by all four columns, and its weight of 1 gives each column
        // an equal share of the row's width.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < 4; i++) {
            columns[i] = new LinearLayout(this);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columns[i].setLayoutParams(params);
            upperPart.addView(columns[i]);
        }

        // The preset durations are 10–50 ms and 60–100 ms in steps of 10, then 150–350 ms in steps
        // of 50, then 400–800 ms in steps of 100.
        for (int i = 1; i <= 5; i++) {
            columns[0].addView(newButton(i*10));
        }
        for (int i = 6; i <= 10; i++) {
            columns[1].addView(newButton(i*10));
        }
        for (int i = 3; i <= 7; i++) {
            columns[2].addView(newButton(i*50));
        }
        for (int i = 4; i <= 8; i++) {
            columns[3].addView(newButton(i*100));
        }
    }

    private Button newButton(int ms) {
        Button button = new Button(this);
        // Storing the duration in the tag lets every button use the same kind of listener, which
        // unboxes the tag in onClick.
        button.setTag(Integer.valueOf(ms));
        button.setText(Integer.toString(ms) + " ms");
        button.setOnClickListener(genVibrateListener());
        return button;
    }

    private View.OnClickListener genVibrateListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrate((Integer) view.getTag());
            }
        };
    }

    private void vibrate(int ms) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The int is widened to the long milliseconds argument of vibrate.
        v.vibrate(ms);
    }

    public void customVibrate(View view) {
        EditText text = findViewById(R.id.activity_main_edit_text);
        // The resource default is parsed first, so it stays in place when the field holds no
        // integer, for example when it is empty or reads "abc".
        int duration = Integer.parseInt(getString(R.string.default_duration));
        try {
            duration = Integer.parseInt(text.getText().toString());
        } catch (NumberFormatException e) {}

        Button button = findViewById(R.id.activity_main_custom_vibrate);
        button.setText("Vibrate " + Integer.toString(duration) + " ms");

        vibrate(duration);

        Handler handler = new Handler();
        // The reset waits as long as the vibration, so a 500 ms request shows "Vibrate 500 ms" for
        // about 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button b = findViewById(R.id.activity_main_custom_vibrate);
                b.setText("Vibrate");
            }
        }, duration);
    }
}
