/*
 * Serializable pair of AddressPack lists, one for the live servers and one for the demo servers,
 * which AddressCaptain.loadData reads back from a file.
 */
package allone.util.socket.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The address packs of the live servers and of the demo servers.
 */
public class AddressRecord implements Serializable {
	/**
	 * loadData can deserialize a stored record only while this value matches the one the file was
	 * written with.
	 */
	private static final long serialVersionUID = -7402541983155420658L;

	/**
	 * Both lists start empty, so an unfilled record yields empty lists rather than null.
	 */
	private ArrayList<AddressPack> liveAddressList = new ArrayList<AddressPack>();
	private ArrayList<AddressPack> demoAddressList = new ArrayList<AddressPack>();

	public ArrayList<AddressPack> getLiveAddressList() {
		return liveAddressList;
	}

	public void setLiveAddressList(ArrayList<AddressPack> liveAddressList) {
		this.liveAddressList = liveAddressList;
	}

	public ArrayList<AddressPack> getDemoAddressList() {
		return demoAddressList;
	}

	public void setDemoAddressList(ArrayList<AddressPack> demoAddressList) {
		this.demoAddressList = demoAddressList;
	}
}
