/*
 * Static helpers: one reports whether an active network is connected or connecting, the other
 * reads an asset file as UTF-8 text and parses it into a JSONObject, logging the result.
 */
package com.ralvivel.ladyatl;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.InputStream;

import org.json.JSONObject;

public class AppUtility {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // No connectivity service or no active network gives false.
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    public static JSONObject loadJSONFromAsset(Context context, String configFile) {
        String json = null;
        try {

            InputStream is = context.getAssets().open(configFile);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject data = new JSONObject(json);
            LogUtil.e("tag", "json:" + data.toString());
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("tag", "loadJSONFromAsset:" + ex.toString());
            return null;
        }
    }
}
