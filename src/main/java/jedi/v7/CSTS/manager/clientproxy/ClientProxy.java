/*
 * Asks several manager servers in parallel for the address list tied to a user name, and returns
 * the first successful answer. Managers come from addManager or from a gzip-compressed text file.
 * queryCSTSVec starts one thread per manager, and each thread runs _runQuery: it sends a
 * serialized Request010 through the configured Proxy and reads back a Response010. Each runner
 * reports through onQueryRunnerReturned. Under lock, that method keeps the first non-null list for
 * the current user name and wakes the caller, which waits up to 10 seconds. The num counter tracks
 * runners that have not yet reported, so the caller can also be woken once all of them have
 * failed.
 */
package jedi.v7.CSTS.manager.clientproxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import jedi.v7.CSTS.manager.comm.request.Request010;
import jedi.v7.CSTS.manager.comm.request.Response010;
import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

public class ClientProxy {
    private ArrayList<NetIpPortNode> managerList = new ArrayList<NetIpPortNode>();
    /**
     * The first non-null list accepted for the current query; null means no answer yet. It is
     * reset at the start of each query.
     */
    private ArrayList<NetIpPortNode> cstsListReturned = null;
    /**
     * The user name of the latest query; replies carrying any other name are ignored by
     * onQueryRunnerReturned.
     */
    private String userNameQueried = null;
    /**
     * Guards cstsListReturned and userNameQueried, and is also the monitor that queryCSTSVec waits
     * on.
     */
    private Object lock = new Object();
    private Object numlock = new Object();
    /**
     * Runners started but not yet reported, guarded by numlock; reaching zero with no result wakes
     * the waiting caller.
     */
    private int num = 0;

    /**
     * Handed to every Socket, so manager connections go through it; NO_PROXY connects directly.
     */
    private Proxy proxy;

    public ClientProxy() {
        this(Proxy.NO_PROXY);
    }

    public ClientProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void addManager(String ip, int port) {
        managerList.add(new NetIpPortNode(ip, port));
    }

    public void loadManagers(String path) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(path);
            GZIPInputStream zip = new GZIPInputStream(fis);

