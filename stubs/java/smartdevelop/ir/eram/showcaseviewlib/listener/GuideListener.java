// Stand-in for smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener of the GuideView
// tap-target library (not served).
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {

    /** Called once when the prompt closes, with its target view. */
    void onDismiss(View view);
}
