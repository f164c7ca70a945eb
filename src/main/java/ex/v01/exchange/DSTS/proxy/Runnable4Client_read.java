/*
 * Thread body for receiving network data; all the work is done by the proxy's runRead, which this
 * task only calls.
 */
package ex.v01.exchange.DSTS.proxy;

/**
 * 客户端网络数据收取线程
 * 
 */
class Runnable4Client_read implements Runnable {

	private DealerProxy clientNode;

	/**
	 * 构造器:初始化内容
	 * 
	 */
	public Runnable4Client_read(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	/**
	 * 重写run(),调用clientNode的read接口
	 * 
	 * */
	public void run() {
		this.clientNode.runRead();
	}
}
