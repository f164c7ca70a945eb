/*
 * Process-wide holder for the proxy's received-packet log. A single eagerly created instance hands
 * out the current IDSTSProxyLog, which starts as a do-nothing log and can be replaced through the
 * setter.
 */
package ex.v01.exchange.DSTS.proxy.log;

/**
 * 日志的调度类
 * 
 * 
 */
public class DSTSLogCaptain {

	/* 内置的静态类实例 */
	private final static DSTSLogCaptain instance = new DSTSLogCaptain();

	/**
	 * 获取调度类的实例
	 * 
	 */
	public static DSTSLogCaptain getInstance() {
		return instance;
	}

	// ---------------------------------------------------------------
	// ---------------------------------------------------------------
	// ---------------------------------------------------------------

	/* 日志接口实例,默认为空日志 */
	private IDSTSProxyLog iDSTSProxyLog = new EmptyDSTSProxyLog();

	/**
	 * 获得日志接口的实例
	 * 
	 */
	public IDSTSProxyLog getIDSTSProxyLog() {
		// Returns the no-op log until setIDSTSProxyLog replaces it.
		return this.iDSTSProxyLog;
	}

	/**
	 * 设置日志接口
	 * 
	 */
	public void setIDSTSProxyLog(IDSTSProxyLog iDSTSProxyLog) {
		this.iDSTSProxyLog = iDSTSProxyLog;
	}

}
