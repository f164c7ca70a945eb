package jedi.v7.trade.service.doc.instrument;

import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.InstrumentsAccountCfg;
import jedi.v7.comm.datastruct.DB.InstrumentsGroupCfg;
import jedi.v7.quote.common.QuoteData;

/**
 * Prices of one known instrument: its current quote and the price shifts its group and account
 * configs give (points scaled by the instrument's digits).
 */
public class InstrumentUtil {
	private final String instrument;

	public InstrumentUtil(String instrument) {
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
		return new PriceSnapShot(instrument, quote.getBid(), quote.getAsk());
	}

	/**
	 * Null when the group has no config for the instrument.
	 */
	public PriceShift getPriceShift4Group(String group) {
		InstrumentsGroupCfg cfg = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group, instrument);
		return cfg == null ? null : toShift(cfg.getBidPriceShift(), cfg.getAskPriceShift());
	}

	/**
	 * Null when the account has no config for the instrument.
	 */
	public PriceShift getPriceShift4Account(long account) {
		InstrumentsAccountCfg cfg = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account, instrument);
		return cfg == null ? null : toShift(cfg.getBidPriceShift(), cfg.getAskPriceShift());
	}

	private PriceShift toShift(int bidPoints, int askPoints) {
		Instrument ins = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		double point = Math.pow(10, -ins.getDigits());
		return new PriceShift(bidPoints * point, askPoints * point);
	}
}
