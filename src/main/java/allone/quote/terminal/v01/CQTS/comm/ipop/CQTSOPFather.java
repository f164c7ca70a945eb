package allone.quote.terminal.v01.CQTS.comm.ipop;

import java.io.Serializable;

/**
 * Base of the quote server's answers: built from its request, so it carries the request's _HashID;
 * succeed flag, error code and message.
 */
public class CQTSOPFather implements Serializable {
	private static final long serialVersionUID = -3391867035245190143L;

	private String _HashID;
	/**
	 * False by default, so an answer counts as failed until setSucceed(true) is called.
	 */
	private boolean succeed;
	private String errCode;
	private String errMessage;

	/**
	 * Copying the request's _HashID is what ties this answer to its request; ip must not be null.
	 */
	public CQTSOPFather(CQTSIPFather ip) {
		this._HashID = ip.get_HashID();
	}

	public String get_HashID() {
		return _HashID;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}
}
