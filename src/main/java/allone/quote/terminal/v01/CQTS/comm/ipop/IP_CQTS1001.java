/*
 * Log-in request with a user name and code, both null until set; the inherited hash ID is copied
 * into the answer so the two can be paired.
 */
package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Log-in request: user name and code.
 */
public class IP_CQTS1001 extends CQTSIPFather {
	private static final long serialVersionUID = -6635209961432981512L;

	private String userName;
	private String code;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
