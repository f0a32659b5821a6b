// Stand-in for the web framework and page renderer that the application runs in: the in-memory database of a frame.
package com.progamma;

public interface IMDBObj {
	int DBSize();
}
