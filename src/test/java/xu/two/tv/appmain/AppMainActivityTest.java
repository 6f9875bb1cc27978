/*
 * Points market.url at a mock HTTP server, then checks the request the activity sends on create
 * and the tiles built from the canned reply.
 */
package xu.two.tv.appmain;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    private static final MockWebServer SERVER = new MockWebServer();

    @BeforeClass
    public static void pointMarketAtServer() throws Exception {
        // Started first, so its URL exists before it is put in the property.
        SERVER.start();
        // NetworkUtil reads market.url once, when it is first loaded.
        System.setProperty("market.url", SERVER.url("/").toString());
    }

    @Test
    public void showsATileForEachAppOfTheMarket() throws Exception {
        // Queued before the activity starts, because onCreate sends the request at once.
        SERVER.enqueue(new MockResponse().setBody("[{\"packageName\":\"a\"},{\"packageName\":\"b\"}]"));
        AppMainActivity activity = Robolectric.setupActivity(AppMainActivity.class);
        // On timeout this gives null and the next line throws.
        var request = SERVER.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /app/box/appList/ HTTP/1.1", request.getRequestLine());
        // Compared as a whole string, so a change of field order or spacing fails.
        assertEquals("{\"appStoreType\":\"2\",\"boxId\":\"23\",\"searchKey\":\"\"}", request.getBody().readUtf8());
        assertEquals(2, RunApp.waitForTiles(activity).getChildCount());
    }
}
