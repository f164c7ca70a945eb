package allone.util.socket.address;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Reads an address record stored in a file with Java serialization.
 */
public class AddressCaptain {

	public static AddressRecord loadData(String file) throws Exception {
		// A file holding an object of another class ends in ClassCastException. The stream is
		// closed either way.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return (AddressRecord) in.readObject();
		} finally {
			in.close();
		}
	}
}
