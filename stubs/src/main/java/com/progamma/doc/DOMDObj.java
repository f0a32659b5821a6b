// Stand-in for the web framework and page renderer that the application runs in: the metadata of a document class.
package com.progamma.doc;

public class DOMDObj {
	public String ObjTag;
	public String ObjGUID;
	public String UIName;
	public int Services;
	public int BaseProps;
	public int BaseColls;
	public DOMDObj BaseMD;
	public String FormName = "";
	private DOMDProp[] props = new DOMDProp[0];
	private int numColl;

	public void SetNumProp(int n) {
		props = new DOMDProp[n];
		for (int i = 0; i < n; i++)
			props[i] = new DOMDProp();
	}

	public void SetNumColl(int n) {
		numColl = n;
	}

	public int GetNumColl() {
		return numColl;
	}

	public DOMDProp GetProp(int idx) {
		return props[idx];
	}
}
