/*
 * Defines a data style whose initialize passes a style ID, the number held in v_DARKGREEN, two
 * image names and a further number to the base SetData. Its style ID "AssenzeFerieAziendali" is
 * one of the IDs the EditAssenzaPopup command lists. The rest wires the object into the framework:
 * SetMainFrm binds it and gives the base class the entry point and database held by the core
 * object, metadata is built once into a static cache and refreshed on each GetMD call, and a
 * static factory constructs the style directly or through the application. initialize reports
 * failures through MainFrm, so the object must be bound first.
 */
package ValraTo;

import QappCore.QappDataStyle;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

public class FerieAziendaliStyle extends QappDataStyle {

    /**
     * Stays null until SetClassName; while null, CreateFerieAziendaliStyle calls the constructor,
     * and afterwards it resolves this name through the application.
     */
    private static String ClassName = null;
    public static int MAX_VARS = 0;
    /**
     * The metadata below takes it as its BaseProps. The value array gets 0 + 9 = 9 slots.
     */
    public static int BASE_VARS = 9;
    public static int BASE_COLLS = 0;
    private static DOMDObj MDOFerieAziendaliStyle;
    /**
     * Assigned once, on the first SetMainFrm call that finds it null.
     */
    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;

    public static void ImdbInit(IMDBObj IMDB) {
    }
    //go:description Interface object empty constructor  for FerieAziendaliStyle class

    public FerieAziendaliStyle() {
    }
    //go:description Interface object constructor for FerieAziendaliStyle class passing its parent

    public FerieAziendaliStyle(MyWebEntryPoint w, IMDBObj imdb) {
        if (w != null) {
            SetMainFrm(w, imdb);
        }
    }
    //go:description Set the MainFrm object

    @Override
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // Rebinding happens only for a non-null database that is new or reports a larger DBSize. A
        // stored size of 2 and an incoming size of 4 rebinds, while an incoming 2 or a null
        // database does not once MainFrm is set.
        boolean IMDBChanged = imdb != null
                && (IMDB == null || ((IMDBObj) imdb).DBSize()
                > IMDB.DBSize());
        if (MainFrm == null || IMDBChanged) {
            if (MainFrm == null) {
                MainFrm = (MyWebEntryPoint) mainfrm;
            }
            // Reached only on the first bind or for a larger database, so IMDB never moves to a
            // smaller one.
            IMDB = (IMDBObj) imdb;
            // Allocation and MyMDOInit initialization happen once per object; later rebinds keep
            // the values already in aVars.
            if (aVars == null) {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }
            DOMDObj MD = GetMD();
            // Collections are numbered from 1 through GetNumColl, and each is bound to this
            // object's entry point and database.
            for (int i = 1; i <= MD.GetNumColl(); i++) {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            // The method parameters are reused to carry the core object's pair, which is what the
            // base class ends up bound to.
            mainfrm = MainFrm.QappCoreObject.MainFrm;
            imdb = MainFrm.QappCoreObject.IMDB;
            super.SetMainFrm(mainfrm, imdb);
        }
    }
    //go:description Get the internal MainFrm object

    public Object GetMainFrm() {
        return MainFrm;
    }
    //go:description Returns document database helper object

    public IDDocHelper GetDocHelper() {
        if (MainFrm != null) {
            return MainFrm.DocHelper;
        } else {
            return null;
        }
    }
    //go:description Get the internal IMDB object

    public Object GetIMDB() {
        return IMDB;
    }
    //go:description Make the client interface REFRESH

    public void RefreshUI() {
        if (MainFrm != null) {
            MainFrm.set_RefreshUI(true);
        }
    }
    //go:description Returns list of modified documents

    public LinkedList GetModifiedList() {
        if (MainFrm != null) {
            return MainFrm.DOModifiedList;
        }
        return null;
    }
    //go:description Returns database schema cache structure

    public HashMap GetSchemaCache() {
        if (MainFrm != null) {
            return MainFrm.SchemaCache;
        }
        return null;
    }

    @Override
    public IDConnection GetDBObj(boolean Open) {
        return super.GetDBObj(Open);
    }

