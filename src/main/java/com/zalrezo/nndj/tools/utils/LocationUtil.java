/*
 * Reads the device's last known coordinates, caches them in shared preferences, and resolves a
 * province and city through the Google geocoding web API, caching that pair too. getLoc returns at
 * once while the area is written later from an OkHttp callback, so getCoordinateArea may still
 * give the old or default value right after. A 0,0 coordinate is treated as unknown and maps to
 * the overseas label without any request. The getters fall back to string resources when nothing,
 * or too short an array, is stored.
 */
package com.zalrezo.nndj.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zalrezo.appcore.utils.SharePreferenceUtil;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {
    /**
     * Preference keys for the stored longitude/latitude pair and the stored province/city pair.
     */
    private static final String locationConfigKey = "coordinateConfigKey";
    private static final String locationConfigAreaKey = "coordinateConfigAreaKey";

    /**
     * 获取经纬度
     */
    public static double[] getLoc(Context context) {
        double[] lonlat = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only when both fine and coarse permission are missing does it request both with
                // request code 1; the request does not block, and the Activity cast throws for
                // other contexts, which the catch turns into 0,0.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            }
            // Index 0 holds longitude and index 1 latitude; both stay 0 unless a location is
            // found.
            lonlat = new double[2];

            // 获取位置管理服务
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);

            String provider;
            // 查找到服务信息

            List<String> providers = locationManager.getProviders(true);
            // Among enabled providers GPS is preferred, then network.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER; //高精度
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER; // 低精度，如果只是要粗略经纬度可以用这个
            } else {
                // With no enabled provider the coordinate stays 0,0 and is not stored, so the area
                // resolves to the overseas label.
                ToastUtils.showToast(context, "没有开启定位功能");
                accordingLocReturnAddress(context, lonlat);
                return lonlat;
            }
            // Without location permission getLastKnownLocation throws SecurityException, caught
            // below as 0,0.
            Location location = locationManager.getLastKnownLocation(provider);

            if (location != null) {
                //不为空,取地理位置经纬度
                lonlat[0] = location.getLongitude();
                lonlat[1] = location.getLatitude();
            } else {
                // If the chosen provider has no cached fix, the network provider's last fix is
                // tried.
                Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (network != null) {
                    lonlat[0] = network.getLongitude();
                    lonlat[1] = network.getLatitude();
                }
            }
            // Stored even when both values stayed 0.
            putCoordinate(context, lonlat[0], lonlat[1]);
            accordingLocReturnAddress(context, lonlat);
        } catch (Exception e) {
            // Any exception replaces the result with zeros and skips both storing steps.
            lonlat = new double[]{0D, 0D};
        }
        return lonlat;
    }


    /*** 根据经纬度返回地址 */
    public static void accordingLocReturnAddress(final Context context, final double[] lonlat) {
        // Exactly 0,0 means no location, so the overseas label is stored with an empty province
        // and no request is sent.
        if (lonlat[0] == 0 && lonlat[1] == 0) {
            putCoordinateArea(context, "", context.getString(R.string.location_oversea_str));
        } else {
            final OkHttpClient client = new OkHttpClient();
            StringBuilder sb = new StringBuilder();
            // The API takes latitude first, which is why index 1 is appended before index 0.
            sb.append("https://maps.google.cn/maps/api/geocode/json?latlng=")
                    .append(lonlat[1])
                    .append(",")
                    .append(lonlat[0])
                    .append("&sensor=true")
                    .append("&language=zh-CN");
            final Request request = new Request.Builder().url(sb.toString()).build();
            // enqueue returns immediately and runs the callback on an OkHttp background thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only prints, leaving the previously stored area unchanged.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        final JSONObject json_address = new JSONObject(response.body().string());
                        JSONArray results = json_address.optJSONArray("results");
                        // An empty results array stores nothing.
                        if (results.length() > 0) {
                            // Takes the third result from the end; with fewer than three results
                            // optJSONObject gets a negative index, returns null, and the
                            // NullPointerException handler stores the overseas label.
                            JSONArray address_components = results.optJSONObject(results.length() - 3).optJSONArray("address_components");
                            // Components are read from the end as country, province and city; with
                            // four components, country is index 3, province 2, city 1.
                            if (address_components.length() > 2) {
                                String country = address_components.optJSONObject(address_components.length() - 1).optString("long_name");
                                String province = address_components.optJSONObject(address_components.length() - 2).optString("long_name");
                                String city = address_components.optJSONObject(address_components.length() - 3).optString("long_name");
                                filterSpecialArea(context, country, province, city);
                            } else if (address_components.length() > 1) {
                                String country = address_components.optJSONObject(address_components.length() - 1).optString("long_name");
                                // With exactly two components, country and province both take the
                                // last entry and city the first.
                                String province = address_components.optJSONObject(address_components.length() - 1).optString("long_name");
                                String city = address_components.optJSONObject(address_components.length() - 2).optString("long_name");
                                filterSpecialArea(context, country, province, city);
                            } else {
                                putCoordinateArea(context, "", BaseApplication.getInstance().getString(R.string.location_oversea_str));
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        putCoordinateArea(context, "", BaseApplication.getInstance().getString(R.string.location_oversea_str));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        putCoordinateArea(context, "", BaseApplication.getInstance().getString(R.string.location_oversea_str));
                    }
                }
            });
        }
    }


    /**
     * Turns geocoded names into the stored province and city pair, comparing against string
     * resources. When the country equals location_province_name_hk or location_province_name_mc,
     * the province is blank and that string becomes the city. For location_province_name_taiwan,
     * two city suffix strings are removed. For location_country_name_china, the province and city
     * suffix strings are removed; then a province containing one of the four names beijing,
     * tianjin, shanghai or chongqing blanks the province and makes that name the city, and one of
     * the five listed region names replaces the province with its resource string while keeping
     * the city. Any other country stores the overseas label.
     */
    private static void filterSpecialArea(Context context, String country, String provinceName, String cityName) {
        Resources resources = context.getResources();
        String province = "", city = "";
        if (country.equals(resources.getString(R.string.location_province_name_hk))) {
            province = "";
            city = resources.getString(R.string.location_province_name_hk);
        } else if (country.equals(resources.getString(R.string.location_province_name_mc))) {
            province = "";
            city = resources.getString(R.string.location_province_name_mc);
        } else if (country.equals(resources.getString(R.string.location_province_name_taiwan))) {
            province = resources.getString(R.string.location_province_name_taiwan);
            city = cityName.replace(resources.getString(R.string.location_filter_city), "").replace(resources.getString(R.string.location_filter_city2), "");
        } else if (country.equals(resources.getString(R.string.location_country_name_china))) {
            province = provinceName.replace(resources.getString(R.string.location_filter_province), "");
            city = cityName.replace(resources.getString(R.string.location_filter_city), "");
            if (province.contains(resources.getString(R.string.location_province_name_beijing))) {
                province = "";
                city = resources.getString(R.string.location_province_name_beijing);
            } else if (province.contains(resources.getString(R.string.location_province_name_tianjin))) {
                province = "";
                city = resources.getString(R.string.location_province_name_tianjin);
            } else if (province.contains(resources.getString(R.string.location_province_name_shanghai))) {
                province = "";
                city = resources.getString(R.string.location_province_name_shanghai);
            } else if (province.contains(resources.getString(R.string.location_province_name_chongqing))) {
                province = "";
                city = resources.getString(R.string.location_province_name_chongqing);
            } else if (province.contains(resources.getString(R.string.location_province_name_xinjiang))) {
                province = resources.getString(R.string.location_province_name_xinjiang);
            } else if (province.contains(resources.getString(R.string.location_province_name_tibet))) {
                province = resources.getString(R.string.location_province_name_tibet);
            } else if (province.contains(resources.getString(R.string.location_province_name_guangxi))) {
                province = resources.getString(R.string.location_province_name_guangxi);
            } else if (province.contains(resources.getString(R.string.location_province_name_neimenggu))) {
                province = resources.getString(R.string.location_province_name_neimenggu);
            } else if (province.contains(resources.getString(R.string.location_province_name_ningxia))) {
                province = resources.getString(R.string.location_province_name_ningxia);
            }
        } else {
            province = "";
            city = context.getString(R.string.location_oversea_str);
        }
        putCoordinateArea(context, province, city);
    }


    /**
     * 存储坐标
     */
    public static void putCoordinate(Context context, double longitude, double latitude) {
        // Values are stored as decimal strings, so readers get strings back from getCoordinate.
        String longitudestr = String.valueOf(longitude);
        String latitudestr = String.valueOf(latitude);
        SharePreferenceUtil.put(context, locationConfigKey, new String[]{longitudestr, latitudestr});
    }

    /**
     * 获取坐标
     */
    public static String[] getCoordinate(Context context) {
        String[] coordinate = SharePreferenceUtil.getStringArray(context, locationConfigKey);
        // A missing or short stored array falls back to the default longitude and latitude
        // resource strings, not to 0.
        if (coordinate == null || coordinate.length < 2) {
            coordinate = new String[]{BaseApplication.getInstance().getString(R.string.location_longitude_str), BaseApplication.getInstance().getString(R.string.location_latitude_str)};
        }
        return coordinate;
    }

    /**
     * 存储地区
     */
    public static void putCoordinateArea(Context context, String province, String city) {
        // Overwrites any earlier pair, whichever caller writes last wins.
        SharePreferenceUtil.put(context, locationConfigAreaKey, new String[]{province, city});
    }

    /**
     * 获取地区
     */
    public static String[] getCoordinateArea(Context context) {
        String[] coordinateArea = SharePreferenceUtil.getStringArray(context, locationConfigAreaKey);
        // Without a stored pair the result is an empty province and the overseas label.
        if (coordinateArea == null || coordinateArea.length < 2) {
            coordinateArea = new String[]{"", BaseApplication.getInstance().getString(R.string.location_oversea_str)};
        }
        return coordinateArea;
    }
}
