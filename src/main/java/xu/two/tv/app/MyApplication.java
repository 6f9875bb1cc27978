/*
 * Keeps the Application instance in a static field during onCreate, so getContext returns null
 * before that call has run.
 */
package xu.two.tv.app;

import android.app.Application;
import android.content.Context;

/** The application; it keeps its context for the parts that have none of their own. */
public class MyApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static Context getContext() {
        return mContext;
    }
}
