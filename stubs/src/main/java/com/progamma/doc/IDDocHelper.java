// Stand-in for the web framework and page renderer that the application runs in: a frame's document database helper (there is no database).
package com.progamma.doc;

public class IDDocHelper {
}
