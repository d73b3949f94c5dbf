/*
 * Static helpers for the mediation SDK that read app identity and manifest meta-data through
 * PackageManager, parse init configuration JSON with Gson, divide doubles at high precision and
 * probe ad-network adapter classes by reflection. Most manifest readers go through the two
 * getMetaData overloads, which return the caller's default whenever the context is null, the
 * package lookup fails or the app has no meta-data bundle. Nothing is cached, so each call queries
 * PackageManager again.
 */
package com.drateno.mas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.ExceptionLogger;
import com.drateno.mas.helper.model.Yodo1MasInitData;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.MathContext;

public class Yodo1MasUtils {

    private static final String TAG = "";

    /**
     * A zero divisor returns 0 before any division. Otherwise both doubles become exact
     * BigDecimals and are divided to 34 significant digits (DECIMAL128), so a non-terminating
     * quotient is rounded instead of throwing. For example, 1 / 3 is rounded and narrowed back to
     * 0.3333333333333333.
     */
    public static double divisionForDouble(double v1, double v2) {
        if (v2 == 0) return 0;
        double result = 0;
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            result = b1.divide(b2, MathContext.DECIMAL128).doubleValue();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The asset file replaces the passed JSON only when loadFromAssets and usedConfigFile are both
     * true and the read produces text. A missing or unreadable file is logged, and the passed JSON
     * is parsed instead. Returns null if Gson throws.
     */
    public static Yodo1MasInitData formatInitDataFromJson(Context context, String initDataJson, boolean loadFromAssets, boolean usedConfigFile, String switchConfigFileName) {
        if (loadFromAssets && usedConfigFile) {
            StringBuilder out = new StringBuilder();
            String configFileName = "";
            if (TextUtils.isEmpty(switchConfigFileName)) {
                configFileName = "";
            } else {
                // A switchConfigFileName of "abc" opens the asset "abc.json".
                configFileName += switchConfigFileName + ".json";
            }
            try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(configFileName)))) {

                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without newlines; JSON treats line breaks only as
                    // whitespace between tokens, so parsing is unaffected.
                    out.append(line);
                }
            } catch (IOException e) {
                Yodo1MasLog.d(TAG, "formatInitDataFromJson: config file name: " + configFileName + " error: " + e.getMessage());
            }
            // An empty read, from an empty file or after an IOException, keeps the caller's JSON.
            if (!TextUtils.isEmpty(out)) {
                initDataJson = out.toString();
            }
        }

        Yodo1MasInitData initData = null;
        try {
            Gson gson = new Gson();
            initData = gson.fromJson(initDataJson, new TypeToken<Yodo1MasInitData>() {
            }.getType());
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("formatInitDataFromJson error: "), TAG);
        }
        return initData;
    }

    public static String getAdmobId(Context context) {
        // A null context gives null here rather than the empty default passed to getMetaData.
        if (context == null) return null;
        return getMetaData(context, "com.google.android.gms.ads.APPLICATION_ID", "");
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // getApplicationLabel returns a CharSequence. Any exception on this path, including
            // one from a null context, yields the empty string.
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String bundleVersionName = packageInfo.versionName;
            if (!TextUtils.isEmpty(bundleVersionName)) {
                version = bundleVersionName;
            }
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // -1 stands for any failure to read the package info.
            return -1;
        }
    }

    public static String getMainClassName(Context context) {
        // The null default makes an absent DRATENO_MAIN_CLASS entry return null.
        return getMetaData(context, "DRATENO_MAIN_CLASS", null);
    }

    public static boolean getMetaData(Context context, String key, boolean defValue) {
        if (context == null) return defValue;
        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled; without the flag
            // the bundle is null and defValue is returned every time.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null || applicationInfo.metaData == null) return defValue;
        // Bundle.getBoolean also returns defValue when the key holds a non-boolean value.
        return applicationInfo.metaData.getBoolean(key, defValue);
    }

    public static String getNetworkSDKVersion(String className) {
        if (TextUtils.isEmpty(className)) return null;
        String version = null;
        try {
            Class<?> clazz = Class.forName(className);
            // Reads a static SDK_VERSION_NAME field, which is why get(null) works. Any failure
            // (class absent, field missing, non-String value) is swallowed, leaving null.
            Field versionField = clazz.getDeclaredField("SDK_VERSION_NAME");
            versionField.setAccessible(true);
            String sdkVersion = (String) versionField.get(null);
            if (!TextUtils.isEmpty(sdkVersion)) {
                version = sdkVersion;
            }
        } catch (Exception e) {
        }
        return version;
    }

    public static String getPackageName(Context context) {
        try {
            return context.getApplicationContext().getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkType(Context context) {
        if (isAreaGP(context)) {
            // Both branches read MAS_SDK_TYPE with an empty default, so the area check does not
            // change the result.
            return getMetaData(context, "MAS_SDK_TYPE", "");
        } else {
            return getMetaData(context, "MAS_SDK_TYPE", "");
        }
    }

    public static String getSdkTypeDisplayName(Context context) {
        if (isAreaGP(context)) {
            return getMetaData(context, "MAS_SDK_TYPE_DISPLAY_NAME", "");
        } else {
            return getMetaData(context, "MAS_SDK_TYPE_DISPLAY_NAME", "");
        }
    }

    public static String getSdkVersion() {
        return "4.17.1";
    }

    public static boolean isAreaGP(Context context) {
        // A missing MAS_SDK_AREA entry comes back as null, which TextUtils.equals compares without
        // throwing.
        return TextUtils.equals("", getMetaData(context, "MAS_SDK_AREA", null));
    }

    public static boolean isCustomType(Context context) {
        String sdkType = getSdkType(context);

        if (isAreaGP(context)) {
            if (!TextUtils.isEmpty(sdkType)) {
                if (sdkType.equals("")) {
                    return true;
                }
            }
        } else {
            if (!TextUtils.isEmpty(sdkType)) {
                if (sdkType.equals("")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDebug(Context context) {
        return getMetaData(context, "", false);
    }

    public static boolean isFamilySdk(Context context) {
        String sdkType = getSdkType(context);
        // Matches by substring, so a type such as "mas_family" counts. A missing type is empty and
        // gives false.
        return !TextUtils.isEmpty(sdkType) && sdkType.contains("family");
    }

    public static boolean isNetworkExist(String networkClassPath) {
        if (TextUtils.isEmpty(networkClassPath)) return false;
        String adapterClass = "" + networkClassPath;
        Object adapter = null;
        try {
            // Needs an accessible no-arg constructor. If loading or instantiation throws one of
            // the caught exceptions, adapter stays null and the check below yields false.
            Class<?> clazz = Class.forName(adapterClass);
            adapter = clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
        }
        // A class that loads but is not a Yodo1MasAdapterBase also counts as absent.
        return adapter instanceof Yodo1MasAdapterBase;
    }

    public static String getMetaData(Context context, String key, String defValue) {
        if (context == null) return defValue;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null || applicationInfo.metaData == null) return defValue;
        // Bundle.getString returns defValue when the key is absent or mapped to null.
        return applicationInfo.metaData.getString(key, defValue);
    }
}
