/*
 * Runs in one of two modes, chosen by whether initDatas found a LocationMessage in the intent:
 * initViews then either shows that place read-only or sets up the address field and a send action.
 * readLastPosition fills lat, lng and hasPosition before showCoordinates formats them. The
 * callback is looked up in the MyRongContext singleton each time it is needed. The answered flag
 * lets onDestroy tell a finished send from a cancel, so a completed send is not also reported as
 * failed.
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.rongyun.MyRongContext;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.Locale;

/**
 * 位置
 * No map SDK is served, so a location is shown as its address and coordinates.
 * With the "location" extra (a LocationMessage tapped in a chat) the place is only shown.
 * Without it the chat's location button asked for a place to send: the user enters the address,
 * the device's last known position supplies the coordinates, and "send" hands the place to the
 * callback kept by MyRongContext; leaving without sending reports a failure to it.
 */
public class AMAPLocationActivity extends BaseSlideFinishActivity {

    /**
     * Non-null only when a place is being shown; null means the screen is picking a place to send,
     * and initViews and onDestroy both branch on this.
     */
    private LocationMessage location;
    private EditText addressEt;
    private TextView addressTv;
    private TextView coordTv;
    /**
     * lat and lng mean something only while hasPosition is true; otherwise they stay 0.0, so a 0,0
     * pair on its own does not mean a fix was found.
     */
    private double lat;
    private double lng;
    private boolean hasPosition;
    /**
     * Set by send just before finish, so onDestroy does not answer the same request a second time
     * with a failure.
     */
    private boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDatas must run before initViews, because initViews branches on the location it
        // reads.
        initDatas();
        initViews();
    }

    @Override
    protected void initDatas() {
        location = getIntent().getParcelableExtra("location");
    }

    @Override
    protected void initViews() {
        addContentView(R.layout.activity_amap_location);
        setSimpleFinish();
        addressEt = (EditText) findViewById(R.id.location_addressEt);
        addressTv = (TextView) findViewById(R.id.location_addressTv);
        coordTv = (TextView) findViewById(R.id.location_coordTv);
        if (location != null) {
            setTitleText(getString(R.string.location_title));
            addressEt.setVisibility(View.GONE);
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(TextUtils.isEmpty(location.getPoi()) ? getString(R.string.location_unknown) : location.getPoi());
            showCoordinates(true, location.getLat(), location.getLng());
        } else {
            setTitleText(getString(R.string.location_send_title));
            addressEt.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);
            // The fix is read once here, before the coordinates line is drawn, and is not
            // refreshed while the screen stays open.
            readLastPosition();
            showCoordinates(hasPosition, lat, lng);
            setTitleRightText(getString(R.string.location_send));
            setTitleRightTextColor(ContextCompat.getColor(this, R.color.df3031));
            setTitleRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }
    }

    private void showCoordinates(boolean known, double latitude, double longitude) {
        if (known) {
            // Locale.US keeps a dot as the decimal mark whatever the device language, so 31.5
            // prints as "31.5" and not "31,5".
            coordTv.setText(String.format(Locale.US, getString(R.string.location_coordinates), latitude, longitude));
        } else {
            coordTv.setText(getString(R.string.location_coordinates_unknown));
        }
    }

    /**
     * The newest fix any provider still holds; none without the location permission.
     */
    private void readLastPosition() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers; the cached fix with the largest
            // timestamp wins, so fixes taken at times 1000 and 5000 keep the one from 5000.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws SecurityException; any fix already
            // picked is dropped, so hasPosition stays false.
            best = null;
        }
        if (best != null) {
            lat = best.getLatitude();
            lng = best.getLongitude();
            hasPosition = true;
        }
    }

    private void send() {
        // Trimmed, so an address made only of spaces counts as empty and is refused.
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast(getString(R.string.location_need_address));
            return;
        }
        // A send needs a fix as well as an address; with no fix the user sees the same text the
        // coordinates line shows.
        if (!hasPosition) {
            showToast(getString(R.string.location_coordinates_unknown));
            return;
        }
        // If there is no context or no stored callback, the place is not delivered, but the screen
        // still closes and is counted as answered.
        RongIM.LocationProvider.LocationCallback callback = callback();
        if (callback != null) {
            callback.onSuccess(LocationMessage.obtain(lat, lng, address, null));
        }
        answered = true;
        hideKeyBoard(this);
        finish();
    }

    private RongIM.LocationProvider.LocationCallback callback() {
        MyRongContext context = MyRongContext.getInstance();
        // Null-safe lookup shared by send and onDestroy.
        return context == null ? null : context.getLastLocationCallback();
    }

    @Override
    protected void onDestroy() {
        // A request to pick a place that ends without a place is answered as failed.
        if (location == null && !answered && isFinishing()) {
            // isFinishing() keeps a destroy caused by a configuration change from being reported
            // as a cancel while the screen is recreated.
            RongIM.LocationProvider.LocationCallback callback = callback();
            if (callback != null) {
                callback.onFailure(getString(R.string.location_cancelled));
            }
        }
        // Cleared only after the failure above has had a chance to use it; display mode leaves the
        // stored callback untouched.
        if (location == null && isFinishing() && MyRongContext.getInstance() != null) {
            MyRongContext.getInstance().setLastLocationCallback(null);
        }
        super.onDestroy();
    }
}
