// Stand-in for the support library's Fragment (not served here): the platform's own Fragment, so
// an activity hosts it through getFragmentManager().
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
