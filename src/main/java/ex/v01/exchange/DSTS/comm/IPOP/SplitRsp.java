package ex.v01.exchange.DSTS.comm.IPOP;

import java.io.Serializable;

/**
 * The server's answer to a split operation; only its type carries meaning.
 */
public class SplitRsp implements Serializable {
	/**
	 * No fields, so only the class and this ID must match at both ends.
	 */
	private static final long serialVersionUID = 2291473009567170623L;
}
