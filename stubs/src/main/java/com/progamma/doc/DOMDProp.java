// Stand-in for the web framework and page renderer that the application runs in: the metadata of a document property.
package com.progamma.doc;

public class DOMDProp {
	public String Concept;
}
