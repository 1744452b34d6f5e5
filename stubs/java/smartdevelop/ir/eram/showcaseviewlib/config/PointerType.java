// Stand-in for smartdevelop.ir.eram.showcaseviewlib.config.PointerType of the GuideView tap-target
// library (not served): how the text box points at the target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType {
    circle, arrow, none
}
