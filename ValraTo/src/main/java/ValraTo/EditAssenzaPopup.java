/*
 * Defines a command that binds to an entry point and database, registers its launch settings, and
 * when run hands the selected record's ID to EditAssenza.performCommand along with whether several
 * records were chosen. initialize packs popup and modal flags, a 1400 by 1100 size, a supported
 * application and seven style IDs into a QappCommandParameters object, then gives it, with two
 * labels and an icon, to the base SetData. SetMainFrm keeps its own entry point and database but
 * gives the base class the pair held by the core object. initialize and execute both dereference
 * MainFrm, so binding must come first.
 */
package ValraTo;

import QappCore.QappCommand;
import QappCore.QappCommandParameters;

import com.progamma.IDArray;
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

public class EditAssenzaPopup extends QappCommand {

    /**
     * While null, the factory calls the constructor directly; once SetClassName stores a name, the
     * factory asks the application or a component to create that name instead.
     */
    private static String ClassName = null;
    public static int MAX_VARS = 0;
    /**
     * The metadata below takes it as its BaseProps. The value array is sized MAX_VARS +
     * BASE_VARS, which gives 0 + 17 = 17 slots.
     */
    public static int BASE_VARS = 17;
    public static int BASE_COLLS = 0;
    private static DOMDObj MDOEditAssenzaPopup;
    /**
     * Assigned only on the first SetMainFrm call that finds it null; later calls keep it even if a
     * different entry point is passed.
     */
    private MyWebEntryPoint MainFrm;
    /**
     * Replaced whenever SetMainFrm receives a database whose DBSize is larger than the stored one.
     */
    private IMDBObj IMDB;

    public static void ImdbInit(IMDBObj IMDB) {
    }
    //go:description Interface object empty constructor  for EditAssenzaPopup class

    public EditAssenzaPopup() {
    }
    //go:description Interface object constructor for EditAssenzaPopup class passing its parent

    public EditAssenzaPopup(MyWebEntryPoint w, IMDBObj imdb) {
        if (w != null) {
            SetMainFrm(w, imdb);
        }
    }
    //go:description Set the MainFrm object

