/*
 * Serializable, marker-tagged settings for a dealer server: a log path, the CADTS endpoint (IP,
 * command and data ports, and server name), and two name lists, one of CSTS names and one of DSTS
 * names. Fields that are never set stay null, or 0 for ports.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

public class DealerServConfigNode implements Serializable, ConfigNodeInterface {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 9108409915083806546L;

	private String logPath; // 日志文件路径
	private String CADTSIp;
	private int CADTSCmdPort;
	private int CADTSDataPort;
	private String CADTSServName;// 中央服务器的名字
	private String[] CSTSNames;// 连接上C+端Client服务名字
	private String[] DSTSNames;// 连接上D 端 client的名字.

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
	 * Keeps the caller's array reference, and getCSTSNames returns that same array, so changes
	 * made through either side show up in both.
	 */
	public void setCSTSNames(String[] names) {
		CSTSNames = names;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String[] getDSTSNames() {
		return DSTSNames;
	}

	/**
	 * Same reference sharing as the CSTS list: the DSTS array is stored and returned without being
	 * copied.
	 */
	public void setDSTSNames(String[] names) {
		DSTSNames = names;
	}

}
