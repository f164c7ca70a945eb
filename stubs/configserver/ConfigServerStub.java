// Stand-in for the config server that jedi.v7.ConfigSev.proxy.ConfigProxy queries: it speaks the
// preamble + RequestConfig / config node exchange of RequestProxy and fills each node from a
// settings file.
package configserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import jedi.v7.ConfigSev.comm.CSTSConfigNode;
import jedi.v7.ConfigSev.comm.CtrlServConfigNode;
import jedi.v7.ConfigSev.comm.DSTSConfigNode;
import jedi.v7.ConfigSev.comm.DealerServConfigNode;
import jedi.v7.ConfigSev.comm.FSTSConfigNode;
import jedi.v7.ConfigSev.comm.FundTradeServConfigNode;
import jedi.v7.ConfigSev.comm.NormalConfigNode;
import jedi.v7.ConfigSev.comm.QGConfigNode;
import jedi.v7.ConfigSev.comm.QuoteDBConfigNode;
import jedi.v7.ConfigSev.comm.TradeDBConfigNode;
import jedi.v7.ConfigSev.comm.TradeServConfigNode;
import jedi.v7.ConfigSev.comm.UpTradeConfigNode;
import jedi.v7.ConfigSev.proxy.RequestConfig;

/**
 * Config server stand-in on a loopback port.
 * <p>
 * The settings file (Java properties, read anew for each request) holds one key per field:
 * {@code <system>.<Type>.<field>=value}, and for CSTS, FSTS and DSTS
 * {@code <system>.<Type>.<name>.<field>=value}, where Type is the node class name without
 * "ConfigNode" (TradeServ, FundTradeServ, CtrlServ, UpTrade, TradeDB, QuoteDB, CSTS, FSTS, DSTS,
 * QG, DealerServ, Normal). A field is set through its setter (name matched ignoring case; int,
 * long, double, boolean, String, and String[] as a comma list); {@code <Part>.<n>.<field>} fills a
 * part added through {@code add<Part>} (e.g. {@code UpTrade.CATDSCfgNode.1.ip}). A request with no
 * key under its prefix gets no answer: the connection is closed and the client retries.
 */
public class ConfigServerStub extends LoopbackObjectServer {

	private static final byte[] PRECHECK = new byte[]{1, 10, 2, 11, -51};
	private static final Map<Integer, Class<?>> TYPES = Map.ofEntries(
			Map.entry(RequestConfig.Type_TradeServConfigNode, TradeServConfigNode.class),
			Map.entry(RequestConfig.Type_FundTradeServConfigNode, FundTradeServConfigNode.class),
			Map.entry(RequestConfig.Type_CtrlServConfigNode, CtrlServConfigNode.class),
			Map.entry(RequestConfig.Type_UpTradeNode, UpTradeConfigNode.class),
			Map.entry(RequestConfig.Type_TradeDBConfigNode, TradeDBConfigNode.class),
			Map.entry(RequestConfig.Type_QuoteDBConfigNode, QuoteDBConfigNode.class),
			Map.entry(RequestConfig.Type_CSTSConfigNode, CSTSConfigNode.class),
			Map.entry(RequestConfig.Type_FSTSConfigNode, FSTSConfigNode.class),
			Map.entry(RequestConfig.Type_DSTSConfigNode, DSTSConfigNode.class),
			Map.entry(RequestConfig.Type_QGConfigNode, QGConfigNode.class),
			Map.entry(RequestConfig.Type_DealerServConfigNode, DealerServConfigNode.class),
			Map.entry(RequestConfig.Type_NormalConfigNode, NormalConfigNode.class));

	public ConfigServerStub(int port, String settingsFile) throws IOException {
		super(port, settingsFile);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: ConfigServerStub <port> <settings.properties>");
			System.exit(1);
		}
		ConfigServerStub stub = new ConfigServerStub(Integer.parseInt(args[0]), args[1]);
		stub.start();
		System.out.println("config server stand-in on 127.0.0.1:" + stub.getPort());
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		byte[] pre = new byte[PRECHECK.length];
		in.readFully(pre);
		if (!Arrays.equals(pre, PRECHECK)) {
			System.out.println("bad preamble, closing " + s.getRemoteSocketAddress());
			return;
		}
		Object node = buildNode((RequestConfig) readRequest(in));
		if (node == null) {
			return;
		}
		answer(s, node);
		System.out.println("answered " + node.getClass().getSimpleName() + " to " + s.getRemoteSocketAddress());
	}

	/** The node the settings give for the request, or null when they have none. */
	private Object buildNode(RequestConfig req) throws Exception {
		Class<?> type = TYPES.get(req.getConfigType());
		if (type == null) {
			System.out.println("unknown config type " + req.getConfigType());
			return null;
		}
		String prefix = req.getSystemName() + "." + type.getSimpleName().replace("ConfigNode", "") + ".";
		if (type == CSTSConfigNode.class) {
			prefix += req.getCstsName() + ".";
		} else if (type == FSTSConfigNode.class) {
			prefix += req.getFstsName() + ".";
		} else if (type == DSTSConfigNode.class) {
			prefix += req.getDstsName() + ".";
		}
		Properties settings = settings();
		Object node = null;
		Map<String, Object> parts = new HashMap<>();
		for (String key : new TreeSet<>(settings.stringPropertyNames())) {
			if (!key.startsWith(prefix)) {
				continue;
			}
			if (node == null) {
				node = type.getDeclaredConstructor().newInstance();
			}
			String field = key.substring(prefix.length());
			String value = settings.getProperty(key).trim();
			int dot = field.indexOf('.');
			if (dot < 0) {
				set(node, field, value);
				continue;
			}
			int dot2 = field.indexOf('.', dot + 1);
			String partKey = field.substring(0, dot2);
			Object part = parts.get(partKey);
			if (part == null) {
				Method add = find(type, "add" + field.substring(0, dot));
				part = add.getParameterTypes()[0].getDeclaredConstructor().newInstance();
				add.invoke(node, part);
				parts.put(partKey, part);
			}
			set(part, field.substring(dot2 + 1), value);
		}
		if (node == null) {
			System.out.println("no settings under " + prefix + ", no answer");
		}
		return node;
	}

	private static void set(Object bean, String field, String value) throws Exception {
		Method m = find(bean.getClass(), "set" + field);
		Class<?> t = m.getParameterTypes()[0];
		Object v;
		if (t == int.class) {
			v = Integer.parseInt(value);
		} else if (t == long.class) {
			v = Long.parseLong(value);
		} else if (t == double.class) {
			v = Double.parseDouble(value);
		} else if (t == boolean.class) {
			v = Boolean.parseBoolean(value);
		} else if (t == String[].class) {
			v = value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
		} else {
			v = value;
		}
		m.invoke(bean, v);
	}

	private static Method find(Class<?> type, String name) throws NoSuchMethodException {
		for (Method m : type.getMethods()) {
			if (m.getName().equalsIgnoreCase(name) && m.getParameterCount() == 1) {
				return m;
			}
		}
		throw new NoSuchMethodException(type.getSimpleName() + "." + name);
	}
}
