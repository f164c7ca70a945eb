/*
 * Task adapter that hands the proxy's runPingCheck to a thread or scheduler; it keeps no state
 * beyond the proxy reference.
 */
package ex.v01.exchange.DSTS.proxy;

/**
 * 客户端ping数据检查runnable
 * 
 * 
 */
class Runnable4Client_pingCheck implements Runnable {

	private DealerProxy clientNode;

	/**
	 * 构造器:初始化内容
	 * 
	 */
	public Runnable4Client_pingCheck(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	/**
	 * 重写run(),调用clientNode的pingCheck接口
	 * 
	 * */
	public void run() {
		this.clientNode.runPingCheck();
	}
}
