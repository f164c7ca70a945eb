// Stand-in for the DSTS server that the dealer proxies ex.v01.exchange.DSTS.proxy.DealerProxy and
// allone.QT.v01.DSTS.proxy.DealerProxy connect to: it speaks their packets (BasicFIXData frames
// carrying serialized objects) for either family, answers pings and sends its clients what is
// typed on its input.
package dstsserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import allone.quote.terminal.v01.comm.InforFather4QT;
import ex.v01.exchange.DSTS.comm.DealerPing;
import ex.v01.exchange.DSTS.comm.fix.BasicFIXData;
import ex.v01.exchange.DSTS.comm.fix.data.ObjectData4FIX;
import ex.v01.exchange.comm.InforFather4EX;

/**
 * DSTS server stand-in on a loopback port, for the exchange ("ex") or quote-terminal ("qt")
 * family. It sends each ping back as its answer, and sends every client the commands typed on its
 * input (or given to {@link #handle}):
 * <ul>
 * <li>{@code info <text>}: an info carrying the text</li>
 * <li>{@code kick <reason>}: a KickOutNode</li>
 * <li>{@code kicksys}: a KickBySysNode</li>
 * <li>{@code big <n>}: a String of n characters</li>
 * </ul>
 * An object whose serialization exceeds {@link #PART_SIZE} bytes goes out as OPSplitParts.
 */
public class DSTSServerStub {
	public static final int PART_SIZE = 8192;

	/** The info the stand-in sends to exchange-family clients. */
	public static class TextInfor4EX extends InforFather4EX {
		private static final long serialVersionUID = 1L;
		private final String text;

		public TextInfor4EX(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	/** The info the stand-in sends to quote-terminal clients. */
	public static class TextInfor4QT extends InforFather4QT {
		private static final long serialVersionUID = 1L;
		private final String text;

		public TextInfor4QT(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	private final ServerSocket server;
	private final boolean qt;
	private final List<Socket> clients = new CopyOnWriteArrayList<>();

	public DSTSServerStub(int port, String family) throws IOException {
		if (!family.equals("ex") && !family.equals("qt")) {
			throw new IllegalArgumentException("family must be ex or qt: " + family);
		}
		qt = family.equals("qt");
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: DSTSServerStub <port> <ex|qt>");
			System.exit(1);
		}
		DSTSServerStub stub = new DSTSServerStub(Integer.parseInt(args[0]), args[1]);
		stub.start();
		System.out.println("DSTS server stand-in (" + args[1] + ") on 127.0.0.1:" + stub.getPort()
				+ "; type: info <text> | kick <reason> | kicksys | big <n>");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				stub.handle(line);
			} catch (Exception e) {
				System.err.println(e);
			}
		}
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						clients.add(s);
						new Thread(new Runnable() {
							public void run() {
								serve(s);
							}
						}, "dsts-stub-conn").start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "dsts-stub-accept").start();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		for (Socket s : clients) {
			close(s);
		}
	}

	/** Reads a client's packets, answering each ping with itself. */
	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				Object obj = new ObjectData4FIX(in).getObj();
				if (obj instanceof DealerPing) {
					write(s, new ObjectData4FIX(obj, false));
				} else {
					System.out.println("received " + obj);
				}
			}
		} catch (IOException e) {
			close(s);
		}
	}

	/** Runs one typed command. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+", 2);
		String arg = words.length > 1 ? words[1] : "";
		switch (words[0]) {
		case "info":
			send(qt ? new TextInfor4QT(arg) : new TextInfor4EX(arg));
			break;
		case "kick":
			send(qt ? new allone.QT.v01.DSTS.comm.KickOutNode(arg) : new ex.v01.exchange.DSTS.comm.KickOutNode(arg));
			break;
		case "kicksys":
			send(qt ? new allone.QT.v01.DSTS.comm.KickBySysNode() : new ex.v01.exchange.DSTS.comm.KickBySysNode());
			break;
		case "big":
			char[] text = new char[Integer.parseInt(arg)];
			for (int i = 0; i < text.length; i++) {
				text[i] = (char) ('A' + i % 26);
			}
			send(new String(text));
			break;
		case "":
			break;
		default:
			System.out.println("unknown command: " + line);
		}
	}

	/** Sends the object to every client, as split parts when it is too large for one packet. */
	private void send(Object obj) {
		byte[] bytes;
		try {
			bytes = BasicFIXData.toBytes(obj, false);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		int count = (bytes.length + PART_SIZE - 1) / PART_SIZE;
		if (count == 1) {
			sendAll(new ObjectData4FIX(obj, true));
		} else {
			String guid = UUID.randomUUID().toString();
			for (int i = 0; i < count; i++) {
				byte[] data = Arrays.copyOfRange(bytes, i * PART_SIZE, Math.min(bytes.length, (i + 1) * PART_SIZE));
				sendAll(new ObjectData4FIX(qt ? new allone.QT.v01.DSTS.comm.OPSplitPart(guid, i, count, data)
						: new ex.v01.exchange.DSTS.comm.OPSplitPart(guid, i, count, data), true));
			}
		}
		System.out.println("sent " + obj.getClass().getSimpleName() + " (" + count + " packets) to " + clients.size()
				+ " clients");
	}

	private void sendAll(ObjectData4FIX data) {
		for (Socket s : clients) {
			write(s, data);
		}
	}

	private void write(Socket s, ObjectData4FIX data) {
		try {
			synchronized (s) {
				data.write(new DataOutputStream(new BufferedOutputStream(s.getOutputStream())));
			}
		} catch (IOException e) {
			close(s);
		}
	}

	private void close(Socket s) {
		clients.remove(s);
		try {
			s.close();
		} catch (IOException e) {
		}
	}
}
