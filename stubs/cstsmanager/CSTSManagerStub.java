// Stand-in for the CSTS manager that jedi.v7.CSTS.manager.clientproxy.ClientProxy queries: one
// serialized Request010 in, one Response010 out, per connection.
package cstsmanager;

import java.io.IOException;
import java.net.Socket;

import configserver.LoopbackObjectServer;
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
public class CSTSManagerStub extends LoopbackObjectServer {

    public CSTSManagerStub(int port, String settingsFile) throws IOException {
        super(port, settingsFile);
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

    @Override
    protected void serve(Socket s) throws Exception {
        Request010 req = (Request010) readRequest(s.getInputStream());
        Response010 res = new Response010();
        String list = settings().getProperty(req.getUserName());
        if (list != null) {
            for (String addr : list.split(";")) {
                String[] ss = addr.trim().split(":");
                if (ss.length == 2) {
                    res.add(new NetIpPortNode(ss[0], Integer.parseInt(ss[1])));
                }
            }
            res.setSucceed(true);
        }
        answer(s, res);
        System.out.println("user " + req.getUserName() + ": " + (list == null ? "unknown" : list));
    }
}
