package cn.cylemex.livegz.api;

import android.text.TextUtils;

import cn.cylemex.livegz.GogApplication;
import cn.cylemex.livegz.R;
import cn.cylemex.livegz.db.UserManager;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the service interfaces on one cached Retrofit: RxJava 1 call adapter, fastjson converter,
 * and a "token" header on every request while a logged-in user is stored.
 */
public class ClientFactory {

    private static String baseUrl;
    private static Retrofit retrofit;
    private static NewsService newsService;
    private static UserService userService;
    private static ComplainService complainService;
    private static BianMinService bianMinService;

    /**
     * Replaces the base URL from the base_url string resource and drops every cached service, so
     * the next getter builds them against the new URL. The URL must end with "/".
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
        newsService = null;
        userService = null;
        complainService = null;
        bianMinService = null;
    }

    public static synchronized NewsService getNewsService() {
        if (newsService == null) {
            newsService = retrofit().create(NewsService.class);
        }
        return newsService;
    }

    public static synchronized UserService getUserService() {
        if (userService == null) {
            userService = retrofit().create(UserService.class);
        }
        return userService;
    }

    public static synchronized ComplainService getComplainService() {
        if (complainService == null) {
            complainService = retrofit().create(ComplainService.class);
        }
        return complainService;
    }

    public static synchronized BianMinService getBianMinService() {
        if (bianMinService == null) {
            bianMinService = retrofit().create(BianMinService.class);
        }
        return bianMinService;
    }

    private static Retrofit retrofit() {
        if (retrofit == null) {
            String url = baseUrl != null ? baseUrl
                    : GogApplication.getInstance().getString(R.string.base_url);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Adds "token: &lt;token&gt;" when the stored user has a non-empty token; the token is read
     * per request, so logging in or out takes effect at once.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = UserManager.getInstance().userToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
