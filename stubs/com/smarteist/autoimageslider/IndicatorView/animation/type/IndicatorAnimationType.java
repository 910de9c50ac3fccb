// Stand-in for com.smarteist.autoimageslider (not served here): the page indicator's animation kinds.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
