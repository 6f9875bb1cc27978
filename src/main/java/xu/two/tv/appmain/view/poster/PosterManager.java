/*
 * Inflates a new poster from its layout on each call; nothing is cached.
 */
package xu.two.tv.appmain.view.poster;

import android.app.Activity;
import android.view.LayoutInflater;

import tvmarket.app.R;

/** Makes the posters that the block tiles show. */
public class PosterManager {
    private LayoutInflater mLayoutInflater;

    public PosterManager(Activity activity, LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    public AppsitemPoster getAppsitemPoster() {
        // A null root leaves the view unattached for BlockViewImpl.setPoster to add; the cast
        // needs the layout's root to be an AppsitemPoster.
        return (AppsitemPoster) mLayoutInflater.inflate(R.layout.appsitem_poster, null);
    }
}
