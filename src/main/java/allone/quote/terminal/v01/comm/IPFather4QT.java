package allone.quote.terminal.v01.comm;

import java.io.Serializable;

/**
 * Base of the quote terminal's requests.
 */
public class IPFather4QT implements Serializable {
	/**
	 * Both ends must hold this value, or a serialized request cannot be read.
	 */
	private static final long serialVersionUID = -2526458373283930125L;
}
