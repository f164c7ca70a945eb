/*
 * Process-wide singleton holding the candidate server addresses, handed out round robin to the
 * reconnect loop; every method is synchronized so address setup and connection attempts can run on
 * different threads.
 */
package allone.quote.terminal.v01.CQTS.api.config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 服务器地址配置类
 *@see NetCfgNode
 */
public class CQTSAPIConfigCaptain {
	private static final CQTSAPIConfigCaptain instance = new CQTSAPIConfigCaptain();

	public static CQTSAPIConfigCaptain getInstance() {
		return instance;
	}

	// 来源设定
	/////////////////////////////////////////////////////////////////////////////
	// 网络连接设定
	private ArrayList<NetCfgNode> netCfgList = new ArrayList<NetCfgNode>();
	private int netIndex = 0;

	public synchronized NetCfgNode getNextNetCfg() {
		if (netCfgList.size() == 0)
			return null;
		// Incremented before use, so with three entries successive calls return indexes 1, 2, 0,
		// 1; with one entry it is always index 0.
		netIndex++;
		return netCfgList.get(netIndex % netCfgList.size());
	}

	public synchronized void preAddSource(String ip, int port) {
		NetCfgNode node = new NetCfgNode();
		node.setIp(ip);
		node.setPort(port);
		netCfgList.add(node);
	}
	
	public synchronized void clearSource(){
		netCfgList.clear();
	}

	public synchronized void disorderSource() {
		Collections.shuffle(netCfgList);
	}

}