    /**
     * Synchronized lazy builder: the first caller creates and stores the metadata, and every later
     * call returns that same object.
     */
    public static synchronized DOMDObj GetDOMD_FerieAziendaliStyle() {
        if (MDOFerieAziendaliStyle != null) {
            return MDOFerieAziendaliStyle;
        }
        MDOFerieAziendaliStyle = new DOMDObj();
        MDOFerieAziendaliStyle.ObjTag = "FerieAziendaliStyle";
        MDOFerieAziendaliStyle.ObjGUID = "E99F943A-6CDE-4101-9437-8A49EDD4C7B9";
        MDOFerieAziendaliStyle.UIName = "Ferie Aziendali Style";
        MDOFerieAziendaliStyle.Services = 0;
        MDOFerieAziendaliStyle.BaseProps = BASE_VARS;
        MDOFerieAziendaliStyle.BaseColls = BASE_COLLS;
        try {
            // If fetching the QappDataStyle metadata throws, the exception is ignored and BaseMD
            // keeps its default, but the object is still cached.
            MDOFerieAziendaliStyle.BaseMD = QappCore.MyMDOInit.GetMetaData("QappDataStyle");
        } catch (Exception e) {
        }
        // Zero own properties and collections, so all nine base slots come through BaseProps.
        MDOFerieAziendaliStyle.SetNumProp(0);
        MDOFerieAziendaliStyle.SetNumColl(0);
        return MDOFerieAziendaliStyle;
    }

    /**
     * InitMetadata runs on the shared metadata with this instance's entry point on every call, not
     * only when the cache is first filled.
     */
    public DOMDObj GetMD() {
        DOMDObj md = GetDOMD_FerieAziendaliStyle();
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }

    public DOMDObj GetMD(String ClassName) {
        try {
            return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e) {
            System.err.println("[FerieAziendaliStyle.GetMD] Exception while computing MetaData: " + e);
            return null;
        }
    }

    /**
     * MyMDOInit is asked first, and the bound entry point only as a fallback. A null from both
     * makes the bind call throw, and the catch prints that to standard error and returns null.
     */
    public IDDocument CreateDocument(String ClassName) {
        try {
            IDDocument d = MyMDOInit.CreateDocument(ClassName);
            if (d == null && MainFrm != null) {
                d = MainFrm.CreateDocument(ClassName);
            }
            d.SetMainFrm(MainFrm, IMDB);
            return d;
        } catch (Exception e) {
            System.err.println("[FerieAziendaliStyle.CreateDocument] Exception while creating document: " + e);
            return null;
        }
    }

    @Override
    public void InitDefaults() {
        super.InitDefaults();
    }
    //go:description Initialize object properties with default values

    @Override
    public void Init() throws Exception {
        InitDefaults();
        MDOInit.Init(this);
    }
    //go:description Set the value for the property passed by its index

    @Override
    public void SetPropByIndex(int Idx, IDVariant NewValue) {
        super.SetPropByIndex(Idx, NewValue);
    }
    //go:description Gets a collection of this object by his index (not name)

    @Override
    public IDCollection GetCollByIndex(int Idx) {
        return super.GetCollByIndex(Idx);
    }
    //go:description Returns the default SQL statement requesting database records

