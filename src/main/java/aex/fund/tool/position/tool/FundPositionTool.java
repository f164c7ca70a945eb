package aex.fund.tool.position.tool;

import aex.nds.fund.uptrade.FundCfdPosition;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Values a netted position at a quote whose bid and ask are first rounded (half up) to the
 * instrument's digits. Each part (user, accept, uptrade) holds signed lots: bought lots are
 * valued at the bid and sold lots at the ask, so market value = lots * (lots > 0 ? bid : ask),
 * negative when sold; the total is their sum. The floating P/L is the total market value plus the
 * profit/loss the parts already hold.
 */
public class FundPositionTool {

	/**
	 * Prices are rounded before any value is taken, so all three parts and the total use the same
	 * rounded bid and ask.
	 */
	public static void fixQuote(FundCfdPosition position, int digits, double bid, double ask) {
		double b = round(bid, digits);
		double a = round(ask, digits);
		double mvUser = value(position.getLots_user(), b, a);
		double mvAccept = value(position.getLots_accept(), b, a);
		double mvUptrade = value(position.getLots_uptrade(), b, a);
		double total = mvUser + mvAccept + mvUptrade;
		position.set_marketValue_user(mvUser);
		position.set_marketValue_accept(mvAccept);
		position.set_marketValue_uptrade(mvUptrade);
		position.set_marketValue(total);
		position.set_FloatPL(total + position.getProfitloss_user()
				+ position.getProfitloss_accept() + position.getProfitloss_uptrade());
	}

	/**
	 * Zero lots takes the ask branch but still gives 0.
	 */
	private static double value(double lots, double bid, double ask) {
		return lots * (lots > 0 ? bid : ask);
	}

	/**
	 * Rounds the decimal text of the price, so 1.2345 at 3 digits gives 1.235. A NaN or infinite
	 * price throws NumberFormatException.
	 */
	private static double round(double price, int digits) {
		return BigDecimal.valueOf(price).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}
}
