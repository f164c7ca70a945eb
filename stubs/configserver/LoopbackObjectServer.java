// Base of the config server and CSTS manager stand-ins: one Java-serialized request in, at most one
// answer out, per connection, on 127.0.0.1.
package configserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * A server on a loopback port that serves each connection on its own thread and then closes it;
 * its answers come from a properties settings file read anew for each request.
 */
public abstract class LoopbackObjectServer {

	private final ServerSocket server;
	private final String settingsFile;

	protected LoopbackObjectServer(int port, String settingsFile) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.settingsFile = settingsFile;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		final String name = getClass().getSimpleName();
		new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						new Thread(new Runnable() {
							public void run() {
								handle(s);
							}
						}, name + "-conn").start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, name + "-accept").start();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
	}

	private void handle(Socket s) {
		try {
			try {
				s.setSoTimeout(10000);
				serve(s);
			} finally {
				s.close();
			}
		} catch (Exception e) {
			System.out.println("request failed: " + e);
		}
	}

	/** Answers one connection; the socket is closed when this returns. */
	protected abstract void serve(Socket s) throws Exception;

	protected Properties settings() throws IOException {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(settingsFile);
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		return settings;
	}

	/** Reads the request, accepting only jedi.v7 classes and java.lang. */
	protected static Object readRequest(InputStream in) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(in);
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("jedi.v7.**;java.lang.*;!*"));
		return ois.readObject();
	}

	protected static void answer(Socket s, Object answer) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
		oos.writeObject(answer);
		oos.flush();
	}
}
