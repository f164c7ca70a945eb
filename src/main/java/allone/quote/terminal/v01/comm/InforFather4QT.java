package allone.quote.terminal.v01.comm;

import java.io.Serializable;

/**
 * Base of the quote terminal's information pushed to clients.
 */
public class InforFather4QT implements Serializable {
	/**
	 * DealerProxy hands objects of this type and its subclasses to onInforRec.
	 */
	private static final long serialVersionUID = -5383262896390871465L;
}
