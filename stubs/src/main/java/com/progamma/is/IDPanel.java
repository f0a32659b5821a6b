// Stand-in for the web framework and page renderer that the application runs in: a panel of a form, showing a
// collection of rows in list (0) or detail (1) layout.
package com.progamma.is;

import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class IDPanel {
	public static class Field {
		public String Header, Code, ClassName;
		public int[] Def, Rect, HeaderSize, Flags;
		public boolean Active;
	}

	public final WebForm Parent;
	public final int FrIndex;
	public int EditInsErrorMode, EditUpdErrorMode, FinalInsErrorMode, FinalUpdErrorMode;
	public int Flags;
	public boolean Locked, Collapsable, Collapsed, Lockable = true;
	public final IDCollection Rows = new IDCollection();
	public final ArrayList<Field> Fields = new ArrayList<>();
	public final ArrayList<Integer> Commands = new ArrayList<>();
	public final LinkedList<String> Errors = new LinkedList<>();
	private final HashMap<String, IDVariant> tags = new HashMap<>();
	private int layout, position = 1; // position: 1-based row

	// Adds the panel, in a frame of its own, to the form
	public IDPanel(WebForm parent) {
		Parent = parent;
		FrIndex = parent.addFrame();
		parent.panels.add(this);
	}

	public int GetFlags(int field, int mode) {
		return Flags;
	}

	public void set_Locked(boolean b) {
		Locked = b;
	}

	public void set_Collapsable(boolean b) {
		Collapsable = b;
	}

	public void set_Collapsed(boolean b) {
		Collapsed = b;
	}

	public void set_iLockable(boolean b) {
		Lockable = b;
	}

	// 8 inserts a new row and makes it current
	public void PanelCommand(int cmd) {
		Commands.add(cmd);
		if (cmd == 8) {
			Rows.Add(new IDDocument());
			position = GetNumRows();
		}
	}

	public void SetTag(IDVariant name, IDVariant v) {
		tags.put(name.stringValue(), v);
	}

	public IDVariant GetTag(IDVariant name) {
		return tags.getOrDefault(name.stringValue(), new IDVariant());
	}

	public int Layout() {
		return layout;
	}

	public void set_Layout(int l) {
		layout = l;
	}

	public IDDocument pDocument() {
		LinkedList<IDDocument> rows = Rows.GetLoopCollection();
		return position >= 1 && position <= rows.size() ? rows.get(position - 1) : null;
	}

	public void set_ActualPosition(int p) {
		position = p;
	}

	public int GetNumRows() {
		return Rows.GetLoopCollection().size();
	}

	public int AddField(String header, String code, int type, int a, int b, int flags, int c, int visualStyle, int d, int groupId, int e) {
		Field f = new Field();
		f.Header = header;
		f.Code = code;
		f.Def = new int[] { type, a, b, flags, c, visualStyle, d, groupId, e };
		Fields.add(f);
		return Fields.size() - 1;
	}

	public void SetRect(int layout, int idx, int a, int b, int c, int d, int e, int f, int g) {
		Fields.get(idx).Rect = new int[] { layout, a, b, c, d, e, f, g };
	}

	public void SetHeaderSize(int layout, int idx, int a, int b) {
		Fields.get(idx).HeaderSize = new int[] { layout, a, b };
	}

	public void SetFlags(int layout, int idx, int value, int flag) {
		Fields.get(idx).Flags = new int[] { layout, value, flag };
	}

	public void SetFieldActive(int idx, boolean b) {
		Fields.get(idx).Active = b;
	}

	public void set_FldClassName(int idx, String s) {
		Fields.get(idx).ClassName = s;
	}

	// Lays the fields out on the page: the renderer's work, not done here
	public void CalcLayout() {
	}

	public void DumpDOErrors(IDDocument doc) {
		Errors.addAll(doc.Errors);
	}

	public String GetRD3Ident(String kind, int idx) {
		return "frm:" + Parent.FormIdx + ":" + kind + ":" + FrIndex;
	}
}
