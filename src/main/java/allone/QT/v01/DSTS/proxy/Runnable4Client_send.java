/*
 * Task that calls runSend on the DealerProxy given at construction.
 */
package allone.QT.v01.DSTS.proxy;

class Runnable4Client_send implements Runnable {
	/** client */
	private DealerProxy clientNode;
	
	public Runnable4Client_send(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}
	
	@Override
	public void run() {
		clientNode.runSend();
	}
}
