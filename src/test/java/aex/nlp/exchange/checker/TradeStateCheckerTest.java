/*
 * JUnit tests for the market and fund trade-state checkers. setUp fills plain lists with banks,
 * commission accounts, funds, partner shares and fund virtual accounts. check() hands these lists
 * to initForMarket once, then runs doCheck and returns the results, which hold one entry per
 * running bank. Once init has run, later check() calls reuse the checker's own state, so tests
 * change data between checks through setChangedData. The assertions cover result states (1 when
 * the setup is complete, 3 when something is missing), per-fund flags and the lookup rules.
 */
package aex.nlp.exchange.checker;

import static org.junit.jupiter.api.Assertions.*;

import aex.nds.exchange.checker.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Market 1 at bank BK1 with funds 11 and 12; fund 11 has partner 5 (with a share) and 6 (none). */
class TradeStateCheckerTest {
	final ArrayList<TsBankConfig> banks = new ArrayList<>();
	final ArrayList<TsExcVirtualAccount> excAccounts = new ArrayList<>();
	final ArrayList<TsFundBank> fundBanks = new ArrayList<>();
	final ArrayList<TsFundProfile> funds = new ArrayList<>();
	final ArrayList<TsFundProfitPercent> percents = new ArrayList<>();
	final ArrayList<TsFundVirtualAccount> fundAccounts = new ArrayList<>();
	final ArrayList<TsMarketVirtualAccount> mtpAccounts = new ArrayList<>();
	final ArrayList<TsMarketFundRelation> relations = new ArrayList<>();
	/**
	 * JUnit 5 builds a new test instance for each test method, so every test starts with an
	 * uninitialized checker.
	 */
	final TradeStateCheckerForMarket checker = new TradeStateCheckerForMarket();

	static TsBankConfig bank(String id, int running, boolean closed) {
		TsBankConfig b = new TsBankConfig();
		b.setBankID(id);
		b.setRunning(running);
		b.setClosed(closed);
		return b;
	}

	/**
	 * Only active varies between calls. Because bank, type 2001 and account 9001 are fixed,
	 * excAccount(0) matches the setUp record and replaces it.
	 */
	static TsExcVirtualAccount excAccount(int active) {
		TsExcVirtualAccount a = new TsExcVirtualAccount();
		a.setBankCode("BK1");
		a.setAccountType(2001);
		a.setExcAccount(9001);
		a.setActive(active);
		return a;
	}

	static TsFundBank fundBank(int fundId, String bank) {
		TsFundBank b = new TsFundBank();
		b.setFundId(fundId);
		b.setBankCode(bank);
		b.setOpened(true);
		return b;
	}

	/**
	 * setUp binds every account to 100; the tests pass -1 for accounts that should count as
	 * unbound.
	 */
	static TsFundVirtualAccount fundAccount(int fundId, int partner, String bank, int type, long bind) {
		TsFundVirtualAccount a = new TsFundVirtualAccount();
		a.setFundId(fundId);
		a.setPartner(partner);
		a.setBankCode(bank);
		a.setAccountType(type);
		a.setBindAccount(bind);
		return a;
	}

	static TsMarketFundRelation relation(int fundId) {
		TsMarketFundRelation r = new TsMarketFundRelation();
		r.setMarketId(1);
		r.setFundId(fundId);
		return r;
	}

	/**
	 * Adds five records, types 1001 through 1005, all bound to 100.
	 */
	void accounts(int fundId, int partner, String bank) {
		for (int type = 1001; type <= 1005; type++) {
			fundAccounts.add(fundAccount(fundId, partner, bank, type, 100));
		}
	}

	@BeforeEach
	void setUp() {
		banks.add(bank("BK1", 1, false));
		// Running is 0 here, and completeSetupGivesStateOne expects this bank to produce no
		// result.
		banks.add(bank("IDLE", 0, false));
		excAccounts.add(excAccount(1));
		for (int id = 11; id <= 12; id++) {
			TsFundProfile f = new TsFundProfile();
			f.setFundId(id);
			f.setFundName("F" + id);
			f.setPrimaryBank("BK1");
			funds.add(f);
			fundBanks.add(fundBank(id, "BK1"));
			relations.add(relation(id));
			accounts(id, 0, "BK1");
		}
		for (int partner = 5; partner <= 6; partner++) {
			TsFundProfitPercent p = new TsFundProfitPercent();
			p.setFundId(11);
			p.setPartnerId(partner);
			// Only partner 5 gets accounts below, yet fund 11 still passes the complete check, so
			// partner 6 with a zero share needs none.
			p.setOwnerPercent(partner == 5 ? 0.1 : 0);
			percents.add(p);
		}
		accounts(11, 5, "BK1");
		TsMarketVirtualAccount m = new TsMarketVirtualAccount();
		m.setMarketId(1);
		m.setBankCode("BK1");
		m.setAccountType(3001);
		m.setMtpAccount(8001);
		m.setActive(1);
		mtpAccounts.add(m);
	}

	List<TsResult> check() {
		TsMarketProfile mp = new TsMarketProfile();
		mp.setMarketId(1);
		mp.setMarketName("M1");
		mp.setPrimaryBank("BK1");
		mp.setExcPercent(0.01);
		mp.setMtpPercent(0.02);
		// Init runs on the first call only; later calls keep the checker's state, so list changes
		// must go through setChangedData to take effect.
		if (checker.getTsMarketProfiles() == null) {
			checker.initForMarket(banks, excAccounts, fundBanks, funds, percents, fundAccounts,
					new ArrayList<>(List.of(mp)), mtpAccounts, relations);
		}
		assertTrue(checker.doCheck());
		return checker.getTsResultArray();
	}

