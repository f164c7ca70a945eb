/*
 * Adapter that lets any thread or executor run a CSTSDealerProxy's read routine: run() only calls
 * runRead on the proxy given to the constructor.
 */
package jedi.v7.CSTS.proxy.dealer;

class Runnable4Client_read implements Runnable {
	private CSTSDealerProxy clientNode;

	public Runnable4Client_read(CSTSDealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	public void run() {
		clientNode.runRead();
	}
}
