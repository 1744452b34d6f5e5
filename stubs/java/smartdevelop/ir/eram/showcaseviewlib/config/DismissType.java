// Stand-in for smartdevelop.ir.eram.showcaseviewlib.config.DismissType of the GuideView tap-target
// library (not served): which tap closes the prompt (outside the text box, anywhere, on the target).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside, anywhere, targetView
}
