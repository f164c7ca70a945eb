/*
 * Fills the process-wide system, instrument and user documents with one fixed setup that tests
 * rely on. EURUSD gets values at the instrument level, again for group G1, and again for account
 * ACC, so that a test can tell which level wins; XAUUSD only uses instrument-level values. The
 * user document is emptied before group G1 and account ACC are added. The docs are marked inited
 * last, once everything is in place. The public helpers build quotes, trades, accounts and
 * instruments for the tests.
 */
package jedi.v7.trade.service.doc;

import jedi.v7.comm.datastruct.DB.*;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;
import jedi.v7.trade.service.doc.system.SystemDoc;
import jedi.v7.trade.service.doc.user.UserDoc;

/**
 * Loads the documents as the trade service does: system config, currencies, instruments, configs,
 * holidays, quotes, groups and account strategies. Each call starts the documents afresh.
 */
public class DocFixture {
	/**
	 * Account number shared by the account strategy, the account-level config and every trade
	 * built by trade.
	 */
	public static final long ACC = 1001;

	public static void load() {
		SystemConfig sc = new SystemConfig();
		sc.setBatchCurrency("EUR");
		sc.setCloseStatus(1);
		sc.setIsTradeable(1);
		sc.setTradeDay("2024-01-03");
		SystemDoc.getSystemDoc().setSystemConfig(sc);
		// JPY is the only currency set with 0 for canBeAccountCurrency.
		SystemDoc.getSystemDoc().setBasicCurrency(new BasicCurrency[] { currency("USD", 1, 0.05),
				currency("EUR", 1, 0.03), currency("GBP", 1, 0.04), currency("JPY", 0, 0.001) });

		InstrumentDoc doc = InstrumentDoc.getInstrumentDoc();
		// EURUSD has 4 digits and 100000 per lot; its margin percentages fall from open 0.01
		// through the two calls (0.008, 0.006) to liquidation at 0.005.
		Instrument eur = instrument("EURUSD", "CASH", "EUR", "USD", 4, 100000);
		eur.setMaxLots(50);
		eur.setMinLots(0.1);
		eur.setOpenMarginPercentage(0.01);
		eur.setMarginCall1Percentage(0.008);
		eur.setMarginCall2Percentage(0.006);
		eur.setLiquidationMarginPercentage(0.005);
		eur.setCommCaculateStyle(2);
		eur.setCloseCommision(1);
		eur.setInterestAdjustBuy(0.001);
		eur.setInterestAdjustSell(0.002);
		eur.setIsRolloverContainsHoliday(1);
		eur.setValueDayDelay(2);
		// XAUUSD has 2 digits, 100 per lot, and fixed interest of -5 on buys and 3 on sells.
		Instrument xau = instrument("XAUUSD", "CFD", "XAU", "USD", 2, 100);
		xau.setMarginType(1);
		xau.setOpenMarginPercentage(1000);
		xau.setCloseCommision(4);
		xau.setInterestType(2);
		xau.setFixedInterestBuy(-5);
		xau.setFixedInterestSell(3);
		doc.updateInstruments(new Instrument[] { eur, xau });
		// The group limits for EURUSD sit between the other levels: at most 20 lots, against 50
		// for the instrument and 10 for the account, and at least 0.3 lots, against 0.1 for the
		// instrument.
		doc.resetInstrumentGroupCfgs("G1", new InstrumentsGroupCfg[] { groupCfg() });
		InstrumentsAccountCfg ac = new InstrumentsAccountCfg();
		ac.setAccount(ACC);
		ac.setInstrument("EURUSD");
		ac.setMaxLots(10);
		ac.setOpenMarginPercentage(0.02);
		ac.setCloseCommision2Add(0.5);
		ac.setAskPriceShift(1);
		// The account level doubles the instrument's open margin to 0.02 and adds its own close
		// commission and ask shift.
		doc.resetInstrumentAccountCfgs(ACC, new InstrumentsAccountCfg[] { ac });
		// Holidays fall on 25 December for EUR and CHF and on 24 December for JPY.
		doc.updateHolidays(new Holidays[] { holiday(12, 25, "EUR,CHF"), holiday(12, 24, "JPY") });
		doc.setQuote(quote("EURUSD", 1.1000, 1.1002, true));
		doc.setQuote(quote("XAUUSD", 2000.00, 2000.50, true));

		UserDoc users = UserDoc.getUserDoc();
		// The documents are singletons, so the groups, trades, orders and accounts from an earlier
		// load are removed first.
		for (String g : users.getGroupNameVector())
			users.deleteGroupUnsafe(g);
		users.clearTrade4CFD();
		users.clearOrders4CFD();
		users.clearAccount();
		GroupConfig g1 = new GroupConfig();
		g1.setGroupName("G1");
		g1.setIsTradeable(1);
		users.addGroup(g1);
		// The account belongs to G1 and has IB account 0.
		users.setAccountStrategy(account(ACC, 0));
		// Set last, after every document has been filled.
		DocCaptain.setInited(true);
	}

