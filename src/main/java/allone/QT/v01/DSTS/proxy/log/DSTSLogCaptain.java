/*
 * Holds a shared IDSTSProxyLog behind a static instance. It starts as EmptyDSTSProxyLog, which
 * discards entries, until setIDSTSProxyLog replaces it.
 */
package allone.QT.v01.DSTS.proxy.log;

public class DSTSLogCaptain {
	
	
	private static final DSTSLogCaptain instance = new DSTSLogCaptain();
	
	public DSTSLogCaptain()
	{
		
	}
	
	public static DSTSLogCaptain getInstance()
	{
		return instance;
	}
	
	private IDSTSProxyLog iDSTSProxyLog = new EmptyDSTSProxyLog();

	public IDSTSProxyLog getIDSTSProxyLog() {
		return iDSTSProxyLog;
	}

	public void setIDSTSProxyLog(IDSTSProxyLog proxyLog) {
		this.iDSTSProxyLog = proxyLog;
	}
	
	

}
