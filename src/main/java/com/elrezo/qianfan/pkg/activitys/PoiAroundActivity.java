/*
 * Builds a text field and a confirm button in code, without a layout file. Pressing the button
 * trims the text. A non-empty name is returned as RESULT_OK under POI_NAME. An empty one closes
 * the screen with the default RESULT_CANCELED, so callers must check the result code before
 * reading the extra.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Picks the place of a route: hands the typed place name back under "POI_NAME".
 */
public class PoiAroundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("地点");
        root.addView(name);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String poi = name.getText().toString().trim();
                if (poi.length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("POI_NAME", poi));
                }
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
