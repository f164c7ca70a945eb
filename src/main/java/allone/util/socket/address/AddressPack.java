/*
 * Serializable list of AddressNode entries; it starts empty rather than null, but setAddressList
 * replaces it with whatever list it is given.
 */
package allone.util.socket.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of server addresses.
 */
public class AddressPack implements Serializable {
	private static final long serialVersionUID = 6550398722306171914L;

	private ArrayList<AddressNode> addressList = new ArrayList<AddressNode>();

	public ArrayList<AddressNode> getAddressList() {
		return addressList;
	}

	public void setAddressList(ArrayList<AddressNode> addressList) {
		this.addressList = addressList;
	}
}
