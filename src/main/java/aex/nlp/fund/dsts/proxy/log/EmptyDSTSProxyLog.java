/*
 * Implements IDSTSProxyLog with a receive-pack hook that discards every node it is given.
 */
package aex.nlp.fund.dsts.proxy.log;

public class EmptyDSTSProxyLog implements IDSTSProxyLog {

	@Override
	public void logoutReceivePack(NetDataLogNode log) {}

}
