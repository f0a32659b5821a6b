/*
 * Holds a framework document class that also carries a static toolkit for building standard web
 * forms. An instance is attached through SetMainFrm, which stores the main frame and in-memory
 * database, allocates the property array once, runs metadata initialization and passes both
 * references to each collection; CreateFormTools chooses which class to instantiate from the
 * static ClassName. The static helpers form one flow. prepareForm adds toolbar commands whose
 * codes join "RUNTIME", an action name and the form's RTCGuid, and HandleCommand and
 * broadcastCommand later strip those codes back to the bare action. prepareForm is reached
 * directly, through PrepareTypeForms, or through the wrappers that fill its parameter map. Row
 * buttons record their field index in panel tags, which handleRowButtonExecution reads back, and
 * the modal-button helpers send client-side script once per form.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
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
import com.progamma.is.ACommand;
import com.progamma.is.Glb;
import com.progamma.is.IDPanel;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Extends IDDocument with metadata that declares zero properties and zero collections. Its static
 * helpers take the main frame and database as arguments rather than using instance state, so they
 * can be called without an instance.
 */
public class FormTools extends IDDocument
{
	
	/**
	 * Set only by the first SetMainFrm call that finds it null, and never replaced afterwards. The
	 * DocHelper, modified-list and schema-cache getters read through it and return null while it
	 * is unset.
	 */
	private MyWebEntryPoint MainFrm;
	/**
	 * Replaced whenever SetMainFrm receives a database whose DBSize is larger than the stored one.
	 */
	private IMDBObj IMDB;

	// Set from outside through the static method SetClassName(String).
	// CreateFormTools uses it to decide whether to build an instance of this class
	// or of the named successor class (optionally prefixed by a component namespace)
	private static String ClassName = null;
	
	/**
	 * MAX_VARS + BASE_VARS gives the length of the aVars array allocated in SetMainFrm. BASE_VARS
	 * and BASE_COLLS are copied into the cached metadata only on the first GetDOMD_FormTools call,
	 * so later changes to them do not reach that metadata.
	 */
	public static int MAX_VARS = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;
	
	/**
	 * Metadata shared by every instance, built lazily by GetDOMD_FormTools and also used by
	 * SetPropertyConcept.
	 */
	private static DOMDObj MDOFormTools;
	
	public static void ImdbInit(IMDBObj IMDB)
	{
	}
	
	public FormTools()
	{
		// The no arguments always present constructor
	}

	/**
	 * With a null w the instance stays detached: aVars is not allocated and collections get no
	 * frame until SetMainFrm runs.
	 */
	public FormTools(MyWebEntryPoint w, IMDBObj imdb)
	{
		if (w != null) SetMainFrm(w, imdb);
	}
	
	// Initializes MainFrm and IMDB and propagates them to the collections.
	// imdb is taken when object.imdb is null OR
	// when imdb.DBSize() > object.imdb.DBSize()
	@Override
	public void SetMainFrm(Object mainfrm, Object imdb)
	{
		// For example, a stored IMDB with DBSize 10 and an incoming imdb of size 12 gives true, so
		// the database is swapped and the collections are updated. An incoming size of 10 or less,
		// or a null imdb, gives false.
		boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
		
		// A repeat call with an equal or smaller database does nothing at all, so the collections
		// and the base class keep their current references.
		if (MainFrm == null || IMDBChanged)
		{
			// A later call made only because the database grew keeps the original frame, even if a
			// different mainfrm is passed.
			if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;
			
			// The array allocation and MyMDOInit.Initialize run only on the first attach. Later
			// database swaps reuse the same array and skip reinitialization.
			if (aVars == null)
			{
				aVars = new IDVariant[MAX_VARS + BASE_VARS];

				// Compute metadata through the MDOInit functions
				MyMDOInit.Initialize(this);
			}
			
			DOMDObj MD = GetMD();
			// Collection indexes are 1-based and run up to GetNumColl inclusive. Each collection
			// receives the raw imdb argument, which is the same object just stored in IMDB.
			for (int i = 1; i <= MD.GetNumColl(); i++)
			{
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}		
			// The base class is updated only when this method changed something, and only after
			// the collections have been updated.
			super.SetMainFrm(mainfrm, imdb);
		}
	}
	
	public Object GetMainFrm()
	{
		return MainFrm;
	}
	
	public IDDocHelper GetDocHelper()
	{
		if (MainFrm != null)
			return MainFrm.DocHelper;
		else
			return null;
	}

	public Object GetIMDB()
	{
		return IMDB;
	}
	
	public void RefreshUI()
	{
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}
	
	/**
	 * The main frame's own list object is returned, so anything added through it is visible to the
	 * frame and to every other caller.
	 */
	public LinkedList GetModifiedList()
	{
		if (MainFrm != null)
			return MainFrm.DOModifiedList;
		else
			return null;
	}
	
	public HashMap GetSchemaCache()
	{
		if (MainFrm != null)
			return MainFrm.SchemaCache;
		else
			return null;
	}
	
	@Override
	public IDConnection GetDBObj(boolean Open)
	{
		// Just reflect proper flavour of method
		return super.GetDBObj(Open);
	}
	
	/**
	 * Builds the metadata on the first call and returns the same object afterwards. The method is
	 * synchronized so that concurrent first calls cannot each build a separate copy.
	 */
	public synchronized static DOMDObj GetDOMD_FormTools()
	{
		if (MDOFormTools != null) return MDOFormTools;
			
		MDOFormTools = new DOMDObj();
		
		MDOFormTools.ObjTag    		= "FormTools";
		MDOFormTools.ObjGUID   		= "B5F6CDA8-7623-47AD-A3FF-F83D107A7F25";
		MDOFormTools.UIName    		= "Form Tools";
		MDOFormTools.Services  		= 0;
		MDOFormTools.BaseProps  	= BASE_VARS;
		MDOFormTools.BaseColls  	= BASE_COLLS;

		MDOFormTools.SetNumProp(0);
		MDOFormTools.SetNumColl(0);
		
		return MDOFormTools;
	}
	
