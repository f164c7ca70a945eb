// Stand-in for the CSTS manager that jedi.v7.CSTS.manager.clientproxy.ClientProxy queries: one
// serialized Request010 in, one Response010 out, per connection.
package cstsmanager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import jedi.v7.CSTS.manager.comm.request.Request010;
import jedi.v7.CSTS.manager.comm.request.Response010;
import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

/**
 * CSTS manager stand-in on a loopback port.
 * <p>
 * The settings file (Java properties, read anew for each request) maps a user name to that user's
 * CSTS servers: {@code <user>=ip:port;ip:port}. A known user gets those addresses with isSucceed
 * true; an unknown user gets isSucceed false.
 */
public class CSTSManagerStub {

    private final ServerSocket server;
    private final String settingsFile;

    public CSTSManagerStub(int port, String settingsFile) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.settingsFile = settingsFile;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: CSTSManagerStub <port> <users.properties>");
            System.exit(1);
        }
        CSTSManagerStub stub = new CSTSManagerStub(Integer.parseInt(args[0]), args[1]);
        stub.start();
        System.out.println("CSTS manager stand-in on 127.0.0.1:" + stub.getPort());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "csts-manager-stub-conn").start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "csts-manager-stub-accept");
        t.start();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(10000);
            ObjectInputStream ois = new ObjectInputStream(s.getInputStream());
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("jedi.v7.**;java.lang.*;!*"));
            Request010 req = (Request010) ois.readObject();
            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(settingsFile)) {
                settings.load(in);
            }
            Response010 res = new Response010();
            String list = settings.getProperty(req.getUserName());
            if (list != null) {
                for (String addr : list.split(";")) {
                    String[] ss = addr.trim().split(":");
                    if (ss.length == 2) {
                        res.add(new NetIpPortNode(ss[0], Integer.parseInt(ss[1])));
                    }
                }
                res.setSucceed(true);
            }
            ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
            oos.writeObject(res);
            oos.flush();
            System.out.println("user " + req.getUserName() + ": " + (list == null ? "unknown" : list));
        } catch (Exception e) {
            System.out.println("request failed: " + e);
        }
    }
}
