/*
 * Serializable holder for one server endpoint: a system name, a catds name, an IP, and separate
 * command and data ports. UpTradeConfigNode keeps a list of these and takes its CADTS connection
 * values from the first entry in that list.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;

public class CATDSCfgNode implements Serializable {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3895888300401066762L;
	private String systemName;
	private String catdsName;
	private String ip;
	/**
	 * Nothing is validated: each int reads 0 and each string reads null until its setter is
	 * called.
	 */
	private int cmdPort;
	private int dataPort;

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getCatdsName() {
		return catdsName;
	}

	public void setCatdsName(String catdsName) {
		this.catdsName = catdsName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getCmdPort() {
		return cmdPort;
	}

	public void setCmdPort(int cmdPort) {
		this.cmdPort = cmdPort;
	}

	public int getDataPort() {
		return dataPort;
	}

	public void setDataPort(int dataPort) {
		this.dataPort = dataPort;
	}

}
