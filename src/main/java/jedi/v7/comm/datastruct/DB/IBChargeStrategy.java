package jedi.v7.comm.datastruct.DB;

/**
 * Condition of one IB level in a charge strategy: clients needed and how recently they must have traded (days, 0 = any).
 */
public class IBChargeStrategy extends BasicDBData {
	private static final long serialVersionUID = 417316977700163055L;
	private String chargeStrategeID;
	private int level;
	private int minClientNum;
	/**
	 * For example, validClientDayGap 30 with minClientNum 5 needs five clients who traded within
	 * the last 30 days.
	 */
	private int validClientDayGap;

	public String getChargeStrategeID() {
		return chargeStrategeID;
	}

	public void setChargeStrategeID(String chargeStrategeID) {
		this.chargeStrategeID = chargeStrategeID;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMinClientNum() {
		return minClientNum;
	}

	public void setMinClientNum(int minClientNum) {
		this.minClientNum = minClientNum;
	}

	public int getValidClientDayGap() {
		return validClientDayGap;
	}

	public void setValidClientDayGap(int validClientDayGap) {
		this.validClientDayGap = validClientDayGap;
	}
}
