package ex.v01.exchange.comm.struct.show;

import java.io.Serializable;

/**
 * Live state of a market as shown to users.
 */
public class Show_MarketProfile implements Serializable {
	/**
	 * No fields, so only the class and this ID must match when read.
	 */
	private static final long serialVersionUID = 3444278620040250035L;
}
