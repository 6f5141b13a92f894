/*
 * Builds, in code, a centred column with a failure message and a back button. The button only
 * finishes the activity, returning to the screen that started it; no result or payment state is
 * reported back.
 */
package com.elrezo.qianfan.pkg.activitys.pays;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown after a payment that failed: says so and goes back.
 */
public class PayFailedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("支付失败");
        // The one-argument setTextSize takes scaled pixels, so 20 follows the user's font-size
        // setting.
        message.setTextSize(20);
        root.addView(message);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }
}
