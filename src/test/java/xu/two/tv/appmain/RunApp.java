/*
 * Runs the real activity against whatever server market.url names. The screen is 960 by 540 dp,
 * and native graphics make the saved picture hold real pixels. waitForTiles is shared with
 * AppMainActivityTest.
 */
package xu.two.tv.appmain;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tvmarket.app.R;

/** The start: AppMainActivity against market.url; prints its tiles and saves the screen to target/app-main.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        // onCreate sends the list request here, and the reply comes back on an io thread.
        AppMainActivity activity = Robolectric.setupActivity(AppMainActivity.class);
        RecyclerView grid = waitForTiles(activity);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is an item view that holds the tile under this id.
            View tile = grid.getChildAt(i).findViewById(R.id.BlockViewImpl);
            ProgressBar bar = tile.findViewById(R.id.blockview_progress);
            // One line per tile, such as "Foo | edge icon: fg_apps_item_edge_icon_new | progress:
            // hidden"; the icon is named by the resource its foreground came from.
            System.out.println(((TextView) tile.findViewById(R.id.blockview_title)).getText() + " | edge icon: "
                    + (tile.getForeground() == null ? "none"
                            : activity.getResources().getResourceEntryName(shadowOf(tile.getForeground()).getCreatedFromResId()))
                    + " | progress: " + (bar.isShown() ? bar.getProgress() : "hidden"));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or the stream's constructor throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/app-main.png"));
    }

    /** Runs the main looper until the activity's grid shows tiles, ten seconds at most. */
    static RecyclerView waitForTiles(AppMainActivity activity) throws InterruptedException {
        // The content frame's first child is the grid that onCreate set as content view.
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // At most 200 rounds of 50 ms. The sleep gives the io thread time to answer, and idle runs
        // the main-thread work that sets the adapter and lays out tiles.
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second of clock lets delayed work, such as 200 ms scale animations, finish; the
        // grid is returned even if still empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return grid;
    }
}
