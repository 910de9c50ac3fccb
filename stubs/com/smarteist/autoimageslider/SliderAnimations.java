// Stand-in for com.smarteist.autoimageslider (not served here): the page change animation kinds.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
