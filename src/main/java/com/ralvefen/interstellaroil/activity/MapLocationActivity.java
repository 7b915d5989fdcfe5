/*
 * Gets a place for the caller: the device's position, found by the bound LocationServer and shown
 * as a single row, or the text typed into the box. The service is bound when the view is set up
 * and unbound on the first successful fix or in onDestroy. The connection field doubles as the
 * "still bound" flag. A tap on the row or on the confirm button ends the screen through back(),
 * which returns the place as a String.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.LocationAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.SearchLocationBean;
import com.ralvefen.interstellaroil.service.LocationServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place: either the position LocationServer (AMap's location client) finds, listed as a
 * row, or the text typed into the box. The place goes back as a String under "location" with
 * RESULT_OK.
 */
public class MapLocationActivity extends BaseActivity {

    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.btn_location_sure)
    Button btnSure;
    @BindView(R.id.tv_location_state)
    TextView tvState;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;

    /**
     * At most one place, the latest fix. Its positions match the adapter's rows, which the item
     * click relies on.
     */
    private final List<SearchLocationBean> places = new ArrayList<>();
    private LocationAdapter locationAdapter;
    /**
     * Non-null only while the service is bound; stopLocating sets it to null so the unbind happens
     * once.
     */
    private ServiceConnection connection;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        locationAdapter = new LocationAdapter(this);
        rvLocation.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's rows are a copy of places, so the clicked position indexes places
                // directly.
                SearchLocationBean place = places.get(position);
                // The detailed address wins; the city name is the fallback when there is no
                // address.
                back(TextUtils.isEmpty(place.address) ? place.title : place.address);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so text of only spaces counts as empty and only
                // shows a toast.
                String text = etLocation.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(R.string.place_empty);
                } else {
                    back(text);
                }
            }
        });
        connection = new LocationConnection();
        // BIND_AUTO_CREATE starts LocationServer if it isn't running. Results come later through
        // LocationConnection.
        bindService(new Intent(this, LocationServer.class), connection, BIND_AUTO_CREATE);
    }

    private void back(String location) {
        // The caller reads the result under the key "location".
        setResult(RESULT_OK, new Intent().putExtra("location", location));
        finish();
    }

    /**
     * Stops locating; safe to call more than once.
     */
    private void stopLocating() {
        if (connection != null) {
            unbindService(connection);
            connection = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the activity is torn down when no fix arrived; after a successful fix
        // this does nothing.
        stopLocating();
        super.onDestroy();
    }

    /**
     * Registers a LocationCall on the service once bound. The callbacks update this screen's list
     * and status text.
     */
    private class LocationConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((LocationServer.ServerBinder) service).getServer().setCityLocationCall(new LocationServer.LocationCall() {
                @Override
                public void onSuccess(String city, double lat, double lng, String locationDetail) {
                    // The first successful fix ends locating, so later fixes don't replace the
                    // row.
                    stopLocating();
                    SearchLocationBean place = new SearchLocationBean();
                    place.title = city;
                    place.address = locationDetail;
                    place.latitude = lat;
                    place.longitude = lng;
                    places.clear();
                    places.add(place);
                    // Gives the adapter its own copy, so places and the adapter's data are
                    // separate lists.
                    locationAdapter.replaceData(new ArrayList<>(places));
                    tvState.setText(R.string.str_current_location);
                }

                @Override
                public void onFail(String msg) {
                    // LocationServer tries again every 10 s, so the binding stays.
                    tvState.setText(getString(R.string.locate_fail, msg));
                }
            });
        }

        /**
         * Nothing to undo on a lost connection; connection stays set, so stopLocating still
         * unbinds.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
