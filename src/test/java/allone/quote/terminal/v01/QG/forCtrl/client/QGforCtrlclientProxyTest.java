/*
 * Checks that QGforCtrlclientProxy can be set up from a properties file naming its servers. It
 * trades with a MultiNetServerStub and answers a server request with the handler passed to init,
 * and init returns false when the file is missing or lists no server.
 */
package allone.quote.terminal.v01.QG.forCtrl.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import allone.quote.terminal.v01.comm.IPFather4QT;
import allone.quote.terminal.v01.comm.OPFather4QT;
import multinetserver.MultiNetServerStub;

class QGforCtrlclientProxyTest {
	private final QGforCtrlclientProxy proxy = new QGforCtrlclientProxy();
	private MultiNetServerStub server;

	@AfterEach
	void tearDown() {
		proxy.destroy();
		if (server != null)
			server.stop();
	}

	@Test
	void configFileClientTradesAndAnswersTheServersRequest(@TempDir Path dir) throws Exception {
		server = new MultiNetServerStub(0);
		Path cfg = dir.resolve("client.properties");
		// The file holds the stub's chosen port and a 100 ms reconnect interval.
		Files.writeString(cfg, "servers=127.0.0.1:" + server.start() + "\nreconnectIntervalMs=100\n");
		assertTrue(proxy.init(cfg.toString(), ip -> {
			OPFather4QT op = new OPFather4QT();
			op.set_tradeUsedTime(7);
			return op;
		}));
		assertNotNull(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> proxy.trade(new IPFather4QT())));
		// The stub sends a request to the client, and its output holds the handler's answer with
		// used time 7.
		String out = server.command("request qt");
		assertTrue(out.contains("OPFather4QT _tradeUsedTime=7"), out);
	}

	@Test
	void initFailsWithoutAUsableConfigFile(@TempDir Path dir) throws Exception {
		assertFalse(proxy.init(dir.resolve("missing.properties").toString(), ip -> null));
		Path empty = dir.resolve("empty.properties");
		// A servers key with an empty value leaves no usable server.
		Files.writeString(empty, "servers=\n");
		assertFalse(proxy.init(empty.toString(), ip -> null));
	}
}
