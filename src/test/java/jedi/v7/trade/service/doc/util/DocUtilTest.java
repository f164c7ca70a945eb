/*
 * Checks DocUtil's limits, which take the account's setting, then the group's, then the
 * instrument's; lot legality; and the per-side best price tracked by BestBifOfferUtil.
 */
package jedi.v7.trade.service.doc.util;

import static jedi.v7.trade.service.doc.DocFixture.ACC;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jedi.v7.quote.common.QuoteData;
import jedi.v7.trade.service.doc.DocFixture;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;

class DocUtilTest {
	@BeforeEach
	void load() {
		DocFixture.load();
	}

	@Test
	void accountThenGroupConfigOverrideTheInstrument() {
		assertEquals(10, DocUtil.getMaxUnits("G1", ACC, "EURUSD")); // account
		assertEquals(20, DocUtil.getMaxUnits("G1", 7L, "EURUSD")); // group
		assertEquals(50, DocUtil.getMaxUnits("G2", 7L, "EURUSD")); // instrument
		// 0 and −1 count as unset, so the lookup falls through to the next level.
		assertEquals(0.3, DocUtil.getMinPos("G1", ACC, "EURUSD"), 1e-9); // account 0 is unset
		assertEquals(0.1, DocUtil.getMinPos("G2", 7L, "EURUSD"), 1e-9);
		assertEquals(0.02, DocUtil.getOpenMarginPercentage("G1", ACC, "EURUSD"), 1e-9);
		assertEquals(0.01, DocUtil.getOpenMarginPercentage("G1", 7L, "EURUSD"), 1e-9); // group -1 is unset
	}

	@Test
	void lotsMustBeWholeMinimumsWithinTheMaximum() {
		// With a minimum of 0.3 and a maximum of 10, 0.9 = 3 × 0.3 and 9.9 = 33 × 0.3 are legal.
		assertTrue(DocUtil.isLotsLegal(ACC, "EURUSD", 0.9));
		assertTrue(DocUtil.isLotsLegal(ACC, "EURUSD", 9.9));
		// 1.0 is not a whole multiple of 0.3, and 10.2 = 34 × 0.3 is above 10.
		assertFalse(DocUtil.isLotsLegal(ACC, "EURUSD", 1.0));
		assertFalse(DocUtil.isLotsLegal(ACC, "EURUSD", 10.2));
		assertFalse(DocUtil.isLotsLegal(9999, "EURUSD", 0.9));
	}

	@Test
	void bestPriceIsTrackedPerSide() {
		BestBifOfferUtil best = BestBifOfferUtil.getInstance();
		String buy = best.create("EURUSD", 1, ACC);
		String sell = best.create("EURUSD", 0, ACC);
		feed(1.1010, 1.1012, true); // account sees 1.1009 / 1.1015
		feed(1.0990, 1.0992, true); // 1.0989 / 1.0995
		feed(1.2000, 1.2002, false); // not tradeable: ignored
		// For the buy side the highest ask seen is kept, and for the sell side the lowest bid.
		assertEquals(1.1015, best.remove("EURUSD", 1, buy, ACC), 1e-9);
		assertEquals(1.0989, best.remove("EURUSD", 0, sell, ACC), 1e-9);
		String other = best.create("EURUSD", 1, ACC);
		assertEquals(-1, best.remove("EURUSD", 0, other, ACC)); // wrong side drops the entry
		// The entry is gone, so the right side also answers −1.
		assertEquals(-1, best.remove("EURUSD", 1, other, ACC));
		// An unknown instrument gets no tracking key.
		assertNull(best.create("NOPE", 1, ACC));
	}

	/**
	 * Stores the quote in InstrumentDoc and then hands it to the price tracker.
	 */
	private static void feed(double bid, double ask, boolean tradeable) {
		QuoteData q = DocFixture.quote("EURUSD", bid, ask, tradeable);
		InstrumentDoc.getInstrumentDoc().setQuote(q);
		BestBifOfferUtil.getInstance().onNewQuote(q);
	}
}
