/*
 * Checks that each NetworkUtil getter hands back one cached service rather than a new one per
 * call.
 */
package xu.two.tv.app.network;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NetworkUtilTest {
    @Test
    public void eachServiceIsCreatedOnce() {
        NetworkUtil util = NetworkUtil.getInstance();
        // assertSame compares identity, so two separate but equal proxies would fail.
        assertSame(util.getINetworkRx2(), util.getINetworkRx2());
        assertSame(util.getIPassWord(), util.getIPassWord());
        assertSame(util.getINetworkRxJava3(), util.getINetworkRxJava3());
        assertSame(util.getIAppitem(), util.getIAppitem());
    }
}
