/*
 * Task that calls runRead on the DealerProxy given at construction.
 */
package allone.QT.v01.DSTS.proxy;

class Runnable4Client_read implements Runnable {
	/** client */
	private DealerProxy clientNode;
	
	public Runnable4Client_read(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}
	
	@Override
	public void run() {
		clientNode.runRead();
	}
}
