/*
 * Serializable, marker-tagged settings for a quote component: a log path, the CADTS endpoint (IP,
 * command and data ports, and server name), a list of quote receiver names, and a flag about quote
 * timestamps. Strings and the array stay null until set, ports stay 0, and the flag stays false.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

public class QGConfigNode implements Serializable, ConfigNodeInterface {

	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1162483675918981780L;
	private String logPath; // 日志文件路径
	private String CADTSIp;
	private int CADTSCmdPort;
	private int CADTSDataPort;
	private String CADTSServName;// 中央服务器的名字
	private String[] quoteReceiver;// 可以连接上CADTS的接口的名字
	/**
	 * Defaults to false until setUseSrcQuoteTime is called.
	 */
	private boolean isUseSrcQuoteTime;//是否使用原始行情中的时间

	public String getCADTSIp() {
		return CADTSIp;
	}

	public void setCADTSIp(String ip) {
		CADTSIp = ip;
	}

	public int getCADTSCmdPort() {
		return CADTSCmdPort;
	}

	public void setCADTSCmdPort(int cmdPort) {
		CADTSCmdPort = cmdPort;
	}

	public int getCADTSDataPort() {
		return CADTSDataPort;
	}

	public void setCADTSDataPort(int dataPort) {
		CADTSDataPort = dataPort;
	}

	public String getCADTSServName() {
		return CADTSServName;
	}

	public void setCADTSServName(String servName) {
		CADTSServName = servName;
	}

	public String[] getQuoteReceiver() {
		return quoteReceiver;
	}

	/**
	 * Stores the given array reference itself, and getQuoteReceiver returns that same array, so
	 * element edits made through either side are shared.
	 */
	public void setQuoteReceiver(String[] quoteReceiver) {
		this.quoteReceiver = quoteReceiver;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public boolean isUseSrcQuoteTime() {
		return isUseSrcQuoteTime;
	}

	/**
	 * This accessor pair follows the JavaBeans boolean pattern, so introspection tools see a
	 * property named useSrcQuoteTime.
	 */
	public void setUseSrcQuoteTime(boolean isUseSrcQuoteTime) {
		this.isUseSrcQuoteTime = isUseSrcQuoteTime;
	}
}
