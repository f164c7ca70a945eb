package aex.nds.exchange.checker;

import java.io.Serializable;

/**
 * A row of trade-state check data; isSame tells whether another row has the same key fields, so
 * a changed row can replace the one it updates.
 */
public interface ICheckData extends Serializable {
	/**
	 * Compares key fields only; the other fields may differ.
	 */
	boolean isSame(ICheckData data);
}
