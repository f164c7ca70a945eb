package aex.msg.fund.father;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base of the fund information sent to every server; each carries its own GUID.
 */
public class FundInforFather implements Serializable {
	private static final long serialVersionUID = 2127440346395016470L;

	/**
	 * Deserialization restores the sender's GUID; the initializer runs only for newly built
	 * objects.
	 */
	private String guid = UUID.randomUUID().toString();

	public String getGuid() {
		return guid;
	}
}
