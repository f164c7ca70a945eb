package aex.fund.tool.position.trade;

import aex.nds.fund.trade.FundCfdBSPosition;

/**
 * Values a BS position at a quote. Bought lots are valued at the bid and sold lots at the ask,
 * sold lots counting negative: market value = buy lots * bid - sell lots * ask, for the user's and
 * for the accepted lots; the total is their sum. The floating P/L is the total market value plus
 * the profit/loss the position already holds (user, accept and uptrade).
 */
public class FundBSPositionTool {

	/**
	 * Prices are used unrounded. Example: user buys 3 and sells 1 at bid 10, ask 10.5, giving 30 -
	 * 10.5 = 19.5.
	 */
	public static void fixQuote(FundCfdBSPosition position, double bid, double ask) {
		double mvUser = position.getLots_user_buy() * bid - position.getLots_user_sell() * ask;
		double mvAccept = position.getLots_accept_buy() * bid - position.getLots_accept_sell() * ask;
		position.set_marketValue_user(mvUser);
		position.set_marketValue_accept(mvAccept);
		position.set_marketValue(mvUser + mvAccept);
		// The uptrade P/L still counts here, though no uptrade lots are valued.
		position.set_FloatPL(mvUser + mvAccept + position.getProfitloss_user()
				+ position.getProfitloss_accept() + position.getProfitloss_uptrade());
	}
}
