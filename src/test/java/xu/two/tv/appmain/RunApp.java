package xu.two.tv.appmain;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tvmarket.app.R;

/**
 * The start in its host: AppMainActivity under Robolectric, against the market server at market.url.
 * Prints a line per tile and saves the screen to target/app-main.png.
 * Run: mvn -q test -Dtest=RunApp -Dmarket.url=http://127.0.0.1:8090/
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        AppMainActivity activity = Robolectric.setupActivity(AppMainActivity.class);
        RecyclerView grid = waitForTiles(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i).findViewById(R.id.BlockViewImpl);
            Drawable edge = tile.getForeground();
            ProgressBar progress = tile.findViewById(R.id.blockview_progress);
            System.out.println(((TextView) tile.findViewById(R.id.blockview_title)).getText()
                    + " | edge icon: " + (edge == null ? "none" : activity.getResources().getResourceEntryName(
                            shadowOf(edge).getCreatedFromResId()))
                    + " | progress: " + (progress.getVisibility() == View.VISIBLE ? progress.getProgress() : "hidden"));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs the main looper until the activity's grid shows its first tiles, for ten seconds at most.
     */
    static RecyclerView waitForTiles(AppMainActivity activity) throws InterruptedException {
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }
}
