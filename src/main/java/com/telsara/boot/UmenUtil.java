/*
 * Reads key-value settings from the cfg asset once at construction and uses them to configure
 * UMConfigure, taking the app key from umen_appkey and a channel name derived from channel_id.
 * preInitUmen and initUmen each recompute both values, print them, and pass them on.
 */
package com.telsara.boot;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UmenUtil {
    private Context mContext;
    private Properties properties;

    public UmenUtil(Context context) {
        mContext = context;
        properties = new Properties();
        loadProperties("cfg");
    }

    private void loadProperties(String filename) {
        // If the asset cannot be opened or read, the stack trace is printed and properties stays
        // empty, so every lookup, including the app key, returns null.
        try (InputStream inputStream = mContext.getAssets().open(filename)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getChannelNameById() {
        String channelId = properties.getProperty("channel_id");
        // A missing channel_id and any id not listed in the switch both give the same fallback
        // name; only the five listed ids map to other names.
        if (channelId == null) {
            return "未知";
        }
        String channelName = "未知";
        switch (channelId) {
            case "9637":
                channelName = "hihonor";
                break;
            case "9487":
                channelName = "huawei";
                break;
            case "9489":
                channelName = "mi";
                break;
            case "9600":
                channelName = "vivo";
                break;
            case "9606":
                channelName = "oppo";
                break;
            default:
                channelName = "未知";
        }
        return channelName;
    }

    public void preInitUmen(Boolean debug) {
        String chennalName = getChannelNameById();
        String appKey = properties.getProperty("umen_appkey");
        logUmenConfig(chennalName, appKey);
        // debug is unboxed here, so passing null throws NullPointerException before preInit is
        // reached.
        UMConfigure.setLogEnabled(debug);
        UMConfigure.preInit(mContext, appKey, chennalName);
    }

    public void initUmen() {
        String chennalName = getChannelNameById();
        String appKey = properties.getProperty("umen_appkey");
        logUmenConfig(chennalName, appKey);
        UMConfigure.init(mContext, appKey, chennalName, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void logUmenConfig(String chennalName, String appKey) {
        System.out.println("Umen Channel Name: " + chennalName);
        System.out.println("Umen AppKey: " + appKey);
    }

}
