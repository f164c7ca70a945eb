package aex.fund.tool.position.trade;

import aex.nds.fund.struct.FundInstrument;
import aex.nds.fund.trade.FundCfdTradePosition;

/**
 * Values a trade position at a close price: market value = lots * close price; floating P/L =
 * (close - open) * lots for a buy and (open - close) * lots for a sell; margin = lots * open
 * margin for margin type 1, else market value * open margin; the liquidation margin likewise with
 * the instrument's liquidation setting.
 */
public class FundTradePositionTool {

	public static void fixFundCfdTradePosition(FundCfdTradePosition position,
			FundInstrument instrument, double closePrice) {
		double lots = position.getLots();
		double marketValue = lots * closePrice;
		double diff = closePrice - position.getOpenPrice();
		position.set_marketValue(marketValue);
		// Example: 2 lots opened at 100, close 103: diff 3, P/L 6 for a buy, -6 for a sell.
		position.set_floatPL(position.isBuy() ? diff * lots : -diff * lots);
		// Only type 1 uses lots as base; with open margin 500 that gives 2 * 500 = 1000, else 206
		// * 0.1 = 20.6.
		double base = instrument.getMarginType() == 1 ? lots : marketValue;
		position.set_margin(base * instrument.getOpenMargin());
		position.set_marginLiquidation(base * instrument.getLiquidationMargin());
	}
}
