/*
 * Runs a small embedded HTTP server that lets an outside test driver query and steer the running
 * game. Each request goes to serve, which switches on the request path and replies with a JSON
 * string. The shared field pageName is read by /getPage and cleared by /pageListen. Before
 * dispatching, serve looks up the foreground activity through getActivity, which reads the
 * framework's private activity records by reflection; only /closeActivity uses that activity.
 */
package com.brilavan.game.service;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.brilavan.ad.common.ADManager;
import com.brilavan.core.kinetic.autotest.AutoTestParam;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.game.GameManager;

import fi.iki.elonen.NanoHTTPD;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpService extends NanoHTTPD {
    /**
     * Null means no page name is known; /getPage then reports result false and omits the pageName
     * key, because org.json drops a key put with a null value.
     */
    public String pageName;
    /**
     * Walks ActivityThread.mActivities and returns the activity of the first record whose paused
     * flag is false. It returns null if no record is unpaused or if one of the five caught
     * reflection exceptions is thrown; any other runtime error reaches the caller.
     */
    public static Activity getActivity()
    {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            java.lang.reflect.Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null);// 获取ActivityThread对象
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");// 获取mActivities变量
            mActivitiesField.setAccessible(true);
            // 这里修改默认是private.
            // 获取mActivities属性
            Map activities = (Map) mActivitiesField.get(activityThread);// activityThread中含有mActivities变量
            for (Object record : activities.values()) {// 遍历mActivities
                Class recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");// 获取paused变量
                pausedField.setAccessible(true);// 同上
                if (!pausedField.getBoolean(record)) {// 如果当前的activity正在显示
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }


    public HttpService(int port) {
        super(port);
    }
    @Override
    public Response serve(IHTTPSession session) {
        String url = session.getUri();
        Activity activity = getActivity();
        String adInfo = null;
        JSONObject jsonObject = new JSONObject();
        String responseBody = "";
        // Paths not matched below fall through with an empty body, which is still sent as a normal
        // response.
        switch (url) {
            case "/pageListen":
                // The last page name is cleared before GameManager is asked for the scene name, so
                // /getPage reports false until pageName is set again.
                pageName = null;
                GameManager.getInstance().getSceneName();
                try {
                    jsonObject.put("result", true);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                responseBody = jsonObject.toString();
                break;
            case "/getPage":
                boolean result = false;
                if(pageName != null){
                    result = true;
                }else{
                    result = false;
                }
                try {
                    jsonObject.put("pageName", pageName);
                    jsonObject.put("result", result);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                responseBody = jsonObject.toString();
                break;
            case "/Adstatus":
                // Read from the query string; if it is absent it is null, and the posName key is
                // left out of the reply.
                String posName = session.getParms().get("posName");
                boolean isReady = ADManager.getInstance().isADReady(posName);
                try {
                    jsonObject.put("posName", posName);
                    jsonObject.put("result", isReady);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                responseBody = jsonObject.toString();
                break;
            case "/closeActivity":
                String activityname = null;
                // Below API 19 (KITKAT) the configured name is never read, so activityname stays
                // null and the reply is always false.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    activityname = ConfigVigame.getInstance().getGameOpenActivity();
                }
                String localClassName = activity == null ? null : activity.getLocalClassName();
                // Refuses when there is no foreground activity or no configured name, and also
                // when the foreground class name contains the configured open activity's name. For
                // example, the name GameActivity against a foreground game.GameActivity makes
                // contains true, so the result is false.
                if(localClassName == null || activityname == null || localClassName.contains(activityname))
                {
                    try {
                        jsonObject.put("result", false);
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                    responseBody = jsonObject.toString();
                }
                else
                {
                    activity.finish();
                    try {
                        jsonObject.put("result", true);
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                    responseBody = jsonObject.toString();
                }
                break;
            case "/getADReward":
                try {
                    jsonObject.put("result", AutoTestParam.isIsADReward());
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                responseBody = jsonObject.toString();
                break;
            case "/getADInfo":
                adInfo = AutoTestParam.getOpenADParams();
                boolean issuccess = false;
                // isEmpty is true for both null and an empty string, so either case gives result
                // false.
                if(!TextUtils.isEmpty(adInfo))
                    issuccess = true;
                try {
                    jsonObject.put("ADInfo", adInfo);
                    jsonObject.put("result", issuccess);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                responseBody = jsonObject.toString();
                break;
        }
        // newFixedLengthResponse with only a string sends status OK with an HTML MIME type,
        // whatever the JSON result says.
        return newFixedLengthResponse(responseBody);
    }
}
