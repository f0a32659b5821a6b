// Stand-in for the web framework and page renderer that the application runs in: a command, or a command set holding commands.
package com.progamma.is;

import java.util.ArrayList;
import java.util.HashMap;

public class ACommand {
	public String Code = "";
	public boolean IsToolbar;
	public String Caption = "";
	public String ClassName = "";
	public final HashMap<Integer, Boolean> Visible = new HashMap<>(), Enabled = new HashMap<>();
	final ArrayList<ACommand> commands = new ArrayList<>();

	public void set_bCaption(String s) {
		Caption = s;
	}

	public void set_bVisible(int formIdx, boolean b) {
		Visible.put(formIdx, b);
	}

	public void set_bEnabled(int formIdx, boolean b) {
		Enabled.put(formIdx, b);
	}

	public void set_ClassName(String s) {
		ClassName = s;
	}

	public int uCommands() {
		return commands.size();
	}

	public ACommand bCommands(int i) {
		return commands.get(i);
	}
}
