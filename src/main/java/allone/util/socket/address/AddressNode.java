/*
 * Serializable ip-and-port pair that forms one entry of an AddressPack; the port is stored as
 * given, with no range check.
 */
package allone.util.socket.address;

import java.io.Serializable;

/**
 * One server address: ip and port.
 */
public class AddressNode implements Serializable {
	private static final long serialVersionUID = -2911384160471528036L;

	private String ip;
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
