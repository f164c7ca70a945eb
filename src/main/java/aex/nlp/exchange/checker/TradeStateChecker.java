/*
 * Holds in-memory lists of bank, exchange, fund and market records and answers lookups against
 * them by linear scan. A subclass fills the lists through init or the setters. The final lookup
 * methods then read the lists, while the protected modifyData overloads upsert single records and
 * removeMarketFundRelation drops a market's fund links. Single-record lookups return the first
 * match in list order or null. List lookups return a new, possibly empty list. Fund profiles are
 * tied to a market only through the market-fund relation list, so market-based fund queries need
 * both lists loaded.
 */
package aex.nlp.exchange.checker;

import aex.nds.exchange.checker.ICheckData;
import aex.nds.exchange.checker.TsBankConfig;
import aex.nds.exchange.checker.TsExcVirtualAccount;
import aex.nds.exchange.checker.TsFundBank;
import aex.nds.exchange.checker.TsFundProfile;
import aex.nds.exchange.checker.TsFundProfitPercent;
import aex.nds.exchange.checker.TsFundVipRelation;
import aex.nds.exchange.checker.TsFundVirtualAccount;
import aex.nds.exchange.checker.TsMarketFundRelation;
import aex.nds.exchange.checker.TsMarketProfile;
import aex.nds.exchange.checker.TsMarketVirtualAccount;
import aex.nlp.base.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 交易状态检测
 */
public abstract class TradeStateChecker {

    /**
     * 0值范围
     */
    public static final double gZero = 0.00000001;

    /**
     * Each list is held by reference, read by the lookups below and mutated in place by
     * modifyData; a null or empty list makes its lookups return null or an empty result instead of
     * throwing.
     */
    protected ArrayList<TsBankConfig> tsBankConfigs;

    protected ArrayList<TsExcVirtualAccount> tsExcVirtualAccounts;

    protected ArrayList<TsFundBank> tsFundBanks;

    protected ArrayList<TsFundProfile> tsFundProfiles;

    protected ArrayList<TsFundProfitPercent> tsFundProfitPercents;

    protected ArrayList<TsFundVirtualAccount> tsFundVirtualAccounts;

    protected ArrayList<TsFundVipRelation> tsFundVipRelations;

    protected ArrayList<TsMarketProfile> tsMarketProfiles;

    protected ArrayList<TsMarketVirtualAccount> tsMarketVirtualAccounts;

    protected ArrayList<TsMarketFundRelation> tsMarketFundRelations;

    public TradeStateChecker() {

    }

    /**
     * Stores all ten lists by plain assignment, without copying, so the caller and this checker
     * share them; any argument may be null.
     */
    protected void init(
            ArrayList<TsBankConfig> bankConfigs,
            ArrayList<TsExcVirtualAccount> excVirtualAccounts,
            ArrayList<TsFundBank> fundBanks,
            ArrayList<TsFundProfile> fundProfiles,
            ArrayList<TsFundProfitPercent> fundProfitPercents,
            ArrayList<TsFundVirtualAccount> fundVirtualAccounts,
            ArrayList<TsFundVipRelation> fundVipRelations,
            ArrayList<TsMarketProfile> marketProfile,
            ArrayList<TsMarketVirtualAccount> marketVirtualAccounts,
            ArrayList<TsMarketFundRelation> marketFundRelation) {
        this.tsBankConfigs = bankConfigs;
        this.tsExcVirtualAccounts = excVirtualAccounts;
        this.tsFundBanks = fundBanks;
        this.tsFundProfiles = fundProfiles;
        this.tsFundProfitPercents = fundProfitPercents;
        this.tsFundVirtualAccounts = fundVirtualAccounts;
        this.tsFundVipRelations = fundVipRelations;
        this.tsMarketProfiles = marketProfile;
        this.tsMarketVirtualAccounts = marketVirtualAccounts;
        this.tsMarketFundRelations = marketFundRelation;
    }

    /**
     * Getters return the live lists and setters swap them, so changing a returned list changes
     * what later lookups see.
     */
    public ArrayList<TsBankConfig> getTsBankConfig() {
        return this.tsBankConfigs;
    }

