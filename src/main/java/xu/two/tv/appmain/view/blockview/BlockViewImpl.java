/*
 * A FrameLayout inflated from XML that finds its children once inflation ends. Its poster arrives
 * later and sits under the others, and its edge icon is the layout's foreground.
 */
package xu.two.tv.appmain.view.blockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tvmarket.app.R;

import xu.two.tv.appmain.view.poster.AppsitemPoster;

/** A block tile: a poster under a title and a progress bar, with an edge icon in its top corner. */
public class BlockViewImpl extends FrameLayout {
    private AppsitemPoster mPoster;
    private ProgressBar mProgressBar;
    private TextView mTitleView;

    public BlockViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A foreground set later sits in the top-end corner instead of filling the tile.
        setForegroundGravity(Gravity.TOP | Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found only after inflation, so setProgress and setTitle need a tile built from its
        // layout file.
        mProgressBar = findViewById(R.id.blockview_progress);
        mTitleView = findViewById(R.id.blockview_title);
    }

    public void setPoster(AppsitemPoster poster) {
        mPoster = poster;
        // Index 0 draws the poster first, beneath the title and progress bar.
        addView(poster, 0);
    }

    public AppsitemPoster getPoster() {
        return mPoster;
    }

    public void setForegroundResourceId(int resId) {
        setForeground(getContext().getDrawable(resId));
    }

    /** Shows the progress bar at 0 to 100 and hides it for any other value. */
    public void setProgress(int progress) {
        // 40 shows the bar at 40; -1 hides it, though the value still goes to the bar.
        mProgressBar.setVisibility(progress >= 0 && progress <= 100 ? VISIBLE : GONE);
        mProgressBar.setProgress(progress);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /** Selects the tile while it has focus, so that a long title scrolls; puts out its light on losing it. */
    public void onFocusChange(boolean hasFocus) {
        setSelected(hasFocus);
        if (!hasFocus) {
            // Needs setPoster to have run, since mPoster is null until then.
            mPoster.showLight(false);
        }
    }
}
