package ValraTo;

import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * Knows the part's documents by class name.
 */
public class MyMDOInit {

    /**
     * Sets a new document's values up.
     */
    public static void Initialize(IDDocument Doc) {
        try {
            Doc.Init();
        } catch (Exception e) {
            System.err.println("[MyMDOInit.Initialize] Exception while initializing document: " + e);
        }
    }

    public static DOMDObj GetMetaData(String ClassName) throws Exception {
        switch (ClassName) {
            case "EditAssenzaPopup":
                return EditAssenzaPopup.GetDOMD_EditAssenzaPopup();
            case "FerieAziendaliStyle":
                return FerieAziendaliStyle.GetDOMD_FerieAziendaliStyle();
        }
        throw new Exception("Unknown class " + ClassName);
    }

    /**
     * A new document of the class, or null for an unknown name.
     */
    public static IDDocument CreateDocument(String ClassName) {
        switch (ClassName) {
            case "EditAssenzaPopup":
                return new EditAssenzaPopup();
            case "FerieAziendaliStyle":
                return new FerieAziendaliStyle();
        }
        return null;
    }
}
