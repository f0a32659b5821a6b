// Stand-in for the web framework and page renderer that the application runs in: what an application or component frame offers.
package com.progamma;

import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;

public interface IWebEntryPoint {
	IWebEntryPoint GetApplication();

	IDDocument CreateDocument(String className);

	WebEntryPoint GetCompFromNameSpace(String nameSpace);

	WebEntryPoint.DTT getDTTObj();
}
