/*
 * Fund-side checker whose setup loads only the bank-config and fund-related lists, leaving the
 * exchange and market lists unset.
 */
package aex.nlp.exchange.checker;

import aex.nds.exchange.checker.TsBankConfig;
import aex.nds.exchange.checker.TsFundBank;
import aex.nds.exchange.checker.TsFundProfile;
import aex.nds.exchange.checker.TsFundProfitPercent;
import aex.nds.exchange.checker.TsFundVipRelation;
import aex.nds.exchange.checker.TsFundVirtualAccount;

import java.util.ArrayList;

/**
 * 交易状态检测
 */
public class TradeStateCheckerForFund extends TradeStateChecker {

    /**
     * 初始化检测器(基金)
     * 
     * @param bankConfigs
     * @param fundBanks
     * @param fundProfiles
     * @param fundProfitPercents
     * @param fundVirtualAccounts
     * @param fundVipRelations
     */
    public void initForFund(ArrayList<TsBankConfig> bankConfigs,
            ArrayList<TsFundBank> fundBanks,
            ArrayList<TsFundProfile> fundProfiles,
            ArrayList<TsFundProfitPercent> fundProfitPercents,
            ArrayList<TsFundVirtualAccount> fundVirtualAccounts,
            ArrayList<TsFundVipRelation> fundVipRelations) {
        // The null exchange-account, market-profile, market-account and market-fund lists make
        // their lookups return null or empty. getFundProfileByMarket therefore yields an empty
        // list until setTsMarketFundRelations is called.
        this.init(bankConfigs, null, fundBanks, fundProfiles,
                fundProfitPercents, fundVirtualAccounts, fundVipRelations, null,
                null, null);
    }
}
