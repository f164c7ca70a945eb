package aex.nds.exchange.checker;

import java.io.Serializable;

/**
 * Check detail of one fund at a bank: stateBank 1 when the fund has an opened bank, and per
 * virtual account type the sum of the flags of its missing bindings (1 for the fund's own, 16
 * per partner). Valid when the bank state is 1 and no binding is flagged.
 */
public class TsResultDetailFund implements Serializable {
	private static final long serialVersionUID = -7706826140963574391L;
	private int fundId;
	private String fundName;
	private String bankCode;
	private String primaryBank;
	private double commisionPercent;
	private int stateBank;
	/**
	 * These are sums of flags: 1 for the fund's own missing binding plus 16 for each partner
	 * missing one. So 33 means the fund's own and two partners' bindings are missing, and 32 means
	 * only two partners'.
	 */
	private int stateOwner;
	private int stateCommision;
	private int stateInterest;
	private int stateAdjust;
	private int stateOther;

	/**
	 * Valid only when stateBank is exactly 1 and every sum is 0; any other stateBank value fails.
	 */
	public boolean isValidState() {
		return stateBank == 1 && stateOwner == 0 && stateCommision == 0 && stateInterest == 0
				&& stateAdjust == 0 && stateOther == 0;
	}

	public int getFundId() {return fundId;}
	public void setFundId(int fundId) {this.fundId = fundId;}
	public String getFundName() {return fundName;}
	public void setFundName(String fundName) {this.fundName = fundName;}
	public String getBankCode() {return bankCode;}
	public void setBankCode(String bankCode) {this.bankCode = bankCode;}
	public String getPrimaryBank() {return primaryBank;}
	public void setPrimaryBank(String primaryBank) {this.primaryBank = primaryBank;}
	public double getCommisionPercent() {return commisionPercent;}
	public void setCommisionPercent(double value) {this.commisionPercent = value;}
	public int getStateBank() {return stateBank;}
	public void setStateBank(int stateBank) {this.stateBank = stateBank;}
	public int getStateOwner() {return stateOwner;}
	public void setStateOwner(int state) {this.stateOwner = state;}
	/**
	 * Adds to the sum rather than replacing it; start from 0 before a new check, or the flags pile
	 * up.
	 */
	public void addStateOwner(int state) {this.stateOwner += state;}
	public int getStateCommision() {return stateCommision;}
	public void setStateCommision(int state) {this.stateCommision = state;}
	public void addStateCommision(int state) {this.stateCommision += state;}
	public int getStateInterest() {return stateInterest;}
	public void setStateInterest(int state) {this.stateInterest = state;}
	public void addStateInterest(int state) {this.stateInterest += state;}
	public int getStateAdjust() {return stateAdjust;}
	public void setStateAdjust(int state) {this.stateAdjust = state;}
	public void addStateAdjust(int state) {this.stateAdjust += state;}
	public int getStateOther() {return stateOther;}
	public void setStateOther(int state) {this.stateOther = state;}
	public void addStateOther(int state) {this.stateOther += state;}
}