    @Override
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // True only for a non-null database that is either the first one or larger than the stored
        // one. For example, a stored size of 3 and an incoming size of 5 gives true, while an
        // equal size of 5 gives false, and once MainFrm is set the call then does nothing.
        boolean IMDBChanged = imdb != null
                && (IMDB == null || ((IMDBObj) imdb).DBSize()
                > IMDB.DBSize());
        if (MainFrm == null || IMDBChanged) {
            if (MainFrm == null) {
                MainFrm = (MyWebEntryPoint) mainfrm;
            }
            IMDB = (IMDBObj) imdb;
            // The property array is allocated and filled by MyMDOInit only once, so rebinding to a
            // larger database keeps the existing values.
            if (aVars == null) {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }
            // Collections are numbered from 1, so the loop runs from 1 through GetNumColl
            // inclusive and gives each one the same entry point and database.
            DOMDObj MD = GetMD();
            for (int i = 1; i <= MD.GetNumColl(); i++) {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            // The parameters are reused to carry the core object's entry point and database, and
            // those, not the arguments, are what the base class is bound to.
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
     * Builds the metadata on the first call and caches it. Synchronization keeps two threads
     * racing on first use from each building and storing a separate object.
     */
    public static synchronized DOMDObj GetDOMD_EditAssenzaPopup() {
        if (MDOEditAssenzaPopup != null) {
            return MDOEditAssenzaPopup;
        }
        MDOEditAssenzaPopup = new DOMDObj();
        MDOEditAssenzaPopup.ObjTag = "EditAssenzaPopup";
        MDOEditAssenzaPopup.ObjGUID = "90F57BB6-D949-43A7-B390-145F641D353A";
        MDOEditAssenzaPopup.UIName = "Edit Assenza Popup";
        MDOEditAssenzaPopup.Services = 0;
        MDOEditAssenzaPopup.BaseProps = BASE_VARS;
        MDOEditAssenzaPopup.BaseColls = BASE_COLLS;
        try {
            // A failed lookup of the base class metadata is swallowed, leaving BaseMD unset while
            // the metadata is still cached and returned.
            MDOEditAssenzaPopup.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand");
        } catch (Exception e) {
        }
        // No properties or collections of its own: everything comes from the base metadata and the
        // BaseProps count.
        MDOEditAssenzaPopup.SetNumProp(0);
        MDOEditAssenzaPopup.SetNumColl(0);
        return MDOEditAssenzaPopup;
    }

    /**
     * Returns the shared cached metadata after running IOTConnector.InitMetadata with the current
     * entry point, which happens again on every call, including those from SetMainFrm and Show.
     */
    public DOMDObj GetMD() {
        DOMDObj md = GetDOMD_EditAssenzaPopup();
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }

    /**
     * Looks up another class's metadata by name; on any exception it prints to standard error and
     * returns null.
     */
    public DOMDObj GetMD(String ClassName) {
        try {
            return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e) {
            System.err.println("[EditAssenzaPopup.GetMD] Exception while computing MetaData: " + e);
            return null;
        }
    }

    /**
     * Tries MyMDOInit first and falls back to the entry point only when that returns null and an
     * entry point is bound. The document is then bound to this object's entry point and database.
     * If both sources give null, the bind call throws, and the catch prints the error and returns
     * null.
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
            System.err.println("[EditAssenzaPopup.CreateDocument] Exception while creating document: " + e);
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

    public static EditAssenzaPopup CreateEditAssenzaPopup() {
        return CreateEditAssenzaPopup(null, null);
    }

    /**
     * Passes no fallback entry point, so with a class name set and a null mainfrm the
     * three-argument form returns null.
     */
    public static EditAssenzaPopup CreateEditAssenzaPopup(Object mainfrm, Object imdb) {
        return CreateEditAssenzaPopup(mainfrm, imdb, null);
    }
    //go:description Interface object constructor for EditAssenzaPopup class passing its parent

    public static EditAssenzaPopup CreateEditAssenzaPopup(Object mainfrm, Object imdb, Object mainfrmCF) {
        EditAssenzaPopup newobj = null;
        // Without a registered class name the constructor is used, and it binds only when mainfrm
        // is non-null.
        if (ClassName == null) {
            newobj = new EditAssenzaPopup((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
        } else {
            // mainfrmCF is consulted only when mainfrm is null; if both are null, no object is
            // created and null is returned.
            if (mainfrm == null) {
                mainfrm = mainfrmCF;
            }
            if (mainfrm != null) {
                IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
                // A name without a dot is created by the application itself. A dotted name is
                // split at its last dot, so "a.b.Cls" asks the component for namespace "a.b" to
                // create "Cls".
                if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (EditAssenzaPopup) app.CreateDocument(ClassName);
                } else {
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null) {
                        newobj = (EditAssenzaPopup) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    } else {
                        // When no component matches the namespace, a message and the class name
                        // are recorded through the application's DTT object, and the method
                        // returns null.
                        app.getDTTObj().AddMsg(1, "", 191, "CreateEditAssenzaPopup", "Can't find component " + CompNameSpace + " while handling EditAssenzaPopup class factory");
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
        DOMDObj MD = GetDOMD_EditAssenzaPopup();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        // Locks the property object itself, so concurrent writes of a concept for the same index
        // are applied one at a time.
        synchronized (MPR) {
            MPR.Concept = Concept.stringValue();
        }
    }
    //go:description Shows the form associated with the object

    public WebForm Show(int OpenAs) {
        DOMDObj MD = GetMD();
        IDVariant ClassName = new IDVariant(MD.FormName);
        // OnShow gets the form name wrapped in an IDVariant, and the value is read again
        // afterward, so whatever it holds then picks the form. An empty name opens nothing and
        // returns null.
        OnShow(ClassName);
        if (ClassName.stringValue().length() > 0) {
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
        } else {
            return null;
        }
    }
    //go:description Cast the IDDocobject returning true whether the object refers to the current class

    public static boolean IsMyInstance(Object obj) {
        return obj instanceof EditAssenzaPopup;
    }
    //go:description Class name

    public static String GetClassName(boolean FullName) {
        /* Returns the StuctName (package.classname) of the class described by this MDO, if available or the classname only */
        return FullName ? EditAssenzaPopup.class.getName()
                : (Glb.ClassWithPackage(EditAssenzaPopup.class)
                ? EditAssenzaPopup.class.getName().substring(EditAssenzaPopup.class.getPackage().getName().length() + 1)
                : EditAssenzaPopup.class.getName());
    }
    //go:description Inizialization of QCO at integration time


    public int initialize() {
        QappCommandParameters v_QCP;
        try {
            // Comando per l'inserimento/modifica delle assenze
            // Parameters are bound to the core object's entry point and database, the same pair
            // SetMainFrm gives the base class.
            v_QCP = new QappCommandParameters(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
            v_QCP.setREFRESH(new IDVariant(-1L));
            v_QCP.setDESTINATION(new IDVariant("IC"));
            v_QCP.setSHOWINTOOLS(new IDVariant(0L));
            v_QCP.setSUPPORTEDAPP(new IDVariant("qualibus"));
            v_QCP.setPOPUP(new IDVariant(-1L));
            v_QCP.setMODAL(new IDVariant(-1L));
            v_QCP.setWIDTH(new IDVariant(1400L));
            v_QCP.setHEIGHT(new IDVariant(1100L));
            // Style IDs are added one per call; "AssenzeFerieAziendali" is the same ID that
            // FerieAziendaliStyle passes to its own SetData.
            v_QCP.addStyleId(new IDVariant("AssenzeFerie"));
            v_QCP.addStyleId(new IDVariant("AssenzeFerieAziendali"));
            v_QCP.addStyleId(new IDVariant("AssenzeFestivit\u00e0"));
            v_QCP.addStyleId(new IDVariant("AssenzePermessi"));
            v_QCP.addStyleId(new IDVariant("AssenzeAltro"));
            v_QCP.addStyleId(new IDVariant("AssenzeMalattia"));
            v_QCP.addStyleId(new IDVariant("AssenzeInfortunio"));
            // Attributi di avvio:
            super.SetData(v_QCP,
                    new IDVariant(43L),
                    new IDVariant("Modifica assenza"),
                    new IDVariant("Edit absence"),
                    new IDVariant("editdx.png"),
                    new IDVariant(""),
                    new IDVariant("1"),
                    new IDVariant(1L),
                    new IDVariant(""));
            // 0 signals success; any exception while building the parameters or calling SetData is
            // reported through ErrObj and turned into -1.
            return 0;
        }
        catch (Exception e)
        {
            MainFrm.ErrObj.ProcError("EditAssenzaPopup", "initialize", e);
            return -1;
        }
    }
    //go:description Run action

    public int execute() {

        IDVariant v_MULTIWASPERF;
        IDArray v_MULTIIDS;
        IDVariant v_MAINID;
        try {
            // Marks the current command type on the entry point's own MainFrm before the IDs are
            // read and handed on.
            MainFrm.MainFrm.CURRCOMMTYPE = new IDVariant("popupCommand");
            v_MAINID = super.RUNTIMPARAME.getMAINID();
            MainFrm.set_Widget(true);
            v_MULTIIDS = super.RUNTIMPARAME.MULTIIDS;
            // True only when more than one ID was selected: 3 IDs compare greater than 1 and give
            // true, while 1 or 0 IDs give false.
            v_MULTIWASPERF = new IDVariant(new IDVariant(v_MULTIIDS.Size()).compareTo(new IDVariant(1L), true) > 0);
            // The editing itself is done by EditAssenza.performCommand, which receives the main
            // ID, the multi-selection flag and this object's entry point and database.
            EditAssenza.performCommand(v_MAINID, v_MULTIWASPERF, MainFrm, IMDB);
            return 0;
        }
        catch (Exception e)
        {
            MainFrm.ErrObj.ProcError("EditAssenzaPopup", "execute", e);
            return -1;
        }
    }
}
