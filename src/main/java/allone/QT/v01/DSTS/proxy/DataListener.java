package allone.QT.v01.DSTS.proxy;

import allone.QT.v01.DSTS.comm.KickBySysNode;
import allone.QT.v01.DSTS.comm.KickOutNode;
import allone.quote.terminal.v01.comm.InforFather4QT;

/**客户端需实现的事件*/
public interface DataListener {
	/**收到信息数据
	 */
	void onInforRec(InforFather4QT infor);
	
	/**netLost
	 */
	void onNetLost();
	
	/**被踢
	 */
	void onKickedOut(KickOutNode node);
	
	
	/**被系统踢
	 */
	void onKickBySysNode(KickBySysNode node);
	
	/**ping
	 */
	void onPing(long inByteLength,long outByteLength,double pingTime);
	/**其他的信息收到之类的
	 * 
	 */
	void onOtherData(Object data);

}
