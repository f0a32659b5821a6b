package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

import java.util.ResourceBundle;

// Texts in the user's language, from the Translator resource bundle; the language is the JVM's default locale.
public class Translator {

	// A text with no entry comes back unchanged
	public static IDVariant translate(IDVariant text, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		try {
			ResourceBundle v_BUNDLE = ResourceBundle.getBundle("IxroTor.Translator");
			if (v_BUNDLE.containsKey(text.stringValue()))
				return new IDVariant(v_BUNDLE.getString(text.stringValue()));
			return text;
		}
		catch (Exception _e) {
			MainFrm.ErrObj.ProcError("Translator", "translate", _e);
			return new IDVariant();
		}
	}
}
