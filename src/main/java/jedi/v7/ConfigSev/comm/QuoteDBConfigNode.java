/*
 * Serializable, marker-tagged settings for a quote database component. It holds a log path, the
 * CADTS endpoint (IP, command and data ports, and server name), a thread count, and a data source
 * name. Nothing is validated, so unset strings read null and unset numbers read 0.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

public class QuoteDBConfigNode implements Serializable, ConfigNodeInterface {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 3138380172634001101L;

	private String logPath;

	private String CADTSIp;
	private int CADTSCmdPort;
	private int CADTSDataPort;
	private String CADTSServName;// 中央服务器的名字

	/**
	 * Plain int with no bounds check; zero and negative values are stored as given, and an unset
	 * value reads 0.
	 */
	private int maxTradeTreadNum;
	private String dataSourceName;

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

	public int getMaxTradeTreadNum() {
		return maxTradeTreadNum;
	}

	public void setMaxTradeTreadNum(int maxTradeTreadNum) {
		this.maxTradeTreadNum = maxTradeTreadNum;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}
}
