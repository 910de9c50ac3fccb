/*
 * Carries the text sizes and corner radius passed to TemplateView.setStyles.
 */
package ads;

public final class AdStyle {

    public float ctaTextSize;

    public float headlineTextSize;

    public float bodyTextSize;

    public float cornerRadius;

}
