/*
 * Task adapter that lets a thread or scheduler trigger the proxy's runPing; it holds only the
 * proxy reference.
 */
package ex.v01.exchange.DSTS.proxy;

/**
 * 客户端发送ping包runnable
 * 
 * 
 */
class Runnable4Client_ping implements Runnable {

	private DealerProxy clientNode;

	/**
	 * 构造器:初始化内容
	 * 
	 */
	public Runnable4Client_ping(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	/**
	 * 重写run(),调用clientNode的runPing接口
	 * 
	 * */
	public void run() {
		this.clientNode.runPing();
	}
}
