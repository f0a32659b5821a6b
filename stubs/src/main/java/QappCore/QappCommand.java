// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
// The base of a command: SetData records its definition and enrols it with the host.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;

public class QappCommand extends IDDocument {
	public MyWebEntryPoint MainFrm;
	public IMDBObj IMDB;
	public final RuntimeParameters RUNTIMPARAME = new RuntimeParameters();
	public QappCommandParameters Parameters;
	// Code, Italian and English captions, image, and the other values, in the order SetData takes them
	public IDVariant[] Data;

	@Override
	public void SetMainFrm(Object mainfrm, Object imdb) {
		MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
	}

	public void SetData(QappCommandParameters p, IDVariant code, IDVariant caption, IDVariant enCaption, IDVariant image,
			IDVariant a, IDVariant b, IDVariant c, IDVariant d) {
		Parameters = p;
		Data = new IDVariant[] { code, caption, enCaption, image, a, b, c, d };
		MainFrm.Commands.add(this);
	}
}