    @Override
    public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
        super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
    }
    //go:description Access origin table of document

    @Override
    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
        String[] SqlText = new String[6];
        if (SqlText[0] == null) {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }
        StringBuffer SQL = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            if (SqlText[i] != null) {
                SQL.append(SqlText[i]);
                switch (i) {
                    case 2:
                        IDVariant AddWC = new IDVariant();
                        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                        if (AddWC.stringValue().length() > 0) {
                            if (SqlText[i].length() == 0) {
                                SQL.append(" where ");
                            } else {
                                SQL.append(" and ");
                            }
                            SQL.append(AddWC);
                        }
                }
            }
        }
        SQLStmt.set(new IDVariant(SQL.toString()));
    }
    //go:description Validate object content

    public void InternalValidate(int Reason, IDVariant bError) {
        MDOInit.InternalValidate(this, Reason, bError);
    }
    //go:description Database mapping of document property

    @Override
    public String GetDBExpr(int PropIdx) {
        return super.GetDBExpr(PropIdx);
    }

    /**
     * With no class name set, the result is an unbound object; with a class name set it is null,
     * since no entry point is available.
     */
    public static FerieAziendaliStyle CreateFerieAziendaliStyle() {
        return CreateFerieAziendaliStyle(null, null);
    }

    public static FerieAziendaliStyle CreateFerieAziendaliStyle(Object mainfrm, Object imdb) {
        return CreateFerieAziendaliStyle(mainfrm, imdb, null);
    }
    //go:description Interface object constructor for FerieAziendaliStyle class passing its parent

    public static FerieAziendaliStyle CreateFerieAziendaliStyle(Object mainfrm, Object imdb, Object mainfrmCF) {
        FerieAziendaliStyle newobj = null;
        // Direct construction happens when no class name is registered; a null mainfrm then leaves
        // the new object unbound.
        if (ClassName == null) {
            newobj = new FerieAziendaliStyle((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
        } else {
            // mainfrmCF replaces mainfrm only when mainfrm is null; with both null, no object is
            // created and null is returned.
            if (mainfrm == null) {
                mainfrm = mainfrmCF;
            }
            if (mainfrm != null) {
                IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
                // An undotted name goes to the application. A dotted one such as "x.y.Style" sends
                // "Style" to the component found for "x.y", and a missing component is recorded
                // with the class name and yields null.
                if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (FerieAziendaliStyle) app.CreateDocument(ClassName);
                } else {
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null) {
                        newobj = (FerieAziendaliStyle) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    } else {
                        app.getDTTObj().AddMsg(1, "", 191, "CreateFerieAziendaliStyle", "Can't find component " + CompNameSpace + " while handling FerieAziendaliStyle class factory");
                        app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
                    }
                }
            }
        }
        return newobj;
    }

    public static synchronized void SetClassName(String cn) {
        ClassName = cn;
    }

    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
        DOMDObj MD = GetDOMD_FerieAziendaliStyle();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        // Writes to one property's concept are serialized by locking that DOMDProp.
        synchronized (MPR) {
            MPR.Concept = Concept.stringValue();
        }
    }
    //go:description Shows the form associated with the object

    public WebForm Show(int OpenAs) {
        DOMDObj MD = GetMD();
        IDVariant ClassName = new IDVariant(MD.FormName);
        OnShow(ClassName);
        // The form name from the metadata is read back after OnShow, and only a non-empty value
        // opens a form; otherwise null is returned.
        if (ClassName.stringValue().length() > 0) {
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
        } else {
            return null;
        }
    }
    //go:description Cast the IDDocobject returning true whether the object refers to the current class

    public static boolean IsMyInstance(Object obj) {
        return obj instanceof FerieAziendaliStyle;
    }
    //go:description Class name

    public static String GetClassName(boolean FullName) {
        /* Returns the StuctName (package.classname) of the class described by this MDO, if available or the classname only */
        return FullName ? FerieAziendaliStyle.class.getName()
                : (Glb.ClassWithPackage(FerieAziendaliStyle.class)
                ? FerieAziendaliStyle.class.getName().substring(FerieAziendaliStyle.class.getPackage().getName().length() + 1)
                : FerieAziendaliStyle.class.getName());
    }
    //go:description Inizialization of instance object


    public int initialize() {
        IDVariant v_DARKGREEN;
        try {
            // Stile per le ferie aziendali
            v_DARKGREEN = new IDVariant(4358737L);
            super.SetData(new IDVariant("AssenzeFerieAziendali"),
                    v_DARKGREEN,
                    new IDVariant("ferieaziendali.png"),
                    new IDVariant("ferieaziendalimob.png"),
                    new IDVariant(4L));
            // Returns 0 on success; an exception from SetData is passed to ErrObj.ProcError under
            // this class and method name and yields -1.
            return 0;
        }
        catch (Exception e)
        {
            MainFrm.ErrObj.ProcError("FerieAziendaliStyle", "initialize", e);
            return -1;
        }
    }
}
