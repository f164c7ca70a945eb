/*
 * Sends a single request per TCP connection to the config server. initNet connects and writes a
 * fixed byte prefix; doRequest writes the serialized RequestConfig and reads one reply object
 * through a class filter; clearNet then closes everything. Callers call doRequest only after init
 * returns true, and after doRequest the instance is closed and needs init again.
 */
package jedi.v7.ConfigSev.proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * 连接配置服务器请求相关配置序列化对象
 * 每次都是独立连接，读取相关Config数据，然后连接关闭
 * 此类线程并不安全，不作同步
 */
class RequestProxy{
	
	/**
	 * Written raw right after connecting, before any serialization header, on every connection.
	 */
	private static final byte[] precheckbuf		= new byte[]{1,10,2,11,-51};
	private Socket socket;
	private BufferedInputStream bis;
	private BufferedOutputStream bos;
	private String cfgServIP;
	private int cfgServPort;
	public void destroy(){
		clearNet();
	}
	public boolean init(String cfgServIP, int cfgServPort){
		this.cfgServIP = cfgServIP;
		this.cfgServPort = cfgServPort;
		try{
			initNet();
			return true;
		}catch(Exception ex){
    		ex.printStackTrace();
    		clearNet();
    		return false;
		}
	}
	public Object doRequest(RequestConfig request){
		Object config = null;
		try{
			// flush sends the stream header and the request before the ObjectInputStream
			// constructor runs, because that constructor blocks until the server's stream header
			// arrives.
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(request);
			oos.flush();
			ObjectInputStream ois = new ObjectInputStream(bis);
			// 只接受jedi.v7及所列java包中的类，其他类拒绝反序列化
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"jedi.v7.**;java.lang.*;java.util.*;java.math.*;!*"));
			config = ois.readObject();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			clearNet();
		}
		return config;
	}
	private void initNet() throws Exception{
		socket = new Socket(Proxy.NO_PROXY);
		InetSocketAddress inetAddress = new InetSocketAddress(cfgServIP,cfgServPort);
		socket.connect(inetAddress);
		socket.setTcpNoDelay(true);
		// Each read waits at most 10 s; a timeout throws inside doRequest and gives a null result.
		socket.setSoTimeout(10000);
        socket.setSoLinger(false, 0);	
        bis = new BufferedInputStream(socket.getInputStream());
        bos = new BufferedOutputStream(socket.getOutputStream());
        bos.write(precheckbuf);
        bos.flush();
	}
	/**
	 * Each field is set to null only after a successful close, so a later call skips the parts
	 * already closed.
	 */
	private void clearNet(){
		if(bis != null){
			try{
				bis.close();
				bis = null;
			}catch(Exception ex){}
		}
		if(bos != null){
			try{
				bos.close();
				bos = null;
			}catch(Exception ex){}
		}
		if(socket != null){
			try{
				socket.close();
				socket = null;
			}catch(Exception ex){}
		}
	}
}
