// Stand-in for the old support library's android.support.v4.app.Fragment: an empty compile-time type that
// arouter-compiler looks up while processing @Route (the app uses AndroidX fragments).
package android.support.v4.app;

public class Fragment {
}
