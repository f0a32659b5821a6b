// Stand-in for the web framework and page renderer that the application runs in: the generic document initialisation and validation.
package com.progamma.doc;

import com.progamma.IDVariant;

public class MDOInit {
	public static void Init(IDDocument doc) {
	}

	public static void InternalValidate(IDDocument doc, int reason, IDVariant bError) {
		bError.set(new IDVariant(!doc.Errors.isEmpty()));
	}
}
