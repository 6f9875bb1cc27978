/*
 * The reply's whole JSON array arrives as one Observable emission holding the list.
 */
package xu.two.tv.app.network.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import xu.two.tv.app.entity.apps2.BoxApps;

/** Retrofit service of the market's app list: a POST of NetworkUtil.getRequestBody to its base URL. */
public interface INetworkRx2 {
    /**
     * "." resolves to the base URL's own path, so no segment is added.
     */
    @POST(".")
    Observable<List<BoxApps>> getAppList(@Body RequestBody body);
}
