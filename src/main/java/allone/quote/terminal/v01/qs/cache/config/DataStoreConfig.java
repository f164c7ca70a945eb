/*
 * Settings for the local cache of history and tick data. They cover which cycles to cache, an
 * upper and lower record count for history, a switch for caching ticks, and an upper and lower
 * tick count. It is a plain bean with no checks, so a min above its max, or negative counts, are
 * stored as given.
 */
package allone.quote.terminal.v01.qs.cache.config;

/**
 * 类说明: 历史数据与tick数据本地缓存的配置
 * 
 */
public class DataStoreConfig {
	// 数据周期
	private int[] cycles;
	// 最大缓存记录数
	private int hisDataMaxLimitNum;
	// 最小缓存记录数
	private int hisDataMinLimitNum;
	// 是否需要缓存tick数据
	private boolean needCacheTick;
	// 最多缓存tick数据条数
	private int tickMaxLimitNum;
	// 最小缓存tick数据条数
	private int tickMinLimitNum;

	public int[] getCycles() {
		return cycles;
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show through here.
	 */
	public void setCycles(int[] cycles) {
		this.cycles = cycles;
	}

	public int getHisDataMaxLimitNum() {
		return hisDataMaxLimitNum;
	}

	public void setHisDataMaxLimitNum(int hisDataMaxLimitNum) {
		this.hisDataMaxLimitNum = hisDataMaxLimitNum;
	}

	public int getHisDataMinLimitNum() {
		return hisDataMinLimitNum;
	}

	public void setHisDataMinLimitNum(int hisDataMinLimitNum) {
		this.hisDataMinLimitNum = hisDataMinLimitNum;
	}

	public boolean isNeedCacheTick() {
		return needCacheTick;
	}

	public void setNeedCacheTick(boolean needCacheTick) {
		this.needCacheTick = needCacheTick;
	}

	public int getTickMaxLimitNum() {
		return tickMaxLimitNum;
	}

	public void setTickMaxLimitNum(int tickMaxLimitNum) {
		this.tickMaxLimitNum = tickMaxLimitNum;
	}
	
	public int getTickMinLimitNum() {
		return tickMinLimitNum;
	}

	public void setTickMinLimitNum(int tickMinLimitNum) {
		this.tickMinLimitNum = tickMinLimitNum;
	}

}
