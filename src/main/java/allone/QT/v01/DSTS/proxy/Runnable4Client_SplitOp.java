/*
 * Task that, when run, passes its OPSplitNode to the DealerProxy's runSplitOp; both are fixed at
 * construction.
 */
package allone.QT.v01.DSTS.proxy;

import allone.QT.v01.DSTS.comm.OPSplitNode;

class Runnable4Client_SplitOp implements Runnable {
	/** client */
	private DealerProxy clientNode;

	/** splitOp */
	private OPSplitNode node;

	public Runnable4Client_SplitOp(DealerProxy clientNode, OPSplitNode node) {
		this.clientNode = clientNode;
		this.node = node;
	}

	@Override
	public void run() {
		clientNode.runSplitOp(node);
	}
}
