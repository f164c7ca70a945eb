/*
 * Adapts MINA session events to a CQTSClientNode. Each incoming IoBuffer is decoded by
 * IOUtil.parse and handed to the node, while an exception, a closed session or an idle session all
 * lead to the node's destroy.
 */
package allone.quote.terminal.v01.CQTS.api.net.handler;

import allone.quote.terminal.v01.CQTS.api.net.CQTSClientNode;
import allone.quote.terminal.v01.CQTS.util.IOUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class ClientHandler implements IoHandler {

    private CQTSClientNode clientNode;

    public ClientHandler(CQTSClientNode clientNode) {
        this.clientNode = clientNode;
    }

    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        cause.printStackTrace();
        clientNode.destroy();
    }

    public void messageReceived(IoSession session, Object data) throws Exception {
        // Messages that are not IoBuffer are dropped without notice.
        if (data instanceof IoBuffer) {
            IoBuffer buffer = (IoBuffer) data;
            Object obj = IOUtil.parse(buffer);
            clientNode.messageReceived(session, obj);
        }
    }

    public void messageSent(IoSession session, Object message) throws Exception {

    }

    public void sessionClosed(IoSession session) throws Exception {
        clientNode.destroy();
    }

    public void sessionCreated(IoSession session) throws Exception {

    }

    /**
     * Idle is handled like a closed session, and destroy can be reached from several callbacks for
     * one session.
     */
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        clientNode.destroy();
    }

    public void sessionOpened(IoSession session) throws Exception {

    }

}
