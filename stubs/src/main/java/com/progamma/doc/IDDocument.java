// Stand-in for the web framework and page renderer that the application runs in: an in-memory document, or a row of a collection.
package com.progamma.doc;

import com.progamma.IDConnection;
import com.progamma.IDVariant;

import java.util.LinkedList;

public class IDDocument {
	public IDVariant[] aVars;
	// Validation errors of the row; Validate fails while there are any
	public final LinkedList<String> Errors = new LinkedList<>();
	IDCollection parent;
	private boolean deleted, saved;

	public void SetMainFrm(Object mainfrm, Object imdb) {
	}

	public IDConnection GetDBObj(boolean Open) {
		return null;
	}

	public void InitDefaults() {
	}

	public void Init() throws Exception {
	}

	public void SetPropByIndex(int Idx, IDVariant newvalue) {
		aVars[Idx] = newvalue;
	}

	public IDCollection GetCollByIndex(int Idx) {
		return null;
	}

	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
	}

	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
	}

	public String GetDBExpr(int PropIdx) {
		return "";
	}

	public void OnSQLQuery(IDVariant sql, IDVariant query, IDVariant addWhereClause) {
	}

	public void OnShow(IDVariant formName) {
	}

	public boolean Validate(int reason) {
		return Errors.isEmpty();
	}

	public void ClearErrors() {
		Errors.clear();
	}

	public void set_Deleted(boolean b) {
		deleted = b;
	}

	// Saves the row: a row marked deleted leaves its collection
	public void SaveToDB() {
		if (deleted && parent != null)
			parent.GetLoopCollection().remove(this);
		saved = true;
	}

	public IDCollection ParentCollection() {
		return parent;
	}

	// Adds a new, unsaved copy of the row to the collection
	public IDDocument Duplicate(int flags, IDCollection coll, boolean copyValues) {
		IDDocument d = new IDDocument();
		if (aVars != null && copyValues)
			d.aVars = aVars.clone();
		coll.Add(d);
		return d;
	}

	// True while the row is new and not saved
	public boolean Inserted() {
		return !saved;
	}
}
