/*
 * Checks connectivity on start and then shows either a WebView page or a retry panel. onCreate
 * starts a Checknet task; its background step tests for an active connection and resolves a host
 * name, and onPostExecute shows the WebView and calls loadpage on success or shows the checkclick
 * panel otherwise. The retry button runs the same check again. loadpage enables JavaScript, hands
 * links using the app's own scheme to the system and closes the activity, attaches the Adjust web
 * bridge, and loads a page with the device's Android ID appended as the query.
 */
package com.ralvivel.ladyatl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.webbridge.AdjustBridge;

import java.net.InetAddress;

public class LakiActivity extends AppCompatActivity {

    private Context context;
    private Button retry;
    private WebView webView;
    private LinearLayout checkclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laki);

        context = this;

        retry = findViewById(R.id.retryclick);
        checkclick = findViewById(R.id.checkclick);
        webView = findViewById(R.id.photnetwebview);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Checknet().execute();
            }
        });

        new Checknet().execute();

    }

    public void loadpage() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("onPageFinished", "" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOverridading", "" + url);
                // A URL containing the app_scheme string followed by :// is opened through an
                // ACTION_VIEW intent and the activity finishes; returning true stops the WebView
                // loading it, while false lets any other URL load inside it.
                if (url.contains(context.getResources().getString(R.string.app_scheme) + "://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        AdjustBridge.registerAndGetInstance(getApplication(), webView);

        try {
            // The query is just the Android ID, or nothing if the ID is unavailable.
            webView.loadUrl("https://pages.example/app_page.html?"
                    + getDeviceIdFromDevice(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty without calling super, so the back button does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    class Checknet extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            Boolean isNetConnected = false;
            // Runs off the main thread because the host name lookup blocks; a failed lookup is
            // swallowed and leaves the result false.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null && cm.getActiveNetworkInfo().isConnected()) {
                try {
                    if (!InetAddress.getByName("google.com").equals("")) {
                        isNetConnected = true;
                    }
                } catch (Exception e) {
                }
            }
            return isNetConnected;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                webView.setVisibility(View.VISIBLE);
                checkclick.setVisibility(View.GONE);
                loadpage();
            } else {
                webView.setVisibility(View.GONE);
                checkclick.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the Android ID, or an empty string when the setting is null; an empty ID is returned
     * as is.
     */
    public static String getDeviceIdFromDevice(Context context){
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(deviceId != null && !deviceId.isEmpty()){
            return deviceId;
        }
        return (deviceId!=null?deviceId:"");
    }
}
