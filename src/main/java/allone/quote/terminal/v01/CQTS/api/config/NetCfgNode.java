package allone.quote.terminal.v01.CQTS.api.config;

/**
 * One quote server address (ip and port) in the client's server list.
 */
public class NetCfgNode {
	private String ip;
	/**
	 * Stays 0 until setPort is called; no range check is made.
	 */
	private int port;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
