/*
 * Runs FundClientProxy against an in-process MultiNetServerStub over loopback. connect builds a
 * one-server ClientConfig and calls init with a Listener, and each test then trades, pushes data
 * or drops the server. Proxies and servers go into lists so that tearDown destroys every proxy
 * before stopping every server, even when a test fails midway. Stopping the stub and restarting it
 * on the same port tests reconnection, and the 100 ms reconnect interval keeps that quick.
 */
package aex.nlp.fund.proxy;

import static java.time.Duration.ofSeconds;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import aex.msg.fund.father.FundInforFather;
import aex.msg.fund.father.IPFundFather;
import aex.msg.fund.father.OPFundFather;
import allone.util.net.multi.client.config.ClientConfig;
import allone.util.net.multi.monitor.struct.Monitor_Data;
import multinetserver.MultiNetServerStub;

class FundClientProxyTest {
	private final List<MultiNetServerStub> servers = new ArrayList<>();
	private final List<FundClientProxy> proxies = new ArrayList<>();

	/** Keeps what the server pushes; answers a server's request with _tradeUsedTime 42. */
	static class Listener implements FundClientListener {
		final BlockingQueue<Object> data = new LinkedBlockingQueue<>();

		public OPFundFather onTrade(IPFundFather ip) {
			OPFundFather op = new OPFundFather();
			op.set_tradeUsedTime(42);
			return op;
		}

		public void onDataCell(Object d) {
			data.add(d);
		}
	}

	@AfterEach
	void tearDown() {
		proxies.forEach(FundClientProxy::destroy);
		servers.forEach(MultiNetServerStub::stop);
	}

	/**
	 * Port 0 lets the stub pick a free port, which start returns; passing a known port restarts
	 * the stub on that port.
	 */
	private int startServer(int port) throws Exception {
		MultiNetServerStub s = new MultiNetServerStub(port);
		servers.add(s);
		return s.start();
	}

	private FundClientProxy connect(int port, Listener listener) {
		ClientConfig config = new ClientConfig();
		config.setServers(new String[] { "127.0.0.1:" + port });
		config.setReconnectIntervalMs(100);
		FundClientProxy proxy = new FundClientProxy();
		proxies.add(proxy);
		assertTrue(proxy.init(config, listener));
		return proxy;
	}

	/**
	 * The preemptive timeout aborts a trade that has no answer after 10 s, so the test fails
	 * instead of hanging.
	 */
	private OPFundFather trade(FundClientProxy proxy) {
		return assertTimeoutPreemptively(ofSeconds(10), () -> proxy.trade(new IPFundFather()));
	}

	/**
	 * Polls every 20 ms, up to 250 times (about 5 s), then asserts once more so that a condition
	 * still false fails the test.
	 */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
			Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void tradeIsAnsweredAndCountedInMonitorData() throws Exception {
		FundClientProxy proxy = connect(startServer(0), new Listener());
		assertTrue(proxy.hasSessionConnected());
		assertTrue(trade(proxy).get_tradeUsedTime() >= 0);
		Monitor_Data m = proxy.createMonitorData();
		assertEquals(1, m.getServerCount());
		assertEquals(1, m.getConnectedCount());
		assertEquals(1, m.getRequestSentCount());
		assertEquals(1, m.getRequestAnsweredCount());
	}

	@Test
	void infoReachesTheOtherClientAndServerRequestIsAnsweredByOnTrade() throws Exception {
		int port = startServer(0);
		Listener a = new Listener(), b = new Listener();
		FundClientProxy sender = connect(port, a);
		trade(connect(port, b)); // a round trip, so the server has b's session
		FundInforFather info = new FundInforFather();
		sender.sendInfo(info);
		assertEquals(info.getGuid(), ((FundInforFather) b.data.poll(5, TimeUnit.SECONDS)).getGuid());
		// The sender's own listener must not get its info back, checked over a 200 ms grace
		// period.
		assertNull(a.data.poll(200, TimeUnit.MILLISECONDS));

		// Splitting with limit -1 keeps empty trailing pieces, so the number of pieces minus one
		// counts the answer text. A count of two means both connected clients answered through
		// onTrade.
		String out = servers.get(0).command("request fund");
		assertEquals(2, out.split("OPFundFather _tradeUsedTime=42", -1).length - 1, out);
	}

	@Test
	void tradeFailsWhileTheServerIsGoneAndTheClientReconnects() throws Exception {
		int port = startServer(0);
		FundClientProxy proxy = connect(port, new Listener());
		servers.remove(0).stop();
		waitUntil(() -> !proxy.hasSessionConnected());
		// With no session, trade must fail rather than wait, and the 5 s limit catches a hang.
		assertEquals(0, proxy.createMonitorData().getConnectedCount());
		assertTimeoutPreemptively(ofSeconds(5), () -> assertThrows(Exception.class, () -> proxy.trade(new IPFundFather())));

		// The server restarts on the old port, so the proxy's configured address reaches the new
		// server.
		startServer(port);
		waitUntil(proxy::hasSessionConnected);
		assertNotNull(trade(proxy));
	}
}
