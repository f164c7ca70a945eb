/*
 * Starts a ConfigServerStub on a free port, fed from a settings file whose keys are system,
 * component and property joined by dots. Each client properties file names the system and the
 * stub's address, and the static ConfigProxy queries return config nodes filled from the matching
 * keys. A raw socket server checks that a reply of some other class is refused.
 */
package jedi.v7.ConfigSev.proxy;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import jedi.v7.ConfigSev.comm.CSTSConfigNode;
import jedi.v7.ConfigSev.comm.TradeServConfigNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import configserver.ConfigServerStub;

/**
 * The test runs on its own thread, so the timeout still fails a test that is stuck in a blocking
 * socket read.
 */
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ConfigProxyTest {

	@TempDir
	static Path dir;
	static ConfigServerStub server;

	@BeforeAll
	static void startServer() throws Exception {
		Path settings = dir.resolve("settings.properties");
		// The sysB key must not leak into sysA, and the CSTS names list, written with a space
		// after the comma, is expected back trimmed.
		Files.writeString(settings, String.join("\n",
				"sysA.TradeServ.logPath=/var/log/ts",
				"sysA.TradeServ.CADTSIp=127.0.0.1",
				"sysA.TradeServ.CADTSCmdPort=7001",
				"sysA.TradeServ.CADTSDataPort=7002",
				"sysA.TradeServ.CSTSNames=c1, c2",
				"sysB.TradeServ.CADTSCmdPort=9999",
				"sysA.CSTS.c1.clientSocketPort=8101",
				"sysA.CSTS.c2.clientSocketPort=8102",
				"sysA.CSTS.c2.maxUser=50"));
		server = new ConfigServerStub(0, settings.toString());
		server.start();
	}

	@AfterAll
	static void stopServer() {
		ConfigProxy.destroy(); // ends a query loop left by a failed test
		server.stop();
	}

	static String clientProps(String extra) throws Exception {
		// Temp files get unique names, so each test has its own client properties.
		Path p = Files.createTempFile(dir, "client", ".properties");
		Files.writeString(p, "systemName=sysA\ncfgServIp=127.0.0.1\ncfgServPort=" + server.getPort() + "\n" + extra);
		return p.toString();
	}

	@Test
	void nodeArrivesFilledFromSettingsOfItsSystem() throws Exception {
		TradeServConfigNode node = ConfigProxy.queryTradeServConfigNode(clientProps(""));
		assertNotNull(node);
		assertEquals("/var/log/ts", node.getLogPath());
		assertEquals("127.0.0.1", node.getCADTSIp());
		assertEquals(7001, node.getCADTSCmdPort());
		assertEquals(7002, node.getCADTSDataPort());
		assertArrayEquals(new String[] { "c1", "c2" }, node.getCSTSNames());
	}

	@Test
	void cstsNodeIsTheOneOfTheNameInTheProperties() throws Exception {
		// cstsName picks which CSTS entry fills the node, here c2 with port 8102 and maxUser 50.
		CSTSConfigNode node = ConfigProxy.queryCSTSConfigNode(clientProps("cstsName=c2\n"));
		assertNotNull(node);
		assertEquals(8102, node.getClientSocketPort());
		assertEquals(50, node.getMaxUser());
	}

	@Test
	void replyOfAClassOutsideTheConfigTypesIsRefused() throws Exception {
		// Loopback address on a free port with a backlog of 1, enough for the one proxy
		// connection.
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = ss.accept()) {
					// Skips five bytes ahead of the request object, reads the request, and then
					// answers with a serializable Point instead of a config type.
					s.getInputStream().readNBytes(5);
					new ObjectInputStream(s.getInputStream()).readObject();
					ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
					oos.writeObject(new Point(1, 2));
					oos.flush();
				} catch (Exception e) {
				}
			}).start();
			RequestProxy proxy = new RequestProxy();
			assertTrue(proxy.init("127.0.0.1", ss.getLocalPort()));
			// The refused reply comes back from doRequest as null.
			assertNull(proxy.doRequest(new RequestConfig()));
		}
	}
}
