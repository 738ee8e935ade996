/*
 * Collects device and app facts into one bean of public fields with getters and setters.
 * handerDevice fills every field in turn from an Activity. It sets network and operator codes, and
 * reads model and system release from the JSON that DeviceJsonProvider builds. It takes a udid
 * from shared preferences or UdidProvider, then adds screen size and the app's version name and
 * code. Each lookup method catches its own failures and returns a fixed fallback, so handerDevice
 * keeps going when some data is missing.
 */
package com.android.data.sdk.domain.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.utils.DeviceJsonProvider;
import com.android.data.sdk.utils.LogUtils;
import com.android.data.sdk.utils.SharedPrefsUtils;
import com.android.data.sdk.utils.UdidProvider;

import org.json.JSONObject;

public class DeviceInfoModel {

    /* android平台 (PF_NAME) */
    public int platform;
    /* 系统版本 (PF_VER) */
    public String pf_ver;
    /* 版本号 (VER) */
    public String ver;
    /* app的构建版本 (VERSION_CODE) */
    public String version_code;
    /* 手机型号 (PHONE_MODEL) */
    public String model;
    /* udid (UDID) */
    public String udid;
    /* 设备宽度*高度 (DP) */
    public String dp;
    /* idfa (IDFA) */
    public String idfa = "0";
    /*运营商
      * 	移动	1
    联通	2
    电信	3
    其他	5*/
    public int operators;

    /**
     * Shared-preferences key under which handerDevice looks for a stored udid.
     */
    public static String UDID = "bs_udid";
    /*	当前网络
    wifi	4
    其他	5*/
    public int net;

    /**
     * Returns 4 only when the active network is Wi-Fi and connected or connecting. Mobile data,
     * other types, no active network, a null ConnectivityManager and any exception all give 5. The
     * code is held as a string and parsed once at the end.
     */
    public final int getNetworkType(Context context) {
        String type = "5";
        try {
            ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo networkInfo = null;
            if (cm != null) {
                networkInfo = cm.getActiveNetworkInfo();
            }
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    networkInfo.getSubtype();
                    // every mobile network is reported as "other"
                    type = "5";
                } else {
                    if (nType == ConnectivityManager.TYPE_WIFI) {
                        type = "4";//network type is WIFI
                    } else {
                        type = "5";//unknown
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return Integer.parseInt(type);
    }


    public int getNet() {
        return net;
    }

    /**
     * Reads the provider name from the device JSON and maps it to a code: CHINA_MOBILE gives 1,
     * CHINA_UNICOM 2 and CHINA_TELCOM 3. A missing key, a null JSON or any other exception sets
     * providers to "UNKNOWN", which gives 5, as does any other name.
     */
    public final int getOperatorType(Context context, PreDefined preDefined) {
        int simState = 5;
        JSONObject jsonObject = new DeviceJsonProvider(context).getDeviceJson(preDefined);
        String providers;
        try {
            providers = jsonObject.getString("ProvidersName ");
        } catch (Throwable e) {
            providers = "UNKNOWN";
            LogUtils.printThrowable(e);
        }
        if (!providers.equals("UNKNOWN")) {
            switch (providers) {
                case "CHINA_MOBILE":
                    simState = 1;
                    break;
                case "CHINA_UNICOM":
                    simState = 2;
                    break;
                case "CHINA_TELCOM":
                    simState = 3;
                    break;
                default:
                    simState = 5;
                    break;
            }
        }
        return simState;
    }

    public int getOperators() {
        return operators;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }


    public int getPlatform() {
        return platform;
    }

    /**
     * Joins the display's pixel width and height with '*', so a 1080 by 2340 display yields
     * "1080*2340". Any exception returns "none * none" instead.
     */
    public final String getScreenSize(Activity context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            return "none * none";
        }
    }

    /**
     * Returns "" when the package lookup throws NameNotFoundException.
     */
    public final String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return versionName;
    }

    /**
     * Falls back to "other_android" when the device JSON cannot be built or has no "model" string.
     */
    public final String loadModel(Context context, PreDefined preDefined) {
        String model = "other_android";
        JSONObject jsonObject = new DeviceJsonProvider(context).getDeviceJson(preDefined);
        try {
            model = jsonObject.getString("model");
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return model;
    }

    /**
     * From Android P on, the long version code is read; older releases use the int versionCode
     * field. The result is its decimal string, or "0" if the lookup throws.
     */
    public final String getAppVersionCode(Context context) {
        long longVersionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                longVersionCode = packageInfo.getLongVersionCode();
            } else {
                longVersionCode = packageInfo.versionCode;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return longVersionCode + "";
    }

    /**
     * Falls back to "other_pf_ver" when the device JSON cannot be built or has no "release"
     * string.
     */
    public final String loadPfVer(Context context, PreDefined preDefined) {
        String pfver = "other_pf_ver";
        JSONObject jsonObject = new DeviceJsonProvider(context).getDeviceJson(preDefined);
        try {
            pfver = jsonObject.getString("release");
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return pfver;
    }


    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPf_ver() {
        return pf_ver;
    }

    public void setPf_ver(String pf_ver) {
        this.pf_ver = pf_ver;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }


    /**
     * Fills the fields in a fixed order, with platform always 3 and idfa always "0".
     * getOperatorType, loadModel and loadPfVer each build their own DeviceJsonProvider, so the
     * device JSON is fetched three times per call. act must be a live Activity, because
     * getScreenSize needs its WindowManager.
     */
    public void handerDevice(Activity act, PreDefined preDefined) {
        setPlatform(3);
        setNet(getNetworkType(act));
        setOperators(getOperatorType(act, preDefined));
        setModel(loadModel(act, preDefined));
        setPf_ver(loadPfVer(act, preDefined));
        try {
            // A non-empty stored udid is used as it is. Otherwise UdidProvider's value is used
            // with all whitespace removed by the regex. If reading preferences throws, the catch
            // goes straight to UdidProvider with the same cleanup.
            String udid = (String) SharedPrefsUtils.get(act, UDID, "");
            if (TextUtils.isEmpty(udid)) {
                udid = UdidProvider.getUdid(act).replaceAll("\\s*|\t|\r|\n", "");
            }
            setUdid(udid);
        } catch (Throwable e) {
            setUdid(UdidProvider.getUdid(act).replaceAll("\\s*|\t|\r|\n", ""));

        }
        setDp(getScreenSize(act));
        setVer(getAppVersionName(act));
        setVersion_code(getAppVersionCode(act));
        setIdfa("0");
    }


}
