package allone.quote.terminal.v01.CQTS.comm.ipop;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base of the quote client's requests; _HashID is unique to each request and comes back in its answer.
 */
public class CQTSIPFather implements Serializable {
	private static final long serialVersionUID = 5120432188017415326L;

	/**
	 * A fresh random UUID per instance, so each request has its own _HashID to match its answer.
	 */
	private String _HashID = UUID.randomUUID().toString();

	public String get_HashID() {
		return _HashID;
	}
}
