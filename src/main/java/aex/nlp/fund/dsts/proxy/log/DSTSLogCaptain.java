/*
 * Holds one process-wide IDSTSProxyLog behind a singleton; it starts as a logger that does
 * nothing, and setIDSTSProxyLog can replace it.
 */
package aex.nlp.fund.dsts.proxy.log;

public class DSTSLogCaptain {
	private static final DSTSLogCaptain instance = new DSTSLogCaptain();
	public static DSTSLogCaptain getInstance() {
		return instance;
	}
	
	private IDSTSProxyLog iDSTSProxyLog = new EmptyDSTSProxyLog();
	
	public IDSTSProxyLog getIDSTSProxyLog() {
		return iDSTSProxyLog;
	}

	public void setIDSTSProxyLog(IDSTSProxyLog proxyLog) {
		iDSTSProxyLog = proxyLog;
	}


}
