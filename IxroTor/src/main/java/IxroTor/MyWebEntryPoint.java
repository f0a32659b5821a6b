package IxroTor;

import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;

// The part's frame: the application frame that its forms and tools run in.
public class MyWebEntryPoint extends WebEntryPoint {

	// Creates one of the part's documents by class name, bound to this frame; null for an unknown name
	@Override
	public IDDocument CreateDocument(String ClassName) {
		IDDocument d = MyMDOInit.CreateDocument(ClassName);
		if (d != null)
			d.SetMainFrm(this, null);
		return d;
	}
}
