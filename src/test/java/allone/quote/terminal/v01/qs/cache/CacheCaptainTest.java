/*
 * Tests CacheCaptain by seeding it with one EURUSD quote, loading bars, ticks and time-sharing
 * minutes, and then feeding quotes through recvNewQuote. Quote effects show up later than the call
 * that sends them, so every check that follows a quote first polls with await. The tests then read
 * the results back through the query methods. One test drives HisDataInstrumentCache directly
 * across a trade-day change.
 */
package allone.quote.terminal.v01.qs.cache;

import static org.junit.jupiter.api.Assertions.*;

import allone.quote.terminal.v01.qs.cache.comm.HisDataInstrumentCache;
import allone.quote.terminal.v01.qs.cache.config.DataStoreConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.quote.common.TikValue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CacheCaptainTest {

	/**
	 * One minute in milliseconds.
	 */
	private static final long MIN = 60000L;
	/**
	 * 1000 minutes is a multiple of 5, so T0 itself is a period boundary and T0 + 5 * MIN opens
	 * the next one.
	 */
	private static final long T0 = 1000 * MIN; // start of a 5-minute period

	private CacheCaptain captain;

	@BeforeEach
	void setUp() {
		// Only cycle 5 is configured, so queries for any other cycle, such as 15 below, return
		// null.
		DataStoreConfig config = new DataStoreConfig();
		config.setCycles(new int[] { 5 });
		config.setHisDataMinLimitNum(10);
		config.setHisDataMaxLimitNum(20);
		config.setTickMinLimitNum(10);
		config.setTickMaxLimitNum(20);
		captain = new CacheCaptain();
		// The seed quote is readable at once through getCurrentQuote, before any quote has passed
		// through recvNewQuote.
		assertTrue(captain.init(config, new QuoteData[] { quote("EURUSD", 1.1, 0, "20261212") }));
	}

	@AfterEach
	void tearDown() {
		captain.destroy();
	}

	/**
	 * Builds a quote whose ask is the bid plus 0.0002, with trade volume 1.
	 */
	static QuoteData quote(String instrument, double bid, long time, String day) {
		QuoteData q = new QuoteData();
		q.setInstrument(instrument);
		q.setBid(bid);
		q.setAsk(bid + 0.0002);
		q.setTradeVolume(1);
		q.setQuoteTime(time);
		q.setQuoteDay(day);
		return q;
	}

	/**
	 * Builds a flat bar, with open, high, low and close all equal to price.
	 */
	static HistoricData bar(long time, double price) {
		HistoricData d = new HistoricData();
		d.setDataTime(time);
		d.setOpen(price);
		d.setHigh(price);
		d.setLow(price);
		d.setClose(price);
		return d;
	}

	/**
	 * Polls the condition every 20 ms and fails with "timed out" once 10 s have passed.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}

	@Test
	void quotesReachLatestQuotesBarsTicksAndTimeSharing() throws Exception {
		assertEquals(1.1, captain.getCurrentQuote("EURUSD").getBid());
		// Two closed bars at T0 - 5 min and T0 load the 5-minute store, which only then starts
		// taking quotes.
		captain.updateHistoricDatas("EURUSD", 5, new HistoricData[] { bar(T0 - 5 * MIN, 1.0), bar(T0, 1.05) });
		// A single tick is enough to mark the tick store as loaded.
		captain.updateTickDatas("EURUSD", new TikValue[] { new TikValue() });
		captain.recvNewQuote(quote("GBPUSD", 1.3, T0, "20261212")); // opens the time-sharing day
		await(() -> captain.getCurrentQuote("GBPUSD") != null);
		// Seeds the day with one minute at T0, so the three quotes below add three more minutes.
		captain.updateTimeSharingCache("EURUSD", "20261212", new ArrayList<HistoricData>(List.of(bar(T0, 1.05))));

		// The quotes at T0 + 1 min and T0 + 2 min land in the T0 bar and move its high to 1.2 and
		// its low to 0.9, and the quote at T0 + 5 min opens a new bar.
		captain.recvNewQuote(quote("EURUSD", 1.2, T0 + MIN, "20261212"));
		captain.recvNewQuote(quote("EURUSD", 0.9, T0 + 2 * MIN, "20261212"));
		captain.recvNewQuote(quote("EURUSD", 1.3, T0 + 5 * MIN, "20261212"));
		// The quotes are taken in order, so a bid of 1.3 means all three have been handled.
		await(() -> captain.getCurrentQuote("EURUSD").getBid() == 1.3);

		assertEquals(2, captain.getAvailableInstruments().length);
		// Bars come newest first: the forming bar at T0 + 5 min, then T0, then T0 - 5 min.
		List<HistoricData> bars = captain.queryHistoricDataByNum("EURUSD", 5, 10);
		assertEquals(3, bars.size());
		HistoricData forming = bars.get(0), closed = bars.get(1);
		assertTrue(forming.isNew());
		assertEquals(T0 + 5 * MIN, forming.getDataTime());
		assertEquals(T0, closed.getDataTime());
		assertEquals(1.2, closed.getHigh());
		assertEquals(0.9, closed.getLow());
		// The end time is exclusive, so with T0 as the end only the T0 - 5 min bar is counted.
		assertEquals(1, captain.queryHistoricDataByED("EURUSD", 5, T0, 10).size(), "closed bars before the end time");
		assertNull(captain.queryHistoricDataByNum("EURUSD", 15, 10), "unconfigured cycle");
		// The count caps the result even though three bars exist.
		assertEquals(2, captain.queryHistoricDataByNum("EURUSD", 5, 2).size(), "the forming bar and one closed bar");
		assertEquals(1, captain.queryHistoricDataByED("EURUSD", 5, T0 + 10 * MIN, 1).size());

		// Four ticks: the loaded one plus one for each of the three quotes, newest first.
		List<TikValue> ticks = captain.queryTickData("EURUSD", true, 10);
		assertEquals(4, ticks.size());
		assertEquals(T0 + 5 * MIN, ticks.get(0).getTikTime());
		// The time bound leaves two of the four ticks, and with a count of 1 only one.
		assertEquals(2, captain.queryTickData("EURUSD", true, 10, T0 + 2 * MIN).size());
		assertEquals(2, captain.queryTickData("EURUSD", true, 2).size());
		assertEquals(1, captain.queryTickData("EURUSD", true, 1, T0 + 2 * MIN).size());

		Map timeShare = captain.getTimeShareData("EURUSD");
		assertEquals("20261212", timeShare.get("quoteDay"));
		List<?> minutes = (List<?>) timeShare.get("timeShare");
		// Minutes T0, T0 + 1, T0 + 2 and T0 + 5 give four entries.
		assertEquals(4, minutes.size());

		// After a reset the stores answer null again, as they did before loading.
		captain.resetHistoricDatas("EURUSD");
		captain.resetTickData("EURUSD");
		assertNull(captain.queryHistoricDataByNum("EURUSD", 5, 10));
		assertNull(captain.queryTickData("EURUSD", true, 10));
	}

	@Test
	void storesIgnoreQuotesUntilLoaded() throws Exception {
		// An empty array and a null array both leave the stores unloaded, so the quote below is
		// not stored.
		captain.updateHistoricDatas("EURUSD", 5, new HistoricData[0]);
		captain.updateTickDatas("EURUSD", null);
		captain.recvNewQuote(quote("EURUSD", 1.2, T0, "20261212"));
		await(() -> captain.getCurrentQuote("EURUSD").getBid() == 1.2);
		assertNull(captain.queryHistoricDataByNum("EURUSD", 5, 10));
		assertNull(captain.queryTickData("EURUSD", true, 10));
		// Once loaded, the store holds only the loaded bar; the earlier quote was not kept.
		captain.updateHistoricDatas("EURUSD", 5, new HistoricData[] { bar(T0, 1.0) });
		assertEquals(1, captain.queryHistoricDataByNum("EURUSD", 5, 10).size());
	}

	@Test
	void dayChangeReRegistersInstrumentsUnderTheNewDay() throws Exception {
		// A quote with a different day switches the time-sharing day away from the one given at
		// init.
		captain.recvNewQuote(quote("EURUSD", 1.2, T0, "20261211"));
		await(() -> "20261211".equals(captain.getTimeShareData("EURUSD").get("quoteDay")));
		captain.updateTimeSharingCache("EURUSD", "20261211", new ArrayList<HistoricData>(List.of(bar(T0, 1.0))));
		// An update for a day other than the current one is ignored, so the count stays 1.
		captain.updateTimeSharingCache("EURUSD", "20261210", new ArrayList<HistoricData>(List.of(bar(T0, 1.0), bar(T0 - MIN, 1.0))));
		assertEquals(1, ((List<?>) captain.getTimeShareData("EURUSD").get("timeShare")).size());

		// A quote for the next day registers the instrument again, and its new minute opens at the
		// quote's bid.
		captain.recvNewQuote(quote("EURUSD", 1.4, T0 + 24 * 60 * MIN, "20261212"));
		await(() -> "20261212".equals(captain.getTimeShareData("EURUSD").get("quoteDay")));
		List<?> minutes = (List<?>) captain.getTimeShareData("EURUSD").get("timeShare");
		assertEquals(1, minutes.size(), "registered again, fed by the new day's quote");
		assertEquals(1.4, ((HistoricData) minutes.get(0)).getOpen());

		// An empty day leaves the current day in place, and because the time is the same minute,
		// no minute is added.
		captain.recvNewQuote(quote("EURUSD", 1.5, T0 + 24 * 60 * MIN, ""));
		await(() -> captain.getCurrentQuote("EURUSD").getBid() == 1.5);
		assertEquals("20261212", captain.getTimeShareData("EURUSD").get("quoteDay"), "a quote without a day keeps the day");
		assertEquals(1, ((List<?>) captain.getTimeShareData("EURUSD").get("timeShare")).size());
		captain.destroy();
		// After destroy the map still carries the day but no minute list.
		assertNull(captain.getTimeShareData("EURUSD").get("timeShare"));
	}

	@Test
	void batchesWithEqualTimesAreSorted() {
		HistoricData[] bars = new HistoricData[32];
		TikValue[] ticks = new TikValue[32];
		for (int i = 0; i < 32; i++) {
			// 32 bars share only three times (T0, T0 + 5 min, T0 + 10 min) and 32 ticks share only
			// two; the newest time must still come first.
			bars[i] = bar(T0 + (i % 3) * 5 * MIN, 1.0);
			ticks[i] = new TikValue();
			ticks[i].setTikTime(T0 + (i % 2) * MIN);
		}
		captain.updateHistoricDatas("EURUSD", 5, bars);
		assertEquals(T0 + 10 * MIN, captain.queryHistoricDataByNum("EURUSD", 5, 40).get(0).getDataTime());
		captain.updateTickDatas("EURUSD", ticks);
		assertEquals(T0 + MIN, captain.queryTickData("EURUSD", true, 40).get(0).getTikTime());
	}

	@Test
	void aTradeDayChangeKeepsTheInstruments() {
		// The cache is built directly for one day, without CacheCaptain, and one bar is loaded
		// before the day changes.
		HisDataInstrumentCache cache = new HisDataInstrumentCache("20261212");
		cache.updateHistoricDatas("EURUSD", new ArrayList<HistoricData>(List.of(bar(T0, 1.0))));
		cache.changeTradeDay();
		cache.recvNewQuote(quote("EURUSD", 1.2, T0 + MIN, "20261213"));
		assertEquals(1, cache.queryHistoricData("EURUSD").size(), "the store is there again and fed");
	}
}
