package allone.util.net.multi.client.config;

/**
 * Settings of the multi-server client: the servers it reaches ("ip:port" each) and its timings.
 */
public class ClientConfig {
	/**
	 * Null until setServers is called; the array is kept as given, not copied.
	 */
	private String[] servers;
	/**
	 * Default 5000 ms, which is 5 s.
	 */
	private int connectTimeoutMs = 5000;
	/**
	 * How long the client waits between two attempts to reach a server that is not connected.
	 */
	private long reconnectIntervalMs = 5000;

	public String[] getServers() {
		return servers;
	}

	public void setServers(String[] servers) {
		this.servers = servers;
	}

	public int getConnectTimeoutMs() {
		return connectTimeoutMs;
	}

	public void setConnectTimeoutMs(int connectTimeoutMs) {
		this.connectTimeoutMs = connectTimeoutMs;
	}

	public long getReconnectIntervalMs() {
		return reconnectIntervalMs;
	}

	public void setReconnectIntervalMs(long reconnectIntervalMs) {
		this.reconnectIntervalMs = reconnectIntervalMs;
	}
}
