package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxySettingsTest {

    @After
    public void clear() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void readsTheSystemProxyWithPort80ByDefault() {
        assertNull(ProxySettings.getProxy(null));
        System.setProperty("http.proxyHost", "proxy.example.com");
        assertEquals(80, ProxySettings.getProxy(null).port);
        System.setProperty("http.proxyPort", " 3128");
        ProxySettings.Proxy proxy = ProxySettings.getProxy(null);
        assertEquals("proxy.example.com", proxy.host);
        assertEquals(3128, proxy.port);
    }

    @Test
    public void anUnreadablePortMeansNoProxy() {
        System.setProperty("http.proxyHost", "proxy.example.com");
        System.setProperty("http.proxyPort", "eighty");
        assertNull(ProxySettings.getProxy(null));
    }
}
