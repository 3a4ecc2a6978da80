/*
 * Builds server addresses and runs GET requests that Gson parses into typed lists. Each public
 * fetch passes a path and a captured generic type to get. get performs one blocking OkHttp call on
 * an io thread, turns a non-2xx status into onError and delivers the parsed result on the main
 * thread. serverUrl lets the system property mimeren.server redirect every request and download
 * address.
 */
package com.mimeren.livewallpaper.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimeren.livewallpaper.resources.CategoryBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the content server. Results are delivered on the main thread.
 */

public class NetworkUtil {
    private static final String BASE_URL = "http://video.wallpaper.example";

    /**
     * One client shared by all requests, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * type is appended to the query as given, without URL encoding.
     */
    public static Observable<List<AdInfo>> getAds(String type) {
        // The anonymous TypeToken subclass keeps the full List<AdInfo> type, so Gson builds AdInfo
        // items rather than maps.
        return get("/api/ads?type=" + type, new TypeToken<List<AdInfo>>() {
        }.getType());
    }

    public static Observable<List<CategoryBean>> getCategories() {
        return get("/api/categories", new TypeToken<List<CategoryBean>>() {
        }.getType());
    }

    public static String getVideoDownloadUrl(String fileUrl) {
        // Appends fileUrl to the server root, whether that root is the written base or the
        // property override.
        return serverUrl(BASE_URL) + fileUrl;
    }

    /**
     * Replaces the scheme and host of a written address by the system property mimeren.server
     * when it is set, e.g. http://127.0.0.1:8099; otherwise returns the address unchanged.
     */
    public static String serverUrl(String writtenUrl) {
        String server = System.getProperty("mimeren.server");
        if (server == null) {
            return writtenUrl;
        }
        // Finds the first slash after the scheme separator. For a written address with /api/x
        // after the host, the result is the property value plus /api/x; with no slash after the
        // host, path is -1 and the property value alone is returned.
        int path = writtenUrl.indexOf('/', writtenUrl.indexOf("://") + 3);
        return path < 0 ? server : server + writtenUrl.substring(path);
    }

    private static <T> Observable<T> get(final String path, final Type type) {
        // fromCallable does nothing until subscribed, and each subscription makes a new request.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(serverUrl(BASE_URL) + path).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                // try-with-resources closes the response, and with it the body, after parsing or
                // after the status exception.
                return new Gson().<T>fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
