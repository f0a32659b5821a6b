/*
 * Holds one modal button's display settings as five IDVariant properties in the inherited aVars
 * array, indexed by the constants below. The DOMDObj metadata is built once and shared by every
 * instance. The constructor sizes aVars and then runs Init through MyMDOInit.Initialize, and Init
 * fills the defaults before MDOInit.Init.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;

// How a modal form's button is shown: its type ("con" confirm, "clo" close), the side and position it is placed
// at from the bottom corner, and its caption.
public class ModalButtonInfo extends IDDocument {

	/**
	 * Indexes into aVars. The metadata declares exactly five properties, so a new one needs both a
	 * constant here and a larger SetNumProp count.
	 */
	public static final int BUTTONTYPE = 0, SIDE = 1, POSITIOVALUE = 2, POSITIONTYPE = 3, CAPTION = 4;

	private static DOMDObj MDOModalButtonInfo = null;

	public ModalButtonInfo() {
		// The array must exist before Initialize, since Init writes every slot through
		// InitDefaults.
		aVars = new IDVariant[5];
		MyMDOInit.Initialize(this);
	}

	/**
	 * Synchronized so that first calls from several threads build only one metadata object.
	 */
	public static synchronized DOMDObj GetDOMD_ModalButtonInfo() {
		if (MDOModalButtonInfo != null)
			return MDOModalButtonInfo;
		MDOModalButtonInfo = new DOMDObj();
		MDOModalButtonInfo.ObjTag = "ModalButtonInfo";
		MDOModalButtonInfo.UIName = "Modal Button Info";
		MDOModalButtonInfo.SetNumProp(5);
		MDOModalButtonInfo.SetNumColl(0);
		return MDOModalButtonInfo;
	}

	@Override
	public void InitDefaults() {
		// Every property starts with the same default value, which the setters later replace.
		for (int i = 0; i < aVars.length; i++)
			aVars[i] = new IDVariant(0, 5);
	}

	@Override
	public void Init() throws Exception {
		InitDefaults();
		MDOInit.Init(this);
	}

	public IDVariant getBUTTONTYPE() {
		return aVars[BUTTONTYPE];
	}

	public void setBUTTONTYPE(IDVariant v) {
		SetPropByIndex(BUTTONTYPE, v);
	}

	public IDVariant getSIDE() {
		return aVars[SIDE];
	}

	public void setSIDE(IDVariant v) {
		SetPropByIndex(SIDE, v);
	}

	public IDVariant getPOSITIOVALUE() {
		return aVars[POSITIOVALUE];
	}

	public void setPOSITIOVALUE(IDVariant v) {
		SetPropByIndex(POSITIOVALUE, v);
	}

	public IDVariant getPOSITIONTYPE() {
		return aVars[POSITIONTYPE];
	}

	public void setPOSITIONTYPE(IDVariant v) {
		SetPropByIndex(POSITIONTYPE, v);
	}

	public IDVariant getCAPTION() {
		return aVars[CAPTION];
	}

	public void setCAPTION(IDVariant v) {
		SetPropByIndex(CAPTION, v);
	}
}
