// Stand-in for the web framework and page renderer that the application runs in: a frame (an application or
// a component) and, for it, the browser: what the frame sends to the client is kept, and what the user
// answers is taken from Answers, queued by the caller beforehand.
package com.progamma.is;

import com.progamma.IDVariant;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class WebEntryPoint implements IWebEntryPoint {
	// The debug (DTT) log
	public static class DTT {
		public final ArrayList<String> Messages = new ArrayList<>();
		public int Requests;
		public String RequestName, RequestDetails;

		public void Add(String msg, int code, int level) {
			Messages.add(msg);
		}

		public void AddMsg(int level, String a, int code, String source, String msg) {
			Messages.add(msg);
		}

		public void AddParameter(String a, String b, String name, String value) {
			Messages.add(name + "=" + value);
		}

		public void AddRequest(Object frame) {
			Requests++;
		}

		public void SetRequestName(String name, String details, int level) {
			RequestName = name;
			RequestDetails = details;
		}
	}

	public static class ErrorHandler {
		public final ArrayList<String> Errors = new ArrayList<>();

		public void ProcError(String cls, String method, Exception e) {
			Errors.add(cls + "." + method + ": " + e);
			System.err.println("[" + cls + "." + method + "] " + e);
		}
	}

	public static class CommandHandler {
		public void AppendCommand(ACommand set, ACommand cmd) {
			set.commands.add(cmd);
		}
	}

	public IDDocHelper DocHelper = new IDDocHelper();
	public LinkedList DOModifiedList = new LinkedList();
	public HashMap SchemaCache = new HashMap();
	public final DTT DTTObj = new DTT();
	public final ErrorHandler ErrObj = new ErrorHandler();
	public final CommandHandler CmdObj = new CommandHandler();
	// The application this frame belongs to, and the components it holds by namespace
	public IWebEntryPoint Application = this;
	public final HashMap<String, WebEntryPoint> Components = new HashMap<>();
	public String Theme = "";
	public final ArrayList<String> ClientScripts = new ArrayList<>();
	public IDVariant AlertMessage;
	public final LinkedList<Object> Answers = new LinkedList<>();
	public boolean RefreshUI, Widget;
	private final ArrayList<WebForm> forms = new ArrayList<>();
	private int nextFormIdx;

	public IWebEntryPoint GetApplication() {
		return Application;
	}

	public IDDocument CreateDocument(String className) {
		return null;
	}

	public WebEntryPoint GetCompFromNameSpace(String nameSpace) {
		return Components.get(nameSpace);
	}

	public DTT getDTTObj() {
		return DTTObj;
	}

	public void set_RefreshUI(boolean b) {
		RefreshUI = b;
	}

	public void set_Widget(boolean b) {
		Widget = b;
	}

	public void ExecuteOnClient(String script) {
		ClientScripts.add(script);
	}

	public boolean IsBootstrap() {
		return Theme.equals("bootstrap");
	}

	public boolean IsIonic() {
		return Theme.equals("ionic");
	}

	public void set_AlertMessage(IDVariant message) {
		AlertMessage = message;
	}

	public boolean MessageConfirm(IDVariant message) {
		return (Boolean) Answers.remove();
	}

	// The answer is the number of the option chosen
	public int MessageConfirmEx(IDVariant message, IDVariant options) {
		return (Integer) Answers.remove();
	}

	public IDVariant InputBox(IDVariant message) {
		return new IDVariant((String) Answers.remove());
	}

	int open(WebForm f) {
		forms.add(f);
		return nextFormIdx++;
	}

	public int ActiveFormIdx() {
		return forms.isEmpty() ? -1 : forms.get(forms.size() - 1).FormIdx;
	}

	public int OpenFormsCount() {
		return forms.size();
	}

	public WebForm GetOpenForm(int i) {
		return forms.get(i);
	}

	public void UnloadForm(int formIdx, boolean confirm) {
		forms.removeIf(f -> f.FormIdx == formIdx);
	}
}
