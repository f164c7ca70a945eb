/*
 * Serializable, marker-tagged settings for a control server: a log path, the CADTS endpoint (IP,
 * command and data ports, and server name), and a list of CSTS names. Unset fields stay null, or 0
 * for ports.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

public class CtrlServConfigNode implements Serializable, ConfigNodeInterface {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1998027136737040575L;

	private String logPath; // 日志文件路径

	private String CADTSIp;
	private int CADTSCmdPort;

	private int CADTSDataPort;

	private String CADTSServName;// 中央服务器的名字
	private String[] CSTSNames;// 客户端服务名字

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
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

	public String[] getCSTSNames() {
		return CSTSNames;
	}

	/**
	 * Stores the caller's array reference itself, and the getter returns that same array, so
	 * either side can change this node's name list in place.
	 */
	public void setCSTSNames(String[] names) {
		CSTSNames = names;
	}

}
