/*
 * Recomputes the derived figures of an open CFD trade from a price snapshot: floating profit/loss,
 * total margin, the four margin levels and the close commission in account currency. It then
 * records in the trade's _hasBeenFixed flag whether this worked. The one-argument overload builds
 * a snapshot carrying the group and account price shifts and hands it to the two-argument
 * overload. That overload calls the private commission helper as its last step. Percentages and
 * commission rates come from the instrument, with optional group and account settings layered on
 * top.
 */
package jedi.v7.trade.service.doc.util;

import jedi.v7.comm.datastruct.DB.AccountStore;
import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.InstrumentsAccountCfg;
import jedi.v7.comm.datastruct.DB.InstrumentsGroupCfg;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;
import jedi.v7.trade.service.doc.instrument.BalanceUtil;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;
import jedi.v7.trade.service.doc.instrument.InstrumentUtil;
import jedi.v7.trade.service.doc.instrument.PriceShift;
import jedi.v7.trade.service.doc.instrument.PriceSnapShot;
import jedi.v7.trade.service.doc.system.SystemDoc;
import jedi.v7.trade.service.doc.user.GroupDoc;
import jedi.v7.trade.service.doc.user.UserDoc;

public class TradeScanUtil4CFD {

	/**
	 * Fix the data of CFD Trade when a instrument has it's tick come
	 * 
	 * @param trade
	 * @param shot
	 */
	public static void fixTrade4CFD(TTrade4CFD trade, PriceSnapShot shot) {
		// A snapshot for another instrument cannot price this trade, so the trade is flagged
		// unfixed and all of its derived fields keep their old values.
		if (!trade.getInstrument().equals(shot.getInstrument())) {
			trade.set_hasBeenFixed(false);
			return;
		}
		Instrument instrument = InstrumentDoc.getInstrumentDoc().getInstrument(
				trade.getInstrument());
		Long accountID = new Long(trade.getAccount());
		double amount = trade.getLots() * instrument.getAmountPerLot();

		// The snapshot computes floating profit/loss from the traded amount, the open price and
		// the side; it is stored as _floatPL further down.
		double realPL = shot.caculateRealPL(amount, trade.getOpenPrice(),
				trade.getBuySell());

		// The instrument's percentages are defaults, which the group settings and then the account
		// settings may replace.
		double margin_open_per = instrument.getOpenMarginPercentage(); /* use instrument's value */
		double margin_MC1_per = instrument.getMarginCall1Percentage(); /* use instrument's value */
		double margin_MC2_per = instrument.getMarginCall2Percentage(); /* use instrument's value */
		double margin_Liq_per = instrument.getLiquidationMarginPercentage(); /* use instrument's value */
		
		InstrumentsAccountCfg iac = InstrumentDoc.getInstrumentDoc()
				.getInstrumentAccountCfg(accountID, trade.getInstrument());

		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc()
				.getInstrumentGroupCfg(
						UserDoc.getUserDoc().getAccountStore(
								accountID.longValue()).getGroupName(),
						trade.getInstrument());

		// Only non-negative settings override, so a negative value keeps the earlier one. The
		// account block runs after this one, so an account value wins over a group value.
		if (igc != null) {
			if ( igc.getOpenMarginPercentage() >= 0 &&  igc.getOpenMarginPercentage() != -1)
				margin_open_per =  igc.getOpenMarginPercentage();
			if ( igc.getMarginCall1Percentage() >= 0 &&  igc.getMarginCall1Percentage() != -1)
				margin_MC1_per =  igc.getMarginCall1Percentage();
			if ( igc.getMarginCall2Percentage() >= 0 &&  igc.getMarginCall2Percentage() != -1)
				margin_MC2_per =  igc.getMarginCall2Percentage();
			if ( igc.getLiquidationMarginPercentage() >= 0 &&  igc.getLiquidationMarginPercentage() != -1)
				margin_Liq_per =  igc.getLiquidationMarginPercentage();
		}

		if (iac != null) {
			if ( iac.getOpenMarginPercentage() >= 0 &&  iac.getOpenMarginPercentage() != -1)
				margin_open_per =  iac.getOpenMarginPercentage();
			if ( iac.getMarginCall1Percentage() >= 0 &&  iac.getMarginCall1Percentage() != -1)
				margin_MC1_per =  iac.getMarginCall1Percentage();
			if ( iac.getMarginCall2Percentage() >= 0 &&  iac.getMarginCall2Percentage() != -1)
				margin_MC2_per =  iac.getMarginCall2Percentage();
			if ( iac.getLiquidationMarginPercentage() >= 0 &&  iac.getLiquidationMarginPercentage() != -1)
				margin_Liq_per =  iac.getLiquidationMarginPercentage();
		}

		double totalMargin = 0;

		double priceToCalMargin = 0.0;

		// The system-wide margin type picks the price. Type 1 uses the open price, type 0 uses the
		// side's price (ask for buy, bid for sell) and any other value uses the ask.
		if( SystemDoc.getSystemDoc().getSystemConfig().getMarginType()==1){
			priceToCalMargin = trade.getOpenPrice();
		} else if( SystemDoc.getSystemDoc().getSystemConfig().getMarginType()==0 ){
			if (trade.getBuySell() == 1 /*BUY*/ )
				priceToCalMargin = shot.getAsk();
			else
				priceToCalMargin = shot.getBid();
		} else {
			priceToCalMargin = shot.getAsk();
		}
		// Total margin is the notional value. For example, 2 lots × 100 per lot × price 1.5 gives
		// 300.
		totalMargin = trade.getLots() * instrument.getAmountPerLot()*priceToCalMargin;

		trade.set_totalMargin(totalMargin);

		// Instrument margin type 0 treats the percentages as fractions of notional, so 300 × 0.1
		// gives 30. Type 1 treats them as amounts per lot, so 2 lots × 500 gives 1000. Any other
		// type leaves the four margin fields unchanged.
		if (instrument.getMarginType() == 0) {
			trade.set_marginOccupied4OpenTrade(totalMargin * margin_open_per);
			trade.set_marginOccupied4MarginCall1(totalMargin * margin_MC1_per);
			trade.set_marginOccupied4MarginCall2(totalMargin * margin_MC2_per);
			trade.set_marginOccupied4Liquidation(totalMargin * margin_Liq_per);
		} else if (instrument.getMarginType() == 1) {
			trade.set_marginOccupied4OpenTrade(trade.getLots() * margin_open_per);
			trade.set_marginOccupied4MarginCall1(trade.getLots() * margin_MC1_per);
			trade.set_marginOccupied4MarginCall2(trade.getLots() * margin_MC2_per);
			trade.set_marginOccupied4Liquidation(trade.getLots() * margin_Liq_per);
		}

		trade.set_floatPL(realPL);

		// Commission is the last step, so a failure here leaves floatPL and the margins already
		// updated but still flags the trade unfixed.
		try {
			trade.set_closeCommissionInAccountCurrency(_canculateTTradeCloseCommission(
					trade, shot));
		} catch (Exception e) {
			e.printStackTrace();
			trade.set_hasBeenFixed(false);
			return;
		}

		trade.set_hasBeenFixed(true);
	}

