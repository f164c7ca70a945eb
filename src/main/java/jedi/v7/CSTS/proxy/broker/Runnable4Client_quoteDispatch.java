/*
 * A Runnable whose only job is to call runDispatchQuote on the CSTSBrokerProxy it was given.
 */
package jedi.v7.CSTS.proxy.broker;

class Runnable4Client_quoteDispatch implements Runnable {

    private CSTSBrokerProxy clientNode;

    public Runnable4Client_quoteDispatch(CSTSBrokerProxy clientNode) {
        this.clientNode = clientNode;
    }

    @Override
    public void run() {
        clientNode.runDispatchQuote();
    }

}