	/**
	 * get() throws when the result has no detail for fundId, which fails the test.
	 */
	static TsResultDetailFund fund(TsResult r, int fundId) {
		return r.getDetailResult().getFundDetails().stream().filter(f -> f.getFundId() == fundId).findFirst().get();
	}

	@Test
	void completeSetupGivesStateOne() {
		List<TsResult> results = check();
		assertEquals(1, results.size(), "the bank that is not running gets no result");
		TsResult r = results.get(0);
		assertEquals(1, r.getState());
		assertEquals("9001", r.getDetailResult().getExcActiveCommisionAccount());
		assertEquals("8001", r.getDetailResult().getMtpActiveCommisionAccount());
		assertEquals(2, r.getDetailResult().getFundDetails().size());
		assertTrue(fund(r, 11).isValidState() && fund(r, 12).isValidState());
	}

	@Test
	void missingCommissionAccountGivesStateThree() {
		check();
		// The first argument is 0 for these records; for relations,
		// changedDataClearsTheMarketsRelations passes market id 1.
		checker.setChangedData(0, new ArrayList<>(List.of(excAccount(0))));
		assertEquals(1, checker.getTsExcVirtualAccounts().size(), "replaced, not appended");
		TsResult r = check().get(0);
		assertEquals(3, r.getState());
		assertEquals("NoActiveCommisionAccount", r.getDetailResult().getExcState());
		// Fund 11 stays valid, so a missing exchange account changes the result state and leaves
		// the fund flags alone.
		assertTrue(fund(r, 11).isValidState());
	}

	@Test
	void unboundAccountsFlagOneForFundAndSixteenPerPartner() {
		check();
		int size = checker.getTsFundVirtualAccounts().size();
		// The size below stays the same, so each of these three records replaces an existing
		// account, including the one given bank "bk1".
		checker.setChangedData(0, new ArrayList<>(List.of(fundAccount(11, 0, "bk1", 1002, -1),
				fundAccount(11, 5, "BK1", 1002, -1), fundAccount(11, 5, "BK1", 1001, -1))));
		assertEquals(size, checker.getTsFundVirtualAccounts().size());
		TsResult r = check().get(0);
		assertEquals(3, r.getState());
		TsResultDetailFund f = fund(r, 11);
		assertFalse(f.isValidState());
		// 17 is 1 from the fund's own unbound 1002 plus 16 from partner 5's. The 16 in
		// stateCommision comes only from partner 5's unbound 1001, and stateInterest 0 shows the
		// other types are still bound.
		assertEquals(17, f.getStateOwner());
		assertEquals(16, f.getStateCommision());
		assertEquals(0, f.getStateInterest());
		assertTrue(fund(r, 12).isValidState());
	}

	@Test
	void closedBankUsesItsOwnFundBank() {
		// BK2 is running but closed; only fund 11 is linked to it and has accounts there.
		banks.add(bank("BK2", 1, true));
		fundBanks.add(fundBank(11, "BK2"));
		accounts(11, 0, "BK2");
		accounts(11, 5, "BK2");
		// Index 1 is BK2's result: it comes after BK1's, and the idle bank adds none.
		TsResult r = check().get(1);
		assertEquals("BK2", fund(r, 11).getBankCode());
		assertTrue(fund(r, 11).isValidState());
		assertEquals(0, fund(r, 12).getStateBank());
		// The market's only commission account is at BK1, so the closed BK2 reports none.
		assertEquals("NoActiveCommisionAccount", r.getDetailResult().getMtpState());

		// reopened: the fund without a BK2 binding uses its primary bank, the market its primary account
		checker.setChangedData(0, new ArrayList<>(List.of(bank("bk2", 1, false))));
		// Lowercase "bk2" still replaces BK2, so this bank match ignores case.
		r = check().get(1);
		assertEquals("BK1", fund(r, 12).getBankCode());
		assertTrue(fund(r, 12).isValidState());
		assertEquals("8001", r.getDetailResult().getMtpActiveCommisionAccount());
	}

	@Test
	void changedDataClearsTheMarketsRelations() {
		check();
		assertTrue(checker.setChangedData(1, new ArrayList<>(List.of(relation(12)))));
		assertEquals(List.of(12), checker.getFundIdsByMarkets(1));
		// setChangedData did not change the test's own relations list.
		assertEquals(2, relations.size(), "the caller's list is a copy");
		assertEquals(1, check().get(0).getDetailResult().getFundDetails().size());

		// Null clears the market's relations entirely, leaving no funds and state 3.
		assertTrue(checker.setChangedData(1, null));
		TsResult r = check().get(0);
		assertEquals(3, r.getState());
		assertTrue(r.getDetailResult().getFundDetails().isEmpty());
	}

	@Test
	void fundCheckerLooksUpPartnerZeroAccountsAndCaseSensitiveFundBanks() {
		TradeStateCheckerForFund fc = new TradeStateCheckerForFund();
		// Null relations, so no fund belongs to any market.
		fc.initForFund(banks, fundBanks, funds, percents, fundAccounts, null);
		// The bank lookup ignores case, and the three-argument account lookup returns the
		// partner-0 record.
		assertSame(banks.get(0), fc.getBankConfig("bk1"));
		assertEquals(0, fc.getFundVirtualAccount(11, "bk1", 1003).getPartner());
		assertNull(fc.getFundVirtualAccount(12, 5, "BK1", 1003));
		assertNotNull(fc.getFundBank(11, "BK1"));
		// Fund-bank lookup is case-sensitive, so "bk1" finds nothing.
		assertNull(fc.getFundBank(11, "bk1"));
		// The count includes partner 6's zero share.
		assertEquals(2, fc.getFundProfitPercentByFund(11).size());
		assertTrue(fc.getFundProfileByMarket(1).isEmpty(), "no relations without a market");
	}
}
