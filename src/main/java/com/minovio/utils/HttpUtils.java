/*
 * Two static helpers for blocking HTTP calls. postForm sends a UTF-8 URL-encoded form by POST
 * through a new Apache DefaultHttpClient, with 30-second connect and read timeouts, and returns
 * the body only for status 200. httpGet appends the query to the URL, prints the response headers
 * to standard output and gathers the body line by line. When either method throws internally, it
 * returns the literal failure string "联网失败" instead of a body. Callers therefore have to check for
 * that string as well as for null or empty results, and must call from a background thread because
 * both methods block.
 */
package com.minovio.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    /**
     * post请求
     * @param context
     * @param url
     * @param params
     * @return
     */
    public static String postForm(Context context, String url, List<NameValuePair> params) {
        HttpClient httpClient;
        HttpResponse response;
        HttpEntity entity;
        // Stays null when the status isn't 200 or there is no entity, so callers get null there
        // rather than the failure string.
        String returnValue = null;
        HttpPost request = null;
        try {
            // A fresh client for every call, so no connections are shared between calls.
            httpClient = new DefaultHttpClient();
            //设置参数
            HttpParams httpParams = httpClient.getParams();
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
            httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
            request = new HttpPost(url);
            if (params != null) {
                // Without params the POST is sent with no body.
                request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }
            response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                entity = response.getEntity();
                if (entity != null) {
                    returnValue = EntityUtils.toString(entity, "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning inside catch still runs the finally block before the method exits.
            return "联网失败";
        }finally {
            // Runs on every path; nothing to abort if the URL was rejected before the request was set.
            if (request != null) {
                request.abort();
            }
        }
        return returnValue;
    }

    /**
     * @param url   接口地址
     * @param data   请求参数
     * @return 字符串
     */
    public static String httpGet(String url, String data) {
        BufferedReader in = null;
        String result = "";
        try {
            StringBuilder sb = new StringBuilder(url);
            url = sb.append("?").append(data).toString();
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Each line gets a leading newline, so a body "a\r\nb" comes back as "\na\nb";
                // readLine strips every line terminator.
                result+="\n"+line;
            }
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
            return "联网失败";
        }
        // 使用finally块来关闭输入流
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Empty string when the body had no lines.
        return result;
    }
}
