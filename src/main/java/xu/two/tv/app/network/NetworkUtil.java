/*
 * Builds and caches Retrofit service proxies for the market's HTTP interfaces. All of them share
 * one OkHttpClient with 2-second connect and read timeouts, one Gson converter and one RxJava3
 * call adapter. The process-wide instance comes from getInstance, and each getter creates its
 * service on first call and returns the cached proxy after that. The IPassWord, INetworkRx2 and
 * IAppitem getters share the static mRetrofit2, so whichever of them runs first fixes its base
 * URL; getINetworkRxJava3 has its own Retrofit rooted at MARKET_URL. getRequestBody builds the
 * JSON search body sent to these services.
 */
package xu.two.tv.app.network;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import xu.two.tv.app.BuildConfig;
import xu.two.tv.app.network.api.IAppitem;
import xu.two.tv.app.network.api.INetworkRx2;
import xu.two.tv.app.network.api.INetworkRxJava3;
import xu.two.tv.app.network.api.IPassWord;

/**
 *
 * NetworkUtil将接口调用、接口数据解析封装起来.
 */

public class NetworkUtil {

    /**
     * Shared by the IPassWord, INetworkRx2 and IAppitem getters, built once by the first of them
     * called, with that getter's base URL.
     */
    private static Retrofit mRetrofit2;
    /**
     * The market server's address, from the system property market.url.
     */
    private static final String MARKET_URL = System.getProperty("market.url", "https://api.market.example/");
    /**
     * Used only for INetworkRxJava3 and independent of mRetrofit2, so its base URL never depends
     * on call order.
     */
    private static Retrofit mRetrofit3;
    private IPassWord mIPassWord;
    private INetworkRx2 mINetworkRx2;
    private static OkHttpClient okHttpClient;
    static {
        // Runs once at class load, so every Retrofit built below reuses this client; a connect or
        // read taking over 2 seconds fails the request with a timeout.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2L, TimeUnit.SECONDS)
                .readTimeout(2L, TimeUnit.SECONDS)
                .build();
    }
    private INetworkRxJava3 mINetworkRxJava3;

    private IAppitem mIAppitem;

    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJava3CallAdapterFactory = RxJava3CallAdapterFactory.create();
    /**
     * Private so that NetworkUtilHolder is the only creator of an instance.
     */
    private NetworkUtil(){}

    public static NetworkUtil getInstance(){
        // The holder class is loaded on the first call here, and JVM class initialization creates
        // INSTANCE exactly once.
        return NetworkUtilHolder.INSTANCE;
    }

    /**
     * 懒加载创建IPassWord实例;
     * @return IPassWord
     */
    public IPassWord getIPassWord(){
        if (mIPassWord == null) {
            // If getINetworkRx2 ran first, mRetrofit2 already exists with the appList base URL and
            // is reused, so IPassWord paths resolve against that URL instead of the host below.
            if (mRetrofit2 == null) {
                mRetrofit2 = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl("http://www.baidu.com/")
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJava3CallAdapterFactory)
                        .build();
            }
            mIPassWord = mRetrofit2.create(IPassWord.class);
        }

        return mIPassWord;
    }

    /**
     * For example getRequestBody("tv") yields {"appStoreType":"2","boxId":"23","searchKey":"tv"},
     * with both fixed values taken from BuildConfig.
     */
    public static RequestBody getRequestBody( String searchKey){
        //创建一个Json字符串对象
        JsonObject object = new JsonObject();
        //定义Json各个key的值
        object.addProperty("appStoreType", BuildConfig.appStoreType);
        // boxId is filled from BOX_VERSION, not from any per-device id.
        object.addProperty("boxId", BuildConfig.BOX_VERSION);
        object.addProperty("searchKey", searchKey);
        //字符串转化为RequestBody
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
    }

    /**
     * 懒加载创建INetworkRx2实例;
     * @return INetworkRx2
     */
    public INetworkRx2 getINetworkRx2(){
        if (mINetworkRx2 == null) {
            if (mRetrofit2 == null) {
                mRetrofit2 = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(MARKET_URL + "app/box/appList/")
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJava3CallAdapterFactory)
                        .build();
            }
            mINetworkRx2 = mRetrofit2.create(INetworkRx2.class);
        }

        return mINetworkRx2;
    }

    /**
     * 懒加载创建INetworkRxJava3实例;
     * @return INetworkRxJava3
     */
    public INetworkRxJava3 getINetworkRxJava3(){
        if (mINetworkRxJava3 == null) {
            if (mRetrofit3 == null) {
                mRetrofit3 = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(MARKET_URL)
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJava3CallAdapterFactory)
                        .build();
            }
            mINetworkRxJava3 = mRetrofit3.create(INetworkRxJava3.class);
        }

        return mINetworkRxJava3;
    }

    /**
     * 懒加载创建IAppitem实例;
     * @return IAppitem
     */
    public IAppitem getIAppitem() {
        if (mIAppitem == null) {
            // Shares mRetrofit2 with the other two getters, so the base URL below only applies if
            // this getter is the first of them called.
            if (mRetrofit2 == null) {
                mRetrofit2 = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl("http://www.baidu.com/")
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJava3CallAdapterFactory)
                        .build();
            }
            mIAppitem = mRetrofit2.create(IAppitem.class);
        }

        return mIAppitem;
    }

    /**
     * 单例持有器(INSTANCE)
     */
    private static class NetworkUtilHolder {
        private static final NetworkUtil INSTANCE = new NetworkUtil();
    }
}
