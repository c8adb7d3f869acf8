/*
 * Dispatches the main screen's network replies on the UI thread by message what: 1 is the list of
 * nearby lines, 2 the weather, 3 the run-time state, and 0 a login result. Each reply is a JSON
 * string in the "str" bundle entry. Each case sits in a labelled block, so every break jumps to
 * the code after that block; in cases 1 and 0 that code cancels the static
 * MainActivity.loadingDialog. Status values are compared as strings, and a missing status throws
 * JSONException, which is printed. Cases 2 and 3 also call activity.startWorker or start refresh
 * threads on some outcomes.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.minovio.adapter.ReserveLineAdapter;
import com.minovio.bean.NearLine;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.utils.WeatherIconMapper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null when no "str" entry was sent. Each case tests the network-failure marker first,
        // which is false for null, so a null body falls through to the server-error toast.
        String str = msg.getData().getString("str");
        switch (msg.what) {
            case 1:
                nearLineResult: {
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(activity, "网络异常，线路获取失败");
                        break nearLineResult;
                    }
                    if (str != null && !"".equals(str)) {
                        NearLine nearLine;
                        Gson gson;
                        Type type;
                        try {
                            JSONObject nearLineJson = new JSONObject(str);
                            if (nearLineJson.get("status").equals("0")) {
                                ToastUtils.showShort(activity, nearLineJson.getString("msg").trim());
                                break nearLineResult;
                            }
                            if (nearLineJson.get("status").equals("1")) {
                                String list = nearLineJson.getString("list");
                                gson = new Gson();
                                // The token captures List<NearLine>, so Gson returns typed
                                // NearLine elements rather than maps.
                                type = new NearLineListToken(this).getType();
                                activity.nearLines = gson.fromJson(list, type);
                                // The adapter is built over the whole nearLines list inside the
                                // loop. An empty list never enters the loop, so the reserve list
                                // keeps its previous adapter.
                                Iterator iterator = activity.nearLines.iterator();
                                while (iterator.hasNext()) {
                                    nearLine = (NearLine)iterator.next();
                                    Logger.logError("TAG=nearLine=", nearLine.toString());
                                    activity.reserveAdapter = new ReserveLineAdapter(activity, activity.nearLines);
                                    activity.reserveList.setAdapter( activity.reserveAdapter);
                                }
                                break nearLineResult;
                            }
                            ToastUtils.showShort(activity, "服务器异常~~~");
                            break nearLineResult;
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            break nearLineResult;
                        }
                    }
                    // Reached only for a null or empty body; every other path breaks out above it.
                    ToastUtils.showShort(activity, "服务器异常~~~");
                }
                // Cancelled on every path of case 1.
                MainActivity.loadingDialog.cancel();
                return;
            case 2:
                weatherResult: {
                    Logger.logError("TAG 天气json=", str);
                    // On network failure the activity's worker is started instead of showing
                    // weather.
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(activity, "网络异常，数据获取失败");
                        activity.startWorker();
                        break weatherResult;
                    }
                    if (str != null && !"".equals(str)) {
                        try {
                            JSONObject weatherJson = new JSONObject(str);
                            Object statusCode = weatherJson.get("status");
                            if (statusCode.equals("0")) {
                                activity.weatherTemperature1.setVisibility(View.GONE);
                                activity.weatherTemperature2.setText("-℃");
                                ToastUtils.showShort(activity, weatherJson.getString("msg").trim());
                                break weatherResult;
                            }
                            // This reply reports success with the word "success", not "1"; the
                            // first entry of results[0].weather_data is the one shown.
                            if (statusCode.equals("success")) {
                                JSONObject weatherData = weatherJson.getJSONArray("results").getJSONObject(0).getJSONArray("weather_data").getJSONObject(0);
                                String dayPictureUrl = weatherData.getString("dayPictureUrl");
                                weatherData.getString("date");
                                try {
                                    // For example, "28 ~ 20℃" splits to ["28", "20℃"], and the
                                    // second part becomes "20°". Up to hour 12 the views read
                                    // "20°" and "/28°"; from hour 13 they read "28°" and "/20°". A
                                    // value without " ~ " has one part, so index 1 throws and the
                                    // catch below shows the raw text.
                                    String[] weatherTemperature = weatherData.getString("temperature").split(" ~ ");
                                    String secondTemperature = weatherTemperature[1].replace("℃", "°");
                                    int hour = Integer.parseInt(DateUtil.getHour());
                                    if (hour <= 12) {
                                        this.activity.weatherTemperature1.setText(secondTemperature);
                                        activity.weatherTemperature2.setText("/" + weatherTemperature[0] + "°");
                                    } else {
                                        activity.weatherTemperature1.setText(weatherTemperature[0] + "°");
                                        activity.weatherTemperature2.setText("/" + secondTemperature);
                                    }
                                } catch (Exception e2) {
                                    // Fallback for a single value or an unparsable hour:
                                    // temperature1 is hidden and the whole temperature string goes
                                    // into temperature2. If even that read fails, the "-℃"
                                    // placeholder is shown.
                                    try {
                                        String temperature = weatherData.getString("temperature");
                                        activity.weatherTemperature1.setVisibility(View.GONE);
                                        activity.weatherTemperature2.setText(temperature);
                                    } catch (Exception e3) {
                                        activity.weatherTemperature1.setVisibility(View.GONE);
                                        activity.weatherTemperature2.setText("-℃");
                                        e3.printStackTrace();
                                    }
                                }
                                // The icon is chosen from dayPictureUrl by WeatherIconMapper, and
                                // it is set after either temperature path.
                                activity.weatherImg.setImageResource(WeatherIconMapper.getInstance(activity).getWeatherIcon(dayPictureUrl));
                                break weatherResult;
                            }
                            // Any status other than "0" or "success" blanks the temperature and
                            // starts the worker.
                            activity.weatherTemperature1.setVisibility(View.GONE);
                            activity.weatherTemperature2.setText("-℃");
                            activity.startWorker();
                            break weatherResult;
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            activity.startWorker();
                            break weatherResult;
                        }
                    }
                    // Null or empty body only; case 2 never cancels the loading dialog.
                    ToastUtils.showShort(activity, "服务器异常~~~");
                }
                return;
            case 3:
                runTimeResult: {
                    Logger.logError("TAG 班车运行时间json=", str);
                    // On network failure a LongRefreshThread is started, while a status "1" reply
                    // starts a ShortRefreshThread after the lines are shown; both threads are
                    // given this handler.
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(activity, "网络异常，线路获取失败");
                        new LongRefreshThread(this).start();
                        MainActivity.loadingDialog.cancel();
                        break runTimeResult;
                    }
                    if (str != null && !"".equals(str)) {
                        try {
                            JSONObject json = new JSONObject(str);
                            // Status "0" shows the reserve view and status "1" hands the whole
                            // JSON object to showLineList. Neither branch cancels the dialog in
                            // this handler, unlike the failure paths.
                            if (json.get("status").equals("0")) {
                                activity.showReserveView();
                                break runTimeResult;
                            } else if (json.get("status").equals("1")) {
                                activity.showLineList(json);
                                new ShortRefreshThread(this).start();
                                break runTimeResult;
                            }
                            ToastUtils.showShort(activity, "服务器异常~~~");
                            MainActivity.loadingDialog.cancel();
                            break runTimeResult;
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            MainActivity.loadingDialog.cancel();
                            break runTimeResult;
                        }
                    }
                    ToastUtils.showShort(activity, "服务器异常~~~");
                    MainActivity.loadingDialog.cancel();
                }
                return;
            case 0:
                loginResult: {
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(activity, "网络异常，数据获取失败");
                        break loginResult;
                    }
                    if (str != null && !"".equals(str)) {
                        JSONObject loginData;
                        try {
                            loginData = new JSONObject(str);
                            if (loginData.get("status").equals("0")) {
                                ToastUtils.showShort(activity, loginData.getString("msg").trim());
                                break loginResult;
                            }
                            if (loginData.get("status").equals("1")) {
                                // A successful login saves the profile fields in the "mydata"
                                // preferences and the home and work stops in the "location"
                                // preferences, replacing any values already stored under those
                                // keys. Any missing field throws JSONException partway, leaving
                                // the earlier writes in place.
                                ToastUtils.showShort(activity, loginData.getString("msg").trim());
                                PreferencesUtils.putString(activity, "mydata", "name", loginData.getString("name"));
                                PreferencesUtils.putString(activity, "mydata", "phonenum", loginData.getString("passport"));
                                PreferencesUtils.putString(activity, "mydata", "islogin", "true");
                                PreferencesUtils.putString(activity, "mydata", "password", loginData.getString("password"));
                                PreferencesUtils.putString(activity, "mydata", "id", loginData.getString("id"));
                                PreferencesUtils.putString(activity, "mydata", "sex", loginData.getString("sex"));
                                PreferencesUtils.putString(activity, "location", "homelocation", loginData.getString("startStation"));
                                PreferencesUtils.putString(activity, "location", "homelongitude", loginData.getString("startLongitude"));
                                PreferencesUtils.putString(activity, "location", "homelatitude", loginData.getString("startLatitude"));
                                PreferencesUtils.putString(activity, "location", "worklocation", loginData.getString("endStation"));
                                PreferencesUtils.putString(activity, "location", "worklongitude", loginData.getString("endLongitude"));
                                PreferencesUtils.putString(activity, "location", "worklatitude", loginData.getString("endLatitude"));
                                // Read back from preferences, so the name shown is the one just
                                // written.
                                this.activity.myDataUserName.setText(PreferencesUtils.getString(activity, "mydata", "name"));
                                String image = loginData.getString("image");
                                File path;
                                // "default" means no custom picture: the view is cleared and the
                                // file at faceImagePath is deleted if present. Any other value is
                                // passed to loadImage.
                                if (image.equals("default")) {
                                    path = new File(activity.faceImagePath);
                                    activity.myDataUserImg.setImageBitmap(null);
                                    if (path.exists()) {
                                        path.delete();
                                    }
                                } else {
                                    activity.loadImage(image);
                                }
                                // A fixed preferences file under the app's data directory is
                                // deleted if it exists, so its contents are not kept for this
                                // login.
                                File f = new File("/data/data/com.minovio/shared_prefs/umeng_feedback_conversations.xml");
                                if (f.exists()) {
                                    f.delete();
                                }
                                activity.leftMenuLogin.setVisibility(View.GONE);
                                activity.leftMenuUser.setVisibility(View.VISIBLE);
                                // The dialog is shown again and the follow-up request replies to
                                // activity.handler. The return below skips the final cancel, so
                                // the dialog stays up for that request.
                                MainActivity.loadingDialog.show();
                                ApiClient.getInstance(activity).requestAfterLogin(this.activity.handler);
                                return;
                            }
                            ToastUtils.showShort(activity, "服务器异常~~~");
                            break loginResult;
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            break loginResult;
                        }
                    }
                    ToastUtils.showShort(activity, "服务器异常~~~");
                }
                // Reached by every login path except success.
                MainActivity.loadingDialog.cancel();
        }
    }
}
