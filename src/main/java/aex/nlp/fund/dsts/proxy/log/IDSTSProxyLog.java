/*
 * Declares one callback that takes a NetDataLogNode; DSTSLogCaptain holds the implementation in
 * use.
 */
package aex.nlp.fund.dsts.proxy.log;

public interface IDSTSProxyLog {
	public void 	logoutReceivePack(NetDataLogNode log);
}
