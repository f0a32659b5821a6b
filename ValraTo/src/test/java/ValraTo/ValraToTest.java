/*
 * Tests the ValraTo absence command and style against a QappCore frame; the ValraTo frame wraps a
 * CoreObject built from that core frame and its own database. Initialize enrols the documents in
 * the core's command and style lists. execute opens the EditAssenza form on the ValraTo frame with
 * the ids the host supplied in RUNTIMPARAME.
 */
package ValraTo;

import static org.junit.jupiter.api.Assertions.*;

import QappCore.CoreObject;
import QappCore.QappCommand;
import QappCore.QappCommandParameters;
import QappCore.QappDataStyle;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import java.util.List;
import org.junit.jupiter.api.Test;

class ValraToTest {
    QappCore.MyWebEntryPoint core = new QappCore.MyWebEntryPoint();
    IMDBObj coreImdb = () -> 2, imdb = () -> 1;
    /**
     * The core frame and coreImdb are what the QappCore base classes receive; frm and imdb are
     * what the ValraTo documents themselves hold.
     */
    MyWebEntryPoint frm = new MyWebEntryPoint(new CoreObject(core, coreImdb));

    @Test
    void editAssenzaPopupInitializeEnrolsTheEditAbsenceCommand() {
        EditAssenzaPopup p = EditAssenzaPopup.CreateEditAssenzaPopup(frm, imdb);
        assertEquals(0, p.initialize());
        assertEquals(List.of(p), core.Commands);
        // Data holds, in order, 43, the two captions and the icon file.
        assertEquals(List.of("43", "Modifica assenza", "Edit absence", "editdx.png"),
                List.of(p.Data[0].stringValue(), p.Data[1].stringValue(), p.Data[2].stringValue(), p.Data[3].stringValue()));
        QappCommandParameters qcp = p.Parameters;
        assertEquals(List.of(-1, -1, 1400, 1100), List.of(qcp.POPUP.intValue(), qcp.MODAL.intValue(), qcp.WIDTH.intValue(), qcp.HEIGHT.intValue()));
        assertFalse(qcp.SUPPORTEDAPP.stringValue().isEmpty());
        // The command serves seven styles, among them AssenzeMalattia, which lists it.
        assertEquals(7, qcp.StyleIds.size());
        assertEquals(List.of(p), core.GetStyleCommands(new IDVariant("AssenzeMalattia")));
    }

    @Test
    void executeOpensTheEditAssenzaPopupForTheSelectedAbsence() {
        EditAssenzaPopup p = EditAssenzaPopup.CreateEditAssenzaPopup(frm, imdb);
        p.RUNTIMPARAME.setMAINID(new IDVariant(42L));
        p.RUNTIMPARAME.MULTIIDS.Add(new IDVariant(42L));
        // MAINID goes to the form unchanged. With a single id MULTIWASPERF is false, and a second
        // id makes it true on the next opened form.
        assertEquals(0, p.execute());
        // Execute also sets the core's current command type to popupCommand and sets the frame's
        // Widget flag.
        assertEquals("popupCommand", core.CURRCOMMTYPE.stringValue());
        assertTrue(frm.Widget);
        EditAssenza f = (EditAssenza) frm.GetOpenForm(0);
        assertEquals(1, f.OpenAs);
        assertEquals(42, f.GetTag(new IDVariant("MAINID")).intValue());
        assertFalse(f.GetTag(new IDVariant("MULTIWASPERF")).booleanValue());
        p.RUNTIMPARAME.MULTIIDS.Add(new IDVariant(43L));
        p.execute();
        assertTrue(frm.GetOpenForm(1).GetTag(new IDVariant("MULTIWASPERF")).booleanValue());
        // With no ids from the host the error goes to the frame
        p.RUNTIMPARAME.MULTIIDS = null;
        // Without an id list, execute reports to ErrObj and returns -1.
        assertEquals(-1, p.execute());
        assertTrue(frm.ErrObj.Errors.get(0).startsWith("EditAssenzaPopup.execute"));
    }

    @Test
    void ferieAziendaliStyleInitializeEnrolsTheStyleThatEditAbsenceServes() {
        // The command is enrolled first so that the style's command list can include it.
        EditAssenzaPopup.CreateEditAssenzaPopup(frm, imdb).initialize();
        FerieAziendaliStyle s = FerieAziendaliStyle.CreateFerieAziendaliStyle(frm, imdb);
        assertEquals(0, s.initialize());
        assertEquals(List.of(s), core.Styles);
        assertEquals(List.of("AssenzeFerieAziendali", "4358737", "ferieaziendali.png", "ferieaziendalimob.png", "4"),
                List.of(s.Data[0].stringValue(), s.Data[1].stringValue(), s.Data[2].stringValue(), s.Data[3].stringValue(), s.Data[4].stringValue()));
        // The style AssenzeFerieAziendali lists the edit absence command first.
        assertEquals("Edit absence", core.GetStyleCommands(s.Data[0]).get(0).Data[2].stringValue());
    }

    @Test
    void factoriesBindToTheFrameAndTheBaseClassesToTheCore() {
        EditAssenzaPopup p = EditAssenzaPopup.CreateEditAssenzaPopup(frm, imdb);
        FerieAziendaliStyle s = FerieAziendaliStyle.CreateFerieAziendaliStyle(frm, imdb);
        assertEquals(List.of(frm, imdb, frm, imdb), List.of(p.GetMainFrm(), p.GetIMDB(), s.GetMainFrm(), s.GetIMDB()));
        // The base-class MainFrm and IMDB fields hold the core's frame and database, not the ones
        // passed to the factory.
        assertEquals(List.of(core, coreImdb, core, coreImdb),
                List.of(((QappCommand) p).MainFrm, ((QappCommand) p).IMDB, ((QappDataStyle) s).MainFrm, ((QappDataStyle) s).IMDB));
        try {
            // The static class name is reset in finally so that later tests are not affected.
            FerieAziendaliStyle.SetClassName("FerieAziendaliStyle");
            assertSame(frm, FerieAziendaliStyle.CreateFerieAziendaliStyle(frm, imdb).GetMainFrm());
        } finally {
            FerieAziendaliStyle.SetClassName(null);
        }
        assertTrue(p.CreateDocument("FerieAziendaliStyle") instanceof FerieAziendaliStyle);
        assertEquals(17, p.GetMD().BaseMD.BaseProps);
    }
}
