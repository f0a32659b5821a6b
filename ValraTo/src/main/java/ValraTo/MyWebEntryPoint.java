package ValraTo;

import QappCore.CoreObject;

import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;

/**
 * The part's frame. It holds the QappCore core object, whose frame and database the command and data
 * style hand to their QappCore base classes, and the core's frame as MainFrm.
 */
public class MyWebEntryPoint extends WebEntryPoint {

    public CoreObject QappCoreObject;
    public QappCore.MyWebEntryPoint MainFrm;

    public MyWebEntryPoint(CoreObject core) {
        QappCoreObject = core;
        MainFrm = core.MainFrm;
    }

    /**
     * Creates one of the part's documents by class name, bound to this frame; null for an unknown name.
     */
    @Override
    public IDDocument CreateDocument(String ClassName) {
        IDDocument d = MyMDOInit.CreateDocument(ClassName);
        if (d != null) {
            d.SetMainFrm(this, null);
        }
        return d;
    }
}
