/*
 * Finds its icon and light children by id on each call, and dims itself by swapping its foreground
 * drawable.
 */
package xu.two.tv.appmain.view.poster;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tvmarket.app.R;

/** The poster of an app's tile: its icon, a dimming foreground and the light of a focused tile. */
public class AppsitemPoster extends FrameLayout {
    public AppsitemPoster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getIconView() {
        return findViewById(R.id.poster_icon);
    }

    public void setForegroundVisibility(boolean visible) {
        // Alpha 0x99 over black darkens the icon without hiding it; null removes the dimming.
        setForeground(visible ? new ColorDrawable(0x99000000) : null);
    }

    public void showLight(boolean show) {
        findViewById(R.id.poster_light).setVisibility(show ? VISIBLE : GONE);
    }
}
