package ValraTo;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

/**
 * The form that edits one absence, opened by the "Modifica assenza" / "Edit absence" command as its modal
 * popup. It keeps the absence id and whether several absences were selected in its tags MAINID and
 * MULTIWASPERF.
 */
public class EditAssenza extends WebForm {

    public EditAssenza(MyWebEntryPoint MainFrm) {
        super(MainFrm, "EditAssenza", 1);
    }

    public static int performCommand(IDVariant mainId, IDVariant multiWasPerformed, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
        try {
            EditAssenza v_FORM = new EditAssenza(MainFrm);
            v_FORM.SetTag(new IDVariant("MAINID"), mainId);
            v_FORM.SetTag(new IDVariant("MULTIWASPERF"), multiWasPerformed);
            return 0;
        }
        catch (Exception e)
        {
            MainFrm.ErrObj.ProcError("EditAssenza", "performCommand", e);
            return -1;
        }
    }
}
