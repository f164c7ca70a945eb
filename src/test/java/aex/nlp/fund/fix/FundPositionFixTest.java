/*
 * Checks three position fixers: FundBSPositionFix, FundPositionFix and FundTradePositionFix. Each
 * takes a list of positions, the latest quotes and instrument settings keyed by instrument name,
 * fills in each position's market value and floating P/L, and adds margin and P/L totals into a
 * shared FundRiskData. Each test fills the two maps with the helpers, builds positions with bs,
 * net or trade, runs one fixer, then checks the per-position fields and the risk totals. In every
 * test, a position whose instrument lacks a quote, a settings entry or both adds nothing to the
 * totals.
 */
package aex.nlp.fund.fix;

import static org.junit.jupiter.api.Assertions.*;

import aex.nds.fund.risk.FundRiskData;
import aex.nds.fund.struct.FundInstrument;
import aex.nds.fund.trade.FundCfdBSPosition;
import aex.nds.fund.trade.FundCfdTradePosition;
import aex.nds.fund.uptrade.FundCfdPosition;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import jedi.v7.quote.common.QuoteData;
import org.junit.jupiter.api.Test;

class FundPositionFixTest {
	/**
	 * Tolerance for comparing doubles, because sums such as 300 + 300 + 10.4 are not exact in
	 * binary floating point.
	 */
	static final double E = 1e-9;
	/**
	 * JUnit makes a new instance for each test method, so these maps and the risk totals start
	 * fresh in every test.
	 */
	final Map<String, QuoteData> quotes = new HashMap<>();
	final Map<String, FundInstrument> instruments = new HashMap<>();
	final FundRiskData risk = new FundRiskData();

	void quote(String name, double bid, double ask) {
		QuoteData q = new QuoteData();
		q.setInstrument(name);
		q.setBid(bid);
		q.setAsk(ask);
		quotes.put(name, q);
	}

	/**
	 * marginType picks how margin is charged. In these tests, type 1 charges open (or liquidation)
	 * per lot, and type 2 charges that rate times the absolute market value.
	 */
	void instrument(String name, int digits, int marginType, double open, double liquidation) {
		FundInstrument i = new FundInstrument();
		i.setInstrument(name);
		i.setDigits(digits);
		i.setMarginType(marginType);
		i.setOpenMargin(open);
		i.setLiquidationMargin(liquidation);
		instruments.put(name, i);
	}

	static FundCfdBSPosition bs(String name, double lots, double uBuy, double uSell, double aBuy, double aSell, double plUser,
			double plAccept, double plUptrade) {
		FundCfdBSPosition p = new FundCfdBSPosition();
		p.setInstrument(name);
		p.setLots(lots);
		p.setLots_user_buy(uBuy);
		p.setLots_user_sell(uSell);
		p.setLots_accept_buy(aBuy);
		p.setLots_accept_sell(aSell);
		p.setProfitloss_user(plUser);
		p.setProfitloss_accept(plAccept);
		p.setProfitloss_uptrade(plUptrade);
		return p;
	}

	static FundCfdPosition net(String name, double user, double accept, double uptrade, double pl) {
		FundCfdPosition p = new FundCfdPosition();
		p.setInstrument(name);
		p.setLots_user(user);
		p.setLots_accept(accept);
		p.setLots_uptrade(uptrade);
		// Total lots are the sum of the three parts, so the fixer can net whole positions per
		// instrument.
		p.setLots(user + accept + uptrade);
		p.setProfitloss_accept(pl);
		return p;
	}

	static FundCfdTradePosition trade(String name, boolean buy, double lots, double open) {
		FundCfdTradePosition p = new FundCfdTradePosition();
		p.setInstrument(name);
		p.setBuy(buy);
		p.setLots(lots);
		p.setOpenPrice(open);
		return p;
	}

	@Test
	void bsFixChargesMarginPerPositionByMarginType() {
		instrument("A", 2, 1, 100, 0);
		instrument("B", 2, 2, 0.1, 0);
		instrument("D", 2, 1, 100, 0);
		quote("A", 1.10, 1.20);
		quote("B", 50, 52);
		quote("C", 1, 2);
		// For p1, user buys 2 at bid 1.10 give 2.2 and accepted sells 5 at ask 1.20 give -6.0,
		// together -3.8. Adding its P/L fields 1 + 2 + 0.5 gives a float P/L of -0.3.
		FundCfdBSPosition p1 = bs("A", -3, 2, 0, 0, 5, 1, 2, 0.5);
		// opposite lots of the same instrument do not net: each adds 3 * 100
		List<FundCfdBSPosition> list = List.of(p1, bs("A", 3, 3, 0, 0, 0, -3, 0, 0), bs("B", -2, 0, 2, 0, 0, 100, 0, 0),
				bs("C", 9, 9, 0, 0, 0, 0, 0, 0), bs("D", 9, 9, 0, 0, 0, 0, 0, 0));
		// C has a quote but no instrument, and D has an instrument but no quote; the totals below
		// show that neither counts.
		assertTrue(FundBSPositionFix.fixCfdPosition(new LinkedList<>(list), risk, quotes, instruments));

		assertEquals(2.2, p1.get_marketValue_user(), E);
		assertEquals(-6.0, p1.get_marketValue_accept(), E);
		assertEquals(-3.8, p1.get_marketValue(), E);
		assertEquals(-0.3, p1.get_FloatPL(), E);
		// B sold: market value -104 at rate 0.1 adds 10.4
		assertEquals(300 + 300 + 10.4, risk.getFundPosition(), E);
		// The second A gives 3 * 1.10 - 3 = 0.3, and B gives -104 + 100 = -4.
		assertEquals(-0.3 + 0.3 - 4, risk.getFundBSFloatPL(), E);
	}

