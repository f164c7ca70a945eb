/*
 * Serializable, marker-tagged settings for an FSTS process: a log path, a system name, its own
 * name, the CADTS endpoint (IP, command and data ports, and server name), and a client socket
 * port. Its shape matches DSTSConfigNode except for the name field. No value is checked, so unset
 * strings read null and unset ports read 0.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

public class FSTSConfigNode implements Serializable, ConfigNodeInterface {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1369438840163327372L;

	private String logPath; // 日志文件路径
	private String systemName;
	private String CADTSIp;
	private int CADTSCmdPort;
	private int CADTSDataPort;
	private String CADTSServName;// 中央服务器的名字
	/**
	 * No range check is made, so any int is kept as given, and a port that is never set reads 0.
	 */
	private int clientSocketPort;
	private String fstsName;

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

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

	public int getClientSocketPort() {
		return clientSocketPort;
	}

	public void setClientSocketPort(int clientSocketPort) {
		this.clientSocketPort = clientSocketPort;
	}

	public String getFstsName() {
		return fstsName;
	}

	public void setFstsName(String fstsName) {
		this.fstsName = fstsName;
	}
}
