/*
 * Starts a CSTSManagerStub on a free port that serves a users file mapping each user to a list of
 * ip:port entries separated by semicolons. ClientProxy reaches the stub either through addManager
 * or through a gzip-compressed manager list read by loadManagers, and it answers queries as nodes
 * or as the raw string. Unknown users give null.
 */
package jedi.v7.CSTS.manager.clientproxy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import cstsmanager.CSTSManagerStub;

/**
 * Each test fails after 15 s instead of hanging on a blocked network read.
 */
@Timeout(15)
class ClientProxyTest {

    @TempDir
    static Path dir;
    static CSTSManagerStub manager;

    @BeforeAll
    static void startManager() throws Exception {
        Path settings = dir.resolve("users.properties");
        Files.writeString(settings, "alice=127.0.0.1:7101;127.0.0.1:7102\nbob=127.0.0.1:7201\n");
        manager = new CSTSManagerStub(0, settings.toString());
        manager.start();
    }

    @AfterAll
    static void stopManager() {
        manager.stop();
    }

    /**
     * Each call gives a fresh proxy with the stub as its only manager.
     */
    static ClientProxy proxy() {
        ClientProxy p = new ClientProxy();
        p.addManager("127.0.0.1", manager.getPort());
        return p;
    }

    @Test
    void userCstsListArrivesAsNodesAndAsString() {
        ClientProxy p = proxy();
        // The nodes follow the order of the entries in the file.
        NetIpPortNode[] vec = p.queryCSTSVec("alice");
        assertNotNull(vec);
        assertEquals(2, vec.length);
        assertEquals("127.0.0.1", vec[0].getIp());
        assertEquals(7101, vec[0].getPort());
        assertEquals(7102, vec[1].getPort());

        // A separate proxy gets the same raw string back.
        assertEquals("127.0.0.1:7101;127.0.0.1:7102", proxy().queryCSTSVectString("alice"));
        assertEquals("127.0.0.1:7201", p.queryCSTSVectString("bob"), "a later query gets its own answer");
        assertNull(p.queryCSTSVec("mallory"));
    }

    @Test
    void unknownUserGivesNull() {
        assertNull(proxy().queryCSTSVec("mallory"));
    }

    @Test
    void loadManagersSkipsCommentsBlankAndMalformedLines() throws Exception {
        Path list = dir.resolve("managers.gz");
        try (OutputStream os = new GZIPOutputStream(Files.newOutputStream(list))) {
            // Only the last line names the stub, after its surrounding spaces are trimmed; the
            // other lines must not stop the proxy from reaching it.
            os.write(String.join("\n",
                    "# managers",
                    "",
                    "   ",
                    "no-port-here",
                    "127.0.0.1:notaport",
                    "127.0.0.1:" + manager.getPort() + ":extra",
                    " 127.0.0.1:" + manager.getPort() + " ").getBytes("UTF-8"));
        }
        ClientProxy p = new ClientProxy();
        p.loadManagers(list.toString());
        assertEquals("127.0.0.1:7101;127.0.0.1:7102", p.queryCSTSVectString("alice"));
    }
}
