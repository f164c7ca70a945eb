/*
 * Wraps a MultiNetClientCaptain. init stores the listener and registers this proxy with the
 * captain. trade sends a request and waits for its reply with a 60000 timeout. Incoming trade
 * calls carrying IPFather4QT are forwarded to the listener, and plain data pushes are ignored.
 */
package allone.quote.terminal.v01.QG.forCtrl.client;

import allone.quote.terminal.v01.comm.IPFather4QT;
import allone.quote.terminal.v01.comm.OPFather4QT;
import allone.util.net.multi.client.MultiNetClientCaptain;
import allone.util.net.multi.client.config.ClientConfig;
import allone.util.net.multi.client.listener.MultiNetClientListener;

public class QGforCtrlclientProxy implements MultiNetClientListener {

    private QGforCtrlclientListener listener;

    private MultiNetClientCaptain clientCaptain = new MultiNetClientCaptain();

    /**
     * onTradeCall dereferences listener, so one of the init overloads must run before any trade
     * call arrives.
     */
    public boolean init(ClientConfig clientConfig,
            QGforCtrlclientListener listener) {
        this.listener = listener;
        return clientCaptain.init(clientConfig, this);
    }

    public boolean init(String configFile, QGforCtrlclientListener listener) {
        this.listener = listener;
        return clientCaptain.init(configFile, this);
    }

    public void destroy() {
        clientCaptain.destroy();
    }

    public void onDataCall(Object obj) {

    }

    public OPFather4QT trade(IPFather4QT ip) throws Exception {
        return (OPFather4QT) clientCaptain.trade(ip, 60000L);
    }

    /**
     * Any request that is not an IPFather4QT gets null.
     */
    public Object onTradeCall(Object obj) {
        if (obj instanceof IPFather4QT) {
            return listener.onTrade((IPFather4QT) obj);
        } else {
            return null;
        }
    }

}
