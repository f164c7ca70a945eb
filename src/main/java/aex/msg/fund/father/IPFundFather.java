package aex.msg.fund.father;

import java.io.Serializable;

/**
 * Base of the fund requests.
 */
public class IPFundFather implements Serializable {
	/**
	 * Keep this value fixed: a peer holding another value cannot read the stream.
	 */
	private static final long serialVersionUID = 8805596120919467066L;
}
