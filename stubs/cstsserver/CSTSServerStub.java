// Stand-in for the CSTS server that the jedi.v7.CSTS.proxy broker and dealer clients connect to.
package cstsserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import allone.NewsServer.dataStrcture.SimpleNewsNode;
import jedi.v7.CSTS.comm.CSTSPing;
import jedi.v7.CSTS.comm.KickOutNode;
import jedi.v7.comm.datastruct.information.InforFather;
import jedi.v7.quote.common.QuoteData;

/**
 * A CSTS on a loopback port: Java-serialized objects over a socket. It sends each ping back and
 * sends its clients what is typed on its input (see {@link #command(String)}).
 * Start: java cstsserver.CSTSServerStub PORT
 */
public class CSTSServerStub {
	private final ServerSocket server;
	private final CopyOnWriteArrayList<Client> clients = new CopyOnWriteArrayList<Client>();
	private volatile boolean answerPings = true;

	public CSTSServerStub(int port) throws Exception {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while(true) {
						final Client c = new Client(server.accept());
						clients.add(c);
						c.write(null); // flushes the stream header only once the client is listed
						daemon(new Runnable() {
							public void run() {
								c.read();
							}
						});
					}
				} catch(Exception ex) {
					// server closed
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		try {
			server.close();
		} catch(Exception ex) {
		}
		for(Client c : clients) { c.close(); }
	}

	/**
	 * One input line: "quote INSTRUMENT BID ASK [INSTRUMENT BID ASK ...]" (one quote is sent as
	 * a QuoteData, several as a QuoteData[]), "info TEXT", "news TITLE", "kick [REASON]" (sent,
	 * then the clients are closed), "ping on|off" (whether pings are answered).
	 */
	public void command(String line) {
		String[] w = line.trim().split("\\s+", 2);
		String rest = w.length > 1 ? w[1] : "";
		switch(w[0]) {
		case "quote":
			String[] q = rest.split("\\s+");
			QuoteData[] quotes = new QuoteData[q.length / 3];
			for(int i = 0; i < quotes.length; i++) {
				quotes[i] = quote(q[3 * i], Double.parseDouble(q[3 * i + 1]), Double.parseDouble(q[3 * i + 2]));
			}
			sendAll(quotes.length == 1 ? quotes[0] : quotes);
			break;
		case "info":
			InforFather info = new InforFather();
			info.setText(rest);
			sendAll(info);
			break;
		case "news":
			SimpleNewsNode news = new SimpleNewsNode();
			news.setTitle(rest);
			sendAll(news);
			break;
		case "kick":
			KickOutNode kick = new KickOutNode();
			kick.setReason(rest);
			sendAll(kick);
			for(Client c : clients) { c.close(); }
			break;
		case "ping":
			answerPings = !"off".equals(rest);
			break;
		default:
			System.out.println("unknown command: " + line);
		}
	}

	private static QuoteData quote(String instrument, double bid, double ask) {
		QuoteData qd = new QuoteData();
		qd.setInstrument(instrument);
		qd.setBid(bid);
		qd.setAsk(ask);
		qd.setQuoteTime(System.currentTimeMillis());
		qd.setQuoteDay(new SimpleDateFormat("yyyyMMdd").format(new Date(qd.getQuoteTime())));
		return qd;
	}

	private void sendAll(Serializable obj) {
		for(Client c : clients) { c.write(obj); }
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/** One connected client. */
	private class Client {
		private final Socket socket;
		private final ObjectOutputStream oos;

		Client(Socket socket) throws Exception {
			this.socket = socket;
			oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		void read() {
			try {
				ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
				while(true) {
					Object obj = ois.readObject();
					if(!(obj instanceof CSTSPing)) {
						System.out.println("received " + obj);
					} else if(answerPings) {
						write(obj);
					}
				}
			} catch(Exception ex) {
				close();
			}
		}

		synchronized void write(Object obj) {
			try {
				if(obj != null) { oos.writeObject(obj); }
				oos.flush();
				oos.reset();
			} catch(Exception ex) {
				close();
			}
		}

		void close() {
			clients.remove(this);
			try {
				socket.close();
			} catch(Exception ex) {
			}
		}
	}

	public static void main(String[] args) throws Exception {
		CSTSServerStub stub = new CSTSServerStub(Integer.parseInt(args[0]));
		stub.start();
		System.out.println("CSTS stand-in listening on 127.0.0.1:" + stub.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			if(!line.isBlank()) {
				try {
					stub.command(line);
				} catch(Exception ex) {
					System.err.println(ex);
				}
			}
		}
		stub.stop();
	}
}
