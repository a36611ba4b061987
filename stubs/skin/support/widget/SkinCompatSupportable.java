/* Stand-in for skin-support (not served): a view or activity that can re-apply the loaded skin. */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
