/*
 * Task that calls runPing on the DealerProxy given at construction.
 */
package allone.QT.v01.DSTS.proxy;

class Runnable4Client_ping implements Runnable {
	/** client */
	private DealerProxy clientNode;

	public Runnable4Client_ping(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	@Override
	public void run() {
		clientNode.runPing();
	}
}
