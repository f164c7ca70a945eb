package allone.quote.terminal.v01.comm.info;

import allone.quote.terminal.v01.comm.InforFather4QT;

/**
 * Information of a quote gateway pushed to its clients.
 */
public class QuoteGateWayInforFather extends InforFather4QT {
	private static final long serialVersionUID = 3034919431287353113L;

	/**
	 * Null until setMessage; the example prints it as is.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
