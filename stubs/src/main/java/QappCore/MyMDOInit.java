// Stand-in for the QappCore component, the host that commands and data styles plug into (not the real component).
package QappCore;

import com.progamma.doc.DOMDObj;

public class MyMDOInit {
	public static DOMDObj GetMetaData(String ClassName) throws Exception {
		int n = ClassName.equals("QappCommand") ? 17 : ClassName.equals("QappDataStyle") ? 9 : -1;
		if (n < 0)
			throw new Exception("Unknown class " + ClassName);
		DOMDObj md = new DOMDObj();
		md.ObjTag = ClassName;
		md.BaseProps = n;
		md.SetNumProp(n);
		return md;
	}
}
