/*
 * Builds a grid in code and fetches the list on an io thread. It sets the adapter on the main
 * thread, then answers the adapter's callbacks: a click opens the app, focus scrolls to the tile,
 * and a focused tile's name becomes the window title.
 */
package xu.two.tv.appmain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import xu.two.tv.app.entity.apps2.BoxApps;
import xu.two.tv.app.network.NetworkUtil;
import xu.two.tv.appmain.adapter.MoreAppAdapter;

/** The launcher activity: a grid of the market's apps, asked of the market server on create. */
public class AppMainActivity extends Activity implements MoreAppAdapter.IMoreAppAdapter {
    private static final String TAG = "AppMainActivity";
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = new RecyclerView(this);
        // Four tiles a row; the grid has no adapter until the list arrives.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        setContentView(mRecyclerView);
        // An empty searchKey asks for every app; a failed request leaves the grid empty.
        NetworkUtil.getInstance().getINetworkRx2().getAppList(NetworkUtil.getRequestBody(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mRecyclerView.setAdapter(new MoreAppAdapter(this, this, list)),
                        throwable -> Log.e(TAG, "onCreate: no app list", throwable));
    }

    @Override
    public void onClick(int position, BoxApps appItem) {
        // Null when no installed package of that name has a launcher activity, and then the click
        // does nothing.
        Intent intent = getPackageManager().getLaunchIntentForPackage(appItem.getPackageName());
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onFocus(int position) {
        // Scrolls so the tile that just took focus is on screen.
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onSelect(BoxApps appItem, boolean isFocus) {
        // Only gaining focus sets the title; losing it keeps the last name.
        if (isFocus) {
            setTitle(appItem.getName());
        }
    }
}