    public void setTsBankConfig(ArrayList<TsBankConfig> tsBankConfig) {
        this.tsBankConfigs = tsBankConfig;
    }

    public ArrayList<TsExcVirtualAccount> getTsExcVirtualAccounts() {
        return tsExcVirtualAccounts;
    }

    public void setTsExcVirtualAccounts(
            ArrayList<TsExcVirtualAccount> tsExcVirtualAccounts) {
        this.tsExcVirtualAccounts = tsExcVirtualAccounts;
    }

    public ArrayList<TsFundBank> getTsFundBanks() {
        return tsFundBanks;
    }

    public void setTsFundBanks(ArrayList<TsFundBank> tsFundBanks) {
        this.tsFundBanks = tsFundBanks;
    }

    public ArrayList<TsFundProfile> getTsFundProfiles() {
        return tsFundProfiles;
    }

    public void setTsFundProfiles(ArrayList<TsFundProfile> tsFundProfiles) {
        this.tsFundProfiles = tsFundProfiles;
    }

    public ArrayList<TsFundProfitPercent> getTsFundProfitPercents() {
        return tsFundProfitPercents;
    }

    public void setTsFundProfitPercents(
            ArrayList<TsFundProfitPercent> tsFundProfitPercents) {
        this.tsFundProfitPercents = tsFundProfitPercents;
    }

    public ArrayList<TsFundVirtualAccount> getTsFundVirtualAccounts() {
        return tsFundVirtualAccounts;
    }

    public void setTsFundVirtualAccounts(
            ArrayList<TsFundVirtualAccount> tsFundVirtualAccounts) {
        this.tsFundVirtualAccounts = tsFundVirtualAccounts;
    }

    public ArrayList<TsFundVipRelation> getTsFundVipRelations() {
        return tsFundVipRelations;
    }

    public void setTsFundVipRelations(
            ArrayList<TsFundVipRelation> tsFundVipRelations) {
        this.tsFundVipRelations = tsFundVipRelations;
    }

    public ArrayList<TsMarketProfile> getTsMarketProfiles() {
        return tsMarketProfiles;
    }

    public void setTsMarketProfiles(ArrayList<TsMarketProfile> tsMarketProfiles) {
        this.tsMarketProfiles = tsMarketProfiles;
    }

    public ArrayList<TsMarketVirtualAccount> getTsMarketVirtualAccounts() {
        return tsMarketVirtualAccounts;
    }

    public void setTsMarketVirtualAccounts(
            ArrayList<TsMarketVirtualAccount> tsMarketVirtualAccounts) {
        this.tsMarketVirtualAccounts = tsMarketVirtualAccounts;
    }

    public ArrayList<TsMarketFundRelation> getTsMarketFundRelations() {
        return tsMarketFundRelations;
    }

    public void setTsMarketFundRelations(
            ArrayList<TsMarketFundRelation> tsMarketFundRelations) {
        this.tsMarketFundRelations = tsMarketFundRelations;
    }

    /**
     * 获取TsBankConfig
     * 
     * @param excBankID
     * @return
     */
    public final TsBankConfig getBankConfig(String excBankID) {
        // The list check comes before the id check; both failures give null.
        if (this.tsBankConfigs == null || this.tsBankConfigs.size() == 0) {
            return null;
        }

        if (StringUtil.isEmptyString(excBankID)) {
            return null;
        }

        // Bank ids are compared ignoring case, so "ab01" finds a config whose getBankID() is
        // "AB01"; with duplicate ids the earliest entry wins.
        for (Iterator<?> it = this.tsBankConfigs.iterator(); it.hasNext();) {
            TsBankConfig bc = (TsBankConfig) it.next();
            if (excBankID.equalsIgnoreCase(bc.getBankID())) {
                return bc;
            }
        }

        return null;
    }

    /**
     * 平台当前公共账户
     * 
     * @param bankCode
     * @return
     */
    public final TsExcVirtualAccount getActiveExcCommVirtualAccount(
            String bankCode) {
        // Delegates with the fixed type code 2001, so the result follows the same active,
        // positive-account and bank-code rules as the general lookup.
        int accountType = 2001;
        return getActiveExcVirtualAccount(bankCode, accountType);
    }

