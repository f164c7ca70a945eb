/*
 * IDSTSProxyLog that ignores the received-packet entries passed to it.
 */
package allone.QT.v01.DSTS.proxy.log;

public class EmptyDSTSProxyLog implements IDSTSProxyLog
{
	@Override
	public void logoutReceivePack(NetDataLogNode log)
	{
	}
}
