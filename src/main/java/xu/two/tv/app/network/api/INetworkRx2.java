package xu.two.tv.app.network.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import xu.two.tv.app.entity.apps2.BoxApps;

/**
 * Retrofit service of the market's app list; its base URL is the appList address.
 */
public interface INetworkRx2 {
    /**
     * Posts the body of NetworkUtil.getRequestBody to the appList address.
     * @return the box's apps whose names contain the body's searchKey
     */
    @POST(".")
    Observable<List<BoxApps>> getAppList(@Body RequestBody body);
}