    /**
     * 平台当前资金账户
     * 
     * @param bankCode
     * @param accountType
     * @return
     */
    public final TsExcVirtualAccount getActiveExcVirtualAccount(
            String bankCode, int accountType) {
        if (this.tsExcVirtualAccounts == null
                || this.tsExcVirtualAccounts.size() == 0) {
            return null;
        }

        if (StringUtil.isEmptyString(bankCode)) {
            return null;
        }

        for (Iterator<?> it = this.tsExcVirtualAccounts.iterator(); it.hasNext();) {
            TsExcVirtualAccount va = (TsExcVirtualAccount) it.next();
            // All four conditions must hold: matching type, active flag exactly 1, getExcAccount()
            // above 0, and bank code equal ignoring case. An inactive account of the right type is
            // skipped even if it is the only one, giving null.
            if (va.getAccountType() == accountType && 1 == va.getActive()
                    && va.getExcAccount() > 0
                    && bankCode.equalsIgnoreCase(va.getBankCode())) {
                return va;
            }
        }

        return null;
    }

    /**
     * 读取市场配置策略
     * 
     * @param marketId
     * @return
     */
    public final TsMarketProfile getMarketProfiles(int marketId) {
        if (this.tsMarketProfiles == null || this.tsMarketProfiles.size() == 0) {
            return null;
        }

        // Returns the first profile whose market id matches; later entries with the same id are
        // never reached.
        for (Iterator<?> it = this.tsMarketProfiles.iterator(); it.hasNext();) {
            TsMarketProfile mp = (TsMarketProfile) it.next();
            if (mp.getMarketId() == marketId) {
                return mp;
            }
        }

        return null;
    }

    /**
     * 市场当前公共账户
     * 
     * @param marketId
     * @param bankCode
     * @return TsMarketVirtualAccount
     */
    public final TsMarketVirtualAccount getActiveMtpCommVirtualAccount(
            int marketId, String bankCode) {
        // Delegates with the fixed type code 3001 to the general market account lookup.
        int accountType = 3001;
        return getActiveMtpVirtualAccount(marketId, bankCode, accountType);
    }

    /**
     * 市场当前资金账户
     * 
     * @param marketId
     * @param bankCode
     * @param accountType
     * @return TsMarketVirtualAccount
     */
    public final TsMarketVirtualAccount getActiveMtpVirtualAccount(
            int marketId, String bankCode, int accountType) {
        if (this.tsMarketVirtualAccounts == null
                || this.tsMarketVirtualAccounts.size() == 0) {
            return null;
        }

        if (StringUtil.isEmptyString(bankCode)) {
            return null;
        }

        for (Iterator<?> it = this.tsMarketVirtualAccounts.iterator(); it
                .hasNext();) {
            TsMarketVirtualAccount va = (TsMarketVirtualAccount) it.next();
            // Matches market id, account type, active flag 1 and bank code ignoring case. There is
            // no account-number condition here, so the first active entry matching these four
            // fields is returned whatever its account value.
            if (va.getMarketId() == marketId
                    && va.getAccountType() == accountType && 1 == va.getActive()
                    && bankCode.equalsIgnoreCase(va.getBankCode())) {
                return va;
            }
        }

        return null;
    }

    /**
     * 当前基金账号绑定
     * 
     * @param fundId
     * @param bankCode
     * @return
     */
    public final TsFundBank getFundBank(int fundId, String bankCode) {
        if (this.tsFundBanks == null || this.tsFundBanks.size() == 0) {
            return null;
        }

        if (StringUtil.isEmptyString(bankCode)) {
            return null;
        }

        for (Iterator<?> it = this.tsFundBanks.iterator(); it.hasNext();) {
            TsFundBank fb = (TsFundBank) it.next();
            // Bank code is compared with equals, so case must match exactly here: "ab01" does not
            // find a record stored as "AB01".
            if (fb.getFundId() == fundId && bankCode.equals(fb.getBankCode())) {
                return fb;
            }
        }
        return null;
    }

