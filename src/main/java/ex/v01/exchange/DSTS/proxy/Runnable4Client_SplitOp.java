/*
 * Wraps one split request so that a thread or executor can run it later by handing the stored
 * OPSplitNode to the proxy's runSplitOp.
 */
package ex.v01.exchange.DSTS.proxy;

import ex.v01.exchange.DSTS.comm.OPSplitNode;

/**
 * 客户端处理分发请求的runnable
 * 
 */
class Runnable4Client_SplitOp implements Runnable {

	private DealerProxy clientNode;
	private OPSplitNode node;

	/**
	 * 构造器:初始化内容
	 * 
	 */
	public Runnable4Client_SplitOp(DealerProxy clientNode, OPSplitNode node) {
		this.clientNode = clientNode;
		this.node = node;
	}

	/**
	 * 重写run(),调用clientNode的分发接口
	 * 
	 * */
	public void run() {
		this.clientNode.runSplitOp(this.node);
	}
}
