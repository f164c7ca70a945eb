/*
 * A Runnable whose only job is to call runSend on the CSTSBrokerProxy it was given.
 */
package jedi.v7.CSTS.proxy.broker;

class Runnable4Client_send implements Runnable {

    private CSTSBrokerProxy clientNode;

    public Runnable4Client_send(CSTSBrokerProxy clientNode) {
        this.clientNode = clientNode;
    }

    @Override
    public void run() {
        clientNode.runSend();
    }

}
