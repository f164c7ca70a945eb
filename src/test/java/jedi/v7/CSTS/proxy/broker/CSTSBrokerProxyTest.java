/*
 * Runs a CSTSBrokerProxy against a scripted CSTSServerStub, which is driven by text commands. The
 * events come back through RecordingListener as short strings. connect initialises the proxy and
 * consumes the first ping answer, so each test starts with an empty queue.
 */
package jedi.v7.CSTS.proxy.broker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import cstsserver.CSTSServerStub;

/**
 * Each test fails after 30 s.
 */
@Timeout(30)
class CSTSBrokerProxyTest {
    private CSTSServerStub server;
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh proxy and
     * listener.
     */
    private final CSTSBrokerProxy proxy = new CSTSBrokerProxy();
    private final RecordingListener listener = new RecordingListener();

    @BeforeEach
    void setUp() throws Exception {
        server = new CSTSServerStub(0);
        server.start();
    }

    @AfterEach
    void tearDown() {
        proxy.destroy();
        server.stop();
    }

    /** The first ping goes out at once; drops its answer. */
    private void connect() throws Exception {
        assertTrue(proxy.init("127.0.0.1", server.getPort(), listener));
        assertEquals("ping", listener.next());
    }

    @Test
    void deliversQuotesInfoNewsAndKick() throws Exception {
        connect();
        server.command("quote EURUSD 1.1 1.2");
        // One command carrying two quotes gives two events, and 150 comes back formatted as the
        // double 150.0.
        server.command("quote GBPUSD 1.3 1.31 USDJPY 150 150.1");
        assertEquals("quote EURUSD 1.1 1.2", listener.next());
        assertEquals("quote GBPUSD 1.3 1.31", listener.next());
        assertEquals("quote USDJPY 150.0 150.1", listener.next());
        // quotes come on the dispatch thread, the rest in order on the read thread
        server.command("info market closes early");
        server.command("news rates unchanged");
        server.command("kick duplicate login");
        assertEquals("info market closes early", listener.next());
        assertEquals("news rates unchanged", listener.next());
        assertEquals("kick duplicate login", listener.next());
    }

    @Test
    void unansweredPingTimesOutThenAnsweredAgain() throws Exception {
        // Ping timings are set before init so that they hold from the first ping on.
        proxy.setPingTimes(300, 200);
        // With answers switched off before connecting, the timeouts come in with no ping event in
        // between.
        server.command("ping off");
        assertTrue(proxy.init("127.0.0.1", server.getPort(), listener));
        assertEquals("timeout", listener.next());
        assertEquals("timeout", listener.next());
        server.command("ping on");
        String e;
        // Timeouts already queued are skipped until the first answered ping appears.
        while("timeout".equals(e = listener.next())) { }
        assertEquals("ping", e);
    }

    @Test
    void serverGoneReportsNetLostOnceAndStopsPinging() throws Exception {
        proxy.setPingTimes(100, 100);
        connect();
        server.stop();
        String e;
        // Pings that came before the loss are skipped; then exactly one "lost" must appear, and
        // nothing for the next second.
        while("ping".equals(e = listener.next())) { }
        assertEquals("lost", e);
        assertNull(listener.next(1000));
    }
}
