/*
 * Checks that SystemDoc merges the named trade control strategies into one, keeping the strictest
 * value of each field.
 */
package jedi.v7.trade.service.doc.system;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import jedi.v7.comm.datastruct.DB.TradeCtrlStrategy;

class SystemDocTest {
	@Test
	void strategiesMergeToTheStrictest() {
		SystemDoc doc = SystemDoc.getSystemDoc();
		doc.setTradeCtrlStrategys(new TradeCtrlStrategy[] { strategy("s1", 1, 0, 10, 100, 3, 90000),
				strategy("s2", 0, 1, 5, 50, 7, 1000) });
		// The null and unknown ids are skipped, so only s1 and s2 are merged.
		TradeCtrlStrategy m = doc.getTradeCtrlStrategy(new String[] { "s1", null, "s2", "none" });
		assertEquals(0, m.getIsTradeable());
		assertEquals(0, m.getAutoMkt());
		// The smaller lot limit wins, while the larger delay (100) and price move (7) win.
		assertEquals(5, m.getMaxLots());
		assertEquals(100, m.getDelay());
		assertEquals(7, m.getPriceMove());
		assertEquals(60000, m.getTradeDelay());
		TradeCtrlStrategy one = doc.getTradeCtrlStrategy(new String[] { "s1" });
		assertEquals(1, one.getIsTradeable());
		assertEquals(10, one.getMaxLots());
		// An empty id list yields an unlimited lot limit.
		assertEquals(Double.MAX_VALUE, doc.getTradeCtrlStrategy(new String[0]).getMaxLots());
	}

	/**
	 * Builds a strategy with only the fields the merge is checked on.
	 */
	private static TradeCtrlStrategy strategy(String id, int tradeable, int autoMkt, double maxLots, long delay, int move, long tradeDelay) {
		TradeCtrlStrategy s = new TradeCtrlStrategy();
		s.setStrategyId(id);
		s.setIsTradeable(tradeable);
		s.setAutoMkt(autoMkt);
		s.setMaxLots(maxLots);
		s.setDelay(delay);
		s.setPriceMove(move);
		s.setTradeDelay(tradeDelay);
		return s;
	}
}
