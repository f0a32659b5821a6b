package examples;

import QappCore.CoreObject;
import QappCore.QappCommand;
import ValraTo.EditAssenzaPopup;
import ValraTo.FerieAziendaliStyle;
import ValraTo.MyWebEntryPoint;
import com.progamma.IDArray;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

// The host's part for ValraTo: it creates the frames, initializes the style and the command, finds the command
// for an item of style AssenzeFerieAziendali and runs it for one absence, then for two selected.
public class ValraToExample {
	public static void main(String[] args) {
		QappCore.MyWebEntryPoint core = new QappCore.MyWebEntryPoint();
		IMDBObj imdb = () -> 1;
		MyWebEntryPoint frm = new MyWebEntryPoint(new CoreObject(core, imdb));
		FerieAziendaliStyle.CreateFerieAziendaliStyle(frm, imdb).initialize();
		EditAssenzaPopup.CreateEditAssenzaPopup(frm, imdb).initialize();
		System.out.println("styles: " + core.Styles.get(0).Data[0] + ", commands: " + core.Commands.get(0).Data[2]
				+ " (code " + core.Commands.get(0).Data[0] + ", " + core.Commands.get(0).Parameters.StyleIds.size() + " styles)");

		QappCommand cmd = core.GetStyleCommands(new IDVariant("AssenzeFerieAziendali")).get(0);
		for (long[] ids : new long[][] { { 101 }, { 102, 103 } }) {
			cmd.RUNTIMPARAME.setMAINID(new IDVariant(ids[0]));
			cmd.RUNTIMPARAME.MULTIIDS = new IDArray();
			for (long id : ids)
				cmd.RUNTIMPARAME.MULTIIDS.Add(new IDVariant(id));
			((EditAssenzaPopup) cmd).execute();
			WebForm f = frm.GetOpenForm(frm.OpenFormsCount() - 1);
			System.out.println(cmd.Data[2] + " on " + ids.length + " absence(s): opened " + f.FormName + " (OpenAs " + f.OpenAs
					+ ") for id " + f.GetTag(new IDVariant("MAINID")) + ", multi " + f.GetTag(new IDVariant("MULTIWASPERF")).booleanValue()
					+ ", command type " + core.CURRCOMMTYPE);
		}
	}
}
