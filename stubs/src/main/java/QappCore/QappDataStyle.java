// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
// The base of a data style: SetData records it and enrols it with the host.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;

public class QappDataStyle extends IDDocument {
	public MyWebEntryPoint MainFrm;
	public IMDBObj IMDB;
	// Id, colour, image, mobile image and number, in the order SetData takes them
	public IDVariant[] Data;

	@Override
	public void SetMainFrm(Object mainfrm, Object imdb) {
		MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
	}

	public void SetData(IDVariant id, IDVariant colour, IDVariant image, IDVariant mobileImage, IDVariant n) {
		Data = new IDVariant[] { id, colour, image, mobileImage, n };
		MainFrm.Styles.add(this);
	}
}
