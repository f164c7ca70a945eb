package ex.v01.exchange.DSTS.proxy;

import ex.v01.exchange.DSTS.comm.KickBySysNode;
import ex.v01.exchange.DSTS.comm.KickOutNode;
import ex.v01.exchange.comm.InforFather4EX;

/**
 * 客户端的数据接收接口
 */
public interface DataListener {

	/** 收到后台发来的数据 */
	public void onInforRec(InforFather4EX infor);

	/** 丢失了网络连接 */
	public void onNetLost();

	/** 被服务端开除了 */
	public void onKickedOut(KickOutNode node);

	/** 被服务端主动KickOut了,需要重新注册class */
	public void onKickBySysNode(KickBySysNode kickNode);

	/** 收到了ping的回应数据，客户端认为到server的情况 */
	public void onPing(long pingIndex, long timeStp, double delay);

	/*
	 * 收到了其他数据
	 * 
	 * 此处为某些特殊的结果而设置
	 */
	public void onOtherData(Object obj);
}
