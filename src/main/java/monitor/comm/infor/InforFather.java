package monitor.comm.infor;

import java.io.Serializable;

/**
 * Base of the monitor information sent to clients.
 */
public class InforFather implements Serializable {
	/**
	 * Has no fields of its own. The fixed UID keeps serialized forms compatible.
	 */
	private static final long serialVersionUID = -6412930776915853215L;
}
