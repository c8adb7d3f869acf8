/*
 * Maps a weather icon URL to a local drawable. Only the last path segment is tested, against fixed
 * substrings in a fixed order, and the first match wins. getInstance returns one shared instance.
 */
package com.minovio.utils;

import android.app.Activity;

import com.minovio.R;

public class WeatherIconMapper {

    private Activity activity;
    private static WeatherIconMapper instance;

    private WeatherIconMapper(Activity activity) {
        this.activity = activity;
    }
    /**
     * Keeps whichever Activity was passed first; later arguments are ignored.
     */
    public static WeatherIconMapper getInstance(Activity activity){
        if(instance==null){
            instance = new WeatherIconMapper(activity);
        }
        return instance;
    }

    public int getWeatherIcon(String iurl){
        int icon;
        // split drops trailing empty strings, so "a/b/duoyun.png" gives "duoyun.png" and "a/b/"
        // gives "b".
        String[] str = iurl.split("/");
        iurl = str[str.length-1];
        // Order matters because names contain one another: "dabaoyu" also contains "baoyu" and
        // "dayu", and all three land here before any later branch could see them.
        if(iurl.contains("dabaoyu")||
                iurl.contains("tedabaoyu")||
                iurl.contains("baoyu")||
                iurl.contains("dayu")){
            icon = R.drawable.tq_dayu;
        }else if(iurl.contains("baoxue")||
                iurl.contains("tedabaoxue")||
                iurl.contains("dabaoxue")){
            icon = R.drawable.tq_baoxue;
        }else if(iurl.contains("zhenxue")||
                iurl.contains("xiaoxue")){
            icon = R.drawable.tq_xiaoxue;
        }else if(iurl.contains("shachenbao")||
                iurl.contains("qiangshachenbao")){
            icon = R.drawable.tq_shachenbao;
        }else if(iurl.contains("daxue")){
            icon = R.drawable.tq_daxue;
        }else if(iurl.contains("dongyu")){
            icon = R.drawable.tq_dongyu;
        }else if(iurl.contains("duoyun")){
            icon = R.drawable.tq_duoyun;
        }else if(iurl.contains("leizhenyu")&&!iurl.contains("bingbao")){
            icon = R.drawable.tq_leizhenyu;
        }else if(iurl.contains("mai")){
            icon = R.drawable.tq_mai;
        }else if(iurl.contains("qing")){
            icon = R.drawable.tq_qing;
        }else if(iurl.contains("wu")){
            icon = R.drawable.tq_wu;
        }else if(iurl.contains("xiaoyu")){
            icon = R.drawable.tq_xiaoyu;
        }else if(iurl.contains("yin")){
            icon = R.drawable.tq_yin;
        }else if(iurl.contains("yujiaxue")){
            icon = R.drawable.tq_yujiaxue;
        }else if(iurl.contains("zhenyu")){
            icon = R.drawable.tq_zhenyu;
        }else if(iurl.contains("zhongxue")){
            icon = R.drawable.tq_zhongxue;
        }else if(iurl.contains("zhongyu")){
            icon = R.drawable.tq_zhongyu;
        }else if(iurl.contains("fuchen")||iurl.contains("yangsha")){
            icon = R.drawable.tq_yangsha;
        }else if(iurl.contains("leizhenyubanyoubingbao")||iurl.contains("bingbao")){
            icon = R.drawable.tq_bingbao;
        }else{
            // Any segment matching none of the substrings gets this icon.
            icon = R.drawable.tq_null;
        }
        return icon;
    }
}
