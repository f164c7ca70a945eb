/*
 * Runs a DealerProxy against a DSTSServerStub on a free port, with the process-wide DSTS proxy log
 * pointed at a list. Each listener callback pushes into one queue: pings go in as double arrays, a
 * lost connection as the string "lost", and everything else as the received object. next pulls
 * events by type. The tests check both the delivered events and the logged packets.
 */
package ex.v01.exchange.DSTS.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dstsserver.DSTSServerStub;
import ex.v01.exchange.DSTS.comm.KickBySysNode;
import ex.v01.exchange.DSTS.comm.KickOutNode;
import ex.v01.exchange.DSTS.comm.fix.BasicFIXData;
import ex.v01.exchange.DSTS.proxy.log.DSTSLogCaptain;
import ex.v01.exchange.DSTS.proxy.log.EmptyDSTSProxyLog;
import ex.v01.exchange.DSTS.proxy.log.NetDataLogNode;
import ex.v01.exchange.comm.InforFather4EX;

class DealerProxyTest {
	/**
	 * Holds mixed event types; a String can be either "lost" or the big payload, so each test
	 * reads only the one it expects.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
	/**
	 * Filled from proxy threads; it is read under its own lock below because streams over a
	 * synchronized list are not guarded on their own.
	 */
	private final List<NetDataLogNode> logged = Collections.synchronizedList(new ArrayList<>());
	private final DataListener listener = new DataListener() {
		public void onInforRec(InforFather4EX infor) {
			events.add(infor);
		}

		public void onNetLost() {
			events.add("lost");
		}

		public void onKickedOut(KickOutNode node) {
			events.add(node);
		}

		public void onKickBySysNode(KickBySysNode kickNode) {
			events.add(kickNode);
		}

		public void onPing(long pingIndex, long timeStp, double delay) {
			// Packs index, timestamp and delay into one double array so next can select pings by
			// type.
			events.add(new double[] { pingIndex, timeStp, delay });
		}

		public void onOtherData(Object obj) {
			events.add(obj);
		}
	};
	private DSTSServerStub stub;
	private DealerProxy proxy;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the stub take any free port, which getPort reports to the proxy.
		stub = new DSTSServerStub(0, "ex");
		stub.start();
		// Every NetDataLogNode the proxy logs goes into the list.
		DSTSLogCaptain.getInstance().setIDSTSProxyLog(logged::add);
		proxy = new DealerProxy("127.0.0.1", stub.getPort(), listener, 100, 60000);
	}

	@AfterEach
	void stop() {
		proxy.destroy();
		stub.stop();
		// The log captain is shared across tests, so the empty log is put back to stop later tests
		// from writing into this list.
		DSTSLogCaptain.getInstance().setIDSTSProxyLog(new EmptyDSTSProxyLog());
	}

	/** The next event of the type, skipping others; fails after 5 s. */
	private <T> T next(Class<T> type) throws InterruptedException {
		// One deadline covers all the polls, and events of other types are dropped on the way.
		long end = System.currentTimeMillis() + 5000;
		for (Object e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (type.isInstance(e)) {
				return type.cast(e);
			}
		}
		return fail("no " + type.getSimpleName());
	}

	@Test
	void serverDataReachesListenerAndEachPacketIsLogged() throws Exception {
		// The first ping arrives on its own, with index 1.
		double[] ping = next(double[].class);
		assertEquals(1, ping[0]);
		assertTrue(ping[2] >= 0 && ping[1] <= System.currentTimeMillis());
		stub.handle("info hello");
		stub.handle("kick too many logins");
		stub.handle("kicksys");
		// Asks the stub for a 50000-character string, which it sends in parts.
		stub.handle("big 50000");
		assertEquals("hello", next(DSTSServerStub.TextInfor4EX.class).getText());
		assertEquals("too many logins", next(KickOutNode.class).getReason());
		next(KickBySysNode.class);
		String big = next(String.class);
		assertEquals(50000, big.length());
		assertTrue(big.startsWith("ABCD"));

		proxy.destroy();
		// Ceiling division gives the part count; for example, 2500 bytes with a 1000-byte part
		// size gives 3.
		int parts = (BasicFIXData.toBytes(big, false).length + DSTSServerStub.PART_SIZE - 1) / DSTSServerStub.PART_SIZE;
		// Pings are left out of the comparison because their number depends on timing; the rest
		// must appear in exactly this order.
		List<String> expected = new ArrayList<>(List.of("TextInfor4EX/info", "KickOutNode/null", "KickBySysNode/null"));
		expected.addAll(Collections.nCopies(parts, "OPSplitPart/OPSplitPart"));
		synchronized (logged) {
			assertTrue(logged.stream().anyMatch(n -> "PING".equals(n.getDataType())));
			assertEquals(expected, logged.stream().filter(n -> !"PING".equals(n.getDataType()))
					.map(n -> n.getDataClassName() + "/" + n.getDataType()).toList());
			// All non-null "other" values are the same, which matches every split part carrying
			// the one GUID of its message.
			assertEquals(1, logged.stream().map(NetDataLogNode::getOther).filter(o -> o != null).distinct().count());
		}
	}

	@Test
	void serverGoingAwayReportsNetLostOnce() throws Exception {
		// Waiting for a ping first makes sure the connection is up before the server goes away.
		next(double[].class);
		stub.stop();
		assertEquals("lost", next(String.class));
		Thread.sleep(500);
		// next already removed the first "lost", so any second one would still be in the queue.
		assertFalse(events.contains("lost"));
	}
}
