package jedi.v7.trade.service.doc.instrument;

import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.InstrumentsCfg;
import jedi.v7.quote.common.QuoteData;

/**
 * Prices of one known instrument: its current quote and the price shifts its group and account
 * configs give (points scaled by the instrument's digits).
 */
public class InstrumentUtil {
	private final String instrument;

	public InstrumentUtil(String instrument) {
		// Fails at once for an unknown name, before any quote or config is looked up.
		if (InstrumentDoc.getInstrumentDoc().getInstrument(instrument) == null)
			throw new IllegalArgumentException("Unknown instrument " + instrument);
		this.instrument = instrument;
	}

	/**
	 * A new snapshot of the current quote, without shifts; throws when there is no quote.
	 */
	public PriceSnapShot getPriceSnapShot() {
		QuoteData quote = InstrumentDoc.getInstrumentDoc().getQuoteData(instrument);
		if (quote == null)
			throw new IllegalStateException("No quote for " + instrument);
		// Returns a new snapshot on each call, so shifts set on one do not reach other callers.
		return new PriceSnapShot(instrument, quote.getBid(), quote.getAsk());
	}

	/**
	 * Null when the group has no config for the instrument.
	 */
	public PriceShift getPriceShift4Group(String group) {
		return toShift(InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group, instrument));
	}

	/**
	 * Null when the account has no config for the instrument.
	 */
	public PriceShift getPriceShift4Account(long account) {
		return toShift(InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account, instrument));
	}

	private PriceShift toShift(InstrumentsCfg cfg) {
		if (cfg == null)
			return null;
		Instrument ins = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		// Config shifts are in points. With 5 digits the point is 0.00001, so a shift of 20 adds
		// 0.0002.
		double point = Math.pow(10, -ins.getDigits());
		return new PriceShift(cfg.getBidPriceShift() * point, cfg.getAskPriceShift() * point);
	}
}