            BufferedReader br = new BufferedReader(new InputStreamReader(zip));
            String line = null;
            while((line = br.readLine()) != null) {
                String str = line.trim();
                if(str.length() == 0) { continue; }
                //跳过注释行
                if(str.startsWith("#")) { continue; }

                String[] ss = str.split(":");
                if(ss.length == 2) {
                    try {
                        String ip = ss[0];
                        int port = Integer.parseInt(ss[1]);
                        managerList.add(new NetIpPortNode(ip, port));
                    } catch(Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(fis != null) {
                try {
                    fis.close();
                } catch(Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins the answer as "ip:port" pairs separated by ";", e.g. "a:1;b:2". It returns null when
     * no manager answered, and "" for an empty list.
     */
    public String queryCSTSVectString(String userName) {
        NetIpPortNode[] nipnVec = queryCSTSVec(userName);
        if(nipnVec == null) { return null; }
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < nipnVec.length; i++) {
            NetIpPortNode nipn = nipnVec[i];
            if(i != 0) {
                sb.append(";");
            }
            sb.append(nipn.getIp());
            sb.append(":");
            sb.append(nipn.getPort());
        }
        return sb.toString();
    }

    /**
     * Each call clears the result of an earlier call and starts one thread per manager.
     */
    public NetIpPortNode[] queryCSTSVec(String userName) {
        // The reset happens under lock so that runner callbacks compare against the new user name.
        synchronized(lock) {
            cstsListReturned = null;
            userNameQueried = userName;
        }
        //给所有的Manager排队询问
        for(NetIpPortNode node : managerList) {
            // Each runner thread is counted in num and reports back exactly once.
            startNewQueryRunner(userName, node);
        }

        //等待获取结果
        if(cstsListReturned != null) {
            return cstsListReturned.toArray(new NetIpPortNode[0]);
        }
        synchronized(lock) {
            try {
                // This wait can end early when every runner has failed, or when it is woken
                // without a result. The null check below covers both cases. A result stored
                // before the wait begins is seen here, under the same lock.
                if(cstsListReturned == null) {
                    lock.wait(10000);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Still null after the timeout, or after every runner reported without a usable list.
        if(cstsListReturned == null) { return null; }
        return cstsListReturned.toArray(new NetIpPortNode[0]);
    }

    /**
     * Counts the runner, then starts a thread whose ClientProxyRun calls _runQuery with the same
     * name and node.
     */
    private void startNewQueryRunner(final String userName, final NetIpPortNode netnode) {
        synchronized(numlock) {
            num++;
        }
        new Thread(new ClientProxyRun(this, userName, netnode)).start();
    }

    /**
     * Accepts cstsList only when no result is stored yet, the list is non-null and userName
     * matches the latest query; it then wakes the waiter. Otherwise, when this was the last
     * outstanding runner and nothing was accepted, it wakes the waiter so that queryCSTSVec
     * returns null instead of waiting out the full 10 seconds.
     */
    private void onQueryRunnerReturned(String userName, ArrayList<NetIpPortNode> cstsList) {
        int left;
        synchronized(numlock) {
            left = --num;
        }

        synchronized(lock) {
            //只要用户捕获到第一个，就会直接返回；其他用户的查询迟到的结果不算
            if(cstsListReturned == null && cstsList != null && userName.equals(userNameQueried)) {
                cstsListReturned = cstsList;
                lock.notifyAll();
            } else {
                //所有查询都已返回且无结果时，唤醒等待线程
                if(left == 0 && cstsListReturned == null) {
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * Runs on a runner thread. Only a Response010 whose isSucceed is true delivers its list; a
     * failed connection, an exception, another object type or an unsuccessful reply all report
     * null in the finally block.
     */
    void _runQuery(final String userName, final NetIpPortNode netnode) {
        //---准备数据
        //生成发送请求
        Request010 request = new Request010();
        request.setUserName(userName);

        Socket socket = null;
        InputStream is = null;
        OutputStream os = null;
        boolean hasCalledReturn = false;

        try {
            //---连接到Manager服务器
            socket = new Socket(proxy);

            InetSocketAddress address = new InetSocketAddress(netnode.getIp(), netnode.getPort());
            socket.connect(address);
            // Set after connect, so it limits the wait for the reply to 20 seconds; the connect
            // call itself is given no timeout here.
            socket.setSoTimeout(20000);

            //---向Manager服务器发送请求
            is = socket.getInputStream();
            os = socket.getOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(request);
            oos.flush();

            // Created only after the request is flushed, because the ObjectInputStream constructor
            // blocks until it reads the server's stream header.
            ObjectInputStream ois = new ObjectInputStream(is);
            // Allows classes under jedi.v7 and its subpackages plus java.lang, java.util and
            // java.math; "!*" rejects every other class in the stream.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "jedi.v7.**;java.lang.*;java.util.*;java.math.*;!*"));
            Object obj = ois.readObject();
            if(obj instanceof Response010) {
                Response010 res = (Response010) obj;
                if(res.isSucceed()) {
                    onQueryRunnerReturned(userName, res.getIpPortList());
                    // Setting the flag keeps the finally block from reporting this runner a second
                    // time.
                    hasCalledReturn = true;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(!hasCalledReturn) {
                onQueryRunnerReturned(userName, null);
            }

            //关闭流
            if(is != null) {
                try {
                    is.close();
                } catch(Exception e) {
                }
            }
            if(os != null) {
                try {
                    os.close();
                } catch(Exception e) {
                }
            }
            if(socket != null) {
                try {
                    socket.close();
                } catch(Exception e) {
                }
            }
        }
    }
}
