/*
 * Shows an activity's venue on the map screen it extends. It copies the venue's name, address,
 * latitude and longitude from the details model onto the MAP_* extras of its own intent.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.os.Bundle;

import com.elrezo.qianfan.pkg.activitys.search.MapActivity;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;

/**
 * Map of an activity's venue: the venue map screen, fed from the activity details passed under
 * dataaddresskey.
 */
public class ActivityAddressActivity extends MapActivity {

    public static final String dataaddresskey = "dataaddresskey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ActivityDetailsModel model = (ActivityDetailsModel) intent.getSerializableExtra(dataaddresskey);
        if (model != null && model.getData() != null && model.getData().getActively() != null) {
            ActivityDetailsModel.DataEntity.ActivelyEntity actively = model.getData().getActively();
            intent.putExtra(MAP_NAME, actively.getName());
            intent.putExtra(MAP_ADDRESS, actively.getAddress());
            intent.putExtra(MAP_LAT, actively.getLatitude());
            intent.putExtra(MAP_LNG, actively.getLongitude());
        }
        // The extras are written before the parent's onCreate runs, so they are already on
        // getIntent() when it starts. If the model, its data or its venue is null, nothing is
        // copied and the intent stays as it was sent.
        super.onCreate(savedInstanceState);
    }
}
