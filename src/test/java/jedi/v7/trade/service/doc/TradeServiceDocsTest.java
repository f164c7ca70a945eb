/*
 * Checks, on the data DocFixture loads, that trades added through UserDoc come back fixed with
 * floating P/L, margins and close commission taken from account-adjusted prices, that the group's
 * open position summaries add up each side and fall to zero once trades are cleared, and that
 * DocUtil.isTradable names the condition that blocks trading. The docs come from static getters
 * and the tests change their state (margin type, quotes, trading hours), so each test starts from
 * a fresh DocFixture.load().
 */
package jedi.v7.trade.service.doc;

import static jedi.v7.trade.service.doc.DocFixture.ACC;
import static jedi.v7.trade.service.doc.DocFixture.trade;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalTime;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.OpenPositionSummary;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;
import jedi.v7.trade.service.doc.system.SystemDoc;
import jedi.v7.trade.service.doc.user.TradeDoc4CFD;
import jedi.v7.trade.service.doc.user.UserDoc;
import jedi.v7.trade.service.doc.util.DocUtil;

class TradeServiceDocsTest {
	private static final double E = 1e-6;

	@BeforeEach
	void load() {
		DocFixture.load();
	}

	@Test
	void addedTradesAreFixedAndSummarised() {
		UserDoc users = UserDoc.getUserDoc();
		// EURUSD as account 1001 sees it: bid 1.1000-0.0001 (group), ask 1.1002+0.0002 (group)+0.0001 (account)
		users.addTrade4CFD(trade(1, "EURUSD", 1, 2, 1.0950));
		TTrade4CFD buy = users.getTrade4CFD(1L);
		assertTrue(buy.is_hasBeenFixed());
		// A buy is valued at the account's bid: 2 lots × 100000 = 200000 units, and (1.0999 −
		// 1.0950) × 200000 = 980.
		assertEquals((1.0999 - 1.0950) * 200000, buy.get_floatPL(), E);
		// Total margin uses the account's ask 1.1005: 200000 × 1.1005 = 220100.
		assertEquals(200000 * 1.1005, buy.get_totalMargin(), E);
		assertEquals(200000 * 1.1005 * 0.02, buy.get_marginOccupied4OpenTrade(), E); // account's
		assertEquals(200000 * 1.1005 * 0.009, buy.get_marginOccupied4MarginCall1(), E); // group's
		assertEquals(200000 * 1.1005 * 0.006, buy.get_marginOccupied4MarginCall2(), E); // instrument's
		// 2 lots × 100000 × (1 + 0.5 account) points = 30 USD, paid in EUR at the account's bid
		assertEquals(-30 / 1.0999, buy.get_closeCommissionInAccountCurrency(), E);

		users.addTrade4CFD(trade(2, "EURUSD", 0, 1, 1.1010));
		// Set before the gold trade is added, so that trade is fixed under margin type 1.
		SystemDoc.getSystemDoc().getSystemConfig().setMarginType(1);
		users.addTrade4CFD(trade(3, "XAUUSD", 0, 3, 2010));
		TTrade4CFD gold = users.getTrade4CFD(3L);
		assertEquals(3 * 100 * 2010, gold.get_totalMargin(), E); // open price
		assertEquals(3 * 1000, gold.get_marginOccupied4OpenTrade(), E); // per lot
		// A sell gains as the price falls: (2010 − 2000.50) × 3 lots × 100 = 2850.
		assertEquals((2010 - 2000.50) * 300, gold.get_floatPL(), E);
		assertEquals(-12, gold.get_closeCommissionInAccountCurrency(), E); // per lot, batch currency EUR

		TradeDoc4CFD trades = users.getGroupDocByAccount(ACC).getTradeDoc4CFD();
		assertEquals(3, trades.getTrade4CFDByAccountList(ACC).size());
		assertTrue(trades.refreshOpenPositionSummary().contains("EURUSD"));
		OpenPositionSummary sum = trades.getOpenPositionSummary("EURUSD");
		assertEquals(200000, sum.getBuyAmmount(), E);
		assertEquals(1.0950, sum.getBuyAvePrice(), E);
		assertEquals(buy.get_floatPL(), sum.getBuyPL(), E);
		assertEquals(100000, sum.getSellAmmount(), E);
		assertEquals(1.1010, sum.getSellAvePrice(), E);
		// The sell side is valued at the account's ask: (1.1010 − 1.1005) × 100000 = 50.
		assertEquals((1.1010 - 1.1005) * 100000, sum.getSellPL(), E);

		users.clearTrade4CFD();
		// The summary fetched earlier is the same object and reads zero after clearing, while
		// EURUSD stays in the refreshed list.
		assertTrue(trades.refreshOpenPositionSummary().contains("EURUSD"));
		assertEquals(0, sum.getBuyAmmount(), E);
		assertEquals(0, sum.getSellAmmount(), E);
	}

	@Test
	void tradabilityGivesItsReasons() {
		assertTrue(DocUtil.isTradable("G1", ACC, "EURUSD"));
		DocCaptain.setInited(false);
		assertReason("G1", ACC, "EURUSD", "DocCaptain.isInited false");
		DocCaptain.setInited(true);
		assertReason("G1", 9999L, "EURUSD", "Account.Tradeable false");
		assertReason("G9", ACC, "EURUSD", "GroupConfig.IsTradeable false");

		InstrumentDoc doc = InstrumentDoc.getInstrumentDoc();
		doc.setQuote(DocFixture.quote("EURUSD", 1.1, 1.1002, false));
		assertReason("G1", ACC, "EURUSD", "QuoteTradeEnable false");

		Instrument gold = doc.getInstrument("XAUUSD");
		LocalTime now = LocalTime.now();
		// Trading hours open two to three hours from now, written as HH:mm cut from
		// LocalTime.toString(), so the market is shut at the time of the check.
		gold.setTradingHours(now.plusHours(2).toString().substring(0, 5) + "-" + now.plusHours(3).toString().substring(0, 5));
		// The edited instrument is passed back through updateInstruments before tradability is
		// asked again.
		doc.updateInstruments(new Instrument[] { gold });
		assertReason("G1", ACC, "XAUUSD", "MarketOpen false");
	}

	private static void assertReason(String group, Long account, String instrument, String reason) {
		StringBuffer msg = new StringBuffer();
		assertFalse(DocUtil.isTradable(group, account, instrument, msg));
		// The supplier builds the failure text only on failure and shows the reasons actually
		// reported.
		assertTrue(msg.toString().contains(reason), msg::toString);
	}
}
