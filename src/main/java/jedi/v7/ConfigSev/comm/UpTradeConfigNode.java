/*
 * Serializable settings for an upstream trade component: a log path, a trader connect port, a data
 * source name, and an ordered list of CATDSCfgNode endpoints. Each CADTS getter reads only the
 * first endpoint in the list and falls back to null or 0 when the list is empty. For example,
 * after adding endpoints with command ports 9000 and 9100, getCADTSCmdPort returns 9000.
 */
package jedi.v7.ConfigSev.comm;

import java.io.Serializable;
import java.util.ArrayList;

public class UpTradeConfigNode implements Serializable {
	/**
	 * Fixed so that stored serialized instances stay readable; if this value changes, older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -6975264177290531576L;
	private String logPath; // 日志文件路径
	private int traderConnectPort;// 交易机连接本系统Controller服务端口
	private String dataSourceName;// 数据源名字
	/**
	 * Built with each instance, so a normally constructed node never has a null list; entries keep
	 * the order in which they were added, and duplicates are kept.
	 */
	private ArrayList<CATDSCfgNode> catdsList = new ArrayList<CATDSCfgNode>();

	public void addCATDSCfgNode(CATDSCfgNode node) {
		catdsList.add(node);
	}

	public CATDSCfgNode[] getCADTSCfgNodeVec() {
		// Returns a new array in insertion order on each call, so resizing that array does not
		// change the list; the elements are the same node objects, though.
		return catdsList.toArray(new CATDSCfgNode[0]);
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public int getTraderConnectPort() {
		return traderConnectPort;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setTraderConnectPort(int traderConnectPort) {
		this.traderConnectPort = traderConnectPort;
	}

	public void setDataSourceName(String strSourceName) {
		this.dataSourceName = strSourceName;
	}

	public String getCADTSIp() {
		// An empty list gives null here, and 0 from the two port getters, rather than throwing.
		if (catdsList.size() > 0) {
			return catdsList.get(0).getIp();
		}
		return null;
	}

	public int getCADTSCmdPort() {
		if (catdsList.size() > 0) {
			return catdsList.get(0).getCmdPort();
		}
		return 0;
	}

	public int getCADTSDataPort() {
		if (catdsList.size() > 0) {
			return catdsList.get(0).getDataPort();
		}
		return 0;
	}

	public String getCADTSServName() {
		if (catdsList.size() > 0) {
			return catdsList.get(0).getCatdsName();
		}

		return null;
	}

}
