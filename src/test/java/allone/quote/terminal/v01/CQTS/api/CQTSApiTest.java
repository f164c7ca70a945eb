/*
 * Exercises CQTSApi and CQTSClientNode against a CQTSServerStub that checks a user name and code,
 * covering login, latest quotes, bars, time-share data, pushed quotes and infos, loss and
 * reconnection, and address files. setUp and tearDown clear the CQTSAPIConfigCaptain singleton,
 * because server addresses added through preAddSource are kept there and would otherwise carry
 * over between tests. Listener turns each callback into a queue so tests can wait on it with a
 * timeout, and offer supplies the login. Every test is limited to 60 s.
 */
package allone.quote.terminal.v01.CQTS.api;

import static org.junit.jupiter.api.Assertions.*;

import allone.quote.terminal.v01.CQTS.api.config.CQTSAPIConfigCaptain;
import allone.quote.terminal.v01.CQTS.api.config.NetCfgNode;
import allone.quote.terminal.v01.CQTS.api.listener.CQTSListener;
import allone.quote.terminal.v01.CQTS.api.listener.UserInfoOffer;
import allone.quote.terminal.v01.CQTS.api.net.CQTSAPINetCaptain;
import allone.quote.terminal.v01.CQTS.api.net.CQTSClientNode;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSOPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1000;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1000;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;
import allone.util.socket.address.AddressNode;
import allone.util.socket.address.AddressPack;
import allone.util.socket.address.AddressRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import cqtsserver.CQTSServerStub;

@Timeout(60)
class CQTSApiTest {

	private CQTSServerStub server;
	private int port;
	private CQTSApi api;
	private final Listener listener = new Listener();

	static class Listener implements CQTSListener {
		final BlockingQueue<QuoteData> quotes = new LinkedBlockingQueue<>();
		final BlockingQueue<QuoteGateWayInforFather> infos = new LinkedBlockingQueue<>();
		final BlockingQueue<CQTSClientNode> connected = new LinkedBlockingQueue<>();
		final BlockingQueue<CQTSClientNode> lost = new LinkedBlockingQueue<>();

		public void onQuoteData(QuoteData quote) {
			quotes.add(quote);
		}

		public void onQuoteInfo(QuoteGateWayInforFather info) {
			infos.add(info);
		}

		public void onConnected(CQTSClientNode node) {
			connected.add(node);
		}

		public void onNetLost(CQTSClientNode node) {
			lost.add(node);
		}
	}

	static UserInfoOffer offer(String user, String code) {
		return new UserInfoOffer() {
			public String getUserName() {
				return user;
			}

			public String getCode() {
				return code;
			}
		};
	}

	@BeforeEach
	void setUp() throws Exception {
		CQTSAPIConfigCaptain.getInstance().clearSource();
		// Port 0 picks a free port, which start returns; the tests reuse it to start a server on
		// the same port or to put it in an address file.
		server = new CQTSServerStub(0, "trader", "secret");
		port = server.start();
		api = new CQTSApi();
	}

	@AfterEach
	void tearDown() {
		api.destroy();
		server.stop();
		CQTSAPIConfigCaptain.getInstance().clearSource();
	}

	@Test
	void logsInAnswersQuotesBarsTimeSharingAndPushes() throws Exception {
		// t0 is 10:00 today in local time, so the ticks land at known minutes: +10 s stays in the
		// 10:00 bar and +70 s falls in 10:01.
		long t0 = LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// These ticks are fed before the API logs in, and the calls after login read them back.
		server.handleLine("EURUSD 1.1010 1.1012 " + t0);
		server.handleLine("EURUSD 1.1020 1.1022 " + (t0 + 10000));
		server.handleLine("EURUSD 1.1005 1.1007 " + (t0 + 70000));
		server.handleLine("GBPUSD 1.2700 1.2703 " + (t0 + 5000));

		api.preAddSource("127.0.0.1", port);
		api.init(listener, offer("trader", "secret"));
		assertNotNull(listener.connected.poll(10, TimeUnit.SECONDS));
		assertTrue(api.isConnected());

		// There is one latest quote per instrument, with EURUSD showing its last tick; the test
		// does not rely on the array order.
		QuoteData[] latest = api.getQuoteVec();
		assertEquals(2, latest.length);
		QuoteData eur = "EURUSD".equals(latest[0].getInstrument()) ? latest[0] : latest[1];
		assertEquals(1.1005, eur.getBid());

		// The second quote updates the first one-minute bar, the third opens the next; newest first.
		HistoricData[] bars = api.getHistoricalData("EURUSD", 1);
		assertEquals(2, bars.length);
		assertEquals(t0 + 60000, bars[0].getDataTime());
		assertEquals(1.1005, bars[0].getOpen());
		assertEquals(t0, bars[1].getDataTime());
		assertEquals(1.1010, bars[1].getOpen());
		assertEquals(1.1020, bars[1].getHigh());
		assertEquals(1.1020, bars[1].getClose());
		// All three ticks fall within 10:00 to 10:05, so the five-minute period gives a single
		// bar.
		assertEquals(1, api.getHistoricalData("EURUSD", 5).length);

		// Asking for bars before t0 + 60000 leaves only the 10:00 bar.
		HistoricData[] more = api.getMoreHistoricalData("EURUSD", 1, t0 + 60000);
		assertEquals(1, more.length);
		assertEquals(t0, more[0].getDataTime());

		assertEquals(2, api.getTimeShareData("EURUSD").length);
		assertEquals(2, api.getTimeShareHistoricData("EURUSD").length);

		// This line carries no time, and the stub pushes it to the connected API.
		server.handleLine("EURUSD 1.2000 1.2002");
		QuoteData pushed = listener.quotes.poll(5, TimeUnit.SECONDS);
		assertNotNull(pushed);
		assertEquals(1.2, pushed.getBid());
		server.handleLine("info gateway up");
		QuoteGateWayInforFather info = listener.infos.poll(5, TimeUnit.SECONDS);
		assertNotNull(info);
		assertEquals("gateway up", info.getMessage());

		// The server going away reports the loss once; a server back on the port is reconnected.
		server.stop();
		assertNotNull(listener.lost.poll(5, TimeUnit.SECONDS));
		assertFalse(api.isConnected());
		// The new stub uses the same port and login. The API reconnects to it on its own, and the
		// new stub starts with no quotes.
		server = new CQTSServerStub(port, "trader", "secret");
		server.start();
		assertNotNull(listener.connected.poll(15, TimeUnit.SECONDS));
		assertEquals(0, api.getQuoteVec().length);
		// lost must be empty, because the poll above already took the one loss report.
		assertTrue(listener.lost.isEmpty());
	}

