// Stand-in for the web framework and page renderer that the application runs in: an open form of a frame.
package com.progamma.is;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * Registers itself with the given entry point when constructed, keeps string-keyed value tags and
 * object tags in maps, and passes SendMessage straight to the overridable OnMessage.
 */
public class WebForm {
	public static class Frame {
		public String Caption = "";

		public void set_Caption(String s) {
			Caption = s;
		}
	}

	public final String FormName;
	public final String RTCGuid = UUID.randomUUID().toString().replace("-", "");
	public final int FormIdx;
	public final int OpenAs;
	public Frame[] Frames = new Frame[0];
	public int VisualFlags;
	final ArrayList<IDPanel> panels = new ArrayList<>();
	private final HashMap<String, IDVariant> tags = new HashMap<>();
	private final HashMap<String, Object> objTags = new HashMap<>();

	// Opens the form on the frame
	public WebForm(WebEntryPoint frame, String formName, int openAs) {
		FormName = formName;
		OpenAs = openAs;
		FormIdx = frame.open(this);
	}

	public static WebForm NewInstance(WebEntryPoint frame, IMDBObj imdb, String formName, int OpenAs, IDDocument doc) {
		return new WebForm(frame, formName, OpenAs);
	}

	// The form's message handler; an application's form overrides it
	public void OnMessage(IDVariant message, Object par) {
	}

	public void SendMessage(IDVariant message, Object par) {
		OnMessage(message, par);
	}

	int addFrame() {
		Frames = Arrays.copyOf(Frames, Frames.length + 1);
		Frames[Frames.length - 1] = new Frame();
		return Frames.length - 1;
	}

	public void SetTag(IDVariant name, IDVariant v) {
		tags.put(name.stringValue(), v);
	}

	public IDVariant GetTag(IDVariant name) {
		return tags.getOrDefault(name.stringValue(), new IDVariant());
	}

	public void SetObjTag(IDVariant name, Object o) {
		objTags.put(name.stringValue(), o);
	}

	public Object GetObjTag(IDVariant name) {
		return objTags.get(name.stringValue());
	}

	public IDVariant GetPanelsCount() {
		return new IDVariant(panels.size());
	}

	public IDPanel GetPanel(IDVariant i) {
		return panels.get(i.intValue());
	}

	public boolean bVisualFlag(int flag) {
		return (VisualFlags & flag) != 0;
	}
}
