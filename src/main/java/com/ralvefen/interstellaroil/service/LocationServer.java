/*
 * Bound service that runs periodic AMap location updates and forwards each result to one
 * registered LocationCall. The client is configured in onCreate, started when a component binds,
 * and stopped and released in onDestroy. Clients reach the service instance through
 * ServerBinder.getServer() and register their callback with setCityLocationCall. Results that
 * arrive before a callback is set are dropped.
 */
package com.ralvefen.interstellaroil.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralvefen.interstellaroil.utils.LogUtils;

public class LocationServer extends Service {
    /**
     * Single callback slot: setting a new callback replaces the previous one.
     */
    private LocationCall locationCall;
    private ServerBinder mBinder = new ServerBinder();
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private LocationListener mListener;

    @Override
    public void onCreate() {
        super.onCreate();

        initGpsLoaction();
    }

    /**
     * Starting here rather than in onCreate means no updates are requested until some component
     * binds.
     */
    @Nullable
    @Override
    public ServerBinder onBind(Intent intent) {
        startLocation();
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    public void setCityLocationCall(LocationCall call){this.locationCall = call;}

    public class ServerBinder extends Binder {
        public LocationServer getServer() {
            return LocationServer.this;
        }
    }

    public interface LocationCall {
        void onSuccess(String locatCity, double lat, double lng, String locationDetail);

        void onFail(String msg);
    }

    /**
     * Creates the client in high-accuracy mode with a 10000 ms update interval and a 20000 ms
     * network timeout. The option object is handed to the client only after all of its settings
     * are made.
     */
    private void initGpsLoaction() {
        mListener = new LocationListener();
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(mListener);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    private void startLocation() {
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops updates before releasing the client, then drops the references. This relies on
     * initGpsLoaction having run, which onCreate ensures.
     */
    private void destroyLocation() {
        mListener = null;
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
    }

    class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored without notifying the callback, and a zero error code is
            // treated as success.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LogUtils.e(LocationServer.class.getSimpleName(), "city:" + amapLocation.getCity() + "lat:" + amapLocation.getLatitude() + "--lng:" + amapLocation.getLongitude() + "===locationDetail:  " + amapLocation.getLocationDetail());
                    String city = amapLocation.getCity();//城市信息
                    // The detail passed to the callback comes from getAddress(), while the log
                    // line above prints getLocationDetail().
                    String locationDetail    = amapLocation.getAddress();//地址信息
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    if(locationCall != null){
                        locationCall.onSuccess(city,latitude,longitude,locationDetail);
                    }
                } else {
                    //定位失败，回调错误信息
                    if (locationCall != null) {
                        locationCall.onFail(amapLocation.getErrorInfo());
                    }
                }
            }
        }
    }
}
