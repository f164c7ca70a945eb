/*
 * Checks QGforQSclientProxy against a MultiNetServerStub. After init with a one-server
 * ClientConfig and a QGforQSclientListener and one trade, the stub sends three pushes: a single
 * quote, a quote group and a gateway info. Each push must reach its own listener method exactly
 * once. The proxy and stub are instance fields, so each test has its own pair, and tearDown
 * releases both.
 */
package allone.quote.terminal.v01.QG.forQS.client;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import allone.quote.terminal.v01.comm.IPFather4QT;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;
import allone.util.net.multi.client.config.ClientConfig;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.QuoteDataGroup;
import multinetserver.MultiNetServerStub;

class QGforQSclientProxyTest {
	private final QGforQSclientProxy proxy = new QGforQSclientProxy();
	private final MultiNetServerStub server = new MultiNetServerStub(0);
	private final BlockingQueue<QuoteData> quotes = new LinkedBlockingQueue<>();
	private final BlockingQueue<QuoteDataGroup> groups = new LinkedBlockingQueue<>();
	private final BlockingQueue<QuoteGateWayInforFather> infos = new LinkedBlockingQueue<>();

	@AfterEach
	void tearDown() {
		proxy.destroy();
		server.stop();
	}

	@Test
	void tradeIsAnsweredAndPushesReachTheirListenerMethods() throws Exception {
		ClientConfig config = new ClientConfig();
		config.setServers(new String[] { "127.0.0.1:" + server.start() });
		assertTrue(proxy.init(config, new QGforQSclientListener() {
			public void onQuoteInfor(QuoteGateWayInforFather infor) {
				infos.add(infor);
			}

			public void onQuoteData(QuoteData quote) {
				quotes.add(quote);
			}

			public void onQuoteDataGroup(QuoteDataGroup group) {
				groups.add(group);
			}
		}));
		// A completed round trip shows that the session is up before the stub starts pushing.
		assertNotNull(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> proxy.trade(new IPFather4QT())));

		server.command("quote EURUSD 1.1 1.2");
		// Each group entry is instrument:bid:ask, kept in order.
		server.command("group EURUSD:1.1:1.2 USDJPY:150.1:150.2");
		server.command("info gateway up");
		QuoteData q = quotes.poll(5, TimeUnit.SECONDS);
		assertEquals("EURUSD", q.getInstrument());
		assertEquals(1.2, q.getAsk());
		QuoteData[] g = groups.poll(5, TimeUnit.SECONDS).getQuotes();
		assertEquals(2, g.length);
		assertEquals("USDJPY", g[1].getInstrument());
		assertEquals("gateway up", infos.poll(5, TimeUnit.SECONDS).getMessage());
		// Nothing is left over, so no push arrived twice or on another listener method.
		assertTrue(quotes.isEmpty() && groups.isEmpty() && infos.isEmpty());
	}
}
