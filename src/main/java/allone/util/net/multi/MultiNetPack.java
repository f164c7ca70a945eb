package allone.util.net.multi;

import java.io.Serializable;

/**
 * Envelope of every object the multi-server client and its servers exchange.
 */
public class MultiNetPack implements Serializable {
	private static final long serialVersionUID = 5216604735480321963L;

	/** A request; the other side sends back an answer with the same id. */
	public static final int KIND_REQUEST = 1;
	/**
	 * Carries the id of the request it answers.
	 */
	public static final int KIND_ANSWER = 2;
	/** Data that needs no answer. */
	public static final int KIND_DATA = 3;

	/**
	 * Null for KIND_DATA packs, which need no matching.
	 */
	private final String id;
	private final int kind;
	private final Object payload;
	/**
	 * answerRequest copies the request's guid unchanged into its answer.
	 */
	private final String guid;
	private final long time;

	public MultiNetPack(int kind, String id, String guid, long time, Object payload) {
		this.kind = kind;
		this.id = id;
		this.guid = guid;
		this.time = time;
		this.payload = payload;
	}

	public String getId() {
		return id;
	}

	public int getKind() {
		return kind;
	}

	public Object getPayload() {
		return payload;
	}

	public String getGuid() {
		return guid;
	}

	public long getTime() {
		return time;
	}
}
