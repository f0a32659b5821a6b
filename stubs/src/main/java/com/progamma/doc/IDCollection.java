// Stand-in for the web framework and page renderer that the application runs in: an in-memory collection of documents (rows).
package com.progamma.doc;

import java.util.LinkedList;

public class IDCollection {
	private final LinkedList<IDDocument> rows = new LinkedList<>();
	private Object mainFrm, imdb;

	public void set_MainFrm(Object mainfrm) {
		mainFrm = mainfrm;
	}

	public void set_imdb(Object imdb) {
		this.imdb = imdb;
	}

	// The live list of the rows
	public LinkedList<IDDocument> GetLoopCollection() {
		return rows;
	}

	public void Add(IDDocument doc) {
		rows.add(doc);
		doc.parent = this;
	}
}