	/**
	 * Fix the data of CFD Trade when the data has beed changed
	 * 
	 * @param trade
	 */
	public static void fixTrade4CFD(TTrade4CFD trade) {
		// Any failure while building the shifted snapshot is printed and marks the trade unfixed.
		try {
			// The snapshot comes from the instrument's util and gets the shifts for the account's
			// group and for the account itself before it prices the trade.
			InstrumentUtil util = InstrumentDoc.getInstrumentDoc()
					.getInstrumentUtil(trade.getInstrument());
			PriceShift groupShift = null;
			PriceShift accountShift = null;
			Long accountID = new Long(trade.getAccount());
			GroupDoc groupDoc = UserDoc.getUserDoc().getGroupDocByAccount(
					accountID);
			groupShift = util
					.getPriceShift4Group(groupDoc.getGroupConfig().getGroupName());
			PriceSnapShot shot = util
					.getPriceSnapShot();
			shot.setGroupPriceShift(groupShift);
			accountShift = util.getPriceShift4Account(trade
					.getAccount());
			shot.setAccountPriceShift(accountShift);
			// If the snapshot is for another instrument or commission fails, that overload flags
			// the trade unfixed itself, without throwing.
			fixTrade4CFD(trade, shot);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			trade.set_hasBeenFixed(false);
			return;
		}
	}

