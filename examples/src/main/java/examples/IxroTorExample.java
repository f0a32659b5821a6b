/*
 * Shows an application using IxroTor. It prepares a type form with two rows, prints the commands
 * and row buttons added, broadcasts the last command, deletes a row after a queued yes, and prints
 * the script sent for the please-wait delay.
 */
package examples;

import IxroTor.AppTools;
import IxroTor.FormTools;
import IxroTor.MyWebEntryPoint;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import com.progamma.is.ACommand;
import com.progamma.is.IDPanel;
import com.progamma.is.WebForm;

// The application's part for IxroTor: a frame, a form with a panel of rows and a command set, and the form's
// message handler calling FormTools.HandleCommand.
public class IxroTorExample {
	public static void main(String[] args) {
		MyWebEntryPoint frm = new MyWebEntryPoint();
		IMDBObj imdb = () -> 1;
		WebForm form = new WebForm(frm, "Customers", 0) {
			@Override
			public void OnMessage(IDVariant message, Object par) {
				// Forwards the broadcast runtime commands to FormTools, which runs them on the
				// form's panels.
				FormTools.HandleCommand(message, this, frm, imdb);
			}
		};
		IDPanel panel = new IDPanel(form);
		for (String name : new String[] { "Rossi", "Bianchi" }) {
			IDDocument row = new IDDocument();
			row.aVars = new IDVariant[] { new IDVariant(name) };
			panel.Rows.Add(row);
		}
		ACommand commandSet = new ACommand();
		// A null parameter map gives every default command and both row buttons; 1 is their visual
		// style.
		FormTools.prepareTypeForm(form, commandSet, panel, new IDVariant(1L), null, frm, imdb);
		for (int i = 0; i < commandSet.uCommands(); i++)
			System.out.println("command " + commandSet.bCommands(i).Caption + " -> " + commandSet.bCommands(i).Code);
		for (IDPanel.Field f : panel.Fields)
			System.out.println("row button " + f.Header + " " + f.Code);

		// The last command is SAVE, since prepareTypeForm adds back, refresh, add and save in that
		// order.
		FormTools.broadcastCommand(commandSet.bCommands(commandSet.uCommands() - 1), frm, imdb);
		System.out.println("panel commands run: " + panel.Commands);

		frm.Answers.add(true); // the user answers yes to the delete question
		// The Delete tag holds the delete button's field index, which selects the delete action.
		FormTools.handleRowButtonExecution(panel, panel.GetTag(new IDVariant("Delete")), frm, imdb);
		for (IDDocument row : panel.Rows.GetLoopCollection())
			System.out.println("row left: " + row.aVars[0]);

		AppTools.SetDelayOfPleaseWaitBox(new IDVariant(500L), frm, imdb);
		System.out.println("sent to the client: " + frm.ClientScripts);
	}
}