	private static InstrumentsGroupCfg groupCfg() {
		InstrumentsGroupCfg gc = new InstrumentsGroupCfg();
		gc.setGroupName("G1");
		gc.setInstrument("EURUSD");
		gc.setMaxLots(20);
		gc.setMinLots(0.3);
		gc.setMarginCall1Percentage(0.009);
		gc.setBidPriceShift(-1);
		gc.setAskPriceShift(2);
		return gc;
	}

	/**
	 * Builds a tradeable EUR account in G1 with the user ID "u" plus the account number and the
	 * given IB account.
	 */
	public static AccountStrategy account(long id, long ibac) {
		AccountStrategy as = new AccountStrategy();
		as.setAccount(id);
		as.setAeid("u" + id);
		as.setGroupName("G1");
		as.setBasicCurrency("EUR");
		as.setIsTradeable(1);
		as.setIBAC(ibac);
		as.setChargeStrategeID("IB");
		return as;
	}

	/**
	 * The quote time is the current time, so each quote is fresh when it is built.
	 */
	public static QuoteData quote(String instrument, double bid, double ask, boolean tradeable) {
		QuoteData q = new QuoteData();
		q.setInstrument(instrument);
		q.setBid(bid);
		q.setAsk(ask);
		q.setTradeable(tradeable);
		q.setQuoteTime(System.currentTimeMillis());
		return q;
	}

	/**
	 * Every trade belongs to ACC.
	 */
	public static TTrade4CFD trade(long ticket, String instrument, int buySell, double lots, double openPrice) {
		TTrade4CFD t = new TTrade4CFD();
		t.setTicket(ticket);
		t.setAccount(ACC);
		t.setInstrument(instrument);
		t.setBuySell(buySell);
		t.setLots(lots);
		t.setOpenPrice(openPrice);
		return t;
	}

	private static BasicCurrency currency(String name, int accountCurrency, double rate) {
		BasicCurrency c = new BasicCurrency();
		c.setCurrencyName(name);
		c.setCanBeAccountCurrency(accountCurrency);
		c.setInterestRate(rate);
		return c;
	}

	/**
	 * The security type is used for both the instrument type and the security type; the instrument
	 * is tradeable with an open commission of 1.
	 */
	public static Instrument instrument(String name, String secType, String merchandise, String currency, int digits, double perLot) {
		Instrument i = new Instrument();
		i.setInstrument(name);
		i.setInstrumentType(secType);
		i.setSecType(secType);
		i.setMerchandiseName(merchandise);
		i.setCurrencyName(currency);
		i.setDigits(digits);
		i.setAmountPerLot(perLot);
		i.setTradeable(1);
		i.setOpenCommision(1);
		return i;
	}

	private static Holidays holiday(int month, int day, String currencies) {
		Holidays h = new Holidays();
		h.setMonth(month);
		h.setDay(day);
		h.setCurrencies(currencies);
		return h;
	}
}
