/*
 * Default logger that discards every received-packet log node it is given.
 */
package ex.v01.exchange.DSTS.proxy.log;

/**
 * 空日志类
 * 
 * 
 */
public class EmptyDSTSProxyLog implements IDSTSProxyLog {

	public void logoutReceivePack(NetDataLogNode node) {
	}
}
