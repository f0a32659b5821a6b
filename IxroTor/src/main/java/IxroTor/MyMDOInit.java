package IxroTor;

import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

// Knows the part's documents by class name.
public class MyMDOInit {

	// Sets a new document's values up
	public static void Initialize(IDDocument Doc) {
		try {
			Doc.Init();
		}
		catch (Exception e) {
			System.err.println("[MyMDOInit.Initialize] Exception while initializing document: " + e);
		}
	}

	public static DOMDObj GetMetaData(String ClassName) throws Exception {
		switch (ClassName) {
			case "AppTools": return AppTools.GetDOMD_AppTools();
			case "FormTools": return FormTools.GetDOMD_FormTools();
			case "ModalButtonInfo": return ModalButtonInfo.GetDOMD_ModalButtonInfo();
			case "ModalFormConfigData": return ModalFormConfigData.GetDOMD_ModalFormConfigData();
		}
		throw new Exception("Unknown class " + ClassName);
	}

	// A new document of the class, or null for an unknown name
	public static IDDocument CreateDocument(String ClassName) {
		switch (ClassName) {
			case "AppTools": return new AppTools();
			case "FormTools": return new FormTools();
			case "ModalButtonInfo": return new ModalButtonInfo();
			case "ModalFormConfigData": return new ModalFormConfigData();
		}
		return null;
	}
}
