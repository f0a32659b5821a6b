// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
// The core's frame: it keeps the commands and data styles enrolled with the host.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.is.WebEntryPoint;

import java.util.LinkedList;

public class MyWebEntryPoint extends WebEntryPoint {
	public IDVariant CURRCOMMTYPE = new IDVariant();
	public final LinkedList<QappCommand> Commands = new LinkedList<>();
	public final LinkedList<QappDataStyle> Styles = new LinkedList<>();

	// The commands listed for a data style id
	public LinkedList<QappCommand> GetStyleCommands(IDVariant styleId) {
		LinkedList<QappCommand> r = new LinkedList<>();
		for (QappCommand c : Commands)
			if (c.Parameters.StyleIds.contains(styleId))
				r.add(c);
		return r;
	}
}
