/*
 * Sends the collection module's network requests and reports their failures to stats. getToken
 * hands a GET to BCoreHttp and passes the reply, parsed as a JSON object, to the caller's
 * callback. httpPost runs a blocking JSON POST with Apache HttpClient and passes the callback
 * either the parsed body or an object holding a derived error code. Parse errors, non-200 statuses
 * and request exceptions all go through reportLog to StatsInternal, tagged with the platform's
 * stats data.
 */
package com.elvano.bcore.module.collect.utils;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @Package com.elvano.bcore.module.collect.utils
 * @Title: CollectHttp
 * @Description: Post请求
 */
public class CollectHttp {

    public static void getToken(String url, Map<String, String> paramMap, final CollectCallBack callBack){

        BCoreLog.d("DeviceInfo getToken url == "+ url);
        // BCoreHttp takes an array of addresses; here all three entries are the same URL.
        String[] urls = new String[]{url, url, url};

        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, urls, paramMap, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String jsonStr) {
                try {
                    BCoreLog.d("DeviceInfo getToken callBack:"+jsonStr);
                    // A reply that is not a JSON object throws here, as does an exception from the
                    // callback itself; either way the error is logged and reported under
                    // "Collect-get-token".
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    callBack.callBack(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("DeviceInfo getToken 解析参数异常");

                    reportLog("Collect-get-token", "getToken 解析参数异常", "error="+e.toString());
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, because execute blocks until the response arrives. type 1 tags
     * failure reports as "Collect-report"; any other value tags them as "Collect-get-device-id".
     */
    public static void httpPost(final int type, String url, String content, final CollectCallBack callBack) {

        BCoreLog.d("DeviceInfo httpPost url == "+ url);

        try {
            DefaultHttpClient httpclient = new CustomHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
            httpclient.setHttpRequestRetryHandler(new RetryHandler(3));

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/json");

            StringEntity entity = new StringEntity(content, "UTF-8");
            httpPost.setEntity(entity);

            HttpResponse httpResponse = httpclient.execute(httpPost);
            int state = httpResponse.getStatusLine().getStatusCode();

            // Only status 200 counts as success; every other status goes to the else branch, even
            // other 2xx codes.
            if(state == HttpStatus.SC_OK){//网络稳定  请求成功

                String jsonString = EntityUtils.toString(httpResponse.getEntity());//返回结果

                BCoreLog.d("DeviceInfo jsonString = "+jsonString);

                JSONObject jsonObject = new JSONObject(jsonString);

                callBack.callBack(jsonObject);
            }else{
                JSONObject jsonObject = new JSONObject();
                // The status is offset by 10000 so the callback still gets a code, e.g. a 404
                // reaches it as {"code":10404}.
                jsonObject.put("code", state + 10000);
                callBack.callBack(jsonObject);
                BCoreLog.d("httpPost 请求失败:" + "网络异常"+state+"(" + url + ")");

                if (type == 1){
                    reportLog("Collect-report", "Collect-report 请求失败", "state="+state);
                }else {
                    reportLog("Collect-get-device-id", "Collect-get-device-id 请求失败", "state="+state);
                }
            }

        } catch (Exception e) {
            if (type == 1){
                reportLog("Collect-report", "Collect-report 请求异常", "error ="+e.toString());
            }else {
                reportLog("Collect-get-device-id", "Collect-get-device-id 请求异常", "error ="+e.toString());
            }
            e.printStackTrace();
            BCoreLog.d("DeviceInfo 上报异常");
        }
    }

    /**
     * Funnels every failure report into StatsInternal, attaching the platform stats data from
     * PlatformData.
     */
    public static void reportLog(String type,String msg,String reason){
        StatsInternal.getInstance().report(type, msg, reason, PlatformData.getInstance().getStatsData());
    }
}
