package allone.QT.v01.DSTS.comm.IPOP;

/**
 * The quote-terminal family's answer to a split operation; the same as the exchange family's.
 */
public class SplitRsp extends ex.v01.exchange.DSTS.comm.IPOP.SplitRsp {
	/**
	 * Both ends must hold this value, or a serialized answer cannot be read.
	 */
	private static final long serialVersionUID = -8017939861306541735L;
}
