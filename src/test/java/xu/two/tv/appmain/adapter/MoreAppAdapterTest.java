/*
 * Acts as the adapter's host, recording its callbacks, and binds JSON-parsed lists into a grid
 * while driving the main looper by hand. The checks cover icon loading with a default, titles by
 * locale or status, version-based edge icons, progress only while downloading, and focus that
 * scales and lights a tile.
 */
package xu.two.tv.appmain.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tvmarket.app.R;

import xu.two.tv.app.entity.apps2.BoxApps;
import xu.two.tv.appmain.view.blockview.BlockViewImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppAdapterTest implements MoreAppAdapter.IMoreAppAdapter {
    /**
     * Calls in arrival order, as "click 1 b", "focus 1" or "select b true".
     */
    private final List<String> mCalls = new ArrayList<>();
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity, grid and
     * call list.
     */
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private final RecyclerView mGrid = new RecyclerView(mActivity);

    public void onClick(int position, BoxApps appItem) {
        mCalls.add("click " + position + " " + appItem.getPackageName());
    }

    public void onFocus(int position) {
        mCalls.add("focus " + position);
    }

    public void onSelect(BoxApps appItem, boolean isFocus) {
        mCalls.add("select " + appItem.getPackageName() + " " + isFocus);
    }

    private BlockViewImpl show(String apps) {
        mGrid.setLayoutManager(new LinearLayoutManager(mActivity));
        // Gson's fromJson reads leniently, so the single-quoted JSON parses; each call replaces
        // the adapter.
        mGrid.swapAdapter(new MoreAppAdapter(mActivity, this,
                new Gson().fromJson("[" + apps + "]", new TypeToken<List<BoxApps>>() {}.getType())), false);
        mActivity.setContentView(mGrid);
        // Runs pending layout so the first tile exists before it is returned.
        idle(0);
        return tile(0);
    }

    private BlockViewImpl tile(int position) {
        // Child index equals position only while nothing has scrolled.
        return mGrid.getChildAt(position).findViewById(R.id.BlockViewImpl);
    }

    private BlockViewImpl show1(String app) {
        return show("{'packageName':'a'," + app + "}");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Drawable icon(BlockViewImpl tile) {
        return tile.getPoster().getIconView().getDrawable();
    }

    private static int resId(Drawable drawable) {
        // Null gives 0, which matches no resource, so an assertion fails instead of throwing.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void tilesLoadTheirIconsAndTheFirstTakesFocusOnce() throws Exception {
        // A local file path serves as imgUrl, so the load needs no network.
        String icon = new File("src/main/res/drawable/fg_apps_item_edge_icon_new.png").getAbsolutePath();
        show("{'packageName':'a','imgUrl':'" + icon + "'},{'packageName':'b','imgUrl':'/none'}");
        // Polls for up to five seconds, 100 rounds of 50 ms, until both icons are set.
        for (int i = 0; i < 100 && (icon(tile(0)) == null || icon(tile(1)) == null); i++) {
            Thread.sleep(50);
            idle(0);
        }
        // The first tile holds the bitmap decoded from that file, checked by its top-left pixel.
        assertEquals(0xFF43A047, ((BitmapDrawable) icon(tile(0))).getBitmap().getPixel(0, 0));
        // The path /none cannot load, so the tile falls back to ic_default.
        assertEquals(R.drawable.ic_default, resId(icon(tile(1))));
        // The first tile takes focus when shown; after focus moves and item 0 is rebound, focus
        // must stay on tile 1.
        assertTrue(tile(0).hasFocus());
        tile(1).requestFocus();
        mGrid.getAdapter().notifyItemChanged(0);
        idle(0);
        assertTrue(tile(1).hasFocus());
    }

    @Test
    public void titlesShowTheStatusOrTheNameOfTheLocalesLanguage() {
        for (String language : new String[] {"en", "ko", "ja", "fr"}) {
            // Changes the default that LanguageUtil reads; fr has no field of its own and so shows
            // name.
            Locale.setDefault(new Locale(language));
            assertEquals(language, title(show1("'name':'fr','nameEn':'en','nameKo':'ko','nameJa':'ja'")));
        }
        // InstallFail shows the install_status_fail string in place of any name.
        assertEquals(mActivity.getString(R.string.install_status_fail), title(show1("'status':'InstallFail'")));
    }

    private static String title(BlockViewImpl tile) {
        return ((TextView) tile.findViewById(R.id.blockview_title)).getText().toString();
    }

    @Test
    public void installMarksCompareTheInstalledVersionWithTheListedOne() {
        // Package a is not installed, so the tile gets the not-installed icon.
        assertEquals(R.drawable.fg_apps_item_edge_icon_not_installed, resId(show1("'versionCode':1").getForeground()));
        // tvmarket.app, this app, is installed as versionCode 86.
        assertEquals(R.drawable.fg_apps_item_edge_icon_new, resId(show("{'packageName':'tvmarket.app','versionCode':87}").getForeground()));
        // Listed 87 over installed 86 gave the new icon; an equal or lower listed version gives no
        // foreground.
        assertNull(show("{'packageName':'tvmarket.app','versionCode':86}").getForeground());
        assertNull(show("{'packageName':'tvmarket.app','versionCode':-1}").getForeground());
    }

    @Test
    public void progressShowsOnlyWhileDownloading() {
        ProgressBar bar = show1("'status':'Downloading','downloadProgress':40").findViewById(R.id.blockview_progress);
        assertTrue(bar.isShown() && bar.getProgress() == 40);
        // Any other status hides the bar, even with a valid progress of 9.
        assertFalse(show1("'status':'DownloadComplete','downloadProgress':9").findViewById(R.id.blockview_progress).isShown());
    }

    @Test
    public void focusAndClickReachTheHostAndAnimateTheTile() {
        show("{'packageName':'a'},{'packageName':'b'}");
        // Lets the first tile's initial focus settle before the calls are cleared.
        idle(1000);
        mCalls.clear();
        tile(1).performClick();
        tile(1).requestFocus();
        // Taking focus reports onFocus before onSelect.
        assertEquals(List.of("click 1 b", "focus 1", "select b true"), mCalls);
        View light = tile(1).getPoster().findViewById(R.id.poster_light);
        // The light comes on only after the scale-up ends, not when focus arrives.
        assertFalse(light.isShown());
        idle(1000);
        assertTrue(light.isShown());
        // The focused tile's parent is raised to Z 99, so its grown tile draws over its
        // neighbours.
        assertEquals(99f, ((View) tile(1).getParent()).getZ(), 0f);
        assertEquals(1.1f, tile(1).getScaleX(), 0.001f);
        // Tile 0, which held focus first, is back at normal size.
        assertEquals(1f, tile(0).getScaleX(), 0.001f);
    }
}
