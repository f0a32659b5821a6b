// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
// What the host sets before it runs a command: the main id and the ids selected.
package QappCore;

import com.progamma.IDArray;
import com.progamma.IDVariant;

public class RuntimeParameters {
	private IDVariant MAINID = new IDVariant();
	public IDArray MULTIIDS = new IDArray();

	public IDVariant getMAINID() {
		return MAINID;
	}

	public void setMAINID(IDVariant v) {
		MAINID = v;
	}
}
