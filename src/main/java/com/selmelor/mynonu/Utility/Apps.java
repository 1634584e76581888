/*
 * Application subclass that keeps a static handle to itself and one Volley queue shared by every
 * request sent through it.
 */
package com.selmelor.mynonu.Utility;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class Apps extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static Apps mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Apps getInstance() {
        return mInstance;
    }

    /**
     * One queue for the whole app. When the "mynonu.server" setting is given (for example
     * http://127.0.0.1:8080), the shop's hosts are sent to that server instead.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        // Built on the first request and reused for every later one.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // Read for each request, so setting the property later still affects the next
                    // call.
                    String server = System.getProperty("mynonu.server");
                    if (server == null || server.isEmpty()) {
                        return originalUrl;
                    }
                    // Only a leading http or https prefix naming shop.example or store.example is
                    // replaced; the rest of the URL is kept as it was.
                    return originalUrl.replaceFirst("^https?://(shop|store)\\.example", server);
                }
            }));
        }
        mRequestQueue.add(request);
    }
}
