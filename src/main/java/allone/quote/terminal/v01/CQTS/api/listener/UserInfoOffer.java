package allone.quote.terminal.v01.CQTS.api.listener;

/**
 * 提供认证信息接口;
 * @see CQTSApi#init(CQTSListener, UserInfoOffer)
 * */
public interface UserInfoOffer {

	/**
	 * Read by the reconnect thread on every new connection attempt, so it may be called many
	 * times.
	 */
	public String getUserName();

	public String getCode();

}
