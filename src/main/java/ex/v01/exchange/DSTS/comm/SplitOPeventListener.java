/*
 * Callbacks for a split operation: the overall result, the split outcome with its piece count, and
 * progress as handled versus total.
 */
package ex.v01.exchange.DSTS.comm;

public interface SplitOPeventListener {
	public void opResult(boolean isResultSucc, String errorCode, String errorInfor);

	public void splitResult(int splitSize, boolean isSplitResultSucc, String errorCode, String errorInfor);

	public void splitEvent(int total, int handle);
}
