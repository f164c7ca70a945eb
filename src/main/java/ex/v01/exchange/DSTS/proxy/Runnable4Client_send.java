/*
 * Thread body for sending network data; all the work is done by the proxy's runSend, which this
 * task only calls.
 */
package ex.v01.exchange.DSTS.proxy;

/**
 * 客户端网络数据发送线程
 * 
 * 
 */
class Runnable4Client_send implements Runnable {

	private DealerProxy clientNode;

	/**
	 * 构造器:初始化内容
	 * 
	 */
	public Runnable4Client_send(DealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	/**
	 * 重写run(),调用clientNode的send接口
	 * 
	 * */
	public void run() {
		this.clientNode.runSend();
	}
}
