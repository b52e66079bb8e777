// Stand-in for the Kotlin Android Extensions plugin's view lookup: views come back platform-typed as the plugin gives them; a fragment without a view gives null.
package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

public final class SyntheticFinder {
    private SyntheticFinder() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.<T>findViewById(id);
    }

    public static <T extends View> T find(View root, int id) {
        return root == null ? null : root.<T>findViewById(id);
    }
}
