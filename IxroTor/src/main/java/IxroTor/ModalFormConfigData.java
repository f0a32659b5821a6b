/*
 * Holds a modal form's button configuration: one SKIP property and a collection of ModalButtonInfo
 * documents, which the document framework reaches as collection index 1. Construction runs Init,
 * which sets SKIP to 0 and adds a confirm button on the right and a close button on the left, both
 * 10 px from the corner. getConfigData reads a form's own configuration from its object tag, or
 * gives null.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;
import com.progamma.is.WebForm;

// How a modal form's buttons are transformed: SKIP leaves them alone, else each ModalButtonInfo says how its
// button is shown. A new one is the default: not skipped, with the confirm and close buttons.
public class ModalFormConfigData extends IDDocument {

	public static final int SKIP = 0;

	/**
	 * Created by the field initializer, so it already exists when the constructor's Initialize
	 * call adds the default buttons.
	 */
	private final IDCollection ModalButtonInfos = new IDCollection();

	private static DOMDObj MDOModalFormConfigData = null;

	public ModalFormConfigData() {
		aVars = new IDVariant[1];
		MyMDOInit.Initialize(this);
	}

	/**
	 * The frame and database are not used; this behaves as the no-argument constructor.
	 */
	public ModalFormConfigData(MyWebEntryPoint w, IMDBObj imdb) {
		this();
	}

	public static synchronized DOMDObj GetDOMD_ModalFormConfigData() {
		if (MDOModalFormConfigData != null)
			return MDOModalFormConfigData;
		MDOModalFormConfigData = new DOMDObj();
		MDOModalFormConfigData.ObjTag = "ModalFormConfigData";
		MDOModalFormConfigData.UIName = "Modal Form Config Data";
		MDOModalFormConfigData.SetNumProp(1);
		MDOModalFormConfigData.SetNumColl(1);
		return MDOModalFormConfigData;
	}

	@Override
	public void InitDefaults() {
		aVars[SKIP] = new IDVariant(0L);
		ModalButtonInfos.Add(newButton("con", "right", "Confirm"));
		ModalButtonInfos.Add(newButton("clo", "left", "Close"));
	}

	private static ModalButtonInfo newButton(String type, String side, String caption) {
		ModalButtonInfo v_MBI = new ModalButtonInfo();
		v_MBI.setBUTTONTYPE(new IDVariant(type));
		v_MBI.setSIDE(new IDVariant(side));
		// Position is kept as a value string plus a unit string, so the defaults yield 10px.
		v_MBI.setPOSITIOVALUE(new IDVariant("10"));
		v_MBI.setPOSITIONTYPE(new IDVariant("px"));
		v_MBI.setCAPTION(new IDVariant(caption));
		return v_MBI;
	}

	@Override
	public void Init() throws Exception {
		InitDefaults();
		MDOInit.Init(this);
	}

	@Override
	public IDCollection GetCollByIndex(int Idx) {
		// Index 1 matches the single collection declared in the metadata; any other index is left
		// to the base class.
		return Idx == 1 ? ModalButtonInfos : super.GetCollByIndex(Idx);
	}

	public IDVariant getSKIP() {
		return aVars[SKIP];
	}

	public void setSKIP(IDVariant v) {
		SetPropByIndex(SKIP, v);
	}

	public IDCollection getAllModalButtonInfo() {
		// Returns the live collection, so callers can edit the buttons in place.
		return ModalButtonInfos;
	}

	// The configuration that the form holds under its object tag "ModalFormConfigData", else null
	public static ModalFormConfigData getConfigData(WebForm form, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		try {
			Object v_CONFIGDATA = form.GetObjTag(new IDVariant("ModalFormConfigData"));
			// A missing tag and an object of another type both give null.
			return v_CONFIGDATA instanceof ModalFormConfigData ? (ModalFormConfigData) v_CONFIGDATA : null;
		}
		catch (Exception _e) {
			MainFrm.ErrObj.ProcError("ModalFormConfigData", "getConfigData", _e);
			return null;
		}
	}
}
