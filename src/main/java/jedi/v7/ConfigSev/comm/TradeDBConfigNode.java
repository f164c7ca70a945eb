/*
 * Serializable, marker-tagged settings for a trade database component: a log path, a CADTS IP with
 * a single port, a server name, a thread count, and a data source name. Unset strings read null
 * and unset numbers read 0.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

/**
 * 交易配置节点
 */
public class TradeDBConfigNode implements Serializable,ConfigNodeInterface {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -9186267597520967401L;
	private String logPath; // 日志文件路径
	private String CADTSIp;
	/**
	 * Unlike the sibling config nodes, this one holds one CADTS port rather than separate command
	 * and data ports.
	 */
	private int CADTSPort;
	
	private String CADTSServName;// 中央服务器的名字

	
    /**
     * No bounds check is made; an unset value reads 0.
     */
    private int maxTradeTreadNum;
    private String dataSourceName;


	public String getCADTSIp() {
		return CADTSIp;
	}

	public void setCADTSIp(String ip) {
		CADTSIp = ip;
	}

	public int getCADTSPort() {
		return CADTSPort;
	}

	public void setCADTSPort(int port) {
		CADTSPort = port;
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
