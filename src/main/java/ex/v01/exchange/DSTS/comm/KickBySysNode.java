package ex.v01.exchange.DSTS.comm;

import java.io.Serializable;

/**
 * 本Node 代表在class注册到FIX上之后，服务端应该给予的响应<br>
 * 
 * 本Node代表这这是系统性< 主动> 的 kickout <br>
 * 
 * 也就是说,本Node代表这 你们应该重新注册class了
 */
public class KickBySysNode implements Serializable {

	/**
	 * The class has no fields, so only its type carries meaning.
	 */
	private static final long serialVersionUID = -1456669331706769673L;

}
