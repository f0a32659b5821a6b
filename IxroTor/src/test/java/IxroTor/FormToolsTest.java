/*
 * Tests FormTools on a form whose OnMessage passes messages to HandleCommand, as an application
 * form must for broadcast commands to act. Each prepare call adds runtime commands whose codes end
 * with the form's RTCGuid, row buttons as panel fields, and tags on the form and panel. run and
 * broadcastCommand send those codes back through the frame. The panel commands that were executed
 * are recorded in panel.Commands, and user answers come from frm.Answers.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import com.progamma.is.ACommand;
import com.progamma.is.IDPanel;
import com.progamma.is.WebForm;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class FormToolsTest {
	MyWebEntryPoint frm = new MyWebEntryPoint();
	IMDBObj imdb = () -> 1;
	WebForm form = new WebForm(frm, "Orders", 0) {
		@Override
		public void OnMessage(IDVariant message, Object par) {
			FormTools.HandleCommand(message, this, frm, imdb);
		}
	};
	IDPanel panel = new IDPanel(form);
	ACommand cmds = new ACommand();
	IDDocument row1 = new IDDocument(), row2 = new IDDocument();
	{
		panel.Rows.Add(row1);
		panel.Rows.Add(row2);
	}

	static IDVariant v(String s) {
		return new IDVariant(s);
	}

	List<String> commands(String what) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < cmds.uCommands(); i++)
			r.add(what.equals("Code") ? cmds.bCommands(i).Code : cmds.bCommands(i).Caption);
		return r;
	}

	void run(String command) {
		ACommand c = new ACommand();
		// Codes follow RUNTIME plus the action plus the form guid, for example RUNTIMESAVE_
		// followed by the guid; the guid picks the form that the broadcast reaches.
		c.Code = "RUNTIME" + command + form.RTCGuid;
		assertEquals(0, FormTools.broadcastCommand(c, frm, imdb));
	}

	@Test
	void prepareTypeFormAddsRowButtonsTranslatedCommandsLockAndCosmetics() {
		// Captions go through Translator, which follows the default locale, so the locale is
		// forced to Italian and restored afterwards.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.ITALY);
			panel.Flags = 0x800000;
			form.Frames[0].set_Caption("Orders");
			// A null parameter map keeps every default, giving four commands and both row buttons;
			// 7 is the row buttons' visual style.
			assertEquals(0, FormTools.prepareTypeForm(form, cmds, panel, new IDVariant(7L), null, frm, imdb));
		} finally {
			Locale.setDefault(before);
		}
		assertEquals(List.of("{{icon-fa-arrow-left}} Indietro", "{{icon-fa-refresh}} Aggiorna", "{{icon-fa-plus}} Aggiungi", "{{icon-fa-floppy-o}} Salva"), commands("Caption"));
		String g = form.RTCGuid;
		assertEquals(List.of("RUNTIMEBACK_" + g, "RUNTIMEREFRESH_" + g, "RUNTIMEADD_" + g, "RUNTIMESAVE_" + g), commands("Code"));
		assertTrue(cmds.bCommands(0).IsToolbar && cmds.bCommands(0).Visible.get(form.FormIdx));
		assertEquals("btn btn-navigation", cmds.bCommands(3).ClassName);
		assertEquals("Delete", panel.Fields.get(0).Header);
		assertEquals("{{icon-fa-clone}}", panel.Fields.get(1).Code);
		assertEquals(7, panel.Fields.get(1).Def[5]);
		// The Delete and Duplicate tags hold their fields' indexes, which handleRowButtonExecution
		// later receives.
		assertEquals(List.of(0L, 1L), List.of((long) panel.GetTag(v("Delete")).intValue(), (long) panel.GetTag(v("Duplicate")).intValue()));
		assertTrue(panel.Locked);
		assertFalse(panel.Collapsable || panel.Collapsed || panel.Lockable);
		// The first frame's caption is cleared, and the form records its main panel and its type
		// in tags.
		assertEquals("", form.Frames[0].Caption);
		assertSame(panel, form.GetObjTag(v("mainPanel")));
		assertEquals("TYPE_FORM", form.GetTag(v("FormType")).stringValue());
		// Prepared again, the form gets no second set of commands
		FormTools.prepareRegistryForm(form, cmds, panel, new IDVariant(7L), null, frm, imdb);
		assertEquals(4, cmds.uCommands());
	}

	@Test
	void otherFormTypesAndOtherParameters() {
		IDMap other = new IDMap();
		// Zero values turn off the save command and the duplicate button, leaving the list-only
		// form with back and refresh and the delete button alone.
		other.set_Value(v("showSaveCommand"), new IDVariant(0L));
		other.set_Value(v("showDuplicateRowButton"), new IDVariant(0L));
		FormTools.prepareTypeFormWithListOnly(form, cmds, panel, new IDVariant(7L), other, frm, imdb);
		assertEquals(List.of("RUNTIMEBACK_" + form.RTCGuid, "RUNTIMEREFRESH_" + form.RTCGuid), commands("Code"));
		assertEquals(1, panel.Fields.size());
		// A list-only form marks its panel with listInsert -1 and leaves it unlocked.
		assertEquals(-1, panel.GetTag(v("listInsert")).intValue());
		assertFalse(panel.Locked);

		WebForm detail = new WebForm(frm, "Order", 0);
		IDPanel dp = new IDPanel(detail);
		ACommand dcmds = new ACommand();
		FormTools.prepareTypeFormWithDetailOnly(detail, dcmds, dp, new IDVariant(7L), null, frm, imdb);
		// A detail-only form gets three commands and no row buttons.
		assertEquals(List.of(0, 3, false), List.of(dp.Fields.size(), dcmds.uCommands(), dp.Locked));
		assertEquals("TYPE_FORM_WITH_DETAIL_ONLY", detail.GetTag(v("FormType")).stringValue());
	}

	@Test
	void olderPrepareTypeFormsAddsCommandsAndLocksRegistryForms() {
		panel.Flags = 0x800000;
		// The older string-typed entry point does the same for a registry form: it adds commands
		// and a lock, but no row buttons.
		assertEquals(0, FormTools.PrepareTypeForms(v("REGISTRY_FORM"), form, cmds, panel, frm, imdb));
		assertEquals(4, cmds.uCommands());
		assertTrue(panel.Locked);
		assertEquals(0, panel.Fields.size());
		FormTools.PrepareTypeForms(v("TYPE_FORM_WITH_LIST_ONLY"), form, cmds, panel, frm, imdb);
		// Switching the type later still adds no commands, but it unlocks the panel and sets
		// listInsert.
		assertEquals(4, cmds.uCommands());
		assertFalse(panel.Locked);
		assertEquals(-1, panel.GetTag(v("listInsert")).intValue());
	}

	@Test
	void broadcastCommandReachesOnlyTheFormWhoseGuidItCarries() {
		WebForm otherForm = new WebForm(frm, "Other", 0) {
			@Override
			public void OnMessage(IDVariant message, Object par) {
				FormTools.HandleCommand(message, this, frm, imdb);
			}
		};
		IDPanel otherPanel = new IDPanel(otherForm);
		FormTools.prepareTypeForm(form, cmds, panel, new IDVariant(7L), null, frm, imdb);
		// Only the form whose guid the code carries runs it; the other form's panel records
		// nothing.
		assertEquals(0, FormTools.broadcastCommand(cmds.bCommands(2), frm, imdb));
		assertEquals(List.of(128), panel.Commands);
		assertEquals(List.of(), otherPanel.Commands);
	}

	@Test
	void handleCommandRunsEachRuntimeCommandOnThePanels() {
		IDPanel second = new IDPanel(form);
		FormTools.prepareTypeForm(form, cmds, panel, new IDVariant(7L), null, frm, imdb);
		run("ADD_");
		run("ADD_");
		// Add reaches only the main panel, while refresh and save run on every panel of the form,
		// as the second panel shows. Add leaves insertStatus at -1 and save sets it back to 0.
		assertEquals(List.of(8, 128, 8), panel.Commands);
		assertEquals(-1, panel.GetTag(v("insertStatus")).intValue());
		run("REFRESH_");
		run("SAVE_");
		assertEquals(List.of(8, 128, 8, 32, 128), panel.Commands);
		assertEquals(List.of(32, 128), second.Commands);
		assertEquals(0, panel.GetTag(v("insertStatus")).intValue());
		panel.set_Layout(1);
		// From the detail layout BACK returns to the list and keeps the form open; from the list
		// it closes the form.
		run("BACK_");
		assertEquals(List.of(0, 1), List.of(panel.Layout(), frm.OpenFormsCount()));
		run("BACK_");
		assertEquals(0, frm.OpenFormsCount());
	}

	@Test
	void backClosesADetailOnlyFormFromItsDetail() {
		FormTools.prepareTypeFormWithDetailOnly(form, cmds, panel, new IDVariant(7L), null, frm, imdb);
		panel.set_Layout(1);
		// A detail-only form has no list to return to, so BACK from its detail closes it.
		run("BACK_");
		assertEquals(0, frm.OpenFormsCount());
	}

	@Test
	void rowButtonsDeleteOnYesAndDuplicate() {
		FormTools.addDeleteButtonInRow(panel, new IDVariant(7L), frm, imdb);
		FormTools.addDuplicateButtonInRow(panel, new IDVariant(7L), frm, imdb);
		assertEquals(List.of("Delete", "Duplicate"), List.of(panel.Fields.get(0).Header, panel.Fields.get(1).Header));
		row1.aVars = new IDVariant[] { v("A") };
		frm.Answers.add(false);
		// A no answer keeps both rows.
		FormTools.handleRowButtonExecution(panel, new IDVariant(0L), frm, imdb);
		assertEquals(2, panel.GetNumRows());
		frm.Answers.add(true);
		// Duplicating asks nothing: the yes queued before it is consumed by the delete below, and
		// the copy of row1 is appended as the third row.
		FormTools.handleRowButtonExecution(panel, new IDVariant(1L), frm, imdb);
		assertEquals(3, panel.GetNumRows());
		assertEquals("A", panel.Rows.GetLoopCollection().get(2).aVars[0].stringValue());
		// With yes the current row, row1, is removed and row2 moves to the front.
		FormTools.handleRowButtonExecution(panel, new IDVariant(0L), frm, imdb);
		assertEquals(List.of(row2), panel.Rows.GetLoopCollection().subList(0, 1));
		assertEquals(2, panel.GetNumRows());
	}

	@Test
	void aRowThatFailsValidationIsKeptAndItsErrorsDumped() {
		row1.Errors.add("Customer is required");
		FormTools.addDeleteButtonInRow(panel, new IDVariant(7L), frm, imdb);
		// Errors of the row being deleted are moved onto the panel and cleared from the row, which
		// stays; the call still returns 0.
		assertEquals(0, FormTools.handleRowButtonExecution(panel, new IDVariant(0L), frm, imdb));
		assertEquals(2, panel.GetNumRows());
		assertEquals(List.of("Customer is required"), panel.Errors);
		assertTrue(row1.Errors.isEmpty());
		assertEquals(1, panel.FinalUpdErrorMode);
		// Valid now, but the user gives no answer: the error goes to the frame and the row stays
		assertEquals(-1, FormTools.deleteRow(panel, frm, imdb));
		assertEquals(2, panel.GetNumRows());
		assertTrue(frm.ErrObj.Errors.get(0).startsWith("FormTools.deleteRow"));
	}

	@Test
	void listInsertGoesBackToTheListAtTheEnd() {
		FormTools.prepareTypeFormWithListOnly(form, cmds, panel, new IDVariant(7L), null, frm, imdb);
		row1.SaveToDB();
		panel.PanelCommand(8);
		IDDocument inserted = panel.pDocument();
		panel.set_ActualPosition(1);
		panel.set_Layout(1);
		// At position 1 the panel stays in the detail layout. At position 3 it goes back to the
		// list layout and keeps the inserted document current.
		FormTools.simulateListInsert(panel, frm, imdb);
		assertEquals(1, panel.Layout());
		panel.set_ActualPosition(3);
		FormTools.simulateListInsert(panel, frm, imdb);
		assertEquals(0, panel.Layout());
		assertSame(inserted, panel.pDocument());
	}

	@Test
	void modalButtonsAreTransformedOnceWithTheDefaultConfiguration() {
		WebForm modal = new WebForm(frm, "Popup", 1);
		modal.VisualFlags = 32 | 64;
		IDPanel mp = new IDPanel(modal);
		// With a null configuration the defaults apply. One script adds a 30px bottom margin to
		// the panel's content, then one script per button places it absolutely at the bottom, 10px
		// from its side, and adds its caption and classes.
		assertEquals(0, FormTools.GlobalActivateModalButtonsManager(modal, null, frm, imdb));
		assertEquals("*let panel = document.getElementById('" + mp.GetRD3Ident("frame", 0) + ":cnt');panel.style.marginBottom='30px';", frm.ClientScripts.get(0));
		assertEquals("*var el = document.getElementById('frm:" + modal.FormIdx + ":con');el.style.position = 'absolute';el.style.bottom = '0px';el.style.zIndex = '9999';el.style.right = '10px';let innerSpan = document.createElement('span');el.append(innerSpan);innerSpan.innerText='Confirm';el.classList.add('btn','btn-navigation');", frm.ClientScripts.get(1));
		assertTrue(frm.ClientScripts.get(2).contains("frm:" + modal.FormIdx + ":clo"));
		FormTools.GlobalActivateModalButtonsManager(modal, null, frm, imdb);
		FormTools.GlobalActivateModalButtonsManager(form, null, frm, imdb);
		// A second call on the same form and a call on the form opened with 0 send nothing more.
		assertEquals(3, frm.ClientScripts.size());
	}

	@Test
	void modalButtonsFollowTheFormsOwnThenTheCommonConfiguration() {
		WebForm own = new WebForm(frm, "Own", 1), common = new WebForm(frm, "Common", 1);
		own.VisualFlags = common.VisualFlags = 64;
		new IDPanel(own);
		new IDPanel(common);
		ModalFormConfigData skip = new ModalFormConfigData(frm, imdb), shared = new ModalFormConfigData(frm, imdb);
		skip.setSKIP(new IDVariant(-1L));
		own.SetObjTag(v("ModalFormConfigData"), skip);
		((ModalButtonInfo) shared.getAllModalButtonInfo().GetLoopCollection().get(0)).setCAPTION(v("It's ok"));
		// The form's own configuration, tagged with SKIP set, wins over the common one passed in,
		// so nothing is sent.
		FormTools.GlobalActivateModalButtonsManager(own, shared, frm, imdb);
		assertEquals(0, frm.ClientScripts.size());
		FormTools.GlobalActivateModalButtonsManager(common, shared, frm, imdb);
		assertEquals(2, frm.ClientScripts.size());
		// The common configuration's edited caption reaches the script with its quote escaped.
		assertTrue(frm.ClientScripts.get(1).contains("innerSpan.innerText='It\\'s ok';"));
	}

	@Test
	void runtimeEditButtonHasTheCommandButtonStyle() {
		assertEquals(0, FormTools.addRuntimeEditButton(panel, frm, imdb));
		IDPanel.Field f = panel.Fields.get(0);
		// The edit button uses the command button style from MyGlb and the btn-navigation class.
		assertEquals(List.of("{{icon-fa-edit}}", "btn-navigation", MyGlb.VIS_COMMANBUTTO1), List.of(f.Code, f.ClassName, f.Def[5]));
		assertTrue(f.Active);
	}
}