    /**
     * 通过市场id,获取其下的基金策略
     * 
     * @param marketId
     * @return
     */
    public final ArrayList<TsFundProfile> getFundProfileByMarket(int marketId) {
        // A fresh list is returned on every path and is never null, so callers can iterate it
        // directly.
        ArrayList<TsFundProfile> rlt = new ArrayList<TsFundProfile>();

        if (this.tsFundProfiles == null || this.tsFundProfiles.size() == 0) {
            return rlt;
        }

        // Fund ids come from the market-fund relation list; no linked funds means no profiles can
        // match, so it returns early.
        ArrayList<Integer> fundIds = getFundIdsByMarkets(marketId);
        if (fundIds == null || fundIds.size() == 0) {
            return rlt;
        }

        // Keeps profile-list order, not relation order. For example, relations (market 5, fund 3),
        // (5, 1) and (6, 2) give ids [3, 1] for market 5. Profiles stored as funds 1, 2, 3 then
        // yield [fund 1, fund 3]. contains scans linearly, so cost grows with profiles times
        // linked funds.
        for (TsFundProfile fp : this.tsFundProfiles) {
            if (fundIds.contains(fp.getFundId())) {
                rlt.add(fp);
            }
        }
        return rlt;
    }

    /**
     * 读取当前基金的盈利分成
     * 
     * @param fundId
     * @return
     */
    public final ArrayList<TsFundProfitPercent> getFundProfitPercentByFund(
            int fundId) {
        ArrayList<TsFundProfitPercent> rlt = new ArrayList<TsFundProfitPercent>();

        if (this.tsFundProfitPercents == null
                || this.tsFundProfitPercents.size() == 0) {
            return rlt;
        }

        // Collects every entry for the fund in stored order, not just the first.
        for (TsFundProfitPercent fp : this.tsFundProfitPercents) {
            if (fp.getFundId() == fundId) {
                rlt.add(fp);
            }
        }
        return rlt;
    }

    /**
     * 基金提现账户
     * 
     * @param fundId
     * @param bankCode
     * @param virtualType
     * @return
     */
    public final TsFundVirtualAccount getFundVirtualAccount(int fundId,
            String bankCode, int virtualType) {
        // Fixes partner at 0, so only accounts whose getPartner() is 0 can match.
        return getFundVirtualAccount(fundId, 0, bankCode, virtualType);
    }

    /**
     * 基金提现账户
     * 
     * @param fundId
     * @param partner
     * @param bankCode
     * @param virtualType
     * @return
     */
    public final TsFundVirtualAccount getFundVirtualAccount(int fundId,
            int partner, String bankCode, int virtualType) {
        if (this.tsFundVirtualAccounts == null
                || this.tsFundVirtualAccounts.size() == 0) {
            return null;
        }

        if (StringUtil.isEmptyString(bankCode)) {
            return null;
        }

        for (Iterator<?> it = this.tsFundVirtualAccounts.iterator(); it
                .hasNext();) {
            TsFundVirtualAccount va = (TsFundVirtualAccount) it.next();
            // The first entry matching fund, partner, account type and bank code (ignoring case),
            // in list order, is returned.
            if (va.getFundId() == fundId && va.getPartner() == partner
                    && va.getAccountType() == virtualType
                    && bankCode.equalsIgnoreCase(va.getBankCode())) {
                return va;
            }
        }
        return null;
    }

    /**
     * 按照市场id,获取其所挂基金编号列表
     * 
     * @param marketId
     * @return
     */
    public final ArrayList<Integer> getFundIdsByMarkets(int marketId) {
        ArrayList<Integer> fundIds = new ArrayList<Integer>();

        if (this.tsMarketFundRelations == null
                || this.tsMarketFundRelations.size() == 0) {
            return fundIds;
        }

        // Relation entries are copied as-is, so a fund linked twice to the same market appears
        // twice. getFundProfileByMarket still adds each profile at most once, since it tests each
        // profile a single time.
        for (TsMarketFundRelation mfr : this.tsMarketFundRelations) {
            if (marketId == mfr.getMarketId()) {
                fundIds.add(mfr.getFundId());
            }
        }

        return fundIds;
    }

