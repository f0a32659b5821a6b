package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

// String helpers.
public class SH {

	// The text right of the occurrence-th delimiter counted from the right, e.g. "RUNTIMESAVE_G1", "_", 1 gives
	// "G1"; the whole text when there is no such delimiter
	public static IDVariant rightUpToDelimiter(IDVariant text, IDVariant delimiter, IDVariant occurrence, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		try {
			String v_TEXT = text.stringValue();
			int v_POS = v_TEXT.length();
			for (int I = 0; I < occurrence.intValue(); I++) {
				v_POS = v_TEXT.lastIndexOf(delimiter.stringValue(), v_POS - 1);
				if (v_POS < 0)
					return text;
			}
			return new IDVariant(v_TEXT.substring(Math.min(v_POS + delimiter.stringValue().length(), v_TEXT.length())));
		}
		catch (Exception _e) {
			MainFrm.ErrObj.ProcError("SH", "rightUpToDelimiter", _e);
			return new IDVariant();
		}
	}
}
