/*
 * Adapter that lets any thread or executor run a CSTSDealerProxy's quote-dispatch routine: run()
 * only calls runDispatchQuote on the proxy given to the constructor.
 */
package jedi.v7.CSTS.proxy.dealer;

class Runnable4Client_quoteDispatch implements Runnable {

	/**
	 * Set once by the constructor; a null proxy fails only when run() is called.
	 */
	private CSTSDealerProxy clientNode;

	public Runnable4Client_quoteDispatch(CSTSDealerProxy clientNode) {
		this.clientNode = clientNode;
	}

	public void run() {
		clientNode.runDispatchQuote();
	}

}
