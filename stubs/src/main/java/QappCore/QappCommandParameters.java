// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

import java.util.LinkedList;

public class QappCommandParameters {
	public IDVariant REFRESH, DESTINATION, SHOWINTOOLS, SUPPORTEDAPP, POPUP, MODAL, WIDTH, HEIGHT;
	public final LinkedList<IDVariant> StyleIds = new LinkedList<>();

	public QappCommandParameters(MyWebEntryPoint mainFrm, IMDBObj imdb) {
	}

	public void setREFRESH(IDVariant v) {
		REFRESH = v;
	}

	public void setDESTINATION(IDVariant v) {
		DESTINATION = v;
	}

	public void setSHOWINTOOLS(IDVariant v) {
		SHOWINTOOLS = v;
	}

	public void setSUPPORTEDAPP(IDVariant v) {
		SUPPORTEDAPP = v;
	}

	public void setPOPUP(IDVariant v) {
		POPUP = v;
	}

	public void setMODAL(IDVariant v) {
		MODAL = v;
	}

	public void setWIDTH(IDVariant v) {
		WIDTH = v;
	}

	public void setHEIGHT(IDVariant v) {
		HEIGHT = v;
	}

	public void addStyleId(IDVariant v) {
		StyleIds.add(v);
	}
}