	/**
	 * only called by current class
	 * 
	 * @param trade
	 * @param snapShot
	 * @return
	 * @throws Exception 
	 */
	private static double _canculateTTradeCloseCommission(TTrade4CFD trade,
			PriceSnapShot snapShot) throws Exception {
		double lotInTrade = trade.getLots();
		Instrument instrument = InstrumentDoc.getInstrumentDoc().getInstrument(
				trade.getInstrument());
		double sub_CloseCommision_system = 0;
		double sub_CloseCommision_group = 0;
		double sub_CloseCommision_account = 0;

		// The group configuration is found through the account's group name, and the account's
		// basic currency is the target currency of the final conversion.
		AccountStore as = UserDoc.getUserDoc().getAccountStore(trade.getAccount());
		
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(as.getGroupName(), trade.getInstrument());
		InstrumentsAccountCfg iac = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(new Long(trade.getAccount()), trade.getInstrument());
		
		String commisionCurrency = instrument.getCurrencyName();
		
		if (instrument.getCommCaculateStyle() == 1) {
			// Style 1 charges a rate on notional. The trade price index is 0 for a buy and 1 for a
			// sell. The seed is negative, so the result is a charge.
			double feeSeed = -lotInTrade * instrument.getAmountPerLot()
					* snapShot.getTradePrice(((trade.getBuySell()==1)? 0:1));

			// Both values are negative, so min keeps the larger charge, which enforces the
			// minimum. For example, a seed of −2000 × 0.001 gives −2, and a minimum of 5 turns
			// that into −5. The group and account add-ons get the same floor.
			sub_CloseCommision_system = Math.min(-instrument
					.getMinimumCommision4PerCalulate(), feeSeed
					* instrument.getCloseCommision());
			
			if(igc != null)
				sub_CloseCommision_group = Math.min(-instrument
						.getMinimumCommision4PerCalulate(), feeSeed
						* igc.getCloseCommision2Add());
			if(iac != null)
				sub_CloseCommision_account = Math.min(-instrument
						.getMinimumCommision4PerCalulate(), feeSeed
						* iac.getCloseCommision2Add());
			
		} else if ( instrument.getCommCaculateStyle() == 0 ){ 
			
			// Style 0 charges a flat amount per lot, expressed in the system batch currency
			// instead of the instrument's currency.
			commisionCurrency = SystemDoc.getSystemDoc().getSystemConfig().getBatchCurrency();
			
			double feeSeed = -lotInTrade;

			sub_CloseCommision_system = feeSeed * instrument.getCloseCommision();
			
			if(igc != null)
				sub_CloseCommision_group = feeSeed * igc.getCloseCommision2Add();
			if(iac != null)
				sub_CloseCommision_account = feeSeed * iac.getCloseCommision2Add();
			
		} else if(instrument.getCommCaculateStyle() == 2)
		{
			// Style 2 expresses the rate in units of the instrument's smallest price step. For
			// example, with 4 digits and a rate of 2, each unit costs 0.0002, so 1 lot of 100000
			// costs −20. Any unlisted style leaves all three parts at zero.
			sub_CloseCommision_system = -lotInTrade * instrument.getAmountPerLot()
			* instrument.getCloseCommision()* Math.pow(10, -instrument.getDigits());
			
			if(igc != null)
				sub_CloseCommision_group = -lotInTrade
					* instrument.getAmountPerLot() * igc.getCloseCommision2Add()
					* Math.pow(10, -instrument.getDigits());
			if(iac != null)
				sub_CloseCommision_account = -lotInTrade
				* instrument.getAmountPerLot() * iac.getCloseCommision2Add()
				* Math.pow(10, -instrument.getDigits());
		}

		// The summed system, group and account charge is converted from the commission currency
		// into the account's basic currency.
		BalanceUtil balanceUtil = InstrumentDoc.getInstrumentDoc()
				.getBalanceUtil(commisionCurrency, as.getBasicCurrency());
		
		return balanceUtil.getBalanceMoney((sub_CloseCommision_account
				+ sub_CloseCommision_group + sub_CloseCommision_system),
				Long.valueOf(trade.getAccount()));
}
}
