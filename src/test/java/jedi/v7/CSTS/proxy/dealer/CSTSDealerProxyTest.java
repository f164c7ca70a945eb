/*
 * Runs a CSTSDealerProxy against a scripted CSTSServerStub, with the events recorded through
 * RecordingListener. It checks that quotes, info, news and a kick arrive in order, and that a lost
 * connection is reported exactly once.
 */
package jedi.v7.CSTS.proxy.dealer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import cstsserver.CSTSServerStub;
import jedi.v7.CSTS.proxy.broker.RecordingListener;

@Timeout(30)
class CSTSDealerProxyTest {
	private CSTSServerStub server;
	private final CSTSDealerProxy proxy = new CSTSDealerProxy();
	private final RecordingListener listener = new RecordingListener();

	@BeforeEach
	void setUp() throws Exception {
		server = new CSTSServerStub(0);
		server.start();
		// The proxy is connected before each test, so the tests start straight from server
		// commands.
		assertTrue(proxy.init("127.0.0.1", server.getPort(), listener));
	}

	@AfterEach
	void tearDown() {
		proxy.destroy();
		server.stop();
	}

	@Test
	void deliversQuotesInfoNewsAndKick() throws Exception {
		server.command("quote GBPUSD 1.3 1.31 USDJPY 150 150.1");
		assertEquals("quote GBPUSD 1.3 1.31", listener.next());
		assertEquals("quote USDJPY 150.0 150.1", listener.next());
		// quotes come on the dispatch thread, the rest in order on the read thread
		server.command("info market closes early");
		server.command("news rates unchanged");
		server.command("kick duplicate login");
		assertEquals("info market closes early", listener.next());
		assertEquals("news rates unchanged", listener.next());
		assertEquals("kick duplicate login", listener.next());
		// the kicking server closes the connection
		assertEquals("lost", listener.next());
	}

	@Test
	void serverGoneReportsNetLostOnce() throws Exception {
		server.stop();
		assertEquals("lost", listener.next());
		// No second "lost" arrives within the following second.
		assertNull(listener.next(1000));
	}
}
