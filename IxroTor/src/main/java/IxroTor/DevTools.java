package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

// Development helpers.
public class DevTools {

	// Puts a note on code to be reviewed in the frame's DTT log
	public static int ToBeReviewed(IDVariant note, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		try {
			MainFrm.DTTObj.Add(note.stringValue(), 999, 1);
			return 0;
		}
		catch (Exception _e) {
			MainFrm.ErrObj.ProcError("DevTools", "ToBeReviewed", _e);
			return -1;
		}
	}
}
