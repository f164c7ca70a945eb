/*
 * Adapter that lets any thread or executor run a CSTSDealerProxy's send routine: run() only calls
 * runSend on the proxy given to the constructor.
 */
package jedi.v7.CSTS.proxy.dealer;

class Runnable4Client_send implements Runnable {

	private CSTSDealerProxy clientNode;

	public Runnable4Client_send(CSTSDealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	public void run() {
		clientNode.runSend();
	}

}
