package ex.v01.exchange.comm;

import java.io.Serializable;

/**
 * Base of the exchange family's information pushed to clients.
 */
public class InforFather4EX implements Serializable {
	/**
	 * DealerProxy passes subclasses to DataListener.onInforRec as this type.
	 */
	private static final long serialVersionUID = 3262870245190472931L;
}
