package jedi.v7.trade.service.doc.instrument;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.trade.service.doc.DocFixture;
import jedi.v7.trade.service.doc.util.DocUtil;

class InstrumentDocTest {
	private final InstrumentDoc doc = InstrumentDoc.getInstrumentDoc();

	@BeforeEach
	void load() {
		DocFixture.load();
	}

	@Test
	void rolloverDaysCountWeekendsAndTheInstrumentsHolidays() {
		// Wednesday + 2 value days is Friday; Saturday and Sunday follow
		assertEquals(3, doc.getRolloverMultiTimes("2024-01-03", "EURUSD"));
		// Friday 20th + 2 value days is Tuesday 24th (a JPY holiday only, so a value day); 25th is a EUR holiday
		assertEquals(2, doc.getRolloverMultiTimes("2024-12-20", "EURUSD"));
		assertEquals(1, doc.getRolloverMultiTimes("2024-01-03", "XAUUSD")); // holidays not counted
		// An unknown instrument gives 0 rather than throwing.
		assertEquals(0, doc.getRolloverMultiTimes("2024-01-03", "NOPE"));
	}

	@Test
	void realRolloverByInterestType() {
		// type 0: rates EUR 0.03, USD 0.05, adjustments 0.001 / 0.002, 3 days from the system trade day
		Rollover eur = doc.getRealRollover("EURUSD");
		// Buy per lot: 110000 × (-0.021) × 3 = -6930. Sell per lot: 110020 × 0.018 × 3 = 5941.08.
		assertEquals(1.1000 * 100000 * (0.03 - 0.05 - 0.001) * 3, eur.getBuyInterestPerLot(), 1e-6);
		assertEquals(1.1002 * 100000 * (0.05 - 0.03 - 0.002) * 3, eur.getSellInterestPerLot(), 1e-6);
		// type 2: fixed EUR (batch currency) amounts in USD, signs kept
		Rollover gold = doc.getRealRollover("XAUUSD");
		// -5 EUR at the bid 1.1000 is -5.5 USD; 3 EUR at the ask 1.1002 is 3.3006 USD.
		assertEquals(-5 * 1.1000, gold.getBuyInterestPerLot(), 1e-9);
		assertEquals(3 * 1.1002, gold.getSellInterestPerLot(), 1e-9);
	}

	@Test
	void conversionNeedsALinkingInstrument() {
		// USD to EUR divides by the EURUSD bid: -100 / 1.1 ≈ -90.909.
		assertEquals(-100 / 1.1000, new BalanceUtil("USD", "EUR").getBalanceMoney(-100), 1e-9);
		assertEquals(7, new BalanceUtil("GBP", "GBP").getBalanceMoney(7), 0);
		// No loaded instrument links GBP and JPY, so the constructor throws, the doc getter gives
		// null, and the exchange helper fails with a NullPointerException.
		assertThrows(IllegalArgumentException.class, () -> new BalanceUtil("GBP", "JPY"));
		assertNull(doc.getBalanceUtil("GBP", "JPY"));
		assertThrows(NullPointerException.class, () -> DocUtil.exchangeToBalanceMoney("GBP", 1, "JPY", DocFixture.ACC));
	}

	@Test
	void aTypeChangeMovesTheInstrumentToItsNewTypeList() {
		doc.updateInstruments(new Instrument[] { DocFixture.instrument("XAUUSD", "METAL", "XAU", "USD", 2, 100) });
		// The instrument leaves its old type list rather than appearing in both.
		assertTrue(doc.getInstrumentsByType("CFD").isEmpty());
		assertEquals("XAUUSD", doc.getInstrumentsByType("METAL").get(0).getInstrument());
	}
}
