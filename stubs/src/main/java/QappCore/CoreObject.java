// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
// The core object that a plug-in's frame holds: the core's frame and database.
package QappCore;

import com.progamma.IMDBObj;

public class CoreObject {
	public final MyWebEntryPoint MainFrm;
	public final IMDBObj IMDB;

	public CoreObject(MyWebEntryPoint mainFrm, IMDBObj imdb) {
		MainFrm = mainFrm;
		IMDB = imdb;
	}
}
