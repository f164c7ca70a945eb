/*
 * Holds how one partner shares in a fund's profit, as separate owner, commission, interest, adjust
 * and other-fee percentages. isSame matches rows on the fund and partner pair, so rows of one fund
 * for different partners stay apart.
 */
package aex.nds.exchange.checker;

/**
 * A partner's shares of a fund's profit (owner, commission, interest, adjust, other fees). Key:
 * fund ID and partner ID.
 */
public class TsFundProfitPercent implements ICheckData {
	private static final long serialVersionUID = 5219958021470362871L;
	private int fundId;
	private int partnerId;
	/**
	 * Each percentage is stored exactly as set; nothing here checks its range or that the five add
	 * up to any total.
	 */
	private double ownerPercent;
	private double commissionPercent;
	private double interestPercent;
	private double adjustPercent;
	private double otherFeePercent;

	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}
	public int getPartnerId() {return partnerId;}
	public void setPartnerId(int partnerId) {this.partnerId = partnerId;}
	public double getOwnerPercent() {return ownerPercent;}
	public void setOwnerPercent(double value) {this.ownerPercent = value;}
	public double getCommissionPercent() {return commissionPercent;}
	public void setCommissionPercent(double value) {this.commissionPercent = value;}
	public double getInterestPercent() {return interestPercent;}
	public void setInterestPercent(double value) {this.interestPercent = value;}
	public double getAdjustPercent() {return adjustPercent;}
	public void setAdjustPercent(double value) {this.adjustPercent = value;}
	public double getOtherFeePercent() {return otherFeePercent;}
	public void setOtherFeePercent(double value) {this.otherFeePercent = value;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsFundProfitPercent))
			return false;
		TsFundProfitPercent o = (TsFundProfitPercent) data;
		// The percentages are not part of the key, so a row carrying new shares matches the row it
		// updates.
		return fundId == o.fundId && partnerId == o.partnerId;
	}
}
