// Stand-in for the web framework and page renderer that the application runs in: metadata set-up for a frame (nothing to adapt here).
package com.progamma.doc;

public class IOTConnector {
	public static void InitMetadata(Object frame, DOMDObj md) {
	}
}
