/*
 * Runs DealerProxy against a DSTSServerStub or a silent loopback socket and records every
 * DataListener callback in one queue, turning pings into double arrays and net loss into the
 * string "lost". next takes the first event of a wanted type and drops the others, so tests can
 * wait for events in order. Packet logging goes through the DSTSLogCaptain singleton, which stop
 * resets to EmptyDSTSProxyLog so a test's capturing log does not outlive the test.
 */
package allone.QT.v01.DSTS.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import allone.QT.v01.DSTS.comm.KickBySysNode;
import allone.QT.v01.DSTS.comm.KickOutNode;
import allone.QT.v01.DSTS.proxy.log.DSTSLogCaptain;
import allone.QT.v01.DSTS.proxy.log.EmptyDSTSProxyLog;
import allone.QT.v01.DSTS.proxy.log.NetDataLogNode;
import allone.quote.terminal.v01.comm.InforFather4QT;
import dstsserver.DSTSServerStub;

class DealerProxyTest {
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
	private final DataListener listener = new DataListener() {
		public void onInforRec(InforFather4QT infor) {
			events.add(infor);
		}

		public void onNetLost() {
			events.add("lost");
		}

		public void onKickedOut(KickOutNode node) {
			events.add(node);
		}

		public void onKickBySysNode(KickBySysNode node) {
			events.add(node);
		}

		public void onPing(long inByteLength, long outByteLength, double pingTime) {
			events.add(new double[] { inByteLength, outByteLength, pingTime });
		}

		public void onOtherData(Object data) {
			events.add(data);
		}
	};
	private DSTSServerStub stub;
	private DealerProxy proxy;

	@AfterEach
	void stop() {
		if (proxy != null) {
			proxy.destroy();
		}
		if (stub != null) {
			stub.stop();
		}
		DSTSLogCaptain.getInstance().setIDSTSProxyLog(new EmptyDSTSProxyLog());
	}

	/** The next event of the type, skipping others; fails after 5 s. */
	private <T> T next(Class<T> type) throws InterruptedException {
		// There is one deadline for the whole wait: each poll gets only the time left, and a null
		// poll means the time has run out.
		long end = System.currentTimeMillis() + 5000;
		for (Object e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (type.isInstance(e)) {
				return type.cast(e);
			}
		}
		// fail always throws, and its generic return type lets this line compile as a return.
		return fail("no " + type.getSimpleName());
	}

	@Test
	void serverDataReachesListenerAndEachPacketIsLogged() throws Exception {
		List<NetDataLogNode> logged = Collections.synchronizedList(new ArrayList<>());
		DSTSLogCaptain.getInstance().setIDSTSProxyLog(logged::add);
		stub = new DSTSServerStub(0, "qt");
		stub.start();
		proxy = new DealerProxy("127.0.0.1", stub.getPort(), listener, 60000, 120000);
		// The first awaited event is a ping answer with nonzero in and out byte counts.
		double[] ping = next(double[].class);
		assertTrue(ping[0] > 0 && ping[1] > 0 && ping[2] >= 0);
		// The stub commands send a text info, a kick-out with a reason, a system kick and a
		// 30000-character string that the stub splits into parts.
		stub.handle("info quotes delayed");
		stub.handle("kick bye");
		stub.handle("kicksys");
		stub.handle("big 30000");
		assertEquals("quotes delayed", next(DSTSServerStub.TextInfor4QT.class).getText());
		assertEquals("bye", next(KickOutNode.class).getReason());
		next(KickBySysNode.class);
		assertEquals(30000, next(String.class).length());
		proxy.destroy();
		// The log is read after destroy, and the expected list holds a single PING.
		List<String> types = new ArrayList<>();
		logged.forEach(n -> types.add(n.getDataType()));
		// 30000 characters serialize to 4 parts of DSTSServerStub.PART_SIZE; kicks have no data type
		assertEquals(Arrays.asList("PING", "info", null, null, "OPSplitPart", "OPSplitPart", "OPSplitPart",
				"OPSplitPart"), types);
	}

	@Test
	void overduePingAnswerReportsNetLostOnceAndCloses() throws Exception {
		// The socket accepts but never writes, so no ping is answered; backlog 1 and a 5 s accept
		// timeout keep the test from hanging.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			silent.setSoTimeout(5000);
			// With 100 and 300 in place of 60000 and 120000, the unanswered ping makes the proxy
			// report the loss within next's 5 s wait.
			proxy = new DealerProxy("127.0.0.1", silent.getLocalPort(), listener, 100, 300);
			try (Socket s = silent.accept()) {
				assertEquals("lost", next(String.class));
				s.setSoTimeout(5000);
				// Reading to the end of the stream shows that the proxy closed its side.
				while (s.getInputStream().read() != -1) {
					// the pings sent before the proxy closed
				}
				Thread.sleep(500);
				// next already removed the first "lost", so any "lost" still queued would be a
				// second report.
				assertFalse(events.contains("lost"));
			}
		}
	}
}
