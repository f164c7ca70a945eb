/*
 * Task that calls runPingCheck on the DealerProxy given at construction.
 */
package allone.QT.v01.DSTS.proxy;

class Runnable4Client_pingCheck implements Runnable {
	/** client */
	private DealerProxy clientNode;
	
	public Runnable4Client_pingCheck(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	@Override
	public void run() {
		clientNode.runPingCheck();
	}
}
