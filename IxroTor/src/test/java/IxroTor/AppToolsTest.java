/*
 * Tests AppTools against a fresh MyWebEntryPoint per test method, reading what the tools record on
 * it: client scripts, DTT messages and requests, alert text and errors. The user's replies are
 * queued in frm.Answers before any call that asks for one. Class names set through SetClassName
 * are static, so they are reset in a finally block.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import java.util.List;
import org.junit.jupiter.api.Test;

class AppToolsTest {
	MyWebEntryPoint frm = new MyWebEntryPoint();
	/**
	 * A lambda is enough because IMDBObj has one method, DBSize; here it reports 1.
	 */
	IMDBObj imdb = () -> 1;

	static IDVariant v(String s) {
		return new IDVariant(s);
	}

	@Test
	void pleaseWaitDelayIsSentAndNegativeBecomesZero() {
		assertEquals(0, AppTools.SetDelayOfPleaseWaitBox(new IDVariant(500L), frm, imdb));
		// A negative delay, -5, is sent as 0.
		AppTools.SetDelayOfPleaseWaitBox(new IDVariant(-5L), frm, imdb);
		assertEquals(List.of("RD3_ClientParams.DelayDlgTime = 500;", "RD3_ClientParams.DelayDlgTime = 0;"), frm.ClientScripts);
	}

	@Test
	void dttRequestIsAddedAndNamedOnlyWithTheAcknowledgement() {
		AppTools.createNewDTTRequest(v("req"), v("yes"), v(""), frm, imdb);
		assertEquals(0, frm.DTTObj.Requests);
		assertTrue(frm.DTTObj.Messages.get(0).startsWith("createNewDTTRequest must be called"));
		AppTools.createNewDTTRequest(v("req"), v("I acknowledge"), v(""), frm, imdb);
		// With empty details the request's details take its name, so "req" appears twice.
		assertEquals(List.of(1, "req", "req"), List.of(frm.DTTObj.Requests, frm.DTTObj.RequestName, frm.DTTObj.RequestDetails));
		AppTools.createNewDTTRequest(v("req2"), v("I acknowledge"), v("details"), frm, imdb);
		assertEquals(List.of(2, "req2", "details"), List.of(frm.DTTObj.Requests, frm.DTTObj.RequestName, frm.DTTObj.RequestDetails));
	}

	@Test
	void cssRuleIsAddedInAStyleElementWithQuotesEscaped() {
		AppTools.AddCssRule(v("a[title='x'] {}"), frm, imdb);
		AppTools.addCssStyleToDom(v("b {}\n"), frm, imdb);
		// The rule is put in a single-quoted JavaScript string, so its quotes become \' and a
		// newline becomes \n.
		assertEquals("var style= document.createElement('style'); style.textContent = 'a[title=\\'x\\'] {}'; var h = document.getElementsByTagName(\"head\")[0]; h.appendChild(style);", frm.ClientScripts.get(0));
		assertTrue(frm.ClientScripts.get(1).contains("style.textContent = 'b {}\\n';"));
	}

	@Test
	void messageBoxTitledSetsTheTitleOnBootstrapOnly() {
		// Only the bootstrap theme gets the title script. Ionic and any other theme log a note
		// instead, yet the message itself is still shown, as AlertMessage m3 proves.
		frm.Theme = "bootstrap";
		assertEquals(0, AppTools.MessageBoxTitled(v("It's"), v("m1"), frm, imdb));
		assertEquals(List.of("*document.getElementsByClassName(\"modal-title\")[0].innerText = 'It\\'s'"), frm.ClientScripts);
		frm.Theme = "ionic";
		AppTools.MessageBoxTitled(v("T"), v("m2"), frm, imdb);
		frm.Theme = "";
		AppTools.MessageBoxTitled(v("T"), v("m3"), frm, imdb);
		assertEquals(1, frm.ClientScripts.size());
		assertEquals(List.of("Ionic has titleless messages so title is not settable", "Only Bootstrap supported"), frm.DTTObj.Messages);
		assertEquals("m3", frm.AlertMessage.stringValue());
	}

	@Test
	void messageConfirmExTitledReturnsTheUsersAnswer() {
		frm.Theme = "bootstrap";
		frm.Answers.add(2);
		assertEquals(2, AppTools.MessageConfirmExTitled(v("T"), v("Go?"), v("Yes|No"), frm, imdb).intValue());
		assertEquals(1, frm.ClientScripts.size());
		// With no answer the error goes to the frame and a null value comes back
		assertEquals(new IDVariant(), AppTools.MessageConfirmExTitled(v("T"), v("Go?"), v("Yes|No"), frm, imdb));
		assertTrue(frm.ErrObj.Errors.get(0).startsWith("AppTools.MessageConfirmExTitled"));
	}

	@Test
	void inputBoxTitledReturnsTheUsersTextAndLogsTheNote() {
		frm.Theme = "bootstrap";
		frm.Answers.add("typed");
		assertEquals("typed", AppTools.InputBoxTitled(v("T"), v("Name?"), frm, imdb).stringValue());
		assertEquals(1, frm.ClientScripts.size());
		assertTrue(frm.DTTObj.Messages.get(0).startsWith("this method does not work well when debug is on"));
	}

	@Test
	void factoriesBuildDocumentsBoundToTheFrameAndKnowThemByName() {
		AppTools at = AppTools.CreateAppTools(frm, imdb);
		FormTools ft = FormTools.CreateFormTools(frm, imdb);
		assertSame(frm, at.GetMainFrm());
		assertSame(imdb, ft.GetIMDB());
		// A document created through another document is bound to the same frame.
		assertSame(frm, ((FormTools) at.CreateDocument("FormTools")).GetMainFrm());
		assertTrue(ft.CreateDocument("ModalFormConfigData") instanceof ModalFormConfigData);
		assertNull(at.CreateDocument("Nothing"));
		assertEquals("ModalButtonInfo", ft.GetMD("ModalButtonInfo").ObjTag);
		assertNull(at.GetMD("Nothing"));
		assertEquals("AppTools", AppTools.GetClassName(false));
		// true gives the package-qualified name, false gives the bare one.
		assertEquals("IxroTor.FormTools", FormTools.GetClassName(true));
		assertTrue(FormTools.IsMyInstance(ft));
		assertFalse(AppTools.IsMyInstance(ft));
		assertNull(at.Show(0));
		assertNull(ft.Show(0));
	}

	@Test
	void factoriesWithAClassNameAskTheApplicationOrItsComponent() {
		try {
			MyWebEntryPoint comp = new MyWebEntryPoint();
			frm.Components.put("Comp", comp);
			AppTools.SetClassName("AppTools");
			assertSame(frm, AppTools.CreateAppTools(frm, imdb).GetMainFrm());
			// A name with a dot names a component registered in frm.Components. The three-argument
			// factory takes the frame to search, and with no frame at all the factory returns
			// null.
			AppTools.SetClassName("Comp.AppTools");
			assertSame(comp, AppTools.CreateAppTools(null, null, frm).GetMainFrm());
			assertNull(AppTools.CreateAppTools(null, null));
			FormTools.SetClassName("Comp.FormTools");
			assertSame(comp, FormTools.CreateFormTools(frm, imdb).GetMainFrm());
			FormTools.SetClassName("Other.FormTools");
			// An unknown component makes the factory return null and log two DTT messages.
			assertNull(FormTools.CreateFormTools(frm, imdb));
			assertEquals(List.of("Can't find component Other while handling FormTools class factory", "ClassName=Other.FormTools"), frm.DTTObj.Messages);
		} finally {
			AppTools.SetClassName(null);
			FormTools.SetClassName(null);
		}
	}

	@Test
	void theFrameStaysAndTheImdbIsSwappedOnlyForALargerOne() {
		IMDBObj small = () -> 8, large = () -> 12;
		// Rebinding keeps the first frame and replaces the database only when the new DBSize is
		// larger: 8 against 10 is ignored, while 12 replaces it.
		AppTools at = AppTools.CreateAppTools(frm, (IMDBObj) () -> 10);
		at.SetMainFrm(new MyWebEntryPoint(), small);
		assertEquals(10, ((IMDBObj) at.GetIMDB()).DBSize());
		at.SetMainFrm(new MyWebEntryPoint(), large);
		assertSame(large, at.GetIMDB());
		assertSame(frm, at.GetMainFrm());
	}
}