	public DOMDObj GetMD()
	{
		DOMDObj md = GetDOMD_FormTools();
		// Each call runs IOTConnector.InitMetadata again on the shared metadata with the current
		// main frame, which is null for an instance that was never attached.
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
	
	public DOMDObj GetMD(String ClassName)
	{
		// Makes a runtime MD for another object
		try
		{
			// Any exception is printed to stderr and turned into a null return, so callers have to
			// check for null.
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch(Exception e)
		{
			System.err.println("[FormTools.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}
	
	public IDDocument CreateDocument(String ClassName)
	{
		// Create a runtime host for the requested objects
		try
		{
			// MyMDOInit is tried first and the main frame only as a fallback. If both return null,
			// d.SetMainFrm throws a NullPointerException, which the catch prints before returning
			// null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null)
				d = MainFrm.CreateDocument(ClassName);
			
			// The new document is attached to this instance's frame and database, so it shares
			// their state.
			d.SetMainFrm(MainFrm, IMDB);
			
			return d;
		}
		catch(Exception e)
		{
			System.err.println("[FormTools.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	@Override
	public void InitDefaults ()
	{
		// Initialize all object own members (not collections); called from Init
		super.InitDefaults();
	}
	
	@Override
	public void Init() throws Exception
	{
		// Defaults are set before MDOInit.Init runs, so that initialization starts from default
		// member values.
		InitDefaults();
		MDOInit.Init(this);
	}
	
	@Override
	public void SetPropByIndex(int Idx, IDVariant NewValue)
	{
		// If you have to do some action when some property changes this is the right place:
		// If you return without calling the inherited the property will not change

		super.SetPropByIndex(Idx, NewValue);
	}

	@Override
	public IDCollection GetCollByIndex(int Idx)
	{
		// If your object has properties that refers to children collections put them here
		return super.GetCollByIndex(Idx);
	}
	
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
	{
		// Provides the base SQL text used when checking referential integrity;
		// it will be complemented with foreign key values to form a query.
		
		// SqlText:			return buffer array of SQL pieces
		// MasterTableAlias i.e. Alias to master table (commonly not necessary)
		// ColAssignmet:	collection of structures that associate DBColumns/ColumnNames to DBTable/DBColumn strings
	}

	@Override
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
	{
		// Builds the value source query from the non null pieces of SqlText, letting DummyDoc
		// add a where clause after the third piece; falls back to the inherited method
		// when no base query text is available
		// SQLStmt :  		return buffer (SQL code built from the 6 pieces)
		// ColAssignment:	collection of structures that associate DBColumns/ColumnNames to DBTable/DBColumn strings
		
		String[] SqlText = new String[6];
		
		if (SqlText[0] == null)
		{
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
			return;
		}
		
		StringBuffer SQL = new StringBuffer();

		// Non-null pieces are appended in order 0 to 5. After piece 2, DummyDoc.OnSQLQuery may
		// return an extra condition, which is joined with " where " when piece 2 is empty and with
		// " and " otherwise. For example, an empty piece 2 and a condition "A=1" append " where
		// A=1".
		for (int i = 0; i < 6; i++)
		{
			if (SqlText[i] != null)
			{
				SQL.append(SqlText[i]);
				if (i == 2)
				{
					IDVariant AddWC = new IDVariant();
					DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
					if (AddWC.stringValue().length() > 0)
					{
						if (SqlText[i].length() == 0)
							SQL.append(" where ");
						else
							SQL.append(" and ");
						
						SQL.append(AddWC);
					}
				}
			}
		}
		
		SQLStmt.set(new IDVariant(SQL.toString())); 
	}

	public void InternalValidate(int Reason, IDVariant bError)
	{
		// Validation is handed to MDOInit with this document as the subject. Any errors are
		// reported through bError.
		MDOInit.InternalValidate(this, Reason, bError);
	}
	
	public String GetDBExpr(int PropIdx)
	{
		return "";
	}

	public static FormTools CreateFormTools()
	{
		return CreateFormTools(null, null);
	}

	public static FormTools CreateFormTools(Object mainfrm, Object imdb)
	{
		return CreateFormTools(mainfrm, imdb, null);
	}

	public static FormTools CreateFormTools(Object mainfrm, Object imdb, Object mainfrmCF)
	{
		FormTools newobj = null;
		
		// Without a registered class name this class is built directly, attached only when mainfrm
		// is non-null.
		if (ClassName == null)
			newobj = new FormTools((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
		else
		{
			// mainfrmCF is used only on the class-name path, and only when mainfrm is null.
			if (mainfrm == null)
				mainfrm = mainfrmCF;
			
			// With a class name set but neither frame given, newobj stays null and null is
			// returned.
			if (mainfrm != null)
			{
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				
				// A name without a dot is resolved by the application itself. With a dot,
				// everything before the last dot is the component namespace and the rest is the
				// class: "Comp.Sub.Cls" gives namespace "Comp.Sub" and class "Cls".
				if (ClassName.lastIndexOf('.') == -1)
				{
					newobj = (FormTools)app.CreateDocument(ClassName);
				}
				else
				{
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					
					if (cmp != null)
					{
						newobj = (FormTools)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
					}
					else
					{
						// A missing component is logged on the application's getDTTObj, with the
						// full class name added as a parameter, and null is returned.
						app.getDTTObj().AddMsg(1, "", 191, "CreateFormTools", "Can't find component " + CompNameSpace + " while handling FormTools class factory");
						app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					}
				}
			}
		}
		
		return newobj;
	}
	
	/**
	 * ClassName is static, so this setting applies to every later CreateFormTools call in the
	 * process.
	 */
	public synchronized static void SetClassName(String cn)
	{
		ClassName = cn;
	}

	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
	{
		DOMDObj MD = GetDOMD_FormTools();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		// The property metadata belongs to the shared object returned by GetDOMD_FormTools, so the
		// write is synchronized on that property.
		synchronized(MPR)
		{
			MPR.Concept = Concept.stringValue();
		}
	}

	public WebForm Show(int OpenAs)
	{
		DOMDObj MD = GetMD();
		// OnShow receives the form name and may replace it. An empty result means no form is
		// opened and null is returned.
		IDVariant ClassName = new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length() > 0)
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
		else
			return null;
	}
	
	public static boolean IsMyInstance(Object obj)
	{
		return obj instanceof FormTools;
	}

	public static String GetClassName(boolean FullName)
	{
		// The short form drops the package prefix when ClassWithPackage says there is one. For
		// example "IxroTor.FormTools" becomes "FormTools".
		return (FullName ? FormTools.class.getName(): 
			Glb.ClassWithPackage(FormTools.class) ? FormTools.class.getName().substring(FormTools.class.getPackage().getName().length() + 1) :
				FormTools.class.getName());
	}

	/**
	 * Follows the same form-type logic as prepareForm but with no show flags and no row buttons.
	 * Back, Refresh and Save are always appended; Add is appended only when bit 0x800000 of
	 * mainPanel.GetFlags(-1,0) is set. Returns 0, or -1 after reporting an exception.
	 */
	public static int PrepareTypeForms( IDVariant type,

						WebForm form,
						ACommand commandSet,
						IDPanel mainPanel ,
						MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
			int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
			try
			{ 
				// The main panel and form type are stored as form tags so that HandleCommand can
				// find them when a command arrives.
				form.SetObjTag(new IDVariant("mainPanel"), mainPanel); 
				form.SetTag(new IDVariant("FormType"), type);
				// The single-case switch lets a break leave the block early.
				switch (1)
				{case 1:
					if(type.equals(new IDVariant("REGISTRY_FORM")) || type.equals(new IDVariant("TYPE_FORM_WITH_DETAIL_ONLY")) || type.equals(new IDVariant("TYPE_FORM_WITH_LIST_ONLY")) || type.equals(new IDVariant("TYPE_FORM")))
					{
						// Save, back and refresh commands
						// Add insert behavior
						if(type.equals(new IDVariant("TYPE_FORM_WITH_LIST_ONLY"), true))
						{
							AddListInsertTagToThePanel(mainPanel, MainFrm, IMDB);
						}
						// If the command set already holds any command whose code contains
						// RUNTIME, nothing is appended. A second call on the same set therefore
						// does not duplicate the toolbar.
						if(!(runtimeCommandAlreadyExists(commandSet, MainFrm, IMDB)))
						{
							prepareBack(commandSet, form, MainFrm, IMDB);
							prepareRefresh(commandSet, form, MainFrm, IMDB);
							IDVariant v_CANINSERT = null;
							v_CANINSERT = new IDVariant((mainPanel.GetFlags(-1,0) & 0x800000)!=0);
							if(v_CANINSERT.booleanValue())
							{
								prepareAdd(commandSet, form, MainFrm, IMDB);
							}
							prepareSave(commandSet, form, MainFrm, IMDB);
						}
						// The panel is locked only for REGISTRY_FORM and TYPE_FORM, and unlocked
						// for the other two types in this branch.
						mainPanel.set_Locked( type.equals(new IDVariant("REGISTRY_FORM"), true) || type.equals(new IDVariant("TYPE_FORM"), true));
					}
					else if(type.equals(new IDVariant("SUBFORM")))
					{
						// Mantain
					}
					// Cosmetics for mainpanel
					mainPanel.set_Collapsable(false);
					// These cosmetic settings apply to every type, including SUBFORM and
					// unrecognised values.
					mainPanel.set_Collapsed(false);
					mainPanel.Parent.Frames[mainPanel.FrIndex].set_Caption("");
					mainPanel.set_iLockable(false);
					break;
				}
				}
				catch ( Exception _e )
				{
					// Errors are reported through ErrObj and turned into a -1 return. Commands
					// already appended before the failure stay in the set.
					MainFrm.ErrObj.ProcError( "FormTools", "PrepareTypeForms", _e);
					ReturnStatus = -1;
					
				}
				return ReturnStatus;
		}
	/**
	 * Builds a toolbar command with a translated "Save" caption behind an icon token, and a code
	 * from computeCommandCode with "SAVE_". It is made visible and enabled for the active form
	 * index and appended to commandSet through CmdObj. prepareRefresh, prepareBack and prepareAdd
	 * follow the same pattern with their own caption, icon and action name.
	 */
	public static int prepareSave( ACommand commandSet,
									WebForm form,
									MyWebEntryPoint MainFrm,
									com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			ACommand v_SAVECOMMAND = null; v_SAVECOMMAND = new ACommand();
			IDVariant v_COMMANCAPTIO = null;
			v_COMMANCAPTIO = Translator.translate(new IDVariant("Save"), MainFrm, IMDB);
			v_SAVECOMMAND.set_bCaption(IDL.Add(new IDVariant("{{icon-fa-floppy-o}} "), v_COMMANCAPTIO).stringValue());
			// The resulting code is "RUNTIMESAVE_" followed by the form's RTCGuid. HandleCommand
			// relies on the "SAVE_" part that remains after stripping.
			v_SAVECOMMAND.Code = computeCommandCode(new IDVariant("SAVE_"), form, MainFrm, IMDB).stringValue(); 
			v_SAVECOMMAND.IsToolbar = true;
			v_SAVECOMMAND.set_bVisible(MainFrm.ActiveFormIdx(), true);
			v_SAVECOMMAND.set_bEnabled(MainFrm.ActiveFormIdx(), true);
			v_SAVECOMMAND.set_ClassName("btn btn-navigation");
			MainFrm.CmdObj.AppendCommand(commandSet, v_SAVECOMMAND);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareSave", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Same pattern as prepareSave, with "Refresh" and the action name "REFRESH_". HandleCommand
	 * answers that action by sending PanelCommand(32) to every panel.
	 */
	public static int prepareRefresh( ACommand commandSet,
										WebForm form,
										MyWebEntryPoint MainFrm,
										com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			ACommand v_REFRESCOMMAN = null; v_REFRESCOMMAN  = new ACommand();
			IDVariant v_COMMANCAPTIO = null;
			v_COMMANCAPTIO = Translator.translate(new IDVariant("Refresh"), MainFrm, IMDB);
			v_REFRESCOMMAN.set_bCaption(IDL.Add(new IDVariant("{{icon-fa-refresh}} "), v_COMMANCAPTIO).stringValue());
			v_REFRESCOMMAN.Code = computeCommandCode(new IDVariant("REFRESH_"), form, MainFrm, IMDB).stringValue(); 
			v_REFRESCOMMAN.IsToolbar = true;
			v_REFRESCOMMAN.set_bVisible(MainFrm.ActiveFormIdx(), true);
			v_REFRESCOMMAN.set_bEnabled(MainFrm.ActiveFormIdx(), true);
			v_REFRESCOMMAN.set_ClassName("btn btn-navigation");
			MainFrm.CmdObj.AppendCommand(commandSet, v_REFRESCOMMAN);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareRefresh", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Same pattern as prepareSave, with "Back" and the action name "BACK_". HandleCommand answers
	 * that action by unloading the form or resetting the main panel's layout.
	 */
	public static int prepareBack( ACommand commandSet,
									WebForm form,
									MyWebEntryPoint MainFrm,
									com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			ACommand v_BACKCOMMAND = null; v_BACKCOMMAND = new ACommand();
			IDVariant v_COMMANCAPTIO = null;
			v_COMMANCAPTIO = Translator.translate(new IDVariant("Back"), MainFrm, IMDB);
			v_BACKCOMMAND.set_bCaption(IDL.Add(new IDVariant("{{icon-fa-arrow-left}} "), v_COMMANCAPTIO).stringValue());
			v_BACKCOMMAND.Code = computeCommandCode(new IDVariant("BACK_"), form, MainFrm, IMDB).stringValue(); 
			v_BACKCOMMAND.IsToolbar = true;
			v_BACKCOMMAND.set_bVisible(MainFrm.ActiveFormIdx(), true);
			v_BACKCOMMAND.set_bEnabled(MainFrm.ActiveFormIdx(), true);
			v_BACKCOMMAND.set_ClassName("btn btn-navigation");
			MainFrm.CmdObj.AppendCommand(commandSet, v_BACKCOMMAND);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareBack", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Same pattern as prepareSave, with "Add" and the action name "ADD_". Callers add this command
	 * only when the panel's flag bit 0x800000 is set.
	 */
	public static int prepareAdd( ACommand commandSet,
									WebForm form,
									MyWebEntryPoint MainFrm,
									com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			ACommand v_ADDCOMMAND = null; v_ADDCOMMAND = new ACommand();
			IDVariant v_COMMANCAPTIO = null;
			v_COMMANCAPTIO = Translator.translate(new IDVariant("Add"), MainFrm, IMDB);
			v_ADDCOMMAND.set_bCaption(IDL.Add(new IDVariant("{{icon-fa-plus}} "), v_COMMANCAPTIO).stringValue());
			v_ADDCOMMAND.Code = computeCommandCode(new IDVariant("ADD_"), form, MainFrm, IMDB).stringValue(); 
			v_ADDCOMMAND.IsToolbar = true;
			v_ADDCOMMAND.set_bVisible(MainFrm.ActiveFormIdx(), true);
			v_ADDCOMMAND.set_bEnabled(MainFrm.ActiveFormIdx(), true);
			v_ADDCOMMAND.set_ClassName("btn btn-navigation");
			MainFrm.CmdObj.AppendCommand(commandSet, v_ADDCOMMAND);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareAdd", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Fills the placeholders |1, |2 and |3 in order. For example, command "ADD_" gives
	 * "RUNTIMEADD_" followed by form.RTCGuid. On an exception it returns an empty IDVariant.
	 */
	public static IDVariant computeCommandCode(		IDVariant command,
													WebForm form,
													MyWebEntryPoint MainFrm,
													com.progamma.IMDBObj IMDB)
	{
		try
		{ 
			IDVariant v_CONSRUNTCOMM = null; v_CONSRUNTCOMM = new IDVariant("RUNTIME");
			IDVariant v_CODE = null;
			v_CODE = IDL.FormatMessage(new IDVariant("|1|2|3"), v_CONSRUNTCOMM, command, new IDVariant(form.RTCGuid));
			return v_CODE;
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "computeCommandCode", _e);
			return new IDVariant();
		}
		}
	/**
	 * Removes every occurrence of "RUNTIME" and then of formGuid. For example, "RUNTIMEREFRESH_"
	 * followed by the guid becomes "REFRESH_". A message containing neither comes back unchanged.
	 */
	public static IDVariant retrieveCommand(IDVariant inCommand,IDVariant formGuid,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		try
		{ 
			IDVariant v_RESULT = null;
			v_RESULT = IDL.Replace(inCommand, new IDVariant("RUNTIME"), new IDVariant(""));
			v_RESULT = IDL.Replace(v_RESULT, formGuid, new IDVariant(""));
			return v_RESULT;
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "retrieveCommand", _e);
			return new IDVariant();
		}
		}
	public static int broadcastCommand(ACommand Command,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			// A positive IDL.Find result is taken to mean the code contains RUNTIME. Any other
			// command is ignored and 0 is returned.
			if(IDL.Find(new IDVariant(Command.Code), new IDVariant("RUNTIME")).compareTo(new IDVariant(0L), true)>0)
			{
				IDVariant v_COMMANDCODE = null;
				v_COMMANDCODE = IDL.ToString(new IDVariant(Command.Code));
				IDVariant v_ORIGFORMGUID = null;
				// The form guid is recovered from the code with SH.rightUpToDelimiter. Each open
				// form whose RTCGuid equals it receives the stripped action through SendMessage.
				v_ORIGFORMGUID = SH.rightUpToDelimiter(v_COMMANDCODE, new IDVariant("_"), new IDVariant(1L), MainFrm, IMDB);
				for ( IDVariant I = new IDVariant(0, 1); (I.compareTo(new IDVariant(MainFrm.OpenFormsCount()), true) < 0); I = IDL.Add(I, new IDVariant(1L)) )
				{
					WebForm v_IDF = null;
					v_IDF = (WebForm) MainFrm.GetOpenForm(I.intValue());
					if(new IDVariant(v_IDF.RTCGuid).equals(v_ORIGFORMGUID, true))
					{
						IDVariant v_SENDCOMMAND = null;
						v_SENDCOMMAND = retrieveCommand(v_COMMANDCODE, v_ORIGFORMGUID, MainFrm, IMDB);
						v_IDF.SendMessage(v_SENDCOMMAND, null);
					}
					}
				}
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "broadcastCommand", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
	
	/**
	 * Strips the runtime prefix and this form's guid from Message, then dispatches on the
	 * remaining action name. Returns 0, or -1 after reporting an exception.
	 */
	public static int HandleCommand(IDVariant Message, WebForm Form, MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDVariant v_TYPEFORM = null;
			v_TYPEFORM = Form.GetTag(new IDVariant("FormType"));
			IDVariant v_EXTRACCOMMAN = null;
			v_EXTRACCOMMAN = retrieveCommand(Message, new IDVariant(Form.RTCGuid), MainFrm, IMDB);
			switch (1)
			{case 1: 
				if(v_EXTRACCOMMAN.equals(new IDVariant("SAVE_")))
				{
					// SAVE_ sends PanelCommand(128) to every panel of the form and resets each
					// panel's insertStatus tag to 0.
					for ( IDVariant I = new IDVariant(0, 1); (I.compareTo(Form.GetPanelsCount(), true) < 0); I = IDL.Add(I, new IDVariant(1L)) )
					{
						IDPanel v_IDP = null;
						v_IDP = (IDPanel) Form.GetPanel(I);
						v_IDP.PanelCommand(128);
						v_IDP.SetTag(new IDVariant("insertStatus"), new IDVariant(0L));
						}
					break;
					}
				if(v_EXTRACCOMMAN.equals(new IDVariant("ADD_")))
				{
					IDPanel v_IDP = null;
					// The main panel comes from the tag set by prepareForm or PrepareTypeForms.
					// The form's first panel is used when that tag is missing.
					v_IDP = (IDPanel) Form.GetObjTag(new IDVariant("mainPanel"));
					if(v_IDP==null)
					{
						v_IDP = (IDPanel) Form.GetPanel(new IDVariant(0L));
					}
					// An insertStatus of -1 means an earlier ADD_ already ran on this panel. In
					// that case PanelCommand(128), the same command SAVE_ sends, is issued before
					// PanelCommand(8).
					if(v_IDP.GetTag(new IDVariant("insertStatus")).equals(new IDVariant(-1L), true))
					{
						v_IDP.PanelCommand(128);
					}
					v_IDP.PanelCommand(8);
					v_IDP.SetTag(new IDVariant("insertStatus"), new IDVariant(-1L));
					break;
				}
				if(v_EXTRACCOMMAN.equals(new IDVariant("REFRESH_")))
				{
					for ( IDVariant I = new IDVariant(0, 1); (I.compareTo(Form.GetPanelsCount(), true) < 0); I = IDL.Add(I, new IDVariant(1L)) )
					{
						IDPanel v_IDP = null;
						v_IDP = (IDPanel) Form.GetPanel(I);
						// REFRESH_ sends PanelCommand(32) to every panel and clears insertStatus,
						// so a following ADD_ does not issue PanelCommand(128) first.
						v_IDP.PanelCommand(32);
						v_IDP.SetTag(new IDVariant("insertStatus"), new IDVariant(0L));
					}
					break;
				}
				if(v_EXTRACCOMMAN.equals(new IDVariant("BACK_")))
				{
					IDPanel v_IDP = null;
					v_IDP = (IDPanel) Form.GetObjTag(new IDVariant("mainPanel"));
					// BACK_ unloads the form when there is no main panel, when the panel's layout
					// is already 0, or when the form is TYPE_FORM_WITH_DETAIL_ONLY. Otherwise it
					// only switches the layout to 0 and keeps the form open.
					if(v_IDP!=null)
					{
						if(new IDVariant(v_IDP.Layout()).equals(new IDVariant(0L), true))
						{
							MainFrm.UnloadForm(Form.FormIdx, false);
							break;
						}
						if(v_TYPEFORM.equals(new IDVariant("TYPE_FORM_WITH_DETAIL_ONLY"), true))
						{
							MainFrm.UnloadForm(Form.FormIdx, false);
							break;
						}
						v_IDP.set_Layout(0);
					}
					else
					{
						MainFrm.UnloadForm(Form.FormIdx, false);
					}
					}
				
				// An action matching none of the four names falls through to here and returns 0
				// without effect.
				break;
			}
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "HandleCommand", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
	/**
	 * Returns true at the first command whose code contains RUNTIME. An empty set returns false,
	 * and so does an exception, after it has been reported.
	 */
	public static boolean runtimeCommandAlreadyExists(ACommand commandSet,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		try
		{ 
			IDVariant v_COMFOUINCOSE = null; v_COMFOUINCOSE = new IDVariant(0, 1);
			for ( IDVariant I = new IDVariant(0, 1); (I.compareTo(new IDVariant(commandSet.uCommands()), true) < 0); I = IDL.Add(I, new IDVariant(1L)) )
			{
				ACommand v_IDC = null;
				v_IDC = (ACommand) commandSet.bCommands(I.intValue());
				if(IDL.Find(new IDVariant(v_IDC.Code), new IDVariant("RUNTIME"), new IDVariant(0L)).compareTo(new IDVariant(0L), true)>0)
				{
					v_COMFOUINCOSE = new IDVariant(-1L); 
					break;
				}
				}
				return v_COMFOUINCOSE.booleanValue();
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "runtimeCommandAlreadyExists", _e);
				return false;
			}
			}
	public static int AddListInsertTagToThePanel(IDPanel panel,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			if(panel!=null)
			{
				// The -1 value in the "listInsert" tag is what simulateListInsert checks before
				// changing the panel.
				panel.SetTag(new IDVariant("listInsert"), new IDVariant(-1L));
			}
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "AddListInsertTagToThePanel", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Acts only on a panel tagged "listInsert" = -1 whose document is Inserted and whose layout is
	 * 1. Such a panel is switched to layout 0 and positioned at GetNumRows.
	 */
	public static int simulateListInsert(IDPanel idPanel,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDVariant v_LISTINSERT = null;
			v_LISTINSERT = idPanel.GetTag(new IDVariant("listInsert"));
			if(v_LISTINSERT.equals(new IDVariant(-1L), true))
			{
				IDDocument v_DOC = null;
				v_DOC = (IDDocument) idPanel.pDocument();
				if(v_DOC!=null && v_DOC.Inserted() && new IDVariant(idPanel.Layout()).equals(new IDVariant(1L), true))
				{
					idPanel.set_Layout(0);
					idPanel.set_ActualPosition(new IDVariant(idPanel.GetNumRows()).intValue());
				}
				}
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "simulateListInsert", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
		
	/**
	 * Sends client script that pins one modal button to the bottom of the form, labels it and
	 * styles it. Returns 0 without effect when the button's form flag is off.
	 */
	private static int transformButton(WebForm idForm,ModalButtonInfo buttonInfo,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			switch (1)
			{case 1:
				if(buttonInfo.getBUTTONTYPE().equals(new IDVariant("con")))
				{
					if(!(idForm.bVisualFlag(64)))
					{
						return ReturnStatus;
					}
				}
				else if(buttonInfo.getBUTTONTYPE().equals(new IDVariant("clo")))
				{
					if(!(idForm.bVisualFlag(32)))
					{
						return ReturnStatus;
					}
				}
				IDVariant v_GETCONFIELEM = null;
				// The element id joins FormIdx and the button type: FormIdx 3 and type "con" give
				// 'frm:3:con'.
				v_GETCONFIELEM = IDL.FormatMessage(new IDVariant("var el = document.getElementById('frm:|1:|2');"), new IDVariant(idForm.FormIdx), buttonInfo.getBUTTONTYPE());
				IDVariant v_SETPOSITION = null;
				v_SETPOSITION = new IDVariant("el.style.position = 'absolute';");
				IDVariant v_SETBOTTOM = null;
				v_SETBOTTOM = new IDVariant("el.style.bottom = '0px';");
				IDVariant v_SETZINDEX = null;
				v_SETZINDEX = new IDVariant("el.style.zIndex = '9999';");
				IDVariant v_SETLEFTORRIG = null;
				// For example, side "left", value "10" and type "px" produce "el.style.left =
				// '10px';".
				v_SETLEFTORRIG = IDL.FormatMessage(new IDVariant("el.style.|1 = '|2|3';"), buttonInfo.getSIDE(), buttonInfo.getPOSITIOVALUE(), buttonInfo.getPOSITIONTYPE());
				IDVariant v_SETPROPERTIE = null;
				v_SETPROPERTIE = IDL.Add(IDL.Add(IDL.Add(v_SETPOSITION, v_SETBOTTOM), v_SETZINDEX), v_SETLEFTORRIG);
				IDVariant v_CONFIRCAPTIO = null;
				v_CONFIRCAPTIO = buttonInfo.getCAPTION();
				// Escape the caption so it stays inside the single quoted JavaScript string
				if(v_CONFIRCAPTIO!=null)
				{
					// Backslashes are doubled first so that the backslashes added by the later
					// replacements are not doubled again. For example, it's becomes it\'s.
					v_CONFIRCAPTIO = new IDVariant(v_CONFIRCAPTIO.stringValue().replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n"));
				}
				IDVariant v_CREAINNESPAN = null;
				v_CREAINNESPAN = IDL.FormatMessage(new IDVariant("let innerSpan = document.createElement('span');el.append(innerSpan);innerSpan.innerText='|1';"), v_CONFIRCAPTIO);
				IDVariant v_ADDCLASSES = null;
				v_ADDCLASSES = new IDVariant("el.classList.add('btn','btn-navigation');");
				IDVariant v_BUTTTRANCOMM = null;
				// The script finds the element, applies the position styles, adds the caption span
				// and then the classes. It is sent with a "*" prefix through ExecuteOnClient.
				v_BUTTTRANCOMM = IDL.Add(IDL.Add(IDL.Add(v_GETCONFIELEM, v_SETPROPERTIE), v_CREAINNESPAN), v_ADDCLASSES);
				MainFrm.ExecuteOnClient(IDL.Add(new IDVariant("*"), v_BUTTTRANCOMM).stringValue());
				
				break;
			}
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "transformButton", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
	public static int TransformModalButtons(WebForm idForm,ModalFormConfigData configData,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			// Nothing is done unless at least one of visual flags 32 and 64 is set on the form.
			if(!(idForm.bVisualFlag(32)) && !(idForm.bVisualFlag(64)))
			{
				return ReturnStatus;
			}
			IDVariant v_ALREADTRANSF = null;
			// An unset tag equals an empty IDVariant, giving 0, meaning not yet transformed. The
			// tag is set to -1 right after, so later calls return here and the script is not sent
			// twice.
			v_ALREADTRANSF =idForm.GetTag(new IDVariant("transformed")).equals(new IDVariant(), true) ? new IDVariant(0L) : new IDVariant(-1L);
			if(v_ALREADTRANSF.booleanValue())
			{
				return ReturnStatus;
			}
			idForm.SetTag(new IDVariant("transformed"), new IDVariant(-1L));
			IDPanel v_IDP = null;
			v_IDP = (IDPanel) idForm.GetPanel(new IDVariant(0L));
			IDVariant v_PANELRD3ID = null;
			// The container id is GetRD3Ident("frame", 0) of the first panel followed by ":cnt".
			// That container gets a 30px bottom margin.
			v_PANELRD3ID = new IDVariant(v_IDP.GetRD3Ident("frame", 0));
			IDVariant v_ADDMARBOTTOM = null;
			v_ADDMARBOTTOM = IDL.FormatMessage(new IDVariant("let panel = document.getElementById('|1:cnt');panel.style.marginBottom='30px';"), v_PANELRD3ID);
			MainFrm.ExecuteOnClient(IDL.Add(new IDVariant("*"), v_ADDMARBOTTOM).stringValue());
			IDCollection v_MODABUTTINFO1 = null;
			v_MODABUTTINFO1 = configData.getAllModalButtonInfo();
			// Each ModalButtonInfo in the configuration goes through transformButton. Their return
			// statuses are ignored, so one failing button does not stop the rest.
			ListIterator L7 = v_MODABUTTINFO1.GetLoopCollection().listIterator();
			while (L7.hasNext()) { 
				ModalButtonInfo C7_MODABUTTINFO = (ModalButtonInfo)L7.next();
				transformButton(idForm, C7_MODABUTTINFO, MainFrm, IMDB);
			}
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "TransformModalButtons", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Scans the open forms for the one whose FormIdx matches idForm. Its configuration is
	 * resolved, and its buttons are transformed when it is open as OpenAs 1 and the configuration
	 * is not marked SKIP.
	 */
	public static int GlobalActivateModalButtonsManager(WebForm idForm,ModalFormConfigData commonConfigData,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDVariant v_OPENFORMCOUN = null;
			v_OPENFORMCOUN = new IDVariant(MainFrm.OpenFormsCount());
			for ( IDVariant v_IDX = new IDVariant(0, 1); (v_IDX.compareTo(v_OPENFORMCOUN, true) < 0); v_IDX = IDL.Add(v_IDX, new IDVariant(1L)) )
			{
				WebForm v_IDF = null;
				v_IDF = (WebForm) MainFrm.GetOpenForm(v_IDX.intValue());
				if(new IDVariant(v_IDF.FormIdx).compareTo(new IDVariant(idForm.FormIdx), true)==0)
				{
					ModalFormConfigData v_MFCD = null;
					// Configuration precedence: the form's own data first, then commonConfigData,
					// then a new default ModalFormConfigData.
					v_MFCD = ModalFormConfigData.getConfigData(idForm, MainFrm, IMDB);
					if(commonConfigData!=null)
					{
						if(v_MFCD==null)
						{
							v_MFCD = commonConfigData;
						}
					}
					else if(v_MFCD==null)
					{
						v_MFCD = new ModalFormConfigData(MainFrm, IMDB);
					}
					// When SKIP is set the method returns at once, which also ends the loop over
					// open forms.
					if(v_MFCD.getSKIP().booleanValue())
					{
						return ReturnStatus;
					}
					// Only forms with OpenAs equal to 1 get their buttons transformed. A matching
					// form opened any other way is left untouched.
					if(new IDVariant(v_IDF.OpenAs).equals(new IDVariant(1L), true))
					{
						TransformModalButtons(v_IDF, v_MFCD, MainFrm, IMDB);
					}
				}
					}
					}
					catch ( Exception _e )
					{
						MainFrm.ErrObj.ProcError( "FormTools", "GlobalActivateModalButtonsManager", _e);
						ReturnStatus = -1;
						
					}
					return ReturnStatus;
				}
		/**
		 * Adds an active field with the "{{icon-fa-edit}}" caption and the btn-navigation class.
		 * Its height is copied from its width, so it is 50 by 50. CalcLayout then recomputes the
		 * panel after the field changes.
		 */
		public static int addRuntimeEditButton(IDPanel panel,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
		{
			int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
			try
			{ 
				IDVariant v_FIELDHEADER = null; v_FIELDHEADER = new IDVariant(0, 5);
				IDVariant v_DEFAULTFLAGS = null;
				v_DEFAULTFLAGS = new IDVariant(0 | 2);
				IDVariant v_VISUALSTYPE = null;
				v_VISUALSTYPE = new IDVariant(new IDVariant(MyGlb.VIS_COMMANBUTTO1), 1);
				IDVariant v_FIELDL = null;
				v_FIELDL = new IDVariant(50L);
				IDVariant v_FIELDHEIGHT = null;
				v_FIELDHEIGHT = new IDVariant(v_FIELDL);
				IDVariant v_FIELDINDEX = null;
				v_FIELDINDEX = new IDVariant(panel.AddField(v_FIELDHEADER.stringValue(), "{{icon-fa-edit}}", 0, 50, 3, v_DEFAULTFLAGS.intValue(), 1, v_VISUALSTYPE.intValue(), 0, -1, -1));
				panel.SetRect(2, v_FIELDINDEX.intValue(), 0, 0, 0, v_FIELDL.intValue(), v_FIELDHEIGHT.intValue(), 1, 1);
				panel.SetFlags(2, v_FIELDINDEX.intValue(), 1, 1);
				panel.SetFieldActive(v_FIELDINDEX.intValue(), true);
				panel.set_FldClassName(v_FIELDINDEX.intValue(), "btn-navigation");
				panel.CalcLayout();
				
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "addRuntimeEditButton", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
	/**
	 * Reads the form, command set, main panel, type, row-button style and show flags from
	 * inputParameters, then applies the same type rules as PrepareTypeForms, gated by those flags.
	 */
	public static int prepareForm(IDMap inputParameters,IDMap extraInputParameters,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDVariant v_TYPE = null;
			v_TYPE = inputParameters.get_Value(new IDVariant("formType"));
			WebForm v_FORM = null;
			v_FORM = (WebForm) inputParameters.get_Object(new IDVariant("form"));
			ACommand v_COMMANDSET = null;
			v_COMMANDSET = (ACommand) inputParameters.get_Object(new IDVariant("commandSet"));
			IDPanel v_MAINPANEL = null;
			v_MAINPANEL = (IDPanel) inputParameters.get_Object(new IDVariant("mainPanel"));
			IDVariant v_VISUALSTYLE = null;
			v_VISUALSTYLE = inputParameters.get_Value(new IDVariant("rowButtonVisualStyle"));
			IDVariant v_SHOWADDCOMMA = null;
			v_SHOWADDCOMMA = inputParameters.get_Value(new IDVariant("showAddCommand"));
			IDVariant v_SHOWBACKCOMM = null;
			v_SHOWBACKCOMM = inputParameters.get_Value(new IDVariant("showBackCommand"));
			IDVariant v_SHOWREFRCOMM = null;
			v_SHOWREFRCOMM = inputParameters.get_Value(new IDVariant("showRefreshCommand"));
			IDVariant v_SHOWSAVECOMM = null;
			v_SHOWSAVECOMM = inputParameters.get_Value(new IDVariant("showSaveCommand"));
			IDVariant v_SHODELROWBUT = null;
			v_SHODELROWBUT = inputParameters.get_Value(new IDVariant("showDeleteRowButton"));
			IDVariant v_SHODUPROWBUT = null;
			v_SHODUPROWBUT = inputParameters.get_Value(new IDVariant("showDuplicateRowButton"));
			// Row buttons are added first and regardless of form type, so even SUBFORM or unknown
			// types get them when the flags are set.
			if(v_SHODELROWBUT.booleanValue())
			{
				addDeleteButtonInRow(v_MAINPANEL, v_VISUALSTYLE, MainFrm, IMDB);
			}
			if(v_SHODUPROWBUT.booleanValue())
			{
				addDuplicateButtonInRow(v_MAINPANEL, v_VISUALSTYLE, MainFrm, IMDB);
			}
			v_FORM.SetObjTag(new IDVariant("mainPanel"), v_MAINPANEL); 
			v_FORM.SetTag(new IDVariant("FormType"), v_TYPE);
			switch (1)
			{case 1:
				if(v_TYPE.equals(new IDVariant("REGISTRY_FORM")) || v_TYPE.equals(new IDVariant("TYPE_FORM_WITH_DETAIL_ONLY")) || v_TYPE.equals(new IDVariant("TYPE_FORM_WITH_LIST_ONLY")) || v_TYPE.equals(new IDVariant("TYPE_FORM")))
				{
					// Save, back and refresh commands
					// Add insert behavior
					if(v_TYPE.equals(new IDVariant("TYPE_FORM_WITH_LIST_ONLY"), true))
					{
						AddListInsertTagToThePanel(v_MAINPANEL, MainFrm, IMDB);
					}
					// The same RUNTIME guard as in PrepareTypeForms. Commands are appended in the
					// order Back, Refresh, Add, Save, each only when its show flag is set.
					if(!(runtimeCommandAlreadyExists(v_COMMANDSET, MainFrm, IMDB)))
					{
						// COMMAND BACK
						if(v_SHOWBACKCOMM.booleanValue())
						{
							prepareBack(v_COMMANDSET, v_FORM, MainFrm, IMDB); 
						}
						// REFRESH COMMAND
						if(v_SHOWREFRCOMM.booleanValue())
						{
							prepareRefresh(v_COMMANDSET, v_FORM, MainFrm, IMDB);
						}
						// ADD COMMAND
						IDVariant v_CANINSERT = null;
						// Add needs both bit 0x800000 in the panel flags and showAddCommand.
						v_CANINSERT = new IDVariant((v_MAINPANEL.GetFlags(-1,0) & 0x800000)!=0);
						if(v_CANINSERT.booleanValue() && v_SHOWADDCOMMA.booleanValue())
						{
							prepareAdd(v_COMMANDSET, v_FORM, MainFrm, IMDB);
						}
						// SAVE COMMAND
						if(v_SHOWSAVECOMM.booleanValue())
						{
							prepareSave(v_COMMANDSET, v_FORM, MainFrm, IMDB);
						}
					}
					// The panel is locked only for REGISTRY_FORM and TYPE_FORM.
					v_MAINPANEL.set_Locked(v_TYPE.equals(new IDVariant("REGISTRY_FORM"), true) || v_TYPE.equals(new IDVariant("TYPE_FORM"), true));
				}
				else if(v_TYPE.equals(new IDVariant("SUBFORM")))
				{
					// Mantain
				}
				// Cosmetics for mainpanel
				v_MAINPANEL.set_Collapsable(false);
				v_MAINPANEL.set_Collapsed(false);
				v_MAINPANEL.Parent.Frames[v_MAINPANEL.FrIndex].set_Caption("");
				v_MAINPANEL.set_iLockable(false);
				break;
			}
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "prepareForm", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
	/**
	 * Adds one active per-row button field to the panel, with an icon chosen by buttonType, and
	 * records its field index in a panel tag named after buttonType.
	 */
	public static int addRowButton(IDPanel panel,IDVariant buttonType,IDVariant visualStyle,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDVariant v_BUTTONDBCODE = null; v_BUTTONDBCODE = new IDVariant(0, 5);
			switch (1)
			{case 1:
				if(buttonType.equals(new IDVariant("Delete")))
				{
					v_BUTTONDBCODE = new IDVariant("{{icon-fa-trash-o}}");
				}
				else if(buttonType.equals(new IDVariant("Duplicate")))
				{
					v_BUTTONDBCODE = new IDVariant("{{icon-fa-clone}}");
				}
				IDVariant v_DEFAULTFLAGS = null;
				v_DEFAULTFLAGS = new IDVariant(0 | 2 | 131072 | 65536 | 1 | 524288);
				IDVariant v_GROUPID = null;
				v_GROUPID = new IDVariant(-1L);
				IDVariant I = null;
				I = new IDVariant(panel.AddField(buttonType.stringValue(), v_BUTTONDBCODE.stringValue(), 5, 0, 0, v_DEFAULTFLAGS.intValue(), 1, visualStyle.intValue(), 0, v_GROUPID.intValue(), -1));
				panel.SetRect(2, I.intValue(), 0, 30, 30, 100, 30, 1, 1);
				panel.SetHeaderSize(2, I.intValue(), 0, 100);
				panel.SetFlags(2, I.intValue(), 1, 1);
				panel.SetFieldActive(I.intValue(), true);
				// Remember the field index of the button under its type name
				panel.SetTag(buttonType, I);
				panel.CalcLayout();
				break;
			}
			}
			catch ( Exception _e )
			{
				MainFrm.ErrObj.ProcError( "FormTools", "addRowButton", _e);
				ReturnStatus = -1;
				
			}
			return ReturnStatus;
		}
	public static int addDeleteButtonInRow(IDPanel panel,IDVariant visualStyle,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			addRowButton(panel, new IDVariant("Delete"), visualStyle, MainFrm, IMDB);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "addDeleteButtonInRow", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	public static int addDuplicateButtonInRow(IDPanel panel,IDVariant visualStyle,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			addRowButton(panel, new IDVariant("Duplicate"), visualStyle, MainFrm, IMDB);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "addDuplicateButtonInRow", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Matches the clicked field against the indexes stored by addRowButton. For example, if Delete
	 * was added as field 7, tag "Delete" holds 7, and a click on field 7 calls deleteRow.
	 */
	public static int handleRowButtonExecution(IDPanel panel,IDVariant FieldIndex,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDVariant v_DELETEINDEX = null;
			v_DELETEINDEX = new IDVariant(-1L);
			IDVariant v_DUPLICAINDEX = null;
			v_DUPLICAINDEX = new IDVariant(-1L);
			IDVariant v_DELETETAG = null;
			v_DELETETAG = panel.GetTag(new IDVariant("Delete"));
			// A missing or empty tag leaves that index at -1.
			if(IDL.NullValue(v_DELETETAG, new IDVariant("")).compareTo(new IDVariant(""), true)!=0)
			{
				v_DELETEINDEX = IDL.ToInteger(v_DELETETAG);
			}
			IDVariant v_DUPLICATETAG = null;
			v_DUPLICATETAG = panel.GetTag(new IDVariant("Duplicate"));
			if(IDL.NullValue(v_DUPLICATETAG, new IDVariant("")).compareTo(new IDVariant(""), true)!=0)
			{
				v_DUPLICAINDEX = IDL.ToInteger(v_DUPLICATETAG);
			}
			if(FieldIndex.equals(v_DELETEINDEX, true))
			{
				deleteRow(panel, MainFrm, IMDB);
			}
			if(FieldIndex.equals(v_DUPLICAINDEX, true))
			{
				duplicateRow(panel, MainFrm, IMDB);
			}
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "handleRowButtonExecution", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}

	/**
	 * Deletes the panel's current document after validation and user confirmation, saving the
	 * deletion to the database. Returns 0 when there is no document, when validation fails or when
	 * the user declines.
	 */
	public static int deleteRow(IDPanel panel,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{ 
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{
			IDDocument v_DOC = null;
			v_DOC = (IDDocument) panel.pDocument();
			if(v_DOC==null)
			{
				return ReturnStatus;
			}
			IDVariant v_OK = null;
			// When Validate(2) fails, all four error modes are set to 1, the errors are dumped to
			// the panel and then cleared from the document. No confirmation is asked and nothing
			// is deleted.
			v_OK = new IDVariant(v_DOC.Validate(2));
			if(!(v_OK.booleanValue()))
			{
				panel.EditInsErrorMode = 1;
				panel.EditUpdErrorMode = 1;
				panel.FinalInsErrorMode = 1;
				panel.FinalUpdErrorMode = 1;
				panel.DumpDOErrors(v_DOC);
				v_DOC.ClearErrors();
				return ReturnStatus;
			}
			IDVariant v_ANSWER = null;
			v_ANSWER = new IDVariant(MainFrm.MessageConfirm(new IDVariant("You are about to delete a record, Do you want to proceed?")));
			// Only an answer of -1 marks the document deleted and saves it. Any other answer
			// returns 0 with no change.
			if(v_ANSWER.compareTo(new IDVariant(-1L), true)==0)
			{
				v_DOC.set_Deleted(true);
				// DELETE FROM DB
				v_DOC.SaveToDB();
				return ReturnStatus;
			}
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "deleteRow", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}

	/**
	 * Duplicates the panel's current document into that document's own parent collection. Does
	 * nothing when the panel has no document.
	 */
	public static int duplicateRow(IDPanel panel,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{ 
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{
			IDDocument v_DOC = null;
			v_DOC = (IDDocument) panel.pDocument();
			if(v_DOC!=null)
			{
				IDCollection v_PANELCOLLECT = null;
				v_PANELCOLLECT =  v_DOC.ParentCollection();
				v_DOC.Duplicate(0, v_PANELCOLLECT, true);
			}
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "duplicateRow", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}

	/**
	 * Fills a parameter map with defaults for a list-only form, with every row button and command
	 * enabled. It then merges otherParameters and calls prepareForm.
	 */
	public static int prepareTypeFormWithListOnly(WebForm form,ACommand commandSet,IDPanel mainPanel,IDVariant rowButtonVisualStyle,IDMap otherParameters,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDMap v_INPUTPARAMET = null; v_INPUTPARAMET = new IDMap();
			v_INPUTPARAMET.set_Object(new IDVariant("form"), form);
			v_INPUTPARAMET.set_Object(new IDVariant("commandSet"), commandSet);
			v_INPUTPARAMET.set_Object(new IDVariant("mainPanel"), mainPanel);
			v_INPUTPARAMET.set_Value(new IDVariant("formType"), new IDVariant("TYPE_FORM_WITH_LIST_ONLY"));
			v_INPUTPARAMET.set_Value(new IDVariant("rowButtonVisualStyle"), rowButtonVisualStyle);
			v_INPUTPARAMET.set_Value(new IDVariant("showDeleteRowButton"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showDuplicateRowButton"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showAddCommand"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showBackCommand"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showRefreshCommand"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showSaveCommand"), new IDVariant(-1L));
			// Merge some extra input parameters
			if(otherParameters!=null)
			{
				// Values from otherParameters override the defaults set above when they use the
				// same key.
				v_INPUTPARAMET = mergeInputParameters(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
			}
			// prepareForm reports its own errors, and its status is not passed on, so this method
			// returns 0 unless building the map throws.
			prepareForm(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
		
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareTypeFormWithListOnly", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Same as prepareTypeFormWithListOnly but for a detail-only form, where the delete and
	 * duplicate row buttons default to 0.
	 */
	public static int prepareTypeFormWithDetailOnly(WebForm form,ACommand commandSet,IDPanel mainPanel,IDVariant rowButtonVisualStyle,IDMap otherParameters,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try{
		IDMap v_INPUTPARAMET = null; v_INPUTPARAMET = new IDMap();
		v_INPUTPARAMET.set_Object(new IDVariant("form"), form);
		v_INPUTPARAMET.set_Object(new IDVariant("commandSet"), commandSet);
		v_INPUTPARAMET.set_Object(new IDVariant("mainPanel"), mainPanel);
		v_INPUTPARAMET.set_Value(new IDVariant("formType"), new IDVariant("TYPE_FORM_WITH_DETAIL_ONLY"));
		v_INPUTPARAMET.set_Value(new IDVariant("rowButtonVisualStyle"), rowButtonVisualStyle);
		v_INPUTPARAMET.set_Value(new IDVariant("showDeleteRowButton"), new IDVariant(0L));
		v_INPUTPARAMET.set_Value(new IDVariant("showDuplicateRowButton"), new IDVariant(0L));
		v_INPUTPARAMET.set_Value(new IDVariant("showAddCommand"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showBackCommand"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showRefreshCommand"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showSaveCommand"), new IDVariant(-1L));
		// Merge some extra input parameters
		if(otherParameters!=null)
		{
			v_INPUTPARAMET = mergeInputParameters(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
		}
		prepareForm(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareTypeFormWithDetailOnly", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Same parameter-map setup for TYPE_FORM, with every row button and command enabled by
	 * default.
	 */
	public static int prepareTypeForm(WebForm form,ACommand commandSet,IDPanel mainPanel,IDVariant rowButtonVisualStyle,IDMap otherParameters,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try{
		IDMap v_INPUTPARAMET = null; v_INPUTPARAMET = new IDMap();
		v_INPUTPARAMET.set_Object(new IDVariant("form"), form);
		v_INPUTPARAMET.set_Object(new IDVariant("commandSet"), commandSet);
		v_INPUTPARAMET.set_Object(new IDVariant("mainPanel"), mainPanel);
		v_INPUTPARAMET.set_Value(new IDVariant("formType"), new IDVariant("TYPE_FORM"));
		v_INPUTPARAMET.set_Value(new IDVariant("rowButtonVisualStyle"), rowButtonVisualStyle);
		v_INPUTPARAMET.set_Value(new IDVariant("showDeleteRowButton"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showDuplicateRowButton"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showAddCommand"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showBackCommand"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showRefreshCommand"), new IDVariant(-1L));
		v_INPUTPARAMET.set_Value(new IDVariant("showSaveCommand"), new IDVariant(-1L));
		// Merge some extra input parameters
		if(otherParameters!=null)
		{
			v_INPUTPARAMET = mergeInputParameters(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
		}
		prepareForm(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareTypeForm", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * Same parameter-map setup for REGISTRY_FORM, with every row button and command enabled by
	 * default.
	 */
	public static int prepareRegistryForm(WebForm form,ACommand commandSet,IDPanel mainPanel,IDVariant rowButtonVisualStyle,IDMap otherParameters,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		int ReturnStatus = 0; // The application code that defines whether the transaction was successful or not
		try
		{ 
			IDMap v_INPUTPARAMET = null; v_INPUTPARAMET = new IDMap();
			v_INPUTPARAMET.set_Object(new IDVariant("form"), form);
			v_INPUTPARAMET.set_Object(new IDVariant("commandSet"), commandSet);
			v_INPUTPARAMET.set_Object(new IDVariant("mainPanel"), mainPanel);
			v_INPUTPARAMET.set_Value(new IDVariant("formType"), new IDVariant("REGISTRY_FORM"));
			v_INPUTPARAMET.set_Value(new IDVariant("rowButtonVisualStyle"), rowButtonVisualStyle);
			v_INPUTPARAMET.set_Value(new IDVariant("showDeleteRowButton"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showDuplicateRowButton"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showAddCommand"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showBackCommand"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showRefreshCommand"), new IDVariant(-1L));
			v_INPUTPARAMET.set_Value(new IDVariant("showSaveCommand"), new IDVariant(-1L));
			// Merge some extra input parameters
			if(otherParameters!=null)
			{
				v_INPUTPARAMET = mergeInputParameters(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
			}
			prepareForm(v_INPUTPARAMET, otherParameters, MainFrm, IMDB);
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "prepareRegistryForm", _e);
			ReturnStatus = -1;
			
		}
		return ReturnStatus;
		}
	/**
	 * mainParameters is changed in place and the same map is returned. A key present in both maps
	 * ends up with the value from extraParameters. On an exception it reports the error and
	 * returns null.
	 */
	public static IDMap mergeInputParameters(IDMap mainParameters,IDMap extraParameters,MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
	{
		try
		{ 
			IDMap v_MERGEDPARAME = null;
			v_MERGEDPARAME = mainParameters;
			IDArray v_IDA = null;
			v_IDA = extraParameters.GetKeys();
			for ( IDVariant I = new IDVariant(0, 1); (I.compareTo(new IDVariant(v_IDA.Size()), true) < 0); I = IDL.Add(I, new IDVariant(1L)) )
			{
				IDVariant v_KEY = null;
				v_KEY =  v_IDA.get_Value(I);
				IDVariant v_VALUE = null;
				v_VALUE = extraParameters.get_Value(v_KEY);
				v_MERGEDPARAME.set_Value(v_KEY, v_VALUE);
			}
			return v_MERGEDPARAME;
		}
		catch ( Exception _e )
		{
			MainFrm.ErrObj.ProcError( "FormTools", "mergeInputParameters", _e);
			return null;
		}
		}
}
