package allone.util.net.multi.client.listener;

/**
 * Receiver of what the servers send to a MultiNetClientCaptain.
 */
public interface MultiNetClientListener {

	/** Data a server pushed. */
	public void onDataCall(Object obj);

	/** A request a server sent; the returned object goes back to it as the answer. */
	public Object onTradeCall(Object obj);
}