    /**
     * 移除市场绑定的基金策略
     * 
     * @param marketId
     */
    protected void removeMarketFundRelation(int marketId) {

        // Walks from the end so that remove(i) shifts only entries already visited; a forward loop
        // would skip the element after each removal. The list must be non-null.
        for (int i = this.tsMarketFundRelations.size() - 1; i >= 0; i--) {
            TsMarketFundRelation value = this.tsMarketFundRelations.get(i);
            if(value.getMarketId()==marketId){
                this.tsMarketFundRelations.remove(i);
            }
        }
    }

    /**
     * Upsert keyed by isSame. Scanning from the end replaces only the last matching entry and
     * returns. If nothing matches, the value is appended. For example, with [x, y] where
     * y.isSame(value), index 1 is overwritten; otherwise the list becomes [x, y, value]. The list
     * must be non-null.
     */
    protected void modifyData(TsBankConfig value) {
        for (int i = this.tsBankConfigs.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsBankConfigs.get(i);
            if (temp.isSame(value)) {
                this.tsBankConfigs.set(i, value);
                return;
            }
        }
        this.tsBankConfigs.add(value);
    }

    /**
     * Results of getActiveExcVirtualAccount and getActiveExcCommVirtualAccount reflect this change
     * on their next call, since they read the same list.
     */
    protected void modifyData(TsExcVirtualAccount value) {
        for (int i = this.tsExcVirtualAccounts.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsExcVirtualAccounts.get(i);
            if (temp.isSame(value)) {
                this.tsExcVirtualAccounts.set(i, value);
                return;
            }
        }
        this.tsExcVirtualAccounts.add(value);
    }

    protected void modifyData(TsFundBank value) {
        for (int i = this.tsFundBanks.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsFundBanks.get(i);
            if (temp.isSame(value)) {
                this.tsFundBanks.set(i, value);
                return;
            }
        }
        this.tsFundBanks.add(value);
    }

    /**
     * A replaced or added profile appears in getFundProfileByMarket only if its fund id is linked
     * to a market in the relation list.
     */
    protected void modifyData(TsFundProfile value) {
        for (int i = this.tsFundProfiles.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsFundProfiles.get(i);
            if (temp.isSame(value)) {
                this.tsFundProfiles.set(i, value);
                return;
            }
        }
        this.tsFundProfiles.add(value);
    }

    protected void modifyData(TsFundProfitPercent value) {
        for (int i = this.tsFundProfitPercents.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsFundProfitPercents.get(i);
            if (temp.isSame(value)) {
                this.tsFundProfitPercents.set(i, value);
                return;
            }
        }
        this.tsFundProfitPercents.add(value);
    }

    /**
     * A new account with partner 0 becomes reachable through the three-argument
     * getFundVirtualAccount.
     */
    protected void modifyData(TsFundVirtualAccount value) {
        for (int i = this.tsFundVirtualAccounts.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsFundVirtualAccounts.get(i);
            if (temp.isSame(value)) {
                this.tsFundVirtualAccounts.set(i, value);
                return;
            }
        }
        this.tsFundVirtualAccounts.add(value);
    }

    protected void modifyData(TsMarketProfile value) {
        for (int i = this.tsMarketProfiles.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsMarketProfiles.get(i);
            if (temp.isSame(value)) {
                this.tsMarketProfiles.set(i, value);
                return;
            }
        }
        this.tsMarketProfiles.add(value);
    }

    /**
     * Replacing a market account here changes what getActiveMtpVirtualAccount returns, since both
     * read the same list.
     */
    protected void modifyData(TsMarketVirtualAccount value) {
        for (int i = this.tsMarketVirtualAccounts.size() - 1; i >= 0; i--) {
            ICheckData temp = this.tsMarketVirtualAccounts.get(i);
            if (temp.isSame(value)) {
                this.tsMarketVirtualAccounts.set(i, value);
                return;
            }
        }
        this.tsMarketVirtualAccounts.add(value);
    }
}
