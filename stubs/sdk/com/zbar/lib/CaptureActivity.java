// Stand-in for the ZBar scanner screen (not served): no camera and no view of its own (the subclass sets its view); a test hands a scanned text to handleDecode.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** Called with each decoded text; subclasses route it. */
    public void handleDecode(String result) {
    }

    public void IntentActivity(Class clz, Bundle bd) {
        Intent intent = new Intent(this, clz);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }
}
