/*
 * Serializable settings bag for a CSTS process. It holds a log path, a system name and its own
 * name, the CADTS endpoint (IP, command port, data port and server name), a client socket port,
 * and a user limit. The ConfigNodeInterface marker lets it travel as a generic config node. No
 * setter checks its input, so any field that is never set reads as null, or as 0 for numbers.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

/**
 * 交易客户端节点配置信息
 */
public class CSTSConfigNode implements Serializable, ConfigNodeInterface {
	
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4302673214886562605L;
	
	private String logPath; //日志文件路径
	private String systemName;// 配置服务器的名字
	private String CADTSIp;
	private int CADTSCmdPort;
	private int CADTSDataPort;
	private String CADTSServName;// 中央服务器的名字
	private int clientSocketPort;
	/**
	 * Plain int with no bounds check; negative values are accepted as they are, and a value that
	 * is never set reads as 0.
	 */
	private int maxUser; //最大支持
	private String cstsName;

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

	public String getCstsName() {
		return cstsName;
	}

	public void setCstsName(String cstsName) {
		this.cstsName = cstsName;
	}

	public int getMaxUser() {
		return maxUser;
	}

	public void setMaxUser(int maxUser) {
		this.maxUser = maxUser;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public int getClientSocketPort() {
		return clientSocketPort;
	}

	public void setClientSocketPort(int clientSocketPort) {
		this.clientSocketPort = clientSocketPort;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

}
