/*
 * Checks small helpers: countdown formatting, number parsing, the fund-dealer key, spread prices
 * from digit counts and the quote translator's null case.
 */
package aex.nlp.fund.util;

import static org.junit.jupiter.api.Assertions.*;

import aex.nlp.fund.quote.QuoteTranslate;

import java.util.List;

import org.junit.jupiter.api.Test;

class FundUtilTest {

	@Test
	void countdownFormatsTheTimeLeftAndDashesWithinASecond() {
		CountdownUtil countdown = new CountdownUtil();
		// 3723500 ms is 1 h 2 min 3.5 s, and the half second is dropped.
		assertEquals("01:02:03", countdown.getDelayTime(3723500));
		countdown.setBeginTime(System.currentTimeMillis());
		countdown.setDealyTime(500);
		// Less than a second remains, which shows as dashes.
		assertEquals("--", countdown.getTime());
		countdown.setDealyTime(2 * 3600 * 1000 + 30000);
		// Only the hour and minute are checked, since the seconds tick away while the test runs.
		assertTrue(countdown.getTime().startsWith("02:00:"));
	}

	@Test
	void numbersParseFromStringsAndKeysJoinFundAndDealer() {
		// The default separator is ';' and the empty piece between two separators is skipped,
		// while a single bad piece makes the whole result null.
		assertEquals(List.of(1.0, 2.5), NumberUtil.stringToDoubleArray("1;;2.5"));
		assertEquals(List.of(1.0, 2.0), NumberUtil.stringToDoubleArray("1,2", ","));
		assertNull(NumberUtil.stringToDoubleArray("1;x"));
		assertNull(NumberUtil.stringToDoubleArray(null));
		assertTrue(Double.isNaN(NumberUtil.stringToDouble("abc")));
		assertEquals(12.0, NumberUtil.stringToDouble("12"));
		assertEquals("7$dealerA", FundDealerKeyUtil.getKey(7, "dealerA"));
		// The spread price is 10^-digits, so 0.01 for 2 digits; the range price multiplies it by
		// the count, here 15 * 0.0001.
		assertEquals(0.01, PriceUtil.getSpreadPrice(2), 1e-12);
		assertEquals(0.0015, PriceUtil.getSpreadRangePrice(4, 15), 1e-12);
		assertTrue(QuoteTranslate.quoteTrans(null, null));
	}
}
