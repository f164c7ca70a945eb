package ex.v01.exchange.DSTS.proxy.log;

/**
 * 日志接口
 * 
 * 
 */
public interface IDSTSProxyLog {

	/**
	 * 日志输出接口
	 * 
	 */
	public void logoutReceivePack(NetDataLogNode node);
}
