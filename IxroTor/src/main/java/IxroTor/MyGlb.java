package IxroTor;

// The part's global constants.
public class MyGlb {
	// Visual style of a command button
	public static final int VIS_COMMANBUTTO1 = 12;
}
