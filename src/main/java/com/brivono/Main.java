package com.brivono;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Main {
    private static final String version = "1.0.1";

    private static final String TAG = "Unity_Location";
    private static final String error = "error";

    static Activity mActivity = null;
    private static LocationClient mLocationClient = null;
    private static MyLocationListener mLocationListener;

    private static String mAppid = null;

    private static LocationInterface mLocationInterface;
    private static boolean isUnity = false;
    // 未知地区时IP查询最多重试的次数，之后按查到的结果继续校验
    private static final int chinazRetryLimit = 2;
    private static int chinazRetries = 0;

    public static void UnitySendMessage(String message) {
        UnityBridge.UnitySendMessage(message);
    }

    public static void setCallBack(String className, String functionName) {
        UnityBridge.setCallBack(className, functionName);
    }

    public static void init(String appId) {
        isUnity = true;
        init(appId, UnityBridge.mActivity, null);
    }

    public static void init(String appId, Activity mContext, LocationInterface locationinterface) {
        mAppid = appId;
        mActivity = mContext;
        mLocationInterface = locationinterface;
        chinazRetries = 0;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 1.初始化百度定位
                if (mLocationClient != null) mLocationClient.stop();
                mLocationClient = new LocationClient(mActivity.getApplicationContext()); // 声明LocationClient类
                mLocationListener = new MyLocationListener(); // 注册监听函数
                mLocationClient.registerLocationListener(mLocationListener);

                LocationClientOption option = new LocationClientOption();
                option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
                option.setPriority(2);
                option.setAddrType("all");// 设置需要地址信息
                option.setProdName("通过GPS定位");
                mLocationClient.setLocOption(option);

                // 2.判断网络
                if (!NetUtils.isNetConnect(mActivity)) {
                    if (isUnity) {
                        UnitySendMessage(error);
                    } else {
                        mLocationInterface.error(error);
                    }
                    Log.e(TAG, "网络未连接");
                    return;
                }

                // 3.判断是否是重复定位
                if (flag.equals("null")) {
                    // 4.判断是wifi还是移动网络
                    if (!NetUtils.isWifi(mActivity)) {
                        Log.i(TAG, "使用移动定位");
                        // 5.1 使用百度定位API，并在监听中获取结果
                        mLocationClient.start();
                    } else {
                        Log.i(TAG, "使用wifi定位");
                        // 5.2 使用wifi定位，通过IP地址查询所在地区
                        checkChinaz(NetType.wifi);
                    }
                } else {
                    Log.i(TAG, "已使用定位，不再重复定位");
                    Log.i(TAG, "flag = " + flag + ", force = " + force);
                    if (isUnity) {
                        UnitySendMessage(flag);
                    } else {
                        mLocationInterface.complete(flag);
                    }
                }
            }
        });
    }

    private enum NetType {
        baidu,
        wifi,
        carrier
    }

    static class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation mLocation) {
            mLocationClient.stop();
            if (mLocation != null) {
                String address = mLocation.getAddrStr();
                Log.i(TAG, "结果：" + address);
                if (address != null && !address.isEmpty()) {
                    Log.i(TAG, "结果正常");

                    if (isUnity) {
                        UnityBridge.UnitySendMessage("callBackClassName", "CheckLocationCallBack", address);
                    }

                    checkResult(mLocation.getAddrStr(), NetType.baidu);
                } else {
                    Log.e(TAG, "结果为空");
                    if (NetUtils.isWifi(mActivity)) {
                        Log.i(TAG, "使用wifi重新定位");

                        checkChinaz(NetType.wifi);


                    } else {
                        Log.i(TAG, "使用移动网络重新定位");

                        checkChinaz(NetType.carrier);
                    }
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation location) {
        }
    }

    private static final String chinazUrl = "http://ip.chinaz.com/getip.aspx";
    private static final String tjCheckURL = "http://console.vendor.example/redsystem/api/check?appId=%s&locationInfo=%s&netType=%s&version=%s&appVersion=%s";

    private static void checkChinaz(NetType mNetType) {
        try {
            executeHttpGet(new URL(chinazUrl), mNetType, true);
        } catch (IOException e) {
            Log.e(TAG, "解析服务器访问错误:" + e.getMessage());

            if (isUnity) {
                UnitySendMessage(error);
            } else {
                mLocationInterface.error(error);
            }
        }
    }

    private static void checkResult(String address, NetType mNetType) {
        Log.i(TAG, "getAddrStr = " + address
                + ",NetType:" + mNetType.toString());
        String appVersion = getVersionName(mActivity);
        String urlAddress = String.format(tjCheckURL,
                mAppid,
                getURLEncoderString(address),
                mNetType.toString(),
                version,
                appVersion);
        Log.i(TAG, "url = " + urlAddress);
        try {
            executeHttpGet(new URL(urlAddress), mNetType, false);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private static void getResult(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                flag = jsonObject.getString("ad");
                if (jsonObject.has("force")) {
                    force = jsonObject.getString("force");
                    Log.i(TAG, "flag = " + flag + ", force = " + force);
                } else {
                    Log.i(TAG, "flag = " + flag);
                }

                if (isUnity) {
                    UnitySendMessage(flag);
                } else {
                    mLocationInterface.complete(flag);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json数据解析错误");
                if (isUnity) {
                    UnityBridge.UnitySendMessage(error);
                } else {
                    mLocationInterface.error(error);
                }
            }
        } else {
            Log.e(TAG, "返回结果为空或已超时");

            if (isUnity) {
                UnitySendMessage(error);
            } else {
                mLocationInterface.error(error);
            }
        }
    }

    static String flag = "null";
    static String force = "null";

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "unknown";
        }
        return versionName;
    }

    static String result = null;

    public static void executeHttpGet(URL url, final NetType netType, final boolean isChinaz) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (isUnity) {
                    UnitySendMessage(error);
                } else {
                    mLocationInterface.error(error);
                }
                Log.e(TAG, "数据请求错误：" + request + "，异常：" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    result = response.body().string();
                    Log.i(TAG, "数据请求：" + result);

                    if (isChinaz) {
                        if ((result.contains("未知国家") || result.contains("未知地区")) && chinazRetries++ < chinazRetryLimit) {
                            Log.e(TAG, "地区不对，重新定位");
                            checkChinaz(netType);
                        } else {
                            if (isUnity) {
                                UnityBridge.UnitySendMessage("callBackClassName", "CheckLocationCallBack", result);
                            }

                            checkResult(result, netType);
                        }
                    } else {
                        getResult(result);
                    }
                } else {
                    if (isUnity) {
                        UnitySendMessage(error);
                    } else {
                        mLocationInterface.error(error);
                    }
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
            }
        });
    }

    public static String getURLEncoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getVersion() {
        return version;
    }
}
