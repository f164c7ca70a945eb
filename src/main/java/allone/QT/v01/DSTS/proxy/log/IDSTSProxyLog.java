package allone.QT.v01.DSTS.proxy.log;

/**
 * Receives a NetDataLogNode that describes a received network packet.
 */
public interface IDSTSProxyLog {

	public void logoutReceivePack(NetDataLogNode log);

}