	@Test
	void netFixNetsLotsPerInstrumentAtRoundedPrices() {
		instrument("A", 2, 1, 100, 0);
		instrument("B", 1, 2, 0.1, 0);
		instrument("E", 2, 2, 0.1, 0);
		// Quotes are rounded to the instrument's digits before valuing. A's 1.104/1.206 become
		// 1.10/1.21, and B, with one digit, has 99.96/100.04 both become 100.0.
		quote("A", 1.104, 1.206);
		quote("B", 99.96, 100.04);
		quote("E", 10, 11);
		FundCfdPosition p1 = net("A", 2, 0, 0, -2.0);
		FundCfdPosition p2 = net("A", 0, 0, -0.5, 0.6);
		List<FundCfdPosition> list = List.of(p1, p2, net("B", 0, -5, 0, 499), net("E", 2, 0, 0, -19),
				net("E", -2, 0, 0, 21), net("X", 7, 0, 0, 0));
		assertTrue(FundPositionFix.fixCfdPosition(new LinkedList<>(list), risk, quotes, instruments));

		assertEquals(2.2, p1.get_marketValue_user(), E);
		// p2's uptrade lots are short, so they are valued at the rounded ask: -0.5 * 1.21 =
		// -0.605, and its float P/L is -0.605 + 0.6.
		assertEquals(-0.605, p2.get_marketValue_uptrade(), E);
		assertEquals(-0.005, p2.get_FloatPL(), E);
		// A: net 1.5 lots * 100; B: |-500| * 0.1; E: nets to zero lots, no margin but its P/L counts
		assertEquals(150 + 50, risk.getFundPosition(), E);
		// The P/L terms, in order, are A 2.2 - 2.0, A -0.605 + 0.6, B -500 + 499, E 20 - 19 and E
		// -22 + 21.
		assertEquals(0.2 - 0.005 - 1 + 1 - 1, risk.getFundBSFloatPL(), E);
	}

	@Test
	void tradeFixValuesEachTicketAtItsClosePrice() {
		instrument("A", 2, 1, 100, 50);
		instrument("B", 2, 2, 0.1, 0.05);
		quote("A", 1.10, 1.12);
		quote("B", 50, 52);
		// The buy closes at the bid and the sell at the ask.
		FundCfdTradePosition buy = trade("A", true, 2, 1.00);
		FundCfdTradePosition sell = trade("B", false, 3, 55);
		List<FundCfdTradePosition> list = List.of(buy, sell, trade("Z", true, 9, 1));
		assertTrue(FundTradePositionFix.fixCfdPosition(new LinkedList<>(list), risk, quotes, instruments));

		assertEquals(1.10, buy.get_closePrice(), E);
		assertEquals(52, sell.get_closePrice(), E);
		// For the sell, 3 lots * 52 = 156 and float P/L is (55 - 52) * 3 = 9; for the buy, float
		// P/L is (1.10 - 1.00) * 2 = 0.2.
		assertEquals(156, sell.get_marketValue(), E);
		assertEquals(9, sell.get_floatPL(), E);
		// Type 1 charges per lot (100 * 2 open, 50 * 2 liquidation), and type 2 charges a rate on
		// market value (0.1 * 156 and 0.05 * 156).
		assertEquals(200 + 15.6, risk.getFundUptradeMargin(), E);
		assertEquals(100 + 7.8, risk.getFundUtMarginLiquidation(), E);
		assertEquals(0.2 + 9, risk.getFundTPFloatPL(), E);
	}

	@Test
	void nullArgumentsReturnFalseAndLeaveRiskData() {
		// Presetting these values shows that a false return leaves the totals untouched.
		risk.setFundPosition(7);
		risk.setFundUptradeMargin(7);
		assertFalse(FundBSPositionFix.fixCfdPosition(new LinkedList<>(), risk, null, instruments));
		assertFalse(FundPositionFix.fixCfdPosition(null, risk, quotes, instruments));
		assertFalse(FundTradePositionFix.fixCfdPosition(new LinkedList<>(), null, quotes, instruments));
		assertFalse(FundTradePositionFix.fixCfdPosition(new LinkedList<>(), risk, quotes, null));
		assertEquals(7, risk.getFundPosition());
		assertEquals(7, risk.getFundUptradeMargin());
	}
}
