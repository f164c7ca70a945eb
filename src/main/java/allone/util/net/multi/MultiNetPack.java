package allone.util.net.multi;

import java.io.Serializable;

/**
 * Envelope of every object the multi-server client and its servers exchange.
 */
public class MultiNetPack implements Serializable {
	private static final long serialVersionUID = 5216604735480321963L;

	/** A request; the other side sends back an answer with the same id. */
	public static final int KIND_REQUEST = 1;
	public static final int KIND_ANSWER = 2;
	/** Data that needs no answer. */
	public static final int KIND_DATA = 3;

	private String id;
	private int kind;
	private Object payload;
	private String guid;
	private long time;

	public MultiNetPack() {
	}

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

	public void setId(String id) {
		this.id = id;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
