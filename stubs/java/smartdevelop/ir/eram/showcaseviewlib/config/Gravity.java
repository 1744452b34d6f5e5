// Stand-in for smartdevelop.ir.eram.showcaseviewlib.config.Gravity of the GuideView tap-target
// library (not served): where the text box sits, next to the target (auto) or centred (center).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto, center
}