	@Test
	void pingAnswerCarriesRequestIdAndRoundTrip() {
		// A client node used directly, with its own CQTSAPINetCaptain, outside CQTSApi.
		CQTSClientNode node = new CQTSClientNode("trader", "secret", "127.0.0.1", port, new CQTSAPINetCaptain());
		try {
			assertEquals(CQTSClientNode.CONN_RESULT_OK, node.init());
			IP_CQTS1000 ip = new IP_CQTS1000();
			CQTSOPFather op = node.trade(ip, 5000);
			assertTrue(op instanceof OP_CQTS1000);
			// The answer carries the same hash ID as the request and a ping value of zero or more.
			assertEquals(ip.get_HashID(), op.get_HashID());
			assertTrue(((OP_CQTS1000) op).getPing() >= 0);
		} finally {
			node.destroy();
		}
	}

	@Test
	void wrongCodeNeverConnectsAndDataCallsSayNetLost() throws Exception {
		CQTSClientNode node = new CQTSClientNode("trader", "wrong", "127.0.0.1", port, new CQTSAPINetCaptain());
		assertEquals(CQTSClientNode.CONN_RESULT_LOGINERROR, node.init());
		assertFalse(node.isConnected());
		node.destroy();

		api.preAddSource("127.0.0.1", port);
		api.init(listener, offer("trader", "wrong"));
		// No onConnected arrives within 3 s, because a failed login never counts as connected.
		assertNull(listener.connected.poll(3, TimeUnit.SECONDS));
		assertFalse(api.isConnected());
		// While not connected, every data call fails the same way, with the message "Net lost".
		Executable[] calls = { () -> api.getQuoteVec(), () -> api.getHistoricalData("EURUSD", 1),
				() -> api.getMoreHistoricalData("EURUSD", 1, System.currentTimeMillis()),
				() -> api.getTimeShareHistoricData("EURUSD"), () -> api.getTimeShareData("EURUSD") };
		for (Executable call : calls)
			assertEquals("Net lost", assertThrows(Exception.class, call).getMessage());
	}

	@Test
	void addressFileFillsServerListFromChosenSide(@TempDir File dir) throws Exception {
		AddressRecord record = new AddressRecord();
		// The live list points at the running server and the demo list at port + 1, and the record
		// is stored with Java serialization.
		record.getLiveAddressList().add(pack("127.0.0.1", port));
		record.getDemoAddressList().add(pack("127.0.0.1", port + 1));
		File file = new File(dir, "servers.obj");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(record);
		}
		CQTSAPIConfigCaptain cfg = CQTSAPIConfigCaptain.getInstance();

		// A direct address is added first, and loading the file then leaves only the file's
		// address, as the port check below shows.
		api.preAddSource("127.0.0.1", 1);
		// false selects the demo list.
		api.preAddSource(file.getPath(), false);
		NetCfgNode node = cfg.getNextNetCfg();
		assertEquals(port + 1, node.getPort());
		// With one address, getNextNetCfg keeps returning the same node.
		assertSame(node, cfg.getNextNetCfg());

		// true selects the live list, and init then connects to the running server through it.
		api.preAddSource(file.getPath(), true);
		assertEquals(port, cfg.getNextNetCfg().getPort());
		api.init(listener, offer("trader", "secret"));
		assertNotNull(listener.connected.poll(10, TimeUnit.SECONDS));

		// A file that cannot be read leaves the list empty.
		assertThrows(Exception.class, () -> api.preAddSource(new File(dir, "missing").getPath(), true));
		assertNull(cfg.getNextNetCfg());
	}

	private static AddressPack pack(String ip, int port) {
		AddressNode node = new AddressNode();
		node.setIp(ip);
		node.setPort(port);
		AddressPack pack = new AddressPack();
		pack.getAddressList().add(node);
		return pack;
	}
}
