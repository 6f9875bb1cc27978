package xu.two.tv.appmain.view.blockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tvmarket.app.R;

import xu.two.tv.appmain.view.poster.AppsitemPoster;

/**
 * A block tile: a poster under a title, a download progress bar and an edge icon in the top corner.
 */
public class BlockViewImpl extends FrameLayout {
    private AppsitemPoster mPoster;
    private ProgressBar mProgressBar;
    private TextView mTitleView;

    public BlockViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.blockview_impl, this);
        mProgressBar = findViewById(R.id.blockview_progress);
        mTitleView = findViewById(R.id.blockview_title);
        setForegroundGravity(Gravity.TOP | Gravity.END);
    }

    public void setPoster(AppsitemPoster poster) {
        if (mPoster != null) {
            removeView(mPoster);
        }
        mPoster = poster;
        addView(poster, 0);
    }

    public AppsitemPoster getPoster() {
        return mPoster;
    }

    /**
     * Shows the edge icon of that drawable over the tile's top corner.
     */
    public void setForegroundResourceId(int resId) {
        setForeground(getContext().getDrawable(resId));
    }

    /**
     * Shows the progress bar at 0 to 100; any other value hides it.
     */
    public void setProgress(int progress) {
        boolean shown = progress >= 0 && progress <= 100;
        mProgressBar.setVisibility(shown ? VISIBLE : GONE);
        if (shown) {
            mProgressBar.setProgress(progress);
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Selects the tile while it has focus, so that a long title scrolls, and puts out the
     * poster's light when it loses focus.
     */
    public void onFucusChange(boolean hasFocus) {
        setSelected(hasFocus);
        if (!hasFocus) {
            mPoster.showLight(false);
        }
    }
}
