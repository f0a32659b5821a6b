/*
 * Gathers application-wide helpers in a document class that holds no properties or collections of
 * its own. Its instance side attaches the main frame and in-memory database, builds its metadata
 * lazily, and creates documents or forms through that frame. Its static side builds JavaScript
 * snippets that the main frame runs on the client, starts and names DTT requests, and wraps the
 * framework's message, confirm and input dialogs so a modal title can be set first. Every static
 * helper reports failures to the frame's error object and returns -1 or an empty variant, and
 * returns 0 on success.
 */
package IxroTor;

import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

	public class AppTools extends IDDocument {
	
	/**
	 * Main frame and database the document works against; set through SetMainFrm and handed on to
	 * every child collection and to documents built by CreateDocument.
	 */
	private MyWebEntryPoint MainFrm;
	private IMDBObj         IMDB;
	
	/**
	 * Optional subclass name for CreateAppTools; when set, the factory builds that class through
	 * the application instead of calling the constructor here.
	 */
	private static String ClassName = null;
	
	public static int MAX_VARS   = 0; 
	
	public static int BASE_VARS  = 0; 

	public static int BASE_COLLS = 0; 
	
	/**
	 * Shared metadata built once by GetDOMD_AppTools and returned to every caller afterwards.
	 */
	private static DOMDObj MDOAppTools = null; 

	public static void ImdbInit(IMDBObj IMDB) {
		
	}
	
	public AppTools() {
	}

	public AppTools(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null)
			SetMainFrm(w, imdb);
	}

	
	// If new versions of MainFrm or IMDB are given, apply them
	@Override
	public void SetMainFrm(Object mainfrm, Object imdb) {
		// A new database replaces the current one only if there is none yet or the new one reports
		// a larger DBSize: current size 3 and new size 5 counts as a change, while new size 3 does
		// not.
		boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());

		if (MainFrm == null || IMDBChanged) {
			// The frame is kept from the first call onward; later calls only swap the database.
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint) mainfrm;
			IMDB = (IMDBObj) imdb;

			// Ensure data containers are initialised before use
			if (aVars == null){
				// The property array is sized once, on the first accepted call, as MAX_VARS +
				// BASE_VARS, which here is 0 + 0.
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}

			DOMDObj MD = GetMD();
			// When MainFrm or IMDB are re-assigned, transfer them to the
			// internal collections
			for (int i = 1; i <= MD.GetNumColl(); i++) {
				// Collections are numbered from 1 to GetNumColl, so each one receives the same
				// frame and database as this document.
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);

			}

			// The base class is told only when this method accepted the change, so both levels
			// hold the same objects.
			super.SetMainFrm(mainfrm, imdb);
		}
	}
	
	
	public Object GetMainFrm() {
		return MainFrm;
	};
	
	/**
	 * DocHelper, GetModifiedList and GetSchemaCache each return the matching member of the main
	 * frame, or null before a frame has been attached.
	 */
	public  com.progamma.doc.IDDocHelper GetDocHelper() {
	    if (MainFrm != null) 
	      return MainFrm.DocHelper;
	    else
	      return null;	
	}
	
	
	public Object GetIMDB() {
		return IMDB;
	};
	
	public void RefreshUI() {
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}
	
	public java.util.LinkedList GetModifiedList() {
		if (MainFrm != null) 
		  return MainFrm.DOModifiedList;
		else
		  return null;
	}
	
	public java.util.HashMap GetSchemaCache() {
		  if (MainFrm != null) 
		      return MainFrm.SchemaCache;
		  else 
			  return null;
	}
	
	
	
	
	// Allows access to the underlying db connection
	@Override
	public com.progamma.IDConnection GetDBObj(boolean Open) {
		return super.GetDBObj(Open);
	}
	
	/**
	 * Synchronized so concurrent first calls build one metadata object; the counts are read from
	 * BASE_VARS and BASE_COLLS at that moment, so later changes to those fields do not reach it.
	 */
	public static synchronized DOMDObj GetDOMD_AppTools() {
		  if (MDOAppTools != null) {
		    return MDOAppTools; 
		  }; 
		  MDOAppTools = new DOMDObj(); 
		  MDOAppTools.ObjTag = "AppTools";
		  MDOAppTools.ObjGUID = "A326CA08-3F94-4588-9E29-D2A5D567014B";
		  MDOAppTools.UIName = "App Tools";
		  MDOAppTools.Services = 0;
		  MDOAppTools.BaseProps = BASE_VARS;
		  MDOAppTools.BaseColls = BASE_COLLS;
		  MDOAppTools.SetNumProp(0);
		  MDOAppTools.SetNumColl(0);
		  
		  return MDOAppTools; 
	}	
	
	public DOMDObj GetMD() {		
	    DOMDObj md = GetDOMD_AppTools();
	    // Metadata is bound to the current main frame on every call, even though the object itself
	    // is shared.
	    IOTConnector.InitMetadata(GetMainFrm(), md);
	    return md; 
	}
	public DOMDObj GetMD(String ClassName) {	
		// Looks up metadata by class name
		try {		
			// Any exception while looking up metadata is printed to standard error and reported to
			// the caller as null.
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch (Exception e) {
			System.err.println("[AppTools.GetMD] Exception while computing MetaData: " + e); 
			return null;			
		}
	}
	public IDDocument CreateDocument(String ClassName) {
		// Creates a document by class name, falling back to the main frame
		try {
			// The frame's factory is tried only when the local one yields nothing; the result is
			// then given this document's frame and database. If neither yields a document, the
			// catch below returns null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null) {
				d = MainFrm.CreateDocument(ClassName);
			}
			d.SetMainFrm(MainFrm, IMDB);
			return d;
		}
		catch (Exception e) {
			System.err.println("[AppTools.CreateDocument] Exception while creating document: " + e); 
			return null;			
		}
	}
	
	
	@Override
	public void InitDefaults () {
	  super.InitDefaults();
	  
	  
	}
	
	
	@Override
	public void Init() throws Exception {
	 // Defaults are set before the framework initialisation runs.
	 InitDefaults();

	  MDOInit.Init(this); 
	  
	}
	
	@Override
	public void SetPropByIndex(int Idx,IDVariant newvalue) {
	  super.SetPropByIndex(Idx, newvalue);
	  
	}
	@Override
	public IDCollection GetCollByIndex(int Idx) {
	  return super.GetCollByIndex(Idx);
	}
	
	
	public void GetMasterQuery(String[] SqlText,IDVariant MasterTableAlias,java.util.LinkedList ColAssignment) {
	}
	
	
	@Override
	public void GetValueSource(IDVariant SQLStmt,java.util.LinkedList ColAssignment,com.progamma.doc.IDCollection Coll,IDDocument DummyDoc) {
	  int i = 0;
	  String[] SqlText = new String[6];
	  
	  if (SqlText[0] == null) {
	    // No master query: use the default IDDocument implementation
	    super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
	    return;
	  }
	  
	  StringBuffer SQL = new StringBuffer();
	  for (i = 0; i <=5; i++) {
	    if (SqlText[i] != null) {
	    	SQL.append(SqlText[i]);
	    	if (i == 2) {
	    		// The criteria part of the SQL clause. Called with Query = 2. 
	    		IDVariant AddWC = new IDVariant(); 
	    		// If OnSQLQuery returns extra criteria, append them as additional where clauses
	    		DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
	    		// Extra criteria from OnSQLQuery start a where clause when the criteria part is
	    		// empty, and otherwise are joined with and; for example "a=1" plus "b=2" gives
	    		// "a=1 and b=2".
	    		if (AddWC.stringValue().length() > 0) { 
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
	
	
	public void InternalValidate(int Reason,IDVariant bError) {
	  
	  MDOInit.InternalValidate(this, Reason, bError);
	}
	
	
	public String GetDBExpr(int PropIdx) {
	  String r = null;
	  
	  r = "";
	  
	  return r;
	}
	
	
	// Factory methods
	public static AppTools CreateAppTools() {
		return CreateAppTools(null, null); 
	}
	public static AppTools CreateAppTools(Object mainfrm, Object imdb)  {
	  return CreateAppTools(mainfrm, imdb, null);
	}
	public static AppTools CreateAppTools(Object mainfrm, Object imdb, Object mainfrmCF)  {
	 
	  AppTools newobj = null;
	  
	  
	  
	  // Without a registered class name the object is built directly. Otherwise a name with a dot
	  // is split at its last dot, so "Comp.Sub.Tools" looks up component "Comp.Sub" and builds
	  // "Tools" there. Without a frame from either argument, null is returned.
	  if (ClassName == null) {
	    newobj = new AppTools((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
	  }
	  else {
	     if (mainfrm == null){
	        mainfrm = mainfrmCF;
	      }
	    
	      if (mainfrm != null) { 
	    	  
	    	  IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
	    	  if (ClassName.lastIndexOf('.') == -1) 
	        	newobj = (AppTools) app.CreateDocument(ClassName);
	    	  else {
	    		 String CompNameSpace =  ClassName.substring(0,ClassName.lastIndexOf('.'));
	    		 WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
	    		 if (cmp != null) {
	    			 newobj = (AppTools) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
	    		 }
	    		 else {
	    			 // A missing component is logged to the DTT messages together with the
	    			 // requested class name, and the factory returns null.
	    			 app.getDTTObj().AddMsg(1, "", 191, "CreateAppTools", "Can't find component "+CompNameSpace+" while handling AppTools class factory");
	    		 	 app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
	    		 }
	    	  }
	      }
	  }
	  return newobj;
	}
	
	
		
	public static synchronized void SetClassName(String cn){
	    ClassName = cn;
	    
	    
	}
	
	
	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept){
	  DOMDProp MPR = null;
	  
	  DOMDObj MD = GetDOMD_AppTools();
	  
	  MPR = MD.GetProp(PropIdx.intValue());
	  // The property metadata is shared by all instances through the static metadata object, so
	  // the write is synchronized on that property.
	  synchronized (MPR) {
	      MPR.Concept = Concept.stringValue();
	  }
	  
	}
	
	public WebForm Show(int OpenAs){
		  DOMDObj MD = GetMD();
		  IDVariant ClassName = new IDVariant(MD.FormName);
		  // OnShow may replace the form name held in the variant; an empty name means no form is
		  // opened and null is returned.
		  OnShow(ClassName);
		  if (ClassName.stringValue().length()>0) 
		  		return WebForm.NewInstance ((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), 
		  		ClassName.stringValue(), OpenAs, this);
		  else 
		  return null;
	}
	
	public static boolean IsMyInstance (Object obj) {
		return (obj instanceof AppTools);
	}
	
	public static String GetClassName (boolean FullName) {
	   // The short name drops the package and its dot, e.g. "IxroTor.AppTools" gives
	   // "AppTools".
	   return (FullName ? AppTools.class.getName() : 
	     (Glb.ClassWithPackage(AppTools.class) ? 
	     AppTools.class.getName().substring(AppTools.class.getPackage().getName().length()+1) :
		 AppTools.class.getName()));
	}
	
	// Escapes a value for use inside a single-quoted JavaScript string
	private static IDVariant JsQuote(IDVariant value) {
		// A null variant, or one whose string is null, is returned unchanged.
		String s = value == null ? null : value.stringValue();
		if (s == null)
			return value;
		// Backslashes are doubled first so the escapes added afterwards are not doubled again; for
		// example a'b becomes a\'b.
		return new IDVariant(s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n"));
	}
	
	
	public static int SetDelayOfPleaseWaitBox(IDVariant milliSecondsOfDelay,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// SetDelayOfPleaseWaitBox

			if (milliSecondsOfDelay.compareTo(new IDVariant(0L),true)<0)
				milliSecondsOfDelay=new IDVariant(0L);

			IDVariant v_JAVASCCOMMAN = null;  // Local variables


			v_JAVASCCOMMAN=IDL.FormatMessage( new IDVariant("RD3_ClientParams.DelayDlgTime = |1;"),milliSecondsOfDelay ); 

			MainFrm.ExecuteOnClient( v_JAVASCCOMMAN.stringValue()); 



			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "SetDelayOfPleaseWaitBox", _e);

			return( -1);
		} // end catch 
	}
	
	
	public static int setCurrentDTTRequestName(IDVariant name,IDVariant details,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// setCurrentDTTRequestName

			MainFrm.DTTObj.SetRequestName(name.stringValue(),details.stringValue(),10); 


			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "setCurrentDTTRequestName", _e);

			return( -1);
		} // end catch 
		
		
	}
	
	
	public static int createNewDTTRequest(IDVariant requestName,IDVariant check,IDVariant requestDetails,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// createNewDTTRequest

			if (check.compareTo(new IDVariant("I acknowledge"),true)!=0) {


				MainFrm.DTTObj.Add("createNewDTTRequest must be called passing the expected value to the 'check' parameter, read the method description and try again.", 999, 1);



			} else {


				MainFrm.DTTObj.AddRequest(MainFrm); 

				IDVariant v_ACTUREQUDETA = null;  // Local variables

				// Empty details fall back to the request name, so the request is always named with
				// non-empty details when a name is given.
				if (requestDetails.compareTo(new IDVariant(""),true)!=0)
					v_ACTUREQUDETA=requestDetails;
				else
					v_ACTUREQUDETA=requestName;


				setCurrentDTTRequestName(requestName, v_ACTUREQUDETA,MainFrm, IMDB);

			}



			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "createNewDTTRequest", _e);

			return( -1);
		} // end catch 
	}
	
	public static int AddCssRule(IDVariant cssRule,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// AddCssRule
			
			IDVariant v_ADDCSSATRUCO = null;  // Local variables

			// The rule is escaped because it is placed inside a single-quoted JavaScript string;
			// the script appends a new style element to the page head.
			v_ADDCSSATRUCO=IDL.FormatMessage( new IDVariant("var style= document.createElement('style'); style.textContent = '|1'; var h = document.getElementsByTagName(\"head\")[0]; h.appendChild(style);"),JsQuote(cssRule) ); 




			MainFrm.ExecuteOnClient( v_ADDCSSATRUCO.stringValue()); 



			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "AddCssRule", _e);

			return( -1);
		} // end catch 
		
	}
	
	// Injects a style element with the given rule into the page head
	public static int addCssStyleToDom(IDVariant cssRule,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// addCssStyleToDom

			IDVariant v_ADCSTODOATRC = null;  // Local variables

			// Builds the same script as AddCssRule, with the rule escaped the same way.
			v_ADCSTODOATRC=IDL.FormatMessage( new IDVariant("var style= document.createElement('style'); style.textContent = '|1'; var h = document.getElementsByTagName(\"head\")[0]; h.appendChild(style);"),JsQuote(cssRule) ); 




			MainFrm.ExecuteOnClient( v_ADCSTODOATRC.stringValue()); 





			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "addCssStyleToDom", _e);

			return( -1);
		} // end catch 
	}
	
	
	/**
	 * Used by MessageBoxTitled, MessageConfirmExTitled and InputBoxTitled before each one shows
	 * its dialog. Only Bootstrap pages get the title script, which sets the first element with
	 * class modal-title; Ionic and other themes only add a debug message.
	 */
	private static int setModalMessageTitle (IDVariant title,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// setModalMessageTitle: sets the title of the modal dialog (Bootstrap only)

			if (MainFrm.IsBootstrap()){
				IDVariant v_COMMAND = null;  // Local variables

				// The title is escaped because it is placed inside a single-quoted JavaScript
				// string.
				v_COMMAND=IDL.FormatMessage( new IDVariant("*document.getElementsByClassName(\"modal-title\")[0].innerText = '|1'"),JsQuote(title) ); 


				MainFrm.ExecuteOnClient( v_COMMAND.stringValue()); 
			} else {

				if (MainFrm.IsIonic()){

					MainFrm.DTTObj.Add("Ionic has titleless messages so title is not settable", 999, 1);



				} else {

					MainFrm.DTTObj.Add("Only Bootstrap supported", 999, 1);



				}
			}



			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "setModalMessageTitle", _e);

			return( -1);
		} // end catch 
	}
	public static int MessageBoxTitled(IDVariant title,IDVariant message,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// MessageBoxTitled: shows an alert with the given modal dialog title


			setModalMessageTitle(title, MainFrm, IMDB);	 


			// The title is requested before the alert message is set, so the script is queued
			// ahead of the dialog.
			MainFrm.set_AlertMessage( message); 




			return(0);
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "MessageBoxTitled", _e);

			return( -1);
		} // end catch 
	}
	public static IDVariant MessageConfirmExTitled(IDVariant title,IDVariant message,IDVariant options,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// MessageConfirmExTitled: shows a confirm dialog with the given modal dialog title


			setModalMessageTitle(title, MainFrm, IMDB);	 


			// Returns the confirm result wrapped in a variant, or an empty variant if anything
			// fails.
			return(new IDVariant(MainFrm.MessageConfirmEx(message, options)));
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "MessageConfirmExTitled", _e);

			return(new IDVariant());
		} // end catch 
	}
	
	
	public static IDVariant InputBoxTitled(IDVariant title,IDVariant message,MyWebEntryPoint MainFrm, IMDBObj IMDB ){
		try {

			// InputBoxTitled: shows an input box with the given modal dialog title

			DevTools.ToBeReviewed(
			new IDVariant("this method does not work well when debug is on, since the inputbox is called twice, a workaround is to exclude it from debug or compile without debug. The reason is unknown."),MainFrm, IMDB); 




			setModalMessageTitle(title, MainFrm, IMDB);	 






			// Returns the user's input, or an empty variant on failure.
			return(MainFrm.InputBox(message));
		}

		catch(Exception _e) {
			MainFrm.ErrObj.ProcError("AppTools", "InputBoxTitled", _e);

			return(new IDVariant());
		} // end catch 
	}
	
}
